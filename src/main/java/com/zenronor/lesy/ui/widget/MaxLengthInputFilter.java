package com.zenronor.lesy.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at a length and tells its listener whenever input had to be cut.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public interface OnLimitListener {
        void onLimit();
    }

    private OnLimitListener mListener;

    public MaxLengthInputFilter(int max) {
        super(max);
    }

    public void setListener(OnLimitListener listener) {
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);
        // null keeps the input whole; anything else is what is left of it.
        if (out != null && mListener != null) {
            mListener.onLimit();
        }
        return out;
    }
}
