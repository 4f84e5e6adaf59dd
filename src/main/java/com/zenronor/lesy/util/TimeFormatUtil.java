package com.zenronor.lesy.util;

import java.util.Locale;

/**
 * Utility class for formatting time and duration values.
 * All format strings use Locale.US.
 */
public class TimeFormatUtil {

    private TimeFormatUtil() {
        // Utility class - prevent instantiation
    }

    /**
     * Formats a duration in seconds into H:MM:SS, M:SS, or D:HH:MM:SS format.
     * Negative durations are treated as zero.
     *
     * @param totalSeconds the duration in seconds
     * @return formatted duration string
     */
    public static String formatDuration(long totalSeconds) {
        if (totalSeconds < 0L) {
            totalSeconds = 0L;
        }
        // For example, 90061 seconds gives 1 day and 3661 seconds left over, which is 1:01:01:01.
        long days = totalSeconds / 86400L;
        long remaining = totalSeconds % 86400L;
        long hours   = remaining / 3600L;
        remaining    = remaining % 3600L;
        long minutes = remaining / 60L;
        long seconds = remaining % 60L;

        // Hours are shown only when nonzero, and days only when at least one full day is present.
        // For example, 59 seconds gives "0:59".
        if (days > 0L) {
            // Multi-day content: D:HH:MM:SS
            return TextSpanUtils.formatLocalized(Locale.US, "%d:%02d:%02d:%02d", days, hours, minutes, seconds);
        } else if (hours > 0L) {
            // H:MM:SS
            return TextSpanUtils.formatLocalized(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            // M:SS
            return TextSpanUtils.formatLocalized(Locale.US, "%d:%02d", minutes, seconds);
        }
    }

}
