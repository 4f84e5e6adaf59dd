/*
 * Wraps a ViewPager and a row of dots in a FrameLayout. setBannerAdapter builds the dots and a
 * PagerAdapter that repeats the real pages LOOPS times, so swiping and the timer can go on without
 * reaching an end. Each pager position maps to a real page by position modulo count, for both the
 * page views and the dot highlight. The turning runnable mTurn is posted only after start() finds
 * more than one page. Touch and detach pause it, and touch release and reattach resume it, all
 * keyed on mStarted.
 */
package com.zenronor.lesy.ui.widget.sivin;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenronor.lesy.util.DisplayUtils;

/**
 * Looping banner over a BannerAdapter, with a row of points at the bottom for the current page.
 * start() turns the page every few seconds (not while touched); setPointStatus sets the points'
 * visibility. The listener gets the current page, 0-based, on every change.
 */
public class BannerIndicatorView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns; it is also the pause after a touch ends.
     */
    private static final long TURN_DELAY = 3000L;
    /**
     * Number of copies of the real pages in the pager: 3 pages give 600 positions.
     */
    private static final int LOOPS = 200;

    public interface BannerChangeListener {
        void onChanged(int currentIndex);
    }

    private final ViewPager mPager;
    private final LinearLayout mPoints;
    private BannerAdapter<?> mAdapter;
    private BannerChangeListener mListener;
    private boolean mStarted;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int next = mPager.getCurrentItem() + 1;
            if (next >= mPager.getAdapter().getCount()) {
                int count = mAdapter.getCount();
                // Past the last copy, jumps without animation back to the middle: with 3 pages,
                // next 600 becomes 300 + 600 % 3 = 300, the first page.
                mPager.setCurrentItem(count * LOOPS / 2 + next % count, false);
            } else {
                mPager.setCurrentItem(next, true);
            }
            // Reposts itself, so one start keeps the pages turning until the callbacks are
            // removed.
            postDelayed(this, TURN_DELAY);
        }
    };

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPoints = new LinearLayout(context);
        int margin = DisplayUtils.dpToPx(context, 8);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsParams.bottomMargin = margin;
        addView(mPoints, pointsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Real page index: position 301 with 3 pages gives 1. The chosen dot goes to full
                // alpha and the rest to 0.4.
                int index = position % mAdapter.getCount();
                for (int i = 0; i < mPoints.getChildCount(); i++) {
                    mPoints.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
                }
                if (mListener != null) {
                    mListener.onChanged(index);
                }
            }
        });
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        mAdapter = adapter;
        // count is captured by the PagerAdapter below, so later changes to the adapter's list need
        // another setBannerAdapter call.
        int count = adapter.getCount();
        mPoints.removeAllViews();
        int size = DisplayUtils.dpToPx(getContext(), 6);
        for (int i = 0; i < count; i++) {
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            point.setColor(0xFFFFFFFF);
            View pointView = new View(getContext());
            pointView.setBackground(point);
            // The first dot starts lit to match the middle start position, which is page 0.
            pointView.setAlpha(i == 0 ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            mPoints.addView(pointView, params);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single page is not looped, so it can't be swiped or turned; zero pages leave
                // the pager empty.
                return count > 1 ? count * LOOPS : count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mAdapter.getView(container, position % count);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The middle of the loop (a multiple of count) shows the first page and leaves room both ways.
        mPager.setCurrentItem(count > 1 ? count * LOOPS / 2 : 0, false);
    }

    public void setOnBannerItemChangeListener(BannerChangeListener listener) {
        mListener = listener;
    }

    public void setPointStatus(int visibility) {
        mPoints.setVisibility(visibility);
    }

    public void start() {
        // Only more than one page turns. Removing the callback first keeps repeated start calls
        // from queueing two runnables.
        mStarted = mAdapter != null && mAdapter.getCount() > 1;
        removeCallbacks(mTurn);
        if (mStarted) {
            postDelayed(mTurn, TURN_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStarted) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Checked before super, so the timer pauses even when a child consumes the touch.
                removeCallbacks(mTurn);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                postDelayed(mTurn, TURN_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mStarted survives detach, so a banner that is shown again resumes turning.
        if (mStarted) {
            removeCallbacks(mTurn);
            postDelayed(mTurn, TURN_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
