/*
 * Linear layout manager that pairs with a PagerSnapHelper so flings settle on one item, and
 * reports page events to an OnViewPagerListener. Each scroll step's delta is stored so that a
 * child's detach can be reported with its direction. The current page is taken from the snapped
 * view after each layout and each time scrolling goes idle, and mSelected keeps one page from
 * being reported twice in a row.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List that moves one full page at a time, like a pager (the short-video feed). The listener hears
 * when the first page is laid out, when a page leaves the screen, and when a page settles as the
 * current one, the first one included.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    private RecyclerView mRecyclerView;
    private boolean mInitDone;
    private int mSelected = RecyclerView.NO_POSITION;
    /**
     * Last scroll delta; positive means moving toward higher positions.
     */
    private int mLastDelta;
    private final RecyclerView.OnChildAttachStateChangeListener mChildListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (mListener != null) {
                // First argument is true when the last scroll step was zero or toward higher
                // positions, e.g. after dy = 40 the page leaving at the top reports true.
                mListener.onPageRelease(mLastDelta >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // The snap helper hooks the RecyclerView's fling and settle handling; the stored view is
        // used for posting.
        mSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Unregisters so the detached RecyclerView stops reporting page releases to this manager.
        view.removeOnChildAttachStateChangeListener(mChildListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mListener == null || getChildCount() == 0) {
            return;
        }
        // mInitDone is never reset, so onInitComplete fires once, at the first layout with
        // children.
        if (!mInitDone) {
            mInitDone = true;
            mListener.onInitComplete();
        }
        // After the layout pass, so the listener may change the adapter.
        mRecyclerView.post(this::selectCurrentPage);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state means the snap has finished; while dragging or settling, the snap
        // view can still change.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectCurrentPage();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mLastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mLastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private void selectCurrentPage() {
        View page = mSnapHelper.findSnapView(this);
        if (page == null || mListener == null) {
            return;
        }
        int position = getPosition(page);
        // Skips repeats, so a layout and an idle state on the same page report it once; the flag
        // is true only for the last item, e.g. position 9 of 10.
        if (position != mSelected) {
            mSelected = position;
            mListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}
