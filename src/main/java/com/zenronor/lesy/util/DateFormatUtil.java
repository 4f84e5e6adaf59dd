package com.zenronor.lesy.util;

import android.text.format.DateUtils;

import com.zenronor.lesy.base.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the device time zone.
 */
public class DateFormatUtil {

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return pattern("yyyy-MM-dd", millis);
    }

    public static String formatTime(long millis) {
        return pattern("HH:mm:ss", millis);
    }

    public static String formatDateTime(long millis) {
        return pattern("yyyy-MM-dd HH:mm", millis);
    }

    public static String format(long millis) {
        return formatDateTime(millis);
    }

    // A play position in milliseconds as H:MM:SS or M:SS.
    public static String formatDuration(long millis) {
        return TimeFormatUtil.formatDuration(millis / 1000L);
    }

    // The last millisecond of today (a check-in's maxDayTime).
    public static long getCurrentDayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    // Whether the widget list was last loaded (isHaveNextDay) before today.
    public static boolean isNewDay() {
        return !DateUtils.isToday(PrefsUtil.getLong(App.getContext(), "isHaveNextDay", 0L));
    }

    // The widget guide comes back 3 days after it was last shown (isHaveNext3Day).
    public static boolean canShowGuide() {
        long shown = PrefsUtil.getLong(App.getContext(), "isHaveNext3Day", 0L);
        return System.currentTimeMillis() - shown >= 3 * DateUtils.DAY_IN_MILLIS;
    }
}
