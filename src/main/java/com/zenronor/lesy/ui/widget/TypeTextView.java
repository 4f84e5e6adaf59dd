package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that types its text out one character at a time and then tells its listener.
 */
public class TypeTextView extends AppCompatTextView {
    private static final long TYPE_DELAY = 80L;

    public interface OnTypeViewListener {
        void onTypeOver();
    }

    private OnTypeViewListener mListener;
    private String mText = "";
    private int mTyped;
    private final Runnable mTypeNext = new Runnable() {
        @Override
        public void run() {
            if (mTyped < mText.length()) {
                mTyped++;
                setText(mText.substring(0, mTyped));
                postDelayed(this, TYPE_DELAY);
            } else if (mListener != null) {
                mListener.onTypeOver();
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        mListener = listener;
    }

    /** Restarts typing with the given text; a run in progress is dropped. */
    public void start(String text) {
        removeCallbacks(mTypeNext);
        mText = text == null ? "" : text;
        mTyped = 0;
        setText("");
        postDelayed(mTypeNext, TYPE_DELAY);
    }
}
