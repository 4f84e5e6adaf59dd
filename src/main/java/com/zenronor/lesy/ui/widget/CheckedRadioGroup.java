/*
 * An overload of setOnCheckedChangeListener adapts the platform callback to
 * OnCheckedIdChangedListener, passing this group and the new checked id.
 */
package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

/**
 * RadioGroup whose checked-change listener receives the group as a CheckedRadioGroup.
 */
public class CheckedRadioGroup extends RadioGroup {

    public interface OnCheckedIdChangedListener {
        void onCheckedChanged2(CheckedRadioGroup group, @IdRes int checkedId);
    }

    public CheckedRadioGroup(Context context) {
        super(context);
    }

    public CheckedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener must be non-null, because the lambda calls it without a check. Each call
     * replaces the previous listener, as RadioGroup keeps only one.
     */
    public void setOnCheckedChangeListener(OnCheckedIdChangedListener listener) {
        super.setOnCheckedChangeListener((group, checkedId) -> listener.onCheckedChanged2(this, checkedId));
    }
}
