/*
 * Watches every global layout pass to tell whether the keyboard is up and records its height, then
 * uses that height to size the last child when showPanel swaps the keyboard for it. The layout
 * listener and showPanel share mSoftInputHeight and mSoftInputShown. The listener is registered
 * only while attached, so keyboard tracking runs between onAttachedToWindow and
 * onDetachedFromWindow.
 */
package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * Column whose last child is a panel (the emoji panel) that takes the keyboard's place: showPanel
 * hides the keyboard and shows the panel at the keyboard's last height, and the keyboard coming up
 * hides the panel. Keyboard changes are read from the window's visible frame.
 */
public class SoftInputLayout extends LinearLayout {

    public interface OnSoftInputChangeListener {
        /**
         * Called only when the keyboard state flips. It gets the height hidden below the visible
         * frame and the visible frame's own height.
         */
        void onSoftInputChanged(boolean visible, int heightDiff, int heightVisible);
    }

    private OnSoftInputChangeListener mListener;
    private boolean mSoftInputShown;
    /**
     * Last keyboard height in pixels; it stays 0 until a keyboard has been seen, and until then
     * the panel keeps its own layout height.
     */
    private int mSoftInputHeight;
    private final Rect mFrame = new Rect();
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(mFrame);
            int rootHeight = getRootView().getHeight();
            // Height hidden below the visible frame: a root of 2000 with a frame bottom of 1200
            // gives 800, which beats 500 and counts as a keyboard 800 px tall.
            int heightDiff = rootHeight - mFrame.bottom;
            // More than a quarter of the screen covered counts as the keyboard.
            boolean visible = heightDiff > rootHeight / 4;
            if (visible) {
                mSoftInputHeight = heightDiff;
                // Runs before mSoftInputShown is updated, so the panel is hidden only on the pass
                // where the keyboard first appears.
                if (!mSoftInputShown) {
                    hidePanel();
                }
            }
            if (visible != mSoftInputShown) {
                mSoftInputShown = visible;
                if (mListener != null) {
                    mListener.onSoftInputChanged(visible, heightDiff, mFrame.height());
                }
            }
        }
    };

    public SoftInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSoftInputChangeListener(OnSoftInputChangeListener listener) {
        mListener = listener;
    }

    public boolean isPanelShown() {
        View panel = getPanel();
        return panel != null && panel.getVisibility() == VISIBLE;
    }

    public void showPanel() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (mSoftInputHeight > 0) {
            panel.getLayoutParams().height = mSoftInputHeight;
        }
        panel.setVisibility(VISIBLE);
    }

    public void hidePanel() {
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            panel.setVisibility(GONE);
        }
    }

    /**
     * The panel is whichever view is the last child; with no children this returns null and the
     * panel methods do nothing.
     */
    private View getPanel() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts with the panel gone, so only showPanel reveals it.
        hidePanel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }
}
