/*
 * Turns a count into short display text: plain digits under 1000, whole thousands, or one-decimal
 * millions and billions, each followed by text looked up by id from LanguageManager. The two
 * compact methods use identical thresholds; formatShortThousands handles only counts of 10000 and
 * up.
 */
package com.zenronor.lesy.util;

import android.content.Context;

import java.util.Locale;

public class CountFormatter {

    /**
     * The four ranges do not overlap, so exactly one branch sets the result, and negative counts
     * fall into the plain-digits branch. Example: 1999 gives "1" plus the id-507 text, since 1999
     * / 1000 truncates to 1.
     */
    public static String formatCompactNumber(long number) {
        String string = "";
        if (number >= 1000 && number < 1000000) {
            long thousands = number / 1000;
            string = thousands + LanguageManager.getInstance().getStringById(507);
        }
        if (number < 1000) {
            string = number + "";
        }
        if (number >= 1000000 && number < 1000000000) {
            // Locale.ENGLISH keeps a dot as the decimal mark; 2,500,000 becomes "2.5", then a
            // space and the id-506 text.
            string = TextSpanUtils.formatLocalized(Locale.ENGLISH,"%.1f", (double) number / 1000000) + " "
                    + LanguageManager.getInstance().getStringById(506);
        }
        if (number >= 1000000000) {
            string = TextSpanUtils.formatLocalized(Locale.ENGLISH,"%.1f", (double) number / 1000000000) + " "
                    + LanguageManager.getInstance().getStringById(625);
        }

        return string;
    }

    public static String formatCompactNumberLocalized(Context context,long number) {
        String string = "";
        if (number >= 1000 && number < 1000000) {
            long thousands = number / 1000;
            string = thousands + LanguageManager.getInstance().getStringById(507);
        }
        if (number < 1000) {
            string = number + "";
        }
        if (number >= 1000000 && number < 1000000000) {
            string = TextSpanUtils.formatLocalized(Locale.ENGLISH,"%.1f", (double) number / 1000000) + " "
                    + LanguageManager.getInstance().getStringById(506);
        }
        if (number >= 1000000000) {
            string = TextSpanUtils.formatLocalized(Locale.ENGLISH,"%.1f", (double) number / 1000000000) + " "
                    + LanguageManager.getInstance().getStringById(625);
        }

        return string;
    }

    public static String formatShortThousands(long number) {
        String string = "";
        // Counts under 10000 return an empty string; 12,345 gives "12" plus the id-507 text.
        if (number >= 10000) {
            long thousands = number / 1000;
            string = thousands + LanguageManager.getInstance().getStringById(507);
        }

        return string;
    }


}
