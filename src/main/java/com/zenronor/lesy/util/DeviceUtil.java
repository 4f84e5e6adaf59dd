/*
 * Static device and app facts for callers. Most calls forward to ScreenUtils2, the device name and
 * info come from Build, and the store methods open a store page with a web fallback. getLanguage,
 * getLanguageCode and getDeviceLanguage all return the same ScreenUtils2.getLanguage value, and
 * getVersionName and getAppVersion both return the version name.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class DeviceUtil {

    public static String getAndroidId(Context context) {
        return ScreenUtils2.getAndroidId(context);
    }

    public static String getDeviceId(Context context) {
        return ScreenUtils2.getDeviceId(context);
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceInfo(Context context) {
        // Builds on getDeviceName and adds the Android release string in brackets.
        return getDeviceName(context) + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public static String getResolution(Context context) {
        return ScreenUtils2.getDisplayInfo(context);
    }

    public static String getLanguage() {
        return ScreenUtils2.getLanguage();
    }

    public static String getLanguageCode() {
        return ScreenUtils2.getLanguage();
    }

    public static String getDeviceLanguage() {
        return ScreenUtils2.getLanguage();
    }

    public static String getAppLabel(Context context) {
        return ScreenUtils2.getAppTitle(context);
    }

    public static String getVersionName(Context context) {
        return ScreenUtils2.getAppVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return ScreenUtils2.getAppVersionName(context);
    }

    // The store page of this app.
    public static void openPage(Activity activity) {
        openStorePage(activity, activity.getPackageName());
    }

    public static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a non-Activity context, such as the application context, start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same intent is retried with the store's
            // web page.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }
}
