/*
 * Lists chart cards in one row. On a tap it logs the choice under the adapter's tab name, then
 * opens the section page with the chart's type, title, api and params.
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
 * Horizontal row of chart cards; a card opens its chart (type, api and params) on the section page.
 */
public class ChartAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean> {
    /**
     * The tab name is fixed at construction and sent with every analytics event from this adapter.
     */
    private final String tabName;

    public ChartAdapter(Context context, String tabName) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), item.getDesc());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean item, int position, View view) {
        // The event carries only the tab, the fixed action "6" and the chart title. The id and
        // section fields go out as empty strings.
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", "", item.getTitle(), "", "", "", "");
        SectionActivity.startActivity(context, item.getType(), item.getTitle(), item.getApi(), item.getParams());
    }
}
