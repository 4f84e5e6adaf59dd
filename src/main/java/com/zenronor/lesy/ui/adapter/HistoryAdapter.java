package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.util.IntentHelper;

import java.util.List;

/**
 * One row of the watch history: type 0 movies, 1 TV, 2 anime, 3 short videos. A card plays the
 * title again; its more button (shown once a listener is set) asks the listener.
 */
public class HistoryAdapter extends CardAdapter<RecentMovieItem> {
    private final int type;
    private OnMoreClickListener listener;

    public HistoryAdapter(Activity context, int type) {
        super(context, R.layout.item_card);
        this.type = type;
    }

    public void setDatas(List<RecentMovieItem> datas) {
        keep(datas);
    }

    public void setOnClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, RecentMovieItem item, int position) {
        holder.fill(context, item.postUrl, item.title, progress(item));
        holder.more.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        holder.more.setOnClickListener(v -> listener.onClickMore(type, item, holder.getAdapterPosition()));
    }

    @Override
    void onItemClick(RecentMovieItem item, int position, View view) {
        if (type == 3) {
            IntentHelper.openDetailPage(context, item.movieId, 0, 1);
        } else {
            openTitle(context, item.movieId, item.title, type != 0);
        }
    }

    public interface OnMoreClickListener {
        void onClickMore(int type, RecentMovieItem movieItem, int position);
    }
}
