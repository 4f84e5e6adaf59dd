/*
 * Lets a banner pager decide, gesture by gesture, whether its parent may take over the touch
 * stream. On finger down it records the start point and blocks parent interception. On each move
 * it lets the parent intercept only while vertical travel from that point exceeds horizontal
 * travel. The remaining overrides pass straight through to BannerViewPager.
 */
package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedBannerViewPager extends BannerViewPager {
    private String tag = "SupperViewPager";
    private float downX;
    private float downY;
    private float curX;
    private float curY;

    public NestedBannerViewPager(Context context) {
        super(context);
    }

    public NestedBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setMinPageOffset(float minPageOffset) {
        super.setMinPageOffset(minPageOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 竖向滑动判断
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking first keeps the parent from taking the gesture before any movement has
                // been measured.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                curX = ev.getX();
                curY = ev.getY();
                // Example: down at (100,100) and a move to (110,140) gives 40 - 10 = 30 > 0, so
                // the parent may take the scroll. Equal travel counts as horizontal and stays with
                // the pager.
                if (Math.abs(curY - downY) - Math.abs(curX - downX) > 0) {
                    //竖着划
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    //横着划
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Other actions, such as ACTION_UP, leave the last request in place, and every event still
        // reaches the pager's own dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
