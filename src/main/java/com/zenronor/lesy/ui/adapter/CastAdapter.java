/*
 * Each cast entry becomes one item_text row showing only star_name. A tap passes the whole entry
 * to the optional OnCastClickListener, which decides what happens. With no listener set, a tap
 * does nothing.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieDetailResponse;

import java.util.List;

/**
 * Row of the cast names of a title's detail (data.casts); a tap goes to the listener.
 */
public class CastAdapter extends CardAdapter<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3> {
    private OnCastClickListener onCastClickListener;

    public CastAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    /**
     * Keeps the given list without copying it. This adapter never sets more, so no see-all card
     * follows the names.
     */
    public void setDatas(List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3> datas) {
        keep(datas);
    }

    public void setOnCastClickListener(OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }

    @Override
    void bind(CardHolder holder, MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 item, int position) {
        holder.fill(context, null, item.star_name, null);
    }

    @Override
    void onItemClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 item, int position, View view) {
        // The listener is optional; while it is unset or set to null, taps do nothing.
        if (onCastClickListener != null) {
            onCastClickListener.onCastClick(item);
        }
    }

    public interface OnCastClickListener {
        void onCastClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 bean);
    }
}
