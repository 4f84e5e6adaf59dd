/*
 * Cycles strings through the TextSwitcher's two views. startWithList copies the list and shows the
 * first item at once. With two or more items it posts mNext, which advances mIndex, sets the next
 * text and reposts itself every SWITCH_DELAY ms. The click handler reads the same mIndex, so a tap
 * reports the item on screen. Detaching stops the cycle, and attaching restarts it.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows texts one at a time, each rolling up into view a few seconds after the one before (underlined
 * until removeUnderLine). A tap reports the shown item; each change reports the new item and its
 * TextView. The first item takes the colour set by setFirstShowColor.
 */
public class TipSwitcherView extends TextSwitcher {
    private static final long SWITCH_DELAY = 3000L;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public interface OnItemChangeClickListener {
        void onItem(int position, TextView textView);
    }

    /**
     * Private copy of the texts, so later changes to the caller's list do not reach the rotation.
     */
    private final List<String> mTexts = new ArrayList<>();
    private int mIndex;
    private Integer mFirstShowColor;
    private ColorStateList mDefaultColors;
    private OnItemClickListener mClickListener;
    private OnItemChangeClickListener mChangeListener;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last item: with three texts the index runs 0, 1, 2, 0. mNext is
            // only posted while there are at least two texts.
            mIndex = (mIndex + 1) % mTexts.size();
            // The first item keeps its colour each time it comes round; the others take the default.
            ((TextView) getNextView()).setTextColor(mIndex == 0 && mFirstShowColor != null ? ColorStateList.valueOf(mFirstShowColor) : mDefaultColors);
            setText(mTexts.get(mIndex));
            if (mChangeListener != null) {
                mChangeListener.onItem(mIndex, (TextView) getCurrentView());
            }
            postDelayed(this, SWITCH_DELAY);
        }
    };

    public TipSwitcherView(Context context) {
        this(context, null);
    }

    public TipSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds the two views the switcher alternates between, each single-line with
        // an end ellipsis and underlined.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            return textView;
        });
        // Keeps the factory's text colours so mNext can restore them on items after the first.
        mDefaultColors = ((TextView) getCurrentView()).getTextColors();
        // New text slides up from one view-height below and the old text leaves upward, each over
        // 300 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            // No report while empty, since mIndex then points at no item.
            if (mClickListener != null && !mTexts.isEmpty()) {
                mClickListener.onItemClick(mIndex, (TextView) getCurrentView());
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public void startWithList(List<String> texts) {
        // Cancels any pending switch first, so a restart never leaves two cycles running.
        removeCallbacks(mNext);
        mTexts.clear();
        mTexts.addAll(texts);
        mIndex = 0;
        if (mTexts.isEmpty()) {
            return;
        }
        setCurrentText(mTexts.get(0));
        // Colours only the visible view; mNext applies the colour again each time the index
        // returns to 0.
        if (mFirstShowColor != null) {
            ((TextView) getCurrentView()).setTextColor(mFirstShowColor);
        }
        // A single text stays in place and no rotation is scheduled.
        if (mTexts.size() > 1) {
            postDelayed(mNext, SWITCH_DELAY);
        }
    }

    public void startWithText(String text) {
        startWithList(Collections.singletonList(text));
    }

    public void setFirstShowColor(int color) {
        mFirstShowColor = color;
    }

    public void removeUnderLine() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemChangeClickListener(OnItemChangeClickListener listener) {
        mChangeListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes before posting, so a re-attach does not double the timer.
        removeCallbacks(mNext);
        if (mTexts.size() > 1) {
            postDelayed(mNext, SWITCH_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the cycle while off screen; mIndex is kept for the restart.
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
