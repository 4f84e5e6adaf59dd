/*
 * Shows movie cards with cover, title and rate. A tap logs a playlist event with the movie id and
 * the stored list id, then hands the item and the stored videoType to CardAdapter's openMovie.
 * setDatas supplies both the cards and these two values, so it must run before any tap.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Grid of a topic's cards on the search page; videoType decides how a card opens.
 */
public class TopicAdapter2 extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {
    private final String tabName;
    private final String source;
    /**
     * Set only by setDatas, so these hold the values from its latest call.
     */
    private String videoType, movielistID;

    public TopicAdapter2(Context context, String tabName, String source) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
        this.source = source;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas, String videoType, String itemType,
                         String movielistID, String pageType, String secname) {
        keep(datas);
        this.videoType = videoType;
        this.movielistID = movielistID;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        // The source given at construction and the movielistID from setDatas go into the event
        // together with the tapped movie's id and title.
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", item.getId(), item.getTitle(), source, "", movielistID, "");
        // videoType from the latest setDatas call is passed through unchanged.
        openMovie(context, item, videoType);
    }
}
