/*
 * Keeps its adapter and registers as the adapter's listener; each setAdapter or notifyDataChanged
 * removes all children and adds one new view per item, in item order.
 */
package com.zenronor.lesy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FlowLayout filled from a TagAdapter: one view per item, built again on notifyDataChanged.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter<?> mAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    @Override
    public void onChanged() {
        removeAllViews();
        addTagViews(mAdapter);
    }

    /**
     * The generic helper binds the adapter's wildcard to T, so getItem's result can be passed to
     * getView.
     */
    private <T> void addTagViews(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
