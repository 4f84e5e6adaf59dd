/*
 * Builds a SpannableString in which each occurrence of each keyword gets its own foreground-color
 * span in one color. The other four public methods only forward one keyword or an array of
 * keywords to highlightKeywords.
 */
package com.zenronor.lesy.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Dialog texts with keywords drawn in a color.
 */
public class DialogItems {

    // Colors every occurrence of each keyword in text.
    public static SpannableString highlightKeywords(int color, String text, String... keywords) {
        // Spans are set on this copy and the plain text is searched, so the search never sees
        // earlier spans.
        SpannableString span = new SpannableString(text);
        for (String keyword : keywords) {
            // An empty keyword is skipped because indexOf("") matches at index 0 and the loop
            // index would never move forward.
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            // The next search starts after the end of the match, so matches of one keyword never
            // overlap: in "aaa" with keyword "aa" only index 0 to 2 is colored.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        return highlightKeywords(color, text, keyword);
    }

    public static SpannableString build(int color, String text, String[] keywords) {
        return highlightKeywords(color, text, keywords);
    }

    public static SpannableString buildColoredText(int color, String text, String keyword) {
        return highlightKeywords(color, text, keyword);
    }

    public static SpannableString colorSpan(int color, String text, String keyword) {
        return highlightKeywords(color, text, keyword);
    }
}
