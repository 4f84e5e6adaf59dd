/*
 * Shows each home tab title as a text cell and reports a tap with the position, the tab and the
 * tapped view. The tab list is fixed at construction.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.FeaturedPageResponse;

import java.util.List;

/**
 * Grid of the home tabs' titles in the tab dialog; a tap goes to the listener.
 */
public class FlexTabAdapter extends CardAdapter<FeaturedPageResponse.DataBean.FlexBean> {
    /**
     * Uses a generic OnItemClickListener typed to FlexBean rather than a nested interface. While
     * it is null, taps are dropped.
     */
    private OnItemClickListener<FeaturedPageResponse.DataBean.FlexBean> listener;

    public FlexTabAdapter(Context context, List<FeaturedPageResponse.DataBean.FlexBean> datas) {
        super(context, R.layout.item_text);
        keep(datas);
    }

    public void setListener(OnItemClickListener<FeaturedPageResponse.DataBean.FlexBean> listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, FeaturedPageResponse.DataBean.FlexBean item, int position) {
        holder.fill(context, null, item.getTitle(), null);
    }

    @Override
    void onItemClick(FeaturedPageResponse.DataBean.FlexBean item, int position, View view) {
        if (listener != null) {
            listener.onItemClick(position, item, view);
        }
    }
}
