/*
 * Shows section cards with cover, name and subtitle through CardAdapter's holder. A tap logs a
 * playlist event and then opens the section's list in CategoryActivity, and both use the tab name
 * given at construction.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * List of topic cards (a whole section each); a card opens the section's list.
 */
public class TopicAdapter extends CardAdapter<MovieListResponse.DataBeanX> {
    /**
     * Passed unchanged to both the analytics event and CategoryActivity.
     */
    private final String tabName;

    public TopicAdapter(Context context, String tabName) {
        super(context, R.layout.item_row);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX> datas) {
        // The list goes to CardAdapter's keep, which bind and onItemClick read their items from.
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX item, int position) {
        holder.fill(context, item.getCover(), item.getName(), item.getSubtitle());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX item, int position, View view) {
        AnalyticsLogger.sendPlaylistEvent(tabName, "7", "", "", "", item.getSecname(), item.getPlaylist_key(), item.getName());
        // The playlist key opens the list, and the same key is also sent in the analytics event
        // just before.
        CategoryActivity.startMyActivity(context, item.getPlaylist_key(), item.getName(), item.getInfo_type(), item.getData_type(), "1", tabName);
    }
}
