/*
 * Parses the colour once at construction, applies it on every redraw and forwards taps to the
 * listener.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Link span in a given colour ("#rrggbb") that calls back clockRestore when tapped.
 */
public class RestoreClickSpan extends ClickableSpan {

    public interface onClockRestore {
        void clockRestore();
    }

    private final int mColor;
    private final onClockRestore mListener;

    public RestoreClickSpan(Context context, String color, onClockRestore listener) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails at construction.
        mColor = Color.parseColor(color);
        mListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        mListener.clockRestore();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base call applies the link colour and underline; only the colour is then replaced,
        // so the underline stays.
        super.updateDrawState(ds);
        ds.setColor(mColor);
    }
}
