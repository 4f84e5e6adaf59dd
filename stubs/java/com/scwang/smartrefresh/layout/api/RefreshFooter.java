// Stand-in for SmartRefreshLayout's RefreshFooter: what the layout calls on its footer child.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    // Loading starts; height is the footer's height.
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    // Loading ends; returns how long (ms) the footer stays before the layout closes it.
    int onFinish(RefreshLayout refreshLayout, boolean success);

    boolean setNoMoreData(boolean noMoreData);
}
