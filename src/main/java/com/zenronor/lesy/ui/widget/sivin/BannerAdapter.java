/*
 * Holds the page items and turns a position into a page view or a title. BannerIndicatorView
 * passes positions already reduced modulo getCount, so they stay inside the list.
 */
package com.zenronor.lesy.ui.widget.sivin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenronor.lesy.R;

import java.util.List;

/**
 * Pages of a BannerIndicatorView: each page is an item_home_card filled by bindView.
 */
public abstract class BannerAdapter<T> {
    private final List<T> datas;

    public BannerAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public View getView(ViewGroup parent, int position) {
        // Inflates a fresh page on every call with nothing reused; the pager adds it and removes
        // it again.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_card, parent, false);
        bindView(layout, datas.get(position));
        return layout;
    }

    public void setTitle(TextView textView, int position) {
        bindTitle(textView, datas.get(position));
    }

    protected abstract void bindTitle(TextView textView, T item);

    public abstract void bindView(View layout, T item);
}
