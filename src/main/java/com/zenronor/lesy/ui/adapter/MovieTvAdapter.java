/*
 * Binds a section's movie and TV cards through the shared CardAdapter base. The constructor fixes
 * the tab name. setDatas supplies the list plus the section's display name, list id, section name
 * and type. A tap first reports all of these, with the item's id and title, to AnalyticsLogger,
 * then opens the movie through the base's openMovie with no video type.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Two-column grid of a section's movie and TV cards on the home feed.
 */
public class MovieTvAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {
    private final String tabName;
    /**
     * These four fields are only read in onItemClick, for the analytics event, so they hold
     * whatever the last setDatas call gave.
     */
    private String secdisplayname, mlistId, secname, type;

    public MovieTvAdapter(Context context, boolean grid, String tabName) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas, String secdisplayname, String mlistId,
                         String secname, String type) {
        keep(datas);
        this.secdisplayname = secdisplayname;
        this.mlistId = mlistId;
        this.secname = secname;
        this.type = type;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", item.getId(), item.getTitle(), type, secname, mlistId, secdisplayname);
        // Navigation comes after logging, so the event is sent before the screen changes.
        openMovie(context, item, null);
    }
}
