/*
 * Shows each country row as text and passes the tapped row, unchanged, to the listener.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;

import java.util.List;

/**
 * Country list of the phone sign-in (/333/ rows: [.., code, name, dialling code]); a tap hands
 * the row to the listener.
 */
public class CountryCodeAdapter extends CardAdapter<List<String>> {
    /**
     * Set through setItemClickLister. While it is null, taps do nothing.
     */
    private ItemClickListener listener;

    public CountryCodeAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    public void setDatas(List<List<String>> datas) {
        keep(datas);
    }

    public void setItemClickLister(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, List<String> item, int position) {
        // Each row needs at least four strings, or get throws IndexOutOfBoundsException. Indexes 2
        // and 3 are joined with a space, so a row with name "France" and dialling code "+33" shows
        // "France +33".
        holder.fill(context, null, item.get(2) + " " + item.get(3), null);
    }

    @Override
    void onItemClick(List<String> item, int position, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(List<String> item);
    }
}
