/*
 * Binds suggested search words as text items, using each result's key. The constructor takes the
 * first list, and setDatas replaces it and redraws. A tap is passed, with position, item and view,
 * to the generic OnItemClickListener, and is dropped when none is set.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.GossipResponse;

import java.util.List;

/**
 * Suggested words under the search box; setDatas shows a new list at once, a tap goes to the
 * listener.
 */
public class SearchSuggestAdapter extends CardAdapter<GossipResponse.GossipBean.ResultsBean> {
    private OnItemClickListener<GossipResponse.GossipBean.ResultsBean> listener;

    public SearchSuggestAdapter(Context context, List<GossipResponse.GossipBean.ResultsBean> datas) {
        super(context, R.layout.item_text);
        keep(datas);
    }

    public void setDatas(List<GossipResponse.GossipBean.ResultsBean> datas) {
        keep(datas);
        // Unlike the constructor path, this call redraws, so a list already on screen shows the
        // new words.
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<GossipResponse.GossipBean.ResultsBean> listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, GossipResponse.GossipBean.ResultsBean item, int position) {
        holder.fill(context, null, item.getKey(), null);
    }

    @Override
    void onItemClick(GossipResponse.GossipBean.ResultsBean item, int position, View view) {
        if (listener != null) {
            listener.onItemClick(position, item, view);
        }
    }
}
