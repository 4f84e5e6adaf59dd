/*
 * Shows recently watched titles as cards with their progress and reopens a tapped title.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.RecentMovieItem;

import java.util.List;

/**
 * Recently watched row of the explore page; a card plays the title again.
 */
public class HistoryItemAdapter extends CardAdapter<RecentMovieItem> {

    public HistoryItemAdapter(Context context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<RecentMovieItem> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, RecentMovieItem item, int position) {
        holder.fill(context, item.postUrl, item.title, progress(item));
    }

    @Override
    void onItemClick(RecentMovieItem item, int position, View view) {
        // Any videofrom other than 0 is passed as true: 0 gives false, while 1 or 2 give true. The
        // item's movieId and title go along with it.
        openTitle(context, item.movieId, item.title, item.videofrom != 0);
    }
}
