// Stand-in for SmartRefreshLayout 1.x: holds its content and a RefreshFooter child; pull down refreshes, pull up or scrolling to the end loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int mTouchSlop;
    // Drag distance past which a release refreshes or loads.
    private final int mTriggerHeight = SmartUtil.dp2px(60);
    private View mFooter;
    // The view whose scroll position decides whether a drag pulls this layout.
    private View mTarget;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mDragging;
    private boolean mPullDown;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a RefreshFooter child gets a role here; the library also takes a RefreshHeader
            // child, but in this stub a header is treated as content if it comes first and
            // otherwise just moves with the content, so nothing shows above the content on a pull
            // down.
            if (child instanceof RefreshFooter) {
                mFooter = child;
            } else if (mTarget == null) {
                mTarget = scrollable(child);
                if (mTarget == null) {
                    mTarget = child;
                }
            }
        }
        if (mTarget != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reaching the end of a scrolled list loads more, as a pull up would.
            mTarget.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (mState == RefreshState.None && canLoadMore()
                        && !v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                    loadMore();
                }
            });
        }
    }

    private static View scrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooter) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    // Content fills the layout; the footer waits just below it and comes in as the content moves up.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == mFooter ? b - t - getPaddingBottom() : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    // True once a DOWN/MOVE sequence has become a pull of this layout.
    private boolean checkDrag(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            mDragging = false;
        } else if (!mDragging && e.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None
                && mTarget != null) {
            float dy = e.getY() - mDownY;
            mPullDown = dy > 0;
            mDragging = mPullDown ? dy > mTouchSlop && canRefresh() && !mTarget.canScrollVertically(-1)
                    : -dy > mTouchSlop && canLoadMore() && !mTarget.canScrollVertically(1);
            if (mDragging) {
                mDownY = e.getY();
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return checkDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!checkDrag(e)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The finger distance is halved linearly: 240 px of drag moves the content 120 px,
                // while the library damps the drag with a curve past its maximum drag height.
                float offset = (e.getY() - mDownY) / 2;
                offset = mPullDown ? Math.max(offset, 0) : Math.min(offset, 0);
                boolean past = Math.abs(offset) >= mTriggerHeight;
                setState(mPullDown ? (past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh)
                        : (past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad));
                moveTo(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    refresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    loadMore();
                } else {
                    setState(RefreshState.None);
                    animateTo(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canRefresh() {
        return mEnableRefresh && mRefreshListener != null;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null;
    }

    private void refresh() {
        setState(RefreshState.Refreshing);
        // The content springs straight back while refreshing, since there is no header for the
        // stub to hold open as the library does.
        animateTo(0);
        mRefreshListener.onRefresh(this);
    }

    private void loadMore() {
        setState(RefreshState.LoadReleased);
        setState(RefreshState.Loading);
        if (mFooter != null) {
            animateTo(-mFooter.getMeasuredHeight());
            ((RefreshFooter) mFooter).onStartAnimator(this, mFooter.getMeasuredHeight(), mTriggerHeight);
        }
        mLoadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState state) {
        if (mState != state) {
            RefreshState old = mState;
            mState = state;
            if (mFooter != null) {
                ((RefreshFooter) mFooter).onStateChanged(this, old, state);
            }
        }
    }

    private void moveTo(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateTo(float offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animation -> moveTo((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * These setters return nothing in this stub, where the library's return the RefreshLayout for
     * chaining.
     */
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    // Refreshes as a pull down would, once the view's queued work (listener set-up) has run.
    public void autoRefresh() {
        // Returns nothing here, where the library's autoRefresh returns whether a refresh started.
        post(() -> {
            if (mState == RefreshState.None && canRefresh()) {
                refresh();
            }
        });
    }

    // Ends a refresh; new data may have more pages again.
    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.None);
            setNoMoreData(false);
        }
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        if (mState != RefreshState.Loading) {
            return;
        }
        int delay = mFooter != null ? ((RefreshFooter) mFooter).onFinish(this, success) : 0;
        postDelayed(() -> {
            setState(RefreshState.None);
            animateTo(0);
        }, delay);
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            ((RefreshFooter) mFooter).setNoMoreData(noMoreData);
        }
    }
}
