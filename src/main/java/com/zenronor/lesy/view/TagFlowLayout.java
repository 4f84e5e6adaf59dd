/*
 * Builds one rounded, single-line TextView per label string and adds it to the wrapping
 * FlowLayout, which measures and places them. Taps go to one OnLabelClickListener that is read at
 * tap time, so it may be set before or after the labels. The row limit and row count are
 * FlowLayout's shared mMaxLines and mLines fields, which its measure pass reads and updates.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenronor.lesy.util.DisplayUtils;
import com.zenronor.lesy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Text labels laid out in rows that wrap. setMaxLines(n) shows only the first n rows (0: all);
 * getLines() counts the rows all labels need. A tap on a label reports its TextView, text and index.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnLabelClickListener {
        void onLabelClick(TextView tv, Object data, int position);
    }

    private OnLabelClickListener mListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(List<String> labels) {
        // Clears the previous labels, so each call replaces the whole set rather than appending to
        // it.
        removeAllViews();
        int padH = DisplayUtils.dpToPx(getContext(), 12);
        int padV = DisplayUtils.dpToPx(getContext(), 5);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setSingleLine(true);
            tv.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            // The horizontal padding doubles as the corner radius.
            background.setCornerRadius(padH);
            background.setColor(0x1A808080);
            tv.setBackground(background);
            final int position = i;
            tv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onLabelClick(tv, label, position);
                }
            });
            addView(tv);
        }
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // The limit changes the measured height, so a new measure pass is needed; 0 shows every
        // row.
        requestLayout();
    }

    public int getLines() {
        // Counts every row from the last measure or layout pass, rows hidden by the limit
        // included, and is 0 before the first pass.
        return mLines;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }
}
