/*
 * Binds search result cards with cover, title and board. A tap first goes to the
 * SearchListAdapter.ItemClickListener, if one was set. It is then logged with the tab name and
 * list id fixed at construction, and finally opens the title through openTitle.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Grid of result cards inside the search list; a tap goes to the listener and opens the title.
 */
public class SearchResultAdapter extends CardAdapter<SearchResultBean.SearchMovieDetailBean2> {
    private final String tabName;
    private final String listID;
    /**
     * Optional: if setItemClickLister is never called, the tap still logs and opens the title.
     */
    private SearchListAdapter.ItemClickListener listener;

    public SearchResultAdapter(Activity context, String tabName, String listID) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
        this.listID = listID;
    }

    public void setDatas(List<SearchResultBean.SearchMovieDetailBean2> datas) {
        keep(datas);
    }

    public void setItemClickLister(SearchListAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, SearchResultBean.SearchMovieDetailBean2 item, int position) {
        holder.fill(context, item.cover, item.title, item.board);
    }

    @Override
    void onItemClick(SearchResultBean.SearchMovieDetailBean2 item, int position, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", item.id, item.title, "", "", listID, "");
        // The last openTitle argument is true only when m_type_2 equals "tt_mflx". A null m_type_2
        // gives false, since TextUtils.equals accepts null.
        openTitle(context, item.id, item.title, TextUtils.equals(item.m_type_2, "tt_mflx"));
    }
}
