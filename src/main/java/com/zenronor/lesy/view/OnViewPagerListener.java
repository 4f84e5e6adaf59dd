package com.zenronor.lesy.view;

/**
 * Page events of a ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page left the screen; isNext: the list was moving forward. */
    void onPageRelease(boolean isNext, int position);

    /** A page settled as the current one; isBottom: it is the last. */
    void onPageSelected(int position, boolean isBottom);
}
