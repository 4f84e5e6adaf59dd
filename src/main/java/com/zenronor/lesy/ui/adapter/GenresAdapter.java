package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.IntentHelper;

import java.util.List;

/**
 * Row of genre chips on the explore page (movie genres "M", TV genres "T"); a chip searches the
 * genre, as the explore tags do.
 */
public class GenresAdapter extends CardAdapter<String> {

    public GenresAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    public void setDatas(List<String> datas, String dataType) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, String item, int position) {
        holder.fill(context, null, item, null);
    }

    @Override
    void onItemClick(String item, int position, View view) {
        IntentHelper.openSearchWithWord(context, 12, item);
    }
}
