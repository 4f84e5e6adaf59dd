/*
 * Reads and writes one SharedPreferences file, whose name comes from common.PrefsUtils, falling
 * back to the app context. The generic get and put choose the typed call by checking Boolean,
 * Integer, Long and Float in turn; any other type is stored and read as a String. Typed accessors
 * and aliases call SharedPreferences directly, and every write uses apply.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.PrefsUtils;

/**
 * The app's one preference store (the same file as common.PrefsUtils). The generic get/put pick
 * the typed accessor from the class of the default or the value.
 */
public class PrefsUtil {

    // Some callers have no activity at hand and pass null: the app context stands in.
    private static SharedPreferences sp(Context context) {
        return (context != null ? context : App.getContext()).getSharedPreferences(PrefsUtils.PREF_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = sp(context);
        Object value;
        // get(ctx, "k", 5) reads with getInt. If the key holds another type, SharedPreferences
        // throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // Any other default type, such as Double, is read as a String, and a null default
            // reads as a String too.
            value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        // The cast is unchecked; the caller's T is checked only where the result is used.
        return (T) value;
    }

    public static <T> T getValue(Context context, String key, T defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double or other object is stored as its toString text; a null value removes the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putPrefString(Context context, String key, String value) {
        putString(context, key, value);
    }
}
