/*
 * Binds cast members in the avatar layout, showing each one's cover photo and name with no third
 * value. No onItemClick is overridden here, so taps are left to the CardAdapter base.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieInfoResponse;

import java.util.List;

/**
 * Cast row (photo and name) of the title detail popup.
 */
public class StarAdapter extends CardAdapter<MovieInfoResponse.StarItem> {

    public StarAdapter(Context context) {
        super(context, R.layout.item_avatar);
    }

    public void setDatas(List<MovieInfoResponse.StarItem> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieInfoResponse.StarItem item, int position) {
        holder.fill(context, item.cover, item.name, null);
    }
}
