/*
 * SwitchCompat with no behaviour of its own; both constructors only pass through, so it looks and
 * acts like a plain SwitchCompat.
 */
package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the settings' quick row.
 */
public class QuickSwitchView extends SwitchCompat {

    public QuickSwitchView(Context context) {
        super(context);
    }

    public QuickSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
