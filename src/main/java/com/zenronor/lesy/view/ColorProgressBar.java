/*
 * ProgressBar with one added setter that tints its indeterminate drawable with a single colour for
 * every state.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round loading spinner whose colour is set from code.
 */
public class ColorProgressBar extends ProgressBar {

    public ColorProgressBar(Context context) {
        super(context);
    }

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int color) {
        // Only the indeterminate tint changes, so a determinate progress drawable keeps its
        // colour.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
