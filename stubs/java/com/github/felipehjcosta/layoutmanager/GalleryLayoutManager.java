// Stand-in for felipehjcosta's GalleryLayoutManager: a horizontal row of equal-width items; the centred one is selected.
package com.github.felipehjcosta.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class GalleryLayoutManager extends RecyclerView.LayoutManager {
    /**
     * felipehjcosta's library also offers VERTICAL and lays items out in a column with it; this
     * stub has no VERTICAL, and its constructor ignores the orientation it is given.
     */
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    public interface ItemTransformer {
        // fraction: the item's distance from the centre in item widths, from -1 (left) to 1 (right).
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    private ItemTransformer mItemTransformer;
    private int mItemWidth;
    // Scroll distance: item i is centred when mOffset == i * mItemWidth.
    private int mOffset;
    private int mPendingPosition = RecyclerView.NO_POSITION;

    // Only HORIZONTAL is made.
    public GalleryLayoutManager(int orientation) {
    }

    /**
     * The library's attach throws IllegalArgumentException for a null RecyclerView; this stub
     * makes no such check, so a null one gives a NullPointerException from setLayoutManager.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        recyclerView.setLayoutManager(this);
        scrollToPosition(selectedPosition);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        mItemTransformer = itemTransformer;
    }

    public int getCurrentSelectedPosition() {
        return mItemWidth == 0 ? mPendingPosition : Math.round((float) mOffset / mItemWidth);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (mItemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(first);
            recycler.recycleView(first);
        }
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * mItemWidth;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        mOffset = Math.min(mOffset, (state.getItemCount() - 1) * mItemWidth);
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = Math.max(-mOffset, Math.min(dx, (state.getItemCount() - 1) * mItemWidth - mOffset));
        mOffset += consumed;
        fill(recycler, state);
        return consumed;
    }

    // Lays out the items that show at the current offset and recycles the rest.
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int center = getWidth() / 2;
        for (int i = 0; i < state.getItemCount(); i++) {
            int left = center - mItemWidth / 2 + i * mItemWidth - mOffset;
            if (left + mItemWidth < 0 || left > getWidth()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int top = (getHeight() - getDecoratedMeasuredHeight(child)) / 2;
            layoutDecoratedWithMargins(child, left, top, left + mItemWidth, top + getDecoratedMeasuredHeight(child));
            if (mItemTransformer != null) {
                float fraction = (float) (left + mItemWidth / 2 - center) / mItemWidth;
                mItemTransformer.transformItem(this, child, Math.max(-1f, Math.min(1f, fraction)));
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
