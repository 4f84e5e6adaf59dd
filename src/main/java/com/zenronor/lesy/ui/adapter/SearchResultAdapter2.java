/*
 * Binds search rows in the row layout, colouring the word in each title through highlight and
 * showing the board text. A tap opens the title through openTitle, with the "tt_mflx" check on
 * m_type_2 choosing the last argument. No listener is told.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.SearchResultBean;

import java.util.List;

/**
 * Rows of a word's search results, the word coloured in the titles; a row opens its title.
 */
public class SearchResultAdapter2 extends CardAdapter<SearchResultBean.SearchMovieDetailBean2> {
    /**
     * The word is read on each bind, so setWord must come before the data refresh for rows to show
     * the new word; SearchRadioAdapter calls it first.
     */
    private String word;

    public SearchResultAdapter2(Activity context) {
        super(context, R.layout.item_row);
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setDatas(List<SearchResultBean.SearchMovieDetailBean2> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, SearchResultBean.SearchMovieDetailBean2 item, int position) {
        holder.fill(context, item.cover, highlight(item.title, word), item.board);
    }

    @Override
    void onItemClick(SearchResultBean.SearchMovieDetailBean2 item, int position, View view) {
        openTitle(context, item.id, item.title, TextUtils.equals(item.m_type_2, "tt_mflx"));
    }
}
