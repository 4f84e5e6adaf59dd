/*
 * Fills a grid with one section's cards. On a tap it logs the click with the section's ids and
 * opens the title with the section's video type, both taken from the last setDatas call.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Three-column grid of one section's cards (home grid rows, the category page).
 */
public class GridAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {
    private final String tabName;
    /**
     * Set by setDatas and read only on click, for the analytics event and for openMovie.
     */
    private String secdisplayname, mlistId, videoType, secname;

    public GridAdapter(Context context, String tabName) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas, String secdisplayname, String mlistId,
                         String videoType, String dataType, String secname) {
        keep(datas);
        this.secdisplayname = secdisplayname;
        this.mlistId = mlistId;
        this.videoType = videoType;
        this.secname = secname;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        // The event is built in this order: tab, action "6", the item's id and title, an empty
        // field, then the section name, list id and display name.
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", item.getId(), item.getTitle(), "", secname, mlistId, secdisplayname);
        openMovie(context, item, videoType);
    }
}
