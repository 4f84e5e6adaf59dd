/*
 * Shows plain strings in item_text rows through CardHolder.fill, with no image or subtitle. A tap
 * first calls the popup's ActionListener, then the optional ItemClickListener. Neither callback
 * receives the tapped string or its position.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.popwindow.ActionsPopup;

import java.util.List;

/**
 * Row of the actions popup; a tap reports the choice to the popup's listener and closes it.
 */
public class ActionAdapter extends CardAdapter<String> {
    /**
     * Required: onItemClick calls it without a null check.
     */
    private final ActionsPopup.ActionListener actionListener;
    private ItemClickListener itemClickListener;

    public ActionAdapter(Context context, ActionsPopup.ActionListener actionListener) {
        super(context, R.layout.item_text);
        this.actionListener = actionListener;
    }

    /**
     * Stores the list itself through keep, and a null list becomes an empty one. This adapter
     * never sets more, so no see-all card appears.
     */
    public void setDatas(List<String> datas) {
        keep(datas);
    }

    public void setItemClickLister(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    void bind(CardHolder holder, String item, int position) {
        holder.fill(context, null, item, null);
    }

    @Override
    void onItemClick(String item, int position, View view) {
        actionListener.onSelected();
        if (itemClickListener != null) {
            itemClickListener.onItemSelected();
        }
    }

    public interface ItemClickListener {
        void onItemSelected();
    }
}
