/*
 * Text helpers: an ImageSpan subclass that centres its drawable on the text line, format wrappers
 * that pass the literal "TEXT" through unformatted, a link extractor and an emoji loader. The
 * loader scans for bracketed tokens and asks EmojiRegistry for a drawable resource for each one.
 * Each known token is covered with a CenteredImageSpan sized in dp, so the image takes the place
 * of the token's characters on screen.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.zenronor.lesy.base.App;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtils {
    /**
     * Pads the drawable horizontally and rewrites the line's font metrics so the image and the
     * text share one vertical centre.
     */
    public static class CenteredImageSpan extends ImageSpan {
        /**
         * Shifts the drawable right before drawing and counts toward the width; rightPadding only
         * widens the span.
         */
        private final int horizontalPadding;
        private final int rightPadding;

        public CenteredImageSpan(@NonNull Drawable drawable) {
            this(drawable, 0, 0);
        }

        @Override // android.text.style.ImageSpan, android.text.style.DynamicDrawableSpan
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            // save and restore keep the translate from carrying over to whatever is drawn after
            // the span.
            canvas.save();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // vertically center the drawable on the text line
            canvas.translate(this.horizontalPadding + x, y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - (drawable.getBounds().bottom - drawable.getBounds().top) / 2);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override // android.text.style.ImageSpan, android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            Rect bounds = getDrawable().getBounds();
            // With null metrics the adjustment is skipped and only the width is returned.
            // Otherwise the same numbers as draw give centre -28 + 18 = -10 and half height 10, so
            // top and ascent become -20, and descent and bottom become 0.
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
                int descent = paintMetrics.descent;
                int ascent = paintMetrics.ascent;
                int drawableHeight = bounds.bottom - bounds.top;
                int centerY = ascent + ((descent - ascent) / 2);
                int halfHeight = drawableHeight / 2;
                fontMetricsInt.top = centerY - halfHeight;
                fontMetricsInt.ascent = centerY - halfHeight;
                fontMetricsInt.descent = centerY + halfHeight;
                fontMetricsInt.bottom = centerY + halfHeight;
            }
            // bounds.right equals the drawable width only when bounds start at 0, as
            // loadEmojiSpansSized sets them.
            return bounds.right + this.horizontalPadding + this.rightPadding;
        }

        public CenteredImageSpan(@NonNull Drawable drawable, int horizontalPadding, int rightPadding) {
            super(drawable);
            this.horizontalPadding = horizontalPadding;
            this.rightPadding = rightPadding;
        }
    }

    public static String formatLocalized(Locale locale, String format, Object... args) {
        // Exactly "TEXT" is returned unchanged without being parsed as a format string; anything
        // else goes to String.format with the given locale.
        if (TextUtils.equals(format, "TEXT")) {
            return format;
        }
        return String.format(locale, format, args);
    }

    public static ArrayList<String> extractLinks(String text) {
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            Matcher matcher = Pattern.compile("\\(?\\b(https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]").matcher(text);
            while (matcher.find()) {
                String group = matcher.group();
                if (group.startsWith("(") && group.endsWith(")")) {
                    group = group.substring(1, group.length() - 1);
                }
                arrayList.add(group);
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces each "[...]" token that EmojiRegistry maps to a non-zero resource with a 25dp image
     * span. Unknown tokens stay as text. An empty or null text yields a span-free string.
     */
    public static SpannableString loadEmojiSpans(Context context, String text) {
        return loadEmojiSpansSized(context, text, 25);
    }

    /**
     * size is in dp and becomes both the width and the height of each image.
     */
    public static SpannableString loadEmojiSpansSized(Context context, String text, int size) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (text != null && !"".equals(text)) {
            try {
                int position = 0;
                int openSearchFrom = 0;
                int closeSearchFrom = 0;
                // For "a[x]b[y]", the first pass finds '[' at 1 and ']' at 3, so the token "[x]"
                // spans 1 to 4 and position moves to 3. The second pass finds '[' at 5 and ']' at
                // 7 for "[y]". The third finds no '[' from 7, so the counters step to 8 and the
                // loop ends.
                while (position < text.length()) {
                    // Each pass pairs the next '[' at or after openSearchFrom with the next ']' at
                    // or after both closeSearchFrom and that '['. The token runs from that '[' to the
                    // ']' inclusive.
                    if (text.indexOf("[", openSearchFrom) != -1 && text.indexOf("]", Math.max(closeSearchFrom, text.indexOf("[", openSearchFrom))) != -1) {
                        int tokenStart = text.indexOf("[", openSearchFrom);
                        // A ']' before the next '[' is skipped, so a stray one doesn't end the scan.
                        openSearchFrom = text.indexOf("]", Math.max(closeSearchFrom, tokenStart));
                        closeSearchFrom = openSearchFrom + 1;
                        // The token passed to the registry includes both brackets.
                        int resId = EmojiRegistry.getEmojiResId(context, text.substring(tokenStart, closeSearchFrom));
                        if (resId != 0) {
                            try {
                                Drawable drawable = context.getResources().getDrawable(resId);
                                // The dp size is converted with the application context rather
                                // than the one passed in.
                                drawable.setBounds(0, 0, DisplayUtils.dpToPx(App.getContext(), size), DisplayUtils.dpToPx(App.getContext(), size));
                                // Text typed at the token's start joins the span; text typed at its
                                // end does not.
                                spannableString.setSpan(new CenteredImageSpan(drawable), tokenStart, closeSearchFrom, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        }
                        // Resumes from the ']' index; the next pass looks for '[' from there and
                        // for ']' from one past it.
                        position = openSearchFrom;
                        continue;
                    }
                    // No pair remains, so the indices step by one until position passes the end of
                    // the text.
                    openSearchFrom++;
                    closeSearchFrom++;
                    position = closeSearchFrom;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    /**
     * Same "TEXT" pass-through as formatLocalized, but formatted with the default locale.
     */
    public static String formatString(String format, Object... args) {
        if (TextUtils.equals(format, "TEXT")) {
            return format;
        }
        return String.format(format, args);
    }
}
