/*
 * Static helpers that work without a context argument: resources, strings, colours, drawables and
 * the package name all resolve through App.getContext(), and several methods are aliases that
 * forward to one implementation. Beside that it formats byte counts, splits price texts into
 * symbol and number, reports ad hiding from the subscription manager's paid-user flag, checks
 * whether the app process or an activity is alive, and shows or hides the soft keyboard.
 */
package com.zenronor.lesy.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;

import java.util.List;
import java.util.Locale;

public class ResourceUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static Context getAppContext() {
        return App.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getStringRes(int id) {
        return getString(id);
    }

    public static String getResString(int id) {
        return getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static String getScript() {
        return MediaFileUtils.getJsContext();
    }

    public static String getJsScript() {
        return getScript();
    }

    public static int dpToPx(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocaleCountry() {
        return getRegion();
    }

    // Bytes as B, KB, MB or GB with one decimal, e.g. 1536 gives "1.5KB".
    public static String formatSize(long bytes) {
        // Below 1024 no division happens, so 1023 gives "1023B" with no decimal.
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int i = 0;
        // Each pass moves one unit up, and the loop stops at GB: 5,000,000 bytes is 4882.8 KB,
        // then 4.77 MB, giving "4.8MB", while 2 TB stays as "2048.0GB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    // The price text without its digits, e.g. "$" for "$7.99" or "€" for "7,99 €".
    public static String getCurrencySymbol(String price) {
        return price.replaceAll("[\\d.,\\s]", "");
    }

    // The number in a price text; a lone comma is taken as the decimal mark ("7,99" gives 7.99).
    public static double parsePrice(String price) {
        // Everything but digits, dots and commas is dropped first, so "1.234,56 €" becomes
        // "1.234,56".
        String number = price.replaceAll("[^\\d.,]", "");
        // A comma after the last dot is the decimal mark: "1.234,56" loses its dots and becomes
        // 1234.56.
        if (number.lastIndexOf(',') > number.lastIndexOf('.')) {
            number = number.replace(".", "").replace(',', '.');
        } else if (number.matches("\\d{1,3}(\\.\\d{3})+")) {
            number = number.replace(".", "");
        } else {
            number = number.replace(",", "");
        }
        // With no digits left, as for an empty text, Double.parseDouble throws
        // NumberFormatException.
        return Double.parseDouble(number);
    }

    public static boolean shouldHideAds(Context context) {
        return SubscriptionManager.getInstance().isPaidUser();
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        // Only the process named exactly after the package is checked, so another process of the
        // app being in the foreground does not count.
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed is checked as well, because an activity destroyed without finishing, as on a
        // configuration change, is not caught by isFinishing.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because the input method opens only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is used, so the view need not have focus, only be attached to the
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }
}
