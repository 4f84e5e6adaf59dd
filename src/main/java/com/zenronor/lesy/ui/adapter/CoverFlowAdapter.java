package com.zenronor.lesy.ui.adapter;

import android.content.Context;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;

import java.util.List;

/**
 * Covers of a CoverFlowView banner; the view reports taps on the centred cover itself.
 */
public class CoverFlowAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean> {

    public CoverFlowAdapter(Context context, List<MovieListResponse.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_card);
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean item, int position) {
        holder.fill(context, item.getImg(), item.getNew_conf_name(), null);
    }
}
