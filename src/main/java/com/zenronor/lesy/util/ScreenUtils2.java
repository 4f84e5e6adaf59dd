/*
 * Static device, display, locale, telephony, network, storage and app-package queries, most
 * reading system services through a passed Context or App.getContext(). The only state is the
 * cached network type, which getNetworkType fills lazily through refresh and which refresh
 * overwrites each time it runs. Two values come from the preference store through PrefsUtil, and
 * several methods are plain aliases of another. Failures differ by method: a missing telephony or
 * Wi-Fi service yields a fallback value, while a missing package entry is rethrown as
 * IllegalStateException.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenronor.lesy.base.App;

import java.util.Locale;
import java.util.TimeZone;

public class ScreenUtils2 {
    /**
     * Null until the first refresh; after that one of "none", "wifi" or "mobile".
     */
    private static String networkType;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Smaller side regardless of rotation: a 2340 by 1080 display gives 1080 here and 2340 from
     * getLandscapeWidth.
     */
    public static int getPortraitWidth(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getLandscapeWidth(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Unlike getScreenWidth, this reads the activity's default display through its window
        // manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static String getDisplayInfo(Context context) {
        // Width then height in pixels, e.g. "1080*2340".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    // 2 for a tablet (smallest width of 600dp or more), 1 for a phone.
    public static int getType(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device keeps its type; exactly
        // 600 already counts as 2.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }

    public static String getDeviceType(Context context) {
        return String.valueOf(getType(context));
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    // Language and country, e.g. "en_US".
    public static String getLocaleCode() {
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static long getOffsetSeconds() {
        // getOffset at the current instant includes daylight saving, so UTC+5:30 gives 19800.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getBootTime() {
        // Wall-clock time minus milliseconds since boot; the result shifts if the wall clock is
        // changed, since elapsedRealtime does not.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    // Upper-case ISO country of the SIM, else of the locale.
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        // An empty SIM country, as with no SIM, falls back to the locale; "us" from the SIM or
        // "US" from en_US both end as "US".
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    public static String normalizeCountry(String country) {
        // Empty or null input falls back to the device country; anything else is only upper-cased,
        // not validated.
        return TextUtils.isEmpty(country) ? getCountry(App.getContext()) : country.toUpperCase(Locale.US);
    }

    public static String getRegionCode(String region) {
        return normalizeCountry(region);
    }

    // The region tag the server assigned (config "region_tag"), or null.
    public static String getTopic() {
        return PrefsUtil.getString(App.getContext(), "n_region", null);
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts, so an absent or PIN-locked SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static int getDataState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.DATA_DISCONNECTED : tm.getDataState();
    }

    // Cached until refresh(), which the connectivity receiver calls on every change.
    public static String getNetworkType(Context context) {
        if (networkType == null) {
            refresh(context);
        }
        return networkType;
    }

    public static void refresh(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, is reported as "none".
        if (info == null || !info.isConnected()) {
            networkType = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else {
            // Any other connected transport, ethernet included, counts as "mobile".
            networkType = "mobile";
        }
    }

    public static String getWifiInfo() {
        WifiManager wm = (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // A network id of -1 means Wi-Fi is not associated and gives an empty string; otherwise
        // the quotes around the SSID are stripped.
        return info == null || info.getNetworkId() == -1 ? "" : info.getSSID().replace("\"", "");
    }

    // The SSID as the network info reports it, for when WifiInfo hides it ("<unknown ssid>").
    public static String getSsid() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Empty when there is no active network or it carries no extra info.
        return info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo().replace("\"", "");
    }

    // Estimated downstream bandwidth of the active network in Mbps.
    public static long getDownloadSpeed() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Integer division truncates: 25000 Kbps gives 25, and anything below 1000 Kbps gives 0,
        // as does a missing capabilities object.
        return caps == null ? 0 : caps.getLinkDownstreamBandwidthKbps() / 1000;
    }

    // Free space in MB where downloads are stored.
    public static long getFreeSpace() {
        StatFs stat = new StatFs(StoragePaths.getRootPath(App.getContext()));
        // Available bytes divided by 1,048,576 and truncated, so 1.5 GB free gives 1536.
        return stat.getAvailableBytes() / (1024 * 1024);
    }

    public static long acquireFreeSpace() {
        return getFreeSpace();
    }

    // Seconds of the last rewarded ad (stored in ms under ADTIME_REWARDED_VIDEOS_END_TIME).
    public static long getLastAdShowTime() {
        // Integer seconds, e.g. a stored 90500 ms gives 90; 0 when nothing is stored.
        return PrefsUtil.getLong(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", 0L) / 1000L;
    }

    public static long getLastTimestamp() {
        return getLastAdShowTime();
    }

    public static String getAppTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    // First install time in ms.
    public static long getInstallTime() {
        return getPackageInfo(App.getContext()).firstInstallTime;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Asks for the app's own package with no extra flags; the checked exception is wrapped
            // so callers need not catch it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void openUrl(Activity activity, String url) {
        // Starts whatever app handles the URI; startActivity throws ActivityNotFoundException when
        // none does.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void openTarget(Activity activity, String url) {
        openUrl(activity, url);
    }
}
