/*
 * Routes Application lifecycle events into the SDK: it stores the application context in APCore
 * and forwards create events to channel lifecycle objects kept in a static list. On attach, the
 * list is created once and then cleared. If ChannelManager finds a channel, ChannelApplication is
 * loaded by reflection, third_config.properties is read into the device info, and ChannelManager
 * is loaded. The entry points are public and static, so an Application that does not extend this
 * class can call them from its own callbacks, with the attach call first.
 */
package com.ap.android.trunk.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.base.channel.ChannelManager;
import com.ap.android.trunk.sdk.core.base.lifecycle.IApplicationLifecycle;
import com.ap.android.trunk.sdk.core.others.ThirdParams;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.Tools;

import java.util.HashMap;
import java.util.LinkedList;

public class APApplication extends Application {

    private static final String TAG = "APApplication";
    /**
     * Null until the first attach; it is cleared on every attach, so repeated attaches do not pile
     * up entries.
     */
    private static LinkedList<IApplicationLifecycle> lifecycles;

    private static void initChannelLifecycles() {
        try {
            // Resolved by name at runtime; if the class is absent or cannot be built, the
            // exception is logged and nothing is added.
            Class clazz = Class.forName("com.ap.android.trunk.sdk.channel.application.ChannelApplication");
            lifecycles.add((IApplicationLifecycle) clazz.newInstance());
        } catch (Exception e) {
            LogUtils.w(TAG, "", e);
        }
    }

    private static void initChannelOnAttach(Context base) {
        lifecycles.clear();
        // With no channel the list stays empty, so the later create and terminate loops do
        // nothing.
        if (ChannelManager.exists(base)) {
            initChannelLifecycles();
            loadThirdConfig(base);
            initChannelManager(base);
        }
    }

    private static void loadThirdConfig(Context context) {
        HashMap<String, String> thirdConfig = Tools.getAssetsPropConfig(context, "third_config.properties");
        Tools.setDevInfo(new ThirdParams(thirdConfig));
    }

    private static void initChannelManager(Context context) {
        ChannelManager.init(context).load();
    }

    /**
     * 获取Application被系列wrapper后的原始Context
     */
    @Keep
    public static Context getBaseContext(Context base) {
        try {
            // Unwraps nested wrappers until a non-wrapper context remains; a non-wrapper argument
            // is returned unchanged, and an exception returns the last context reached.
            while (base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
        } catch (Exception e) {
            // ignore
        }
        return base;
    }

    /**
     * Must run before onApplicationCreate or onApplicationTerminate, because it creates the list
     * those loops read.
     */
    @Keep
    public static void onApplicationAttachBaseContext(Context base, Application app) {
        if (app != null) {
            APCore.setContext(app.getApplicationContext());
        }
        if (lifecycles == null) {
            lifecycles = new LinkedList<>();
        }
        initChannelOnAttach(base);
    }

    @Keep
    public static void onApplicationCreate(Application app) {
        if (app != null) {
            APCore.setContext(app.getApplicationContext());
        }
        for (IApplicationLifecycle lifecycle : lifecycles) {
            lifecycle.onProxyCreate(app);
        }
    }

    @Keep
    public static void onApplicationTerminate(Application app) {
        for (IApplicationLifecycle lifecycle : lifecycles) {
            lifecycle.onProxyCreate(app);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so that getApplicationContext on this instance already has a base to
        // delegate to when APCore stores it.
        onApplicationAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        onApplicationTerminate(this);
    }
}
