// Stand-in for the AP SDK's app info store: the app and channel ids, kept in SharedPreferences.
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;

public class AppInfoHolder {
    private static final String PREFS = "ap_app_info";

    public static void saveAppId(Context context, String appId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("app_id", appId).apply();
    }

    public static void saveChannelId(Context context, String channelId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("channel_id", channelId).apply();
    }
}
