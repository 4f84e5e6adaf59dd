/*
 * Lazily created singleton around a private preference file named "statistics"; writes go through
 * apply, so they return at once and are saved in the background.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Usage counters, kept apart from the settings store.
 */
public class StatisticsUtils {
    private static StatisticsUtils instance;
    private final SharedPreferences sp;

    private StatisticsUtils(Context context) {
        sp = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
    }

    public static synchronized StatisticsUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an activity; the first
            // caller's context decides the instance.
            instance = new StatisticsUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
