package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.CategoryActivity;

import java.util.List;

/**
 * Cards of a section on the detail page and in the title popup (a row or a three-column grid,
 * as the caller lays it out); after a card opens, the listener is told, so a popup can close.
 */
public class MovieCardAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean.Movies20Bean> {
    private String videoType;
    private OnMovieItemClickListener onMovieItemClick;

    public MovieCardAdapter(Context context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> datas, boolean hasMore, String secdisplayname,
                         String mlistId, String videoType, String dataType, boolean isX2, String secname, String moreTitle) {
        keep(datas);
        this.videoType = videoType;
        more = hasMore ? v -> CategoryActivity.startMyActivity(context, mlistId, secdisplayname, videoType, dataType, "1", "") : null;
    }

    public void setOnMovieItemClick(OnMovieItemClickListener onMovieItemClick) {
        this.onMovieItemClick = onMovieItemClick;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getRate());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean item, int position, View view) {
        openMovie(context, item, videoType);
        if (onMovieItemClick != null) {
            onMovieItemClick.onMovieItemClick();
        }
    }

    public interface OnMovieItemClickListener {
        void onMovieItemClick();
    }
}
