/*
 * Binds config cards, which are DataBean items rather than Movies20Bean, without a rating.
 * setDatas stores the section display name, list id, section name and type next to the list. A tap
 * sends these to AnalyticsLogger with the item's new_conf_value as the id, then hands the item to
 * the base's openConf with the tab name. The constructor takes an Activity, which is what the cast
 * in onItemClick expects.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Two-column grid under the home feed's video player; a card opens its config target.
 */
public class PlayerAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean> {
    private final String tabName;
    private String secdisplayname, mlistId, secname, type;

    public PlayerAdapter(Activity context, String tabName) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean> datas, String secdisplayname, String mlistId, String secname,
                         String type) {
        keep(datas);
        this.secdisplayname = secdisplayname;
        this.mlistId = mlistId;
        this.secname = secname;
        this.type = type;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean item, int position) {
        holder.fill(context, item.getCover(), item.getTitle(), null);
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean item, int position, View view) {
        AnalyticsLogger.sendPlaylistEvent(tabName, "6", item.getNew_conf_value(), item.getTitle(), type, secname, mlistId, secdisplayname);
        openConf((Activity) context, item, "", tabName);
    }
}
