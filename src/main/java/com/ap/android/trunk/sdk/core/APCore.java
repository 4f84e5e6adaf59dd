/*
 * Drives SDK start-up as a chain. init resets the per-session state, restores a default core
 * config when none is cached, and requests the core config. Once a core config is cached, a token
 * is requested; a token triggers an in-package broadcast, a one-time init callback and a
 * debug-mode check. Missing tokens and network failures are retried through CoreMessageHandler
 * after 3000 ms. Module configs load on MSG_LOAD_CONFIG messages, capped per type, and each result
 * is broadcast with its type and outcome. All state is static, and the handler is built when the
 * class is initialized.
 */
package com.ap.android.trunk.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpRequester;
import com.ap.android.trunk.sdk.core.utils.http.RequestCallback;
import com.ap.android.trunk.sdk.core.utils.ConfigCache;
import com.ap.android.trunk.sdk.core.utils.InitCallback;
import com.ap.android.trunk.sdk.core.utils.ConfigLoadCallback;
import com.ap.android.trunk.sdk.core.utils.AppInfoHolder;
import com.ap.android.trunk.sdk.core.utils.AppMetaUtils;
import com.ap.android.trunk.sdk.core.utils.TokenManager;
import com.ap.android.trunk.sdk.core.utils.ContextProvider;
import com.ap.android.trunk.sdk.core.utils.ConfigManager;
import com.ap.android.trunk.sdk.core.utils.DebugModeChecker;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class APCore {

    private static final String TAG = "APCore";

    // broadcast action suffix sent once the token is loaded
    private static final String TOKEN_REQUESTED_ACTION = "com.ap.android.trunk.sdk.core.TOKEN_REQUESTED";
    // deal with message which broadcasts config load result
    private static final String CONFIG_LOAD_RESULT_ACTION = "com.ap.android.trunk.sdk.core.CONFIG_LOAD_RESULT";
    /**
     * Intent extras read by APFuncModule's receiver to match a result to its own config type.
     */
    public static final String CONFIG_TYPE_KEY = "configType";
    public static final String CONFIG_RESULT_KEY = "configResult";


    private static final int MAX_CONFIG_LOAD_COUNT = 10; // 单个配置（如core、ad）可加载 / 重试的次数
    /**
     * Kept until the first successful token load and then cleared.
     */
    private static InitCallback initCallback;
    private static String appId;
    private static String channelId;
    // session id generated on each init
    private static String sessionId;
    /**
     * Codes dispatched by CoreMessageHandler.handleMessage.
     */
    public static final int MSG_RETRY_CORE_CONFIG = 0;
    public static final int MSG_RETRY_TOKEN = 1;
    public static final int MSG_LOAD_CONFIG = 2;
    private static final int MAX_REQUEST_RETRY = 3;
    /**
     * Token requests made since the last init; loadToken stops once it reaches 10.
     */
    private static int tokenRetryCount = 0;
    /**
     * Attempt count per config type, cleared by init; a type that has not been seen yet is added
     * as 0 on its first lookup.
     */
    private static Map<String, Integer> configLoadCounts = new HashMap<>();
    /**
     * Built in the static initializer with the no-arg Handler constructor, so it posts to the
     * looper of the thread that first initializes APCore, and that thread must have a looper.
     */
    private static CoreMessageHandler handler = new CoreMessageHandler();
    /**
     * Set to true on the first successful token load; init does not reset it, so notifyInitSuccess
     * runs its callback at most once per process.
     */
    private static AtomicBoolean initState = new AtomicBoolean(false);
    private static Context context;
    /**
     * Optional host hook, null until setDeviceParamsController is called.
     */
    private static APDeviceParamsController deviceParamsController;

    private APCore() {
    }

    /**
     * Null before the first init; each init replaces it.
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * 初始化核心模块
     *
     * @param context
     * @param appId   String 开发者appid
     */
    public static synchronized void init(final Context context, final String appId, final String channelId, InitCallback initCallback) {
        LogUtils.i(TAG, "apCore init...appID:" + appId + ",channelID:" + channelId);

        APCore.initCallback = initCallback;
        sessionId = UUID.randomUUID().toString();
        // setContext keeps only the first context it stores, so this call has an effect only if
        // nothing was stored earlier, for example by APApplication.
        setContext(context.getApplicationContext());
        // Resets the retry caps and drops pending core-config and token retries from an earlier
        // init; queued MSG_LOAD_CONFIG messages are left in place.
        tokenRetryCount = 0;
        configLoadCounts.clear();
        handler.removeMessages(MSG_RETRY_CORE_CONFIG);
        handler.removeMessages(MSG_RETRY_TOKEN);
        APCore.appId = appId;
        APCore.channelId = channelId;
        AppInfoHolder.saveAppId(context, appId);
        AppInfoHolder.saveChannelId(context, channelId);
        // Clearing the token means that only a token fetched in this session makes loadToken's
        // after() report success.
        TokenManager.getInstance().setToken(null);

        ConfigManager.init();
        // get core config saved last time
        ConfigCache coreConfig = ConfigManager.getConfig(context,
                "CoreConfig");
        if (!coreConfig.isNotEmpty()) {
            // Runs before loadCoreConfig, so the defaults are in place while the remote request is
            // pending.
            ConfigManager.restoreDefaultConfig(context);
        }

        // First link of the chain: core config, then token, then the module configs started by the
        // token broadcast.
        loadCoreConfig();
    }

    // Init without a channel id, as the AppLovin mediation adapter starts the SDK.
    public static void init(Context context, String appId, InitCallback initCallback) {
        init(context, appId, null, initCallback);
    }

    /**
     * 外部可以通过APDeviceParamsController接口控制部分设备参数使用。
     *
     * @param controller APDeviceParamsController的实现对象
     */
    public static void setDeviceParamsController(APDeviceParamsController controller) {
        deviceParamsController = controller;
    }


    /**
     * Reached from CoreMessageHandler for MSG_LOAD_CONFIG, with the config type carried in
     * msg.obj.
     */
    static void loadConfig(String configType) {
        loadConfigFromRemote(configType);
    }

    private static int getConfigLoadCount(String configType) {
        Integer count = configLoadCounts.get(configType);
        if (count == null) {
            configLoadCounts.put(configType, 0);
            count = 0;
        }
        return count;
    }

    public static APDeviceParamsController getDeviceParamsController() {
        return deviceParamsController;
    }

    /**
     * Prefixes the package name so that each host app gets its own action. If getPackageName
     * throws, the exception is caught and the prefix becomes the text "null" through string
     * concatenation.
     */
    static String getTokenAction() {
        String packageName = null;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return packageName + TOKEN_REQUESTED_ACTION;
    }

    /**
     * The context argument is ignored; the value is the channelId stored by init, which may be
     * null.
     */
    @Keep
    public static String getChannelID(Context context) {
        return getChannel();
    }

    @Keep
    public static Context getContext() {
        // With nothing stored, this tries the ContextProvider fallback through setContext; the
        // result can still be null.
        if (context == null) {
            setContext(null);
        }
        return context;
    }

    @Keep
    public static AtomicBoolean getInitSdkState() {
        return initState;
    }

    private static void increaseConfigLoadCount(String configType) {
        int configLoadCount = getConfigLoadCount(configType);
        configLoadCounts.put(configType, configLoadCount + 1);
    }

    /**
     * Built the same way as getTokenAction: package name plus a fixed suffix.
     */
    static String getConfigLoadResultAction() {
        String packageName = null;
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
        return packageName + CONFIG_LOAD_RESULT_ACTION;
    }

    private static void loadConfigFromRemote(final String configType) {
        LogUtils.v(TAG, "load " + configType + " config from remote...");
        // The count rises before each request, so a type gets at most MAX_CONFIG_LOAD_COUNT
        // requests per init. Counts 0 to 9 proceed, and the eleventh call sees 10 and returns.
        int count = getConfigLoadCount(configType);
        // 当前请求次数已超单次启动可重试的次数，return
        if (count >= MAX_CONFIG_LOAD_COUNT) {
            LogUtils.v(TAG, "load " + configType + " config from remote exceeds limit ,ignore...");
            return;
        }
        increaseConfigLoadCount(configType);
        // onUnchanged is reported as success, so receivers see false only from onFailure.
        ConfigManager.loadFromRemote(getContext(), configType, new ConfigLoadCallback() {
            @Override
            public void onSuccess(String source) {
                sendConfigLoadResult(true);
            }

            private void sendConfigLoadResult(boolean b) {
                LogUtils.i(TAG, "send load " + configType + " config result: " + b);
                // send broadcast for notify
                Intent intentCoreLoaded = new Intent(getConfigLoadResultAction());
                intentCoreLoaded.putExtra(CONFIG_RESULT_KEY, b);
                intentCoreLoaded.putExtra(CONFIG_TYPE_KEY, configType);
                intentCoreLoaded.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intentCoreLoaded);
            }

            @Override
            public void onFailure(String error) {
                sendConfigLoadResult(false);
            }

            @Override
            public void onUnchanged() {
                sendConfigLoadResult(true);
            }
        });
    }

    /**
     * Called once a core config is cached, and again by MSG_RETRY_TOKEN; the loadToken cap still
     * applies.
     */
    static void onCoreConfigAvailableLoad() {
        loadToken();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channelId;
    }


    public static String getToken() {
        return TokenManager.getInstance().getToken();
    }

    public static String getSdkVersion() {
        return "4.5.5.9";
    }

    /**
     * Keeps the application context; falls back to the globally provided context when none is passed.
     *
     * @param context param from dev, usually is activity
     */
    @Keep
    public static void setContext(Context context) {
        // Only the first non-null context is kept; once one is set, later calls do nothing. A
        // passed context is reduced to its application context, while the ContextProvider fallback
        // is stored as returned.
        if (APCore.context == null) {
            if (context != null) {
                APCore.context = context.getApplicationContext();
                return;
            }
            if (ContextProvider.getContext() != null) {
                try {
                    APCore.context = ContextProvider.getContext();
                    if (APCore.context != null) {
                        return;
                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, "", e);
                    CoreUtils.handleExceptions(e);
                }
            }
        }
    }

    private static void loadCoreConfig() {
        LogUtils.v(TAG, "load core config from remote...");
        // Not counted against MAX_CONFIG_LOAD_COUNT; core config retries come only from
        // MSG_RETRY_CORE_CONFIG.
        ConfigManager.loadFromRemote(getContext(), "CoreConfig",
                new ConfigLoadCallback() {

                    private void loadTokenIfConfigExists() {
                        // 防止由于获取或下载失败、本地又没有旧core文件的情况
                        ConfigCache coreConfig = ConfigManager.getConfig(
                                APCore.getContext(), "CoreConfig");
                        // Whether the load succeeded or was unchanged, the token is requested only
                        // if a core config is actually cached.
                        if (coreConfig.isNotEmpty()) {
                            onCoreConfigAvailableLoad();
                        }
                    }

                    @Override
                    public void onSuccess(String source) {
                        LogUtils.v(TAG, "load core config success...");
                        loadTokenIfConfigExists();
                    }

                    @Override
                    public void onFailure(String error) {
                        Log.e(TAG, "load core config failed：" + error);
                        // Only errors whose text contains NetworkError are retried, after 3000 ms;
                        // any other failure ends the chain until the next init.
                        if (error != null && error.contains("NetworkError")) {
                            LogUtils.v(TAG,
                                    "core config load failed and no local config found, send retry msg...");
                            handler.sendEmptyMessageDelayed(MSG_RETRY_CORE_CONFIG,
                                    3000);
                        }
                    }

                    @Override
                    public void onUnchanged() {
                        loadTokenIfConfigExists();
                    }
                });
    }

    private static void loadToken() {
        LogUtils.v(TAG, "load token...");
        // At most 10 token requests per init. The counter rises before each request, so retries
        // scheduled by after() count too.
        if (tokenRetryCount >= 10) {
            LogUtils.v(TAG, "load token retry count exceeds the limit, ignore...");
            return;
        }
        tokenRetryCount++;
        ConfigCache configCache = ConfigManager.getConfig(getContext(),
                "CoreConfig");
        DebugModeChecker debugMode = new DebugModeChecker(configCache);
        HttpRequester.request(getContext(),
                debugMode.getTokenUrl(),
                true, null, new RequestCallback() {

                    // A parse failure, including a response with no token field, is logged and
                    // leaves the stored token as it was, which is null after init.
                    public void parseTokenResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            String token = jsonObj.getString("token");
                            TokenManager.getInstance().setToken(token);
                        } catch (Exception e) {
                            LogUtils.w(TAG, e.toString());
                            CoreUtils.handleExceptions(e);
                        }
                    }

                    @Override
                    public void before() {
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void success(Object tr) {
                        parseTokenResponse((String) tr);
                    }

                    @Override
                    public void error(String message) {

                    }

                    @Override
                    public void after() {
                        if (TokenManager.getInstance().getToken() != null) {
                            LogUtils.v(TAG, "token get, core init success");
                            // token loaded, send broadcast for notify
                            Intent intentTokenLoad = new Intent(getTokenAction());
                            intentTokenLoad.setPackage(getContext().getPackageName());
                            getContext().sendBroadcast(intentTokenLoad);
                            notifyInitSuccess();
                            checkDebugMode();
                        } else {
                            LogUtils.v(TAG, "token load failed, send token load retry msg...");
                            handler.sendEmptyMessageDelayed(MSG_RETRY_TOKEN, 3000);
                        }
                    }
                });
    }

    private static void notifyInitSuccess() {
        // Fires the callback at most once and then drops it, so later successes have nothing to
        // notify.
        if (initState.get() == false) {
            initState.set(true);
            if (initCallback != null) {
                initCallback.onSDKInitializeSuccess();
                initCallback = null;
            }
        }
    }

    private static void checkDebugMode() {
        ConfigCache configCache = ConfigManager.getConfig(context,
                "CoreConfig");
        DebugModeChecker debugMode = new DebugModeChecker(configCache.getConfigObject(), configCache.getConfigMD5());
        String imei = CoreUtils.getIMEI(getContext());
        String androidId = CoreUtils.getAndroidID(getContext());
        String appid = AppMetaUtils.getId(context);
        // Debug mode is on if the IMEI, the Android ID or the app id from metadata is listed as a
        // debug device, or if the config enables it outright.
        if (debugMode.isDebugDevice(imei) || debugMode.isDebugDevice(androidId)
                || debugMode.isDebugDevice(appid)
                || debugMode.isDebugEnabled()) {
            Class clazz = RefUtils.getClass("com.ap.android.trunk.sdk.debug.DebugUtils");
            // If the debug class cannot be found, only a log line is written and no toast is
            // shown.
            if (CoreUtils.isNotEmpty(clazz)) {
                LogUtils.i(TAG, "in debug mode, show debug notification");

                Toast.makeText(APCore.getContext(), "已经进入测试模式，如果没有看到通知栏的弹窗，请检查应用是否被允许弹出通知",
                        Toast.LENGTH_LONG).show();

                // Each method is invoked only if it is found, so a module that lacks one of them
                // still runs the other.
                Method showNotification = RefUtils.getMethod(clazz, "showDebugNotification");
                if (CoreUtils.isNotEmpty(showNotification)) {
                    RefUtils.invokeMethod(clazz, showNotification);
                }

                Method dialog = RefUtils.getMethod(clazz, "registerCoreDebugReceiver");
                if (CoreUtils.isNotEmpty(dialog)) {
                    RefUtils.invokeMethod(clazz, dialog);
                }
            } else {
                LogUtils.i(TAG, "No Debug module added.");
            }
        }
    }

    public static void sendConfigLoadMessage(String configType, int delaySecond) {
        Message message = new Message();
        message.what = MSG_LOAD_CONFIG; // 消息标示
        message.obj = configType;// 消息参数，对应加载的配置文件key
        // delaySecond is in seconds and is converted to milliseconds: 15 becomes a 15000 ms delay,
        // and 0 posts at once.
        if (delaySecond == 0) {
            handler.sendMessage(message);
        } else {
            handler.sendMessageDelayed(message, delaySecond * 1000);
        }
    }

    /**
     * All retries and config loads re-enter APCore on this handler's looper thread.
     */
    public static class CoreMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RETRY_CORE_CONFIG:
                    LogUtils.v(TAG, "receive retry load core config msg...");
                    loadCoreConfig();
                    break;
                case MSG_RETRY_TOKEN:
                    // 依赖core
                    onCoreConfigAvailableLoad();
                    break;
                case MSG_LOAD_CONFIG:
                    loadConfig((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
