/*
 * Shows a row of track cards and turns a tap into a launch of the playlist player. setDatas hands
 * the list to the CardAdapter base through keep and records the list id, section display name and
 * movie id. onItemClick later passes those three values, together with the tapped item's id, to
 * PlaylistPlayerActivity, so setDatas has to run before any card can be tapped.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.PlaylistPlayerActivity;

import java.util.List;

/**
 * Row of a movie's music on the detail page: a card opens the playlist player on that track.
 */
public class MovieListAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {
    private String mlistId, secdisplayname, movieId;

    public MovieListAdapter(Context context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas, boolean hasMore, String secdisplayname,
                         String mlistId, String videoType, String dataType, String secname, String moreTitle, String movieId) {
        keep(datas);
        this.secdisplayname = secdisplayname;
        this.mlistId = mlistId;
        this.movieId = movieId;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        // Tracks pass null as the fourth fill argument, where the other card adapters pass the
        // item's rate.
        holder.fill(context, item.getCover(), item.getTitle(), null);
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        // The item's own id selects the track, while mlistId and movieId come from the last
        // setDatas call.
        PlaylistPlayerActivity.startMyActivity(context, mlistId, item.getId(), movieId, secdisplayname);
    }
}
