/*
 * Converts between dp, sp and pixels using the context's display metrics, and caches screen size
 * and status bar height in static fields. Width and height are read together by initScreenSize the
 * first time either getter sees 0, and then stay fixed for the process. The status bar height is
 * cached the same way, with -1 as its unread marker.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class DisplayUtils {
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static int statusBarHeight = -1;

    /**
     * Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density 2.625
     * gives 26.25 + 0.5 = 26.75, cast to 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Queries the default display on every call and never reads or writes the cached size fields.
     */
    public static int getRealScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // Zero is the unread marker, so a display that really reported 0 would be queried again on
        // each call.
        if (screenHeight == 0) {
            initScreenSize(context);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    public static void initScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Same rounding in reverse: 100px at density 2.625 gives 38.1 + 0.5, cast to 38.
     */
    public static int pxToDp(Context context, float px) {
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale as well as screen density.
     */
    public static int spToPx(Context context, float sp) {
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Looks up the platform dimen by name first. getIdentifier returns 0 when it is absent, which
     * falls back to a reflective read of the internal R class. Any failure there stores the raw
     * value 30, not scaled by density. Once -1 is replaced, no lookup is tried again.
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            try {
                Class<?> cls = Class.forName("com.android.internal.R$dimen");
                Object instance = cls.newInstance();
                int dimenId = Integer.parseInt(cls.getField("status_bar_height").get(instance).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
                statusBarHeight = 30;
            }
        }
        return statusBarHeight;
    }
}
