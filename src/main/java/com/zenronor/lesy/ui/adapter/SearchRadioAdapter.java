/*
 * Lays out a search tab as a list of MovieListItem entries, using each item's type as the view
 * type. Type 2 builds an ad slot and asks BannerAdManager to fill its container when the slot is
 * created. Every other type builds a BlockHolder with its own SearchResultAdapter2, which each
 * bind refills with the current word and the item's SearchData. setWord and setDatas only store
 * values, so they should be called before the list is bound or refreshed.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.data.bean.MovieListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One search tab's results: type 0 items hold a block of result rows (the word coloured), type 2
 * items an ad slot between the blocks.
 */
public class SearchRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity context;
    private List<MovieListItem> datas = new ArrayList<>();
    private String word;

    public SearchRadioAdapter(Activity context) {
        this.context = context;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setDatas(List<MovieListItem> datas) {
        // The reference is swapped without a notify call, so the caller refreshes the list.
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the value 2 yields an ad slot; any other type, 0 included, becomes a block holder.
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.o15view_action, parent, false);
            RelativeLayout adContainer = view.findViewById(R.id.djyC);
            // the banner is requested once per slot, when the slot is created
            BannerAdManager.getInstance().showMrecSecondary(adContainer, context);
            // The ad slot needs no fields of its own, so a plain holder around the inflated view
            // is enough. onBindViewHolder skips it because it is not a BlockHolder.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new BlockHolder(inflater.inflate(R.layout.t12insertion_referable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlockHolder) {
            BlockHolder blockHolder = (BlockHolder) holder;
            // The word is set before the data, so the rows redrawn by notifyDataSetChanged already
            // colour it. A recycled holder keeps its adapter and just gets new data.
            blockHolder.adapter.setWord(word);
            blockHolder.adapter.setDatas(datas.get(position).SearchData);
            blockHolder.adapter.notifyDataSetChanged();
        }
    }

    private class BlockHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder owns one adapter for its whole life, created with the outer context.
         */
        final SearchResultAdapter2 adapter = new SearchResultAdapter2(context);

        BlockHolder(View view) {
            super(view);
            RecyclerView recyclerView = view.findViewById(R.id.dioF);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
    }
}
