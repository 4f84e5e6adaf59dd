package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for banners. setMinPageOffset sets how far (fraction of the width) a released drag must
 * have gone to turn the page, where the ViewPager would otherwise settle back; 0 keeps its own rule.
 */
public class BannerViewPager extends ViewPager {
    private float mMinPageOffset;
    private float mDownX;
    private int mDownItem;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinPageOffset(float minPageOffset) {
        mMinPageOffset = minPageOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownItem = getCurrentItem();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mMinPageOffset > 0 && getCurrentItem() == mDownItem) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) >= mMinPageOffset * getWidth()) {
                setCurrentItem(mDownItem + (dx < 0 ? 1 : -1), true);
            }
        }
        return handled;
    }
}
