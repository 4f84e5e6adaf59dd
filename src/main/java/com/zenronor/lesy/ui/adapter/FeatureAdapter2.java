/*
 * Fills the search page's recommended grid with cover, title and rate. A tap opens the title
 * without any analytics event.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;

import java.util.List;

/**
 * Grid of recommended cards on the search page.
 */
public class FeatureAdapter2 extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {

    public FeatureAdapter2(Context context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        // Passes null as the video type, where FeatureAdapter and GridAdapter pass the one given
        // to setDatas.
        openMovie(context, item, null);
    }
}
