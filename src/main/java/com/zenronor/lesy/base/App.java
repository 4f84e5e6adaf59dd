/*
 * Application subclass that, on each process start, publishes itself and its context through
 * static getters, records the start time in the statistics store and raises a saved open counter.
 * It then sets up Firebase, a low-importance notification channel, AutoSize screen adaptation and
 * a local video proxy cache. Its activity lifecycle callbacks count started activities. When the
 * count rises from zero to one, they may schedule an interstitial ad check for 500 ms later and
 * report a stored permission result once. The public static flags it exposes are read by that
 * delayed check.
 */
package com.zenronor.lesy.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.google.android.exoplayer2.BasePlayer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jeffmony.videocache.VideoProxyCacheManager;
import com.jeffmony.videocache.utils.StorageUtils;
import com.zenronor.lesy.R;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PermissionUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.StatisticsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.xutils.x;

public class App extends Application {
    /**
     * Both this and appContext are assigned at the start of onCreate and are null before it;
     * PrefsUtils, ThreadUtils and ToastUtils reach the context through getContext.
     */
    private static App instance;
    private static Context appContext;
    /**
     * Assigned in onCreate, which writes the ONLINETIME start timestamp through it.
     */
    public static StatisticsUtils statistics;
    /**
     * The same store as statistics, for session flags.
     */
    public static StatisticsUtils sessionUtils;
    /**
     * Set when the user is sent to an external link.
     */
    public static boolean openedExternalLink = false;

    public static boolean isDownloadReady = false;
    public static boolean isForeground = false;
    public static Activity currentActivity = null;

    /**
     * The delayed check in onActivityStarted skips the ad while this is true, and sets it back to
     * false after every run, whatever the outcome.
     */
    public static boolean isPendingCheck = false;

    private String TAG = App.class.getSimpleName();
    private BasePlayer player;
    private String tunerKey = "GP_TUNER";

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it reaching 1 after an
     * increment marks the move from no started activity to one.
     */
    private static int startedActivityCount = 0;

    /**
     * Registered in initModules; only the resume and start/stop callbacks do any work.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the splash screen sets loggedIn to true; resuming any other activity clears it.
            if (activity instanceof SplashActivity) {
                SubscriptionManager.getInstance().loggedIn = true;
            } else {
                SubscriptionManager.getInstance().loggedIn = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            // the first started activity means the app has come to the foreground
            if (startedActivityCount == 1) {
                // PrefsUtil.get returns Object, so this cast needs the stored value to be a
                // Boolean, or a ClassCastException is thrown.
                if (PrefsUtil.getBoolean(appContext, "DOWNLOAD_MODE", false) || (Boolean) PrefsUtil.get(appContext, "PRIORITY_SWITCH_STATUS", false)) {
                    // The flags are read when the runnable runs on the main thread 500 ms later,
                    // not now, so changes made during that interval decide whether tryShowAd is
                    // tried.
                    ThreadUtils.runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDownloadReady && isForeground && !isPendingCheck) {
                                if (ActionInterstitialManager.getInstance().tryShowAd(appContext, null)) {
                                    // Source id event 2 is sent only when tryShowAd reports that
                                    // an ad was shown.
                                    AnalyticsLogger.sendSourceIdEvent(2);
                                }
                            }
                            isPendingCheck = false;
                        }
                    }, 500);

                }
                // The stored value must be an Integer for this cast. Zero means nothing to report.
                // A nonzero value is sent with result 1 when the permission is not denied and 2
                // when it is, then reset to 0 so it is reported only once.
                int downIsPermission = (Integer) PrefsUtil.get(getInstance(), "DOWN_IS_PERMISSION", 0);
                if (downIsPermission == 0) return;
                if (!PermissionUtils.isPermissionDeniedAt(activity, 2)) {
                    AnalyticsLogger.sendPlayEvent(downIsPermission, 1, 2);
                } else {
                    AnalyticsLogger.sendPlayEvent(downIsPermission, 2, 2);
                }
                PrefsUtil.put(appContext, "DOWN_IS_PERMISSION", 0);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
        }
    };

    public static Context getContext() {
        return appContext;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // during onCreate's setup.
        MultiDex.install(this);
    }

    /**
     * Before each adaptation this refreshes the screen size and picks the design size by
     * orientation. For example, a landscape activity gets 640 x 360 dp, and any other orientation
     * gets 360 x 640 dp.
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance()
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {


                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            AutoSizeConfig.getInstance().setDesignWidthInDp(640).setDesignHeightInDp(360);

                        } else {
                            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(640);
                        }

                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                    }
                });

    }

    /**
     * Uses getInstance, so it depends on onCreate having set instance first; it also registers the
     * lifecycle callbacks, so activity counting starts only from here.
     */
    private void initModules() {
        x.Ext.init(getInstance());
        this.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        /**
         * init firebase
         */
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
    }

    private void initImageLoader() {
        createNotificationChannel2();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Connect and read timeouts are 60 000 ms each, cached entries expire after 600 000 ms (10
     * minutes), and the cache is capped at 1 073 741 824 bytes (1 GiB), which still fits in an
     * int.
     */
    private void initVideoCache() {
        File file = StorageUtils.getVideoCacheDir(this);
        if (!file.exists()) {
            file.mkdir();
        }
        VideoProxyCacheManager.Builder builder = new VideoProxyCacheManager.Builder()
                .setFilePath(file.getAbsolutePath())
                .setConnTimeOut(60 * 1000)
                .setReadTimeOut(60 * 1000)
                .setExpireTime(10 * 60 * 1000)
                .setMaxCacheSize(1024 * 1024 * 1024)
        ;
        VideoProxyCacheManager.getInstance().initProxyConfig(builder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two assignments must come before the statistics and init calls below, which read
        // getContext and getInstance.
        appContext = this;
        instance = this;

        statistics = StatisticsUtils.getInstance(getContext());
        statistics.putLong("ONLINETIME", System.currentTimeMillis());
        // An alias of the same object, not a second store.
        sessionUtils = statistics;
        // Counts process starts; SubscriptionManager.getOpenCount reads it.
        PrefsUtil.put(this, "OPEN_TIMES", (int) PrefsUtil.get(this, "OPEN_TIMES", 0) + 1);
        initModules();
        createNotificationChannel2();

        initAutoSize();

        initVideoCache();
    }

    public BasePlayer getPlayer() {
        return player;
    }

    /**
     * Scans the running processes for this process id; returns null when the context is null or no
     * entry matches.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * The channel id and its visible name are both the app name string. Calling this again with
     * the same id does not add a second channel.
     */
    public void createNotificationChannel2() {
        // Create the NotificationChannel, only on API 26+
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        CharSequence name = ResourceUtils.getString(R.string.app_name);
        CharSequence name2 = ResourceUtils.getString(R.string.app_name);
        String description = ResourceUtils.getString(R.string.notification_channel_description);
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(name.toString(), name2, importance);
        channel.setDescription(description);
        // Register the channel with the system
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

    }

    /**
     * Returns true only when the process name equals the package name, false if lookup throws or
     * finds no name, and true when the context is null.
     */
    public boolean isMainProcess(Context context) {
        if (context != null) {
            try {
                String pkgName = context.getPackageName();
                String pro = getProcessName(context);
                return pkgName.equals(pro);
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    public void setPlayer(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }
}
