/*
 * Binds one row per "all" search result, using the row layout. bind colours the search word in the
 * title through highlight, shows the board text, and makes the mark view visible only when downMap
 * contains the item's id. A tap calls the listener's itemClick first and then opens the title
 * through openTitle, as TV when data_type is 3. The three constructor values are final, so a new
 * word or download map needs a new adapter.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.SearchResult;

import java.util.List;
import java.util.Map;

/**
 * Rows of the "all" search results: the word coloured in the title, a mark on titles already
 * downloaded; a row tells the listener and opens its title (data_type 3 = TV).
 */
public class SearchItemAdapter extends CardAdapter<SearchResult.SearceAllSearchMovieDetail> {
    private final OnItemClickListener listener;
    private final String word;
    private final Map<String, DownVideo> downMap;

    public SearchItemAdapter(Activity context, OnItemClickListener listener, String word, Map<String, DownVideo> downMap) {
        super(context, R.layout.item_row);
        this.listener = listener;
        this.word = word;
        this.downMap = downMap;
    }

    @Override
    void bind(CardHolder holder, SearchResult.SearceAllSearchMovieDetail item, int position) {
        holder.fill(context, item.cover, highlight(item.title, word), item.board);
        // A null downMap hides every mark. The lookup uses the result's id as the key.
        holder.mark.setVisibility(downMap != null && downMap.containsKey(item.id) ? View.VISIBLE : View.GONE);
        // setSelected(true) runs whether or not the mark is shown.
        holder.mark.setSelected(true);
    }

    @Override
    void onItemClick(SearchResult.SearceAllSearchMovieDetail item, int position, View view) {
        if (listener != null) {
            listener.itemClick(item, position);
        }
        // Only data_type 3 counts as TV; every other value opens the title as a non-TV entry.
        openTitle(context, item.id, item.title, item.data_type == 3);
    }

    public interface OnItemClickListener {
        void hotwordclick(String relateSearch);

        void itemClick(SearchResult.SearceAllSearchMovieDetail detail, int position);

        void itemClickEPSNum(SearchResult.SearceAllSearchMovieDetail detail, MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode,
                             int order, int position, boolean isShowMore, List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> list);

        void itemClickMSeeall();
    }
}
