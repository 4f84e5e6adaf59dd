/*
 * A TextWatcher added in the constructor runs updateClearIcon after every edit. updateClearIcon
 * sets or removes mClearDrawable as the end compound drawable and keeps the other three.
 * onTouchEvent treats an ACTION_UP in the icon's strip at the right edge as a cancel tap; the text
 * itself is never cleared here.
 */
package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit box with a clear icon at its end while it holds text. A tap on the icon is reported to the
 * OnCancelClickListener, which does the clearing.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    private final Drawable mClearDrawable;
    private OnCancelClickListener mCancelListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel).mutate();
        // Compound drawables are drawn with their own bounds, so without this the icon would have
        // no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // The watcher was added after the superclass constructor applied any XML text, so this
        // call shows the icon for that text.
        updateClearIcon();
    }

    public void setClearDrawableBound(int left, int top, int right, int bottom) {
        mClearDrawable.setBounds(left, top, right, bottom);
        updateClearIcon();
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mCancelListener = listener;
    }

    /** Hands every edit of the text to the listener. */
    public void setListener(TextChangeListener listener) {
        addTextChangedListener(listener);
    }

    private void updateClearIcon() {
        // The array is ordered start, top, end, bottom; only index 2 is swapped.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], length() > 0 ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only applies while a listener is set and text exists; otherwise the touch edits
        // normally. For example, width 600, right padding 20 and a 48-pixel icon make any x of 532
        // or more count.
        if (event.getAction() == MotionEvent.ACTION_UP && mCancelListener != null && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            mCancelListener.onCancelClick();
            // Consuming the ACTION_UP keeps the EditText from also handling this tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
