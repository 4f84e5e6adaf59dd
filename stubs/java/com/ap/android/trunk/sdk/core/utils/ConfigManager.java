// Stand-in for the AP SDK's config manager: configs by type, stored in SharedPreferences; no config server answers here.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private static final String PREFS = "ap_configs";
    private static final String CORE_CONFIG = "CoreConfig";
    // The core config the SDK ships with: no token url, debug off.
    private static final String DEFAULT_CORE_CONFIG = "{\"debug\":false}";
    private static final Map<String, ConfigCache> CACHE = new HashMap<>();

    // Drops the configs read so far; they are read again from storage.
    public static void init() {
        CACHE.clear();
    }

    public static ConfigCache getConfig(Context context, String type) {
        ConfigCache config = CACHE.get(type);
        if (config == null) {
            config = new ConfigCache(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(type, null));
            CACHE.put(type, config);
        }
        return config;
    }

    public static void restoreDefaultConfig(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(CORE_CONFIG, DEFAULT_CORE_CONFIG).apply();
        CACHE.remove(CORE_CONFIG);
    }

    // No config server answers here: each load fails on the main thread and the stored config stays.
    public static void loadFromRemote(Context context, String type, ConfigLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("no config server for " + type));
    }
}
