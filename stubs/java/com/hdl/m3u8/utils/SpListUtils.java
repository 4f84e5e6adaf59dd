// Stand-in for com.hdl.m3u8's list util: a list of strings kept under a key in SharedPreferences.
package com.hdl.m3u8.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class SpListUtils {
    private static final String PREFS = "m3u8_lists";

    // The stored list in its order; empty when nothing is stored.
    public static List<String> getList(Context context, String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            Log.w("SpListUtils", "bad list under " + key, e);
        }
        return list;
    }

    // A null list is stored as an empty one.
    public static void saveList(Context context, String key, List<String> list) {
        prefs(context).edit().putString(key, new JSONArray(list).toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
