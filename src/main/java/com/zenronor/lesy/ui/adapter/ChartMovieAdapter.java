/*
 * Binds one chart board's titles as ranked rows and opens a tapped title's page with no video type
 * passed.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;

import java.util.List;

/**
 * Ranked rows of one chart board: the rank goes before the title.
 */
public class ChartMovieAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {

    public ChartMovieAdapter(Context context, int fromType, String chartName, String subTypeId) {
        super(context, R.layout.item_row);
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        // The rank is the adapter position plus one, so position 0 reads "1. Title" and position 9
        // reads "10. Title". The rate fills the subtitle slot.
        holder.fill(context, item.getCover(), (position + 1) + ". " + item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        openMovie(context, item, null);
    }
}
