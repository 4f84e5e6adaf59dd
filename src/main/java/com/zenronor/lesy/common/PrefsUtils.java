/*
 * Static getters and setters for one private SharedPreferences file, opened through
 * App.getContext. They work only after App.onCreate has set the context. Writes use commit, so
 * they finish on the calling thread and return whether the value was stored.
 */
package com.zenronor.lesy.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenronor.lesy.base.App;

public class PrefsUtils {
  /**
   * Every method here uses this file name; changing it makes values stored under the old name
   * unreachable.
   */
  public static final String PREF_NAME = "SPConfig_Home";

  public static boolean getBoolean2(String key, boolean defaultValue) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Reading a key that was stored with a different type throws ClassCastException instead of
    // returning the default.
    return sp.getBoolean(key, defaultValue);
  }

  public static int getInt2(String key, int defaultValue) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return sp.getInt(key, defaultValue);
  }

  public static long getLong2(String key, long defaultValue) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return sp.getLong(key, defaultValue);
  }

  public static String getString2(String key, String defaultValue) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return sp.getString(key, defaultValue);
  }

  public static boolean putBoolean2(String key, boolean value) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // commit writes to disk synchronously on the calling thread and returns false if the write
    // failed.
    return sp.edit().putBoolean(key, value).commit();
  }

  public static boolean putInt2(String key, int value) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return sp.edit().putInt(key, value).commit();
  }

  public static boolean putLong2(String key, long value) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    return sp.edit().putLong(key, value).commit();
  }

  public static boolean putString2(String key, String value) {
    SharedPreferences sp = App.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Passing null as the value removes the key, so a later getString2 returns the default.
    return sp.edit().putString(key, value).commit();
  }

}
