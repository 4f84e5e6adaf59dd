/*
 * Binds home tab chips in the text layout, showing each item's title. A tap logs the title with
 * the tab name given at construction, then starts SectionActivity with the item's type, title, api
 * and params, so the section page gets all it needs to load that list.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.SectionActivity;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Row of shortcut chips over a home tab; a chip opens its list (type, api and params) on the
 * section page.
 */
public class TagAdapter2 extends CardAdapter<MovieListResponse.DataBeanX.DataBean> {
    private final String tabName;

    public TagAdapter2(Context context, int adapterType, String tabName) {
        super(context, R.layout.item_text);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean item, int position) {
        holder.fill(context, null, item.getTitle(), null);
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean item, int position, View view) {
        // Only the title is reported; the id, type and list fields go out as empty strings.
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", "", item.getTitle(), "", "", "", "");
        SectionActivity.startActivity(context, item.getType(), item.getTitle(), item.getApi(), item.getParams());
    }
}
