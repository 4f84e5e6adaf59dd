/*
 * Shows pushed titles as poster cards. A tap reports only the tapped view and its position, so the
 * listener must look up the item itself.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.PushData;

import java.util.List;

/**
 * Posters of the pushed titles in the gallery dialog; a tap goes to the listener.
 */
public class GalleryAdapter extends CardAdapter<PushData.PUshBean> {
    /**
     * This OnItemClickListener is the nested interface declared below, which shadows any
     * same-named type the class could otherwise see.
     */
    private OnItemClickListener listener;

    public GalleryAdapter(Context context) {
        super(context, R.layout.item_card);
    }

    public void setDatas(List<PushData.PUshBean> datas) {
        keep(datas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, PushData.PUshBean item, int position) {
        holder.fill(context, item.cover, item.name, null);
    }

    @Override
    void onItemClick(PushData.PUshBean item, int position, View view) {
        if (listener != null) {
            // With no listener set, a tap does nothing.
            listener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
