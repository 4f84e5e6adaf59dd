/*
 * Cards show the poster, the title and the watched percentage from progress(). selectType decides
 * both whether bind shows the mark and what a tap does.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.RecentMovieItem;

import java.util.List;

/**
 * Grid of watched titles with a select mode: there a tap toggles the card's isSelect and tells
 * the callback; otherwise it plays the title again.
 */
public class CachedVideoAdapter extends CardAdapter<RecentMovieItem> {
    private boolean selectType;
    private OnSelectChangeListener callBack;

    public CachedVideoAdapter(Activity context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<RecentMovieItem> datas) {
        keep(datas);
    }

    /**
     * Only stores the flag. Marks already on screen change only once their rows are bound again.
     */
    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }

    public void setClickCallBack(OnSelectChangeListener callBack) {
        this.callBack = callBack;
    }

    @Override
    void bind(CardHolder holder, RecentMovieItem item, int position) {
        holder.fill(context, item.postUrl, item.title, progress(item));
        holder.mark.setVisibility(selectType ? View.VISIBLE : View.GONE);
        holder.mark.setSelected(item.isSelect);
    }

    @Override
    void onItemClick(RecentMovieItem item, int position, View view) {
        if (!selectType) {
            // A non-zero videofrom is played as TV, and zero as a movie.
            openTitle(context, item.movieId, item.title, item.videofrom != 0);
            return;
        }
        item.isSelect = !item.isSelect;
        // Rebinding the row makes the mark's selected state match the new isSelect.
        notifyItemChanged(position);
        if (callBack != null) {
            // Always passes true, whether the card was just selected or deselected.
            callBack.onSelectChanged(true);
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChanged(boolean is);
    }
}
