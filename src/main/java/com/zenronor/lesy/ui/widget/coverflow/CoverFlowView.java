package com.zenronor.lesy.ui.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal cover flow over a RecyclerView adapter: the centred cover at full size and
 * setVisibleImage(n) covers on each side, each step out smaller. A swipe settles on a cover; a tap on
 * the centred cover is reported, a tap on a side cover brings it to the centre.
 */
public class CoverFlowView extends RecyclerView {

    public interface CoverFlowClickListener {
        void onTopViewClick(int position, View view);
    }

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private int mVisibleImage = 1;
    private CoverFlowClickListener mListener;

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(this);
        GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                if (child == mSnapHelper.findSnapView(getLayoutManager())) {
                    if (mListener != null) {
                        mListener.onTopViewClick(getChildAdapterPosition(child), child);
                    }
                } else {
                    int[] distance = mSnapHelper.calculateDistanceToFinalSnap(getLayoutManager(), child);
                    smoothScrollBy(distance[0], distance[1]);
                }
                return true;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                tapDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setVisibleImage(int visibleImage) {
        mVisibleImage = visibleImage;
    }

    public void setOnTopViewClickListener(CoverFlowClickListener listener) {
        mListener = listener;
    }

    /** Sizes the covers for the visible count and centres the middle one. */
    public void refresh() {
        updatePadding();
        if (getAdapter() != null) {
            scrollToPosition(getAdapter().getItemCount() / 2);
        }
    }

    private int getItemWidth() {
        return getWidth() / (2 * mVisibleImage + 1);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        child.getLayoutParams().width = getItemWidth();
    }

    // Side padding lets the first and the last cover reach the centre.
    private void updatePadding() {
        int side = mVisibleImage * getItemWidth();
        setPadding(side, 0, side, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePadding();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformChildren();
    }

    // Scales each cover by its distance from the centre, in cover widths, and hides the ones past
    // the visible count.
    private void transformChildren() {
        int itemWidth = getItemWidth();
        if (itemWidth == 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center) / itemWidth;
            float scale = Math.max(0f, 1 - 0.15f * distance);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(distance > mVisibleImage + 0.5f ? 0 : 1);
        }
    }
}
