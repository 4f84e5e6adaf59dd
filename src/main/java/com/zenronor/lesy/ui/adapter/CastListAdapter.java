package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.event.CastClickEvent;
import com.zenronor.lesy.util.RxBus;

import java.util.List;

/**
 * Cast row (photo and name) of a title's cast section; a tap goes to the listener, or, without
 * one, out as a CastClickEvent.
 */
public class CastListAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {
    private OnCastClickListener onCastClickListener;

    public CastListAdapter(Context context) {
        super(context, R.layout.item_avatar);
    }

    /** The movie's id and title are not shown on the rows. */
    public CastListAdapter(Context context, String movieId, String title) {
        this(context);
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas) {
        keep(datas);
    }

    public void setOnCastClickListener(OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), null);
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        if (onCastClickListener != null) {
            onCastClickListener.onCastClick(item);
        } else {
            RxBus.getDefault().post(new CastClickEvent(item));
        }
    }

    public interface OnCastClickListener {
        void onCastClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean bean);
    }
}
