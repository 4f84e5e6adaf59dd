package com.zenronor.lesy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenronor.lesy.util.DisplayUtils;

/**
 * Lays its children out left to right in rows that wrap, 8dp apart. With maxLines above 0 only that
 * many rows are shown.
 */
public class FlowLayout extends ViewGroup {
    private final int mSpace;
    protected int mMaxLines;
    protected int mLines;
    private int mWidth;
    private int mHeight;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = DisplayUtils.dpToPx(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        flow(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), false);
        setMeasuredDimension(resolveSize(mWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    // Walks the children row by row: counts the rows and the size of the shown ones, and places the
    // children if asked (rows past the maximum fall below the bottom edge and are clipped).
    private void flow(int maxWidth, boolean place) {
        int lines = 0;
        int x = 0;
        int rowTop = 0;
        int rowHeight = 0;
        mWidth = 0;
        mHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (lines == 0 || x + w > maxWidth) {
                if (lines > 0) {
                    rowTop += rowHeight + mSpace;
                }
                lines++;
                x = 0;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (mMaxLines == 0 || lines <= mMaxLines) {
                mWidth = Math.max(mWidth, x + w);
                mHeight = rowTop + rowHeight;
            }
            if (place) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + rowTop, getPaddingLeft() + x + w, getPaddingTop() + rowTop + child.getMeasuredHeight());
            }
            x += w + mSpace;
        }
        mLines = lines;
    }
}
