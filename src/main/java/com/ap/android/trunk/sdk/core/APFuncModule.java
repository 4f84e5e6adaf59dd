/*
 * Base for feature modules that load their own config once core start-up has produced a token. The
 * constructor unregisters any receiver kept for the same config type, registers this instance's
 * receiver for the token and config-result actions, records it in a static map, and then calls
 * stuffInConstructor. A token broadcast makes the module request its config through APCore. A
 * failed result with nothing cached retries after 15 seconds; otherwise the receiver is removed
 * and stuffAfterConfigFetched runs. getModuleConfigType is called from the base constructor,
 * before subclass field initializers run, so it must not depend on subclass fields.
 */
package com.ap.android.trunk.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public abstract class APFuncModule extends Application {

    private static final String TAG = "APFuncModule";
    private static final int RETRY_DELAY_SECONDS = 15;
    private Application.ActivityLifecycleCallbacks activityCallbacks;
    /**
     * Static and keyed by config type, so a newer instance of the same module replaces the older
     * one's receiver, with one entry per type.
     */
    private static Map<String, BroadcastReceiver> registeredReceivers = new HashMap<>();

    public APFuncModule(Context context, String appID, String channelID,
                        boolean isHardwareAccelerated) {
        // Must come before registering; otherwise an earlier instance's receiver would stay
        // registered and both would react to the same broadcasts.
        unregisterPreviousReceiver();
        IntentFilter intent = new IntentFilter();
        intent.addAction(APCore.getConfigLoadResultAction());
        intent.addAction(APCore.getTokenAction());
        // The exported flag only exists from API 33; NOT_EXPORTED stops other apps from delivering
        // these actions to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            APCore.getContext().registerReceiver(configReceiver, intent, Context.RECEIVER_NOT_EXPORTED);
        } else {
            APCore.getContext().registerReceiver(configReceiver, intent);
        }
        registeredReceivers.put(getModuleConfigType(), configReceiver);
        stuffInConstructor();
    }

    private void unregisterPreviousReceiver() {
        if (APFuncModule.registeredReceivers.containsKey(getModuleConfigType())) {
            try {
                APCore.getContext().unregisterReceiver(APFuncModule.registeredReceivers.get(getModuleConfigType()));
                LogUtils.i(TAG, "remove previously registered broadcast receiver for module: "+getModuleConfigType());
            } catch (Exception e) {
                LogUtils.i(TAG, "remove previously registered broadcast receiver failed.");
                CoreUtils.handleExceptions(e);
            }
            APFuncModule.registeredReceivers.remove(getModuleConfigType());
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this receiver already exists
     * when the constructor registers it.
     */
    private BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(APCore.getTokenAction())) {
                LogUtils.v(TAG, String.format("receive token fetched msg, start load %s module config...", getModuleConfigType()));
                // A token broadcast requests this module's config with no delay.
                loadModuleConfig(0);
            }
            if (intent.getAction().equals(APCore.getConfigLoadResultAction())) {
                String configType = intent.getStringExtra(APCore.CONFIG_TYPE_KEY);
                boolean configLoadResult = intent.getBooleanExtra(APCore.CONFIG_RESULT_KEY, false);
                LogUtils.v(TAG, "receive config load result msg, configType:" + configType + ",configLoadResult:" + configLoadResult);
                // Results for other modules share the same action and are ignored here.
                if (configType != null && configType.equals(getModuleConfigType())) {
                    // 此处注意，如果load config失败了，要看看本地文件存不存在。
                    // 如果配置文件不存在，就要重试。
                    // 如果配置文件存在，就用本地的。
                    if (!configLoadResult &&
                            !ConfigManager.getConfig(APCore.getContext(), getModuleConfigType()).isNotEmpty()) {
                        LogUtils.v(TAG, getModuleConfigType() + " config load failed and no local config found, send retry load msg...");
                        // Each retry goes through APCore.loadConfigFromRemote, so a type that
                        // keeps failing stops after 10 attempts per init.
                        loadModuleConfig(RETRY_DELAY_SECONDS);
                    } else {
                        // remove the local done broadcast receiver
                        LogUtils.v(TAG, String.format("%s config load ok or local config exist, config load end.", getModuleConfigType()));
                        // Unregisters the receiver the static map holds for this type and removes
                        // the entry, so no further broadcasts reach it.
                        unregisterPreviousReceiver();
                        stuffAfterConfigFetched();
                    }
                }
            }
        }
    };

    private void loadModuleConfig(int delay) {
        LogUtils.v(TAG, "load  " + getModuleConfigType() + "from remote...");
        // Negative delays are clamped to 0, which APCore posts with no delay.
        delay = Math.max(0, delay);
        APCore.sendConfigLoadMessage(getModuleConfigType(), delay);
    }

    @Keep
    protected abstract void stuffAfterConfigFetched();

    @Keep
    protected abstract void stuffInConstructor();

    @Keep
    protected abstract String getModuleConfigType();

    @Keep
    protected abstract void activityOnResume(Activity activity);

    @Keep
    protected abstract void activityOnPause(Activity activity);

    @Deprecated
    private void unregisterActivityCallbacks(Activity activity) {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
            activityCallbacks = null;
        }
    }

    @Deprecated
    private void registerActivityCallbacks(Context context) {
        if (context instanceof Activity) {
            final Activity ctx = (Activity) context;
            activityCallbacks = new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // empty impl.
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // empty impl.
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity == context) {
                        activityOnResume(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == context) {
                        activityOnPause(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // empty impl.
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    // empty impl.
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == context) {
                        unregisterActivityCallbacks(activity);
                    }
                }
            };
            ctx.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    @Keep
    public void destroy() {
        try {
            if (configReceiver != null) {
                APCore.getContext().unregisterReceiver(configReceiver);
            }
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

}
