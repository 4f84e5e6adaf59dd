package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.event.MovieClickEvent;
import com.zenronor.lesy.util.RxBus;

import java.util.List;

/**
 * Trending row of the downloads start page: a card is posted as a MovieClickEvent (the page
 * offers it for download), the last card asks the page for more.
 */
public class MovieAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {

    public MovieAdapter(Context context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas) {
        keep(datas);
    }

    public void setOnClickListener(HomeAdapter.OnMoreClickListener listener) {
        more = listener != null ? v -> listener.onMoreClick() : null;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        MovieClickEvent event = new MovieClickEvent();
        event.movieHomeBean = item;
        RxBus.getDefault().post(event);
    }
}
