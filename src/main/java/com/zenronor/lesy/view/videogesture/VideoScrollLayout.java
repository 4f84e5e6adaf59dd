/*
 * Builds in code a centred vertical box holding an icon, a text line and a horizontal bar with
 * range 0 to 100, and starts hidden. Callers set the icon, text, bar value and bar visibility,
 * then call show(). show() makes the view visible and re-arms the single hide task. That task is
 * the shared state here: it hides the whole view and puts the bar back to VISIBLE, so a caller
 * that hid the bar for one hint gets it back without resetting it.
 */
package com.zenronor.lesy.view.videogesture;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenronor.lesy.util.DisplayUtils;

/**
 * Centred hint box shown while a gesture changes brightness or seeks: icon, text and a progress bar
 * (0-100). It hides itself a second after the last show(), and the bar comes back for the next hint.
 */
public class VideoScrollLayout extends FrameLayout {
    private static final long HIDE_DELAY = 1000L;

    private final ImageView mImage;
    private final TextView mTvProgress;
    private final ProgressBar mProgressBar;
    /**
     * Kept as one instance so that show() can cancel it with removeCallbacks. A fresh Runnable per
     * call could not be removed, and an older one would hide a newer hint early.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
            // Undoes any setProgressVisibility(GONE) from the last gesture.
            mProgressBar.setVisibility(VISIBLE);
        }
    };

    public VideoScrollLayout(Context context) {
        this(context, null);
    }

    public VideoScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = DisplayUtils.dpToPx(context, 12);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0x99000000);
        mImage = new ImageView(context);
        mTvProgress = new TextView(context);
        mTvProgress.setTextColor(Color.WHITE);
        // The horizontal style attribute is needed because the default ProgressBar style is an
        // indeterminate spinner, which shows no setProgress value.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        box.addView(mImage);
        box.addView(mTvProgress);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 100), LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Nothing shows until the first show().
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    public void setTvProgress(String text) {
        mTvProgress.setText(text);
    }

    public void setProgress(int progress) {
        // ProgressBar clamps values outside 0..100 to the nearest end.
        mProgressBar.setProgress(progress);
    }

    public void setProgressVisibility(int visibility) {
        mProgressBar.setVisibility(visibility);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing before posting keeps exactly one hide pending. Called at 0 ms and again at 600
        // ms, the view hides at 1600 ms, not at 1000 ms.
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_DELAY);
    }
}
