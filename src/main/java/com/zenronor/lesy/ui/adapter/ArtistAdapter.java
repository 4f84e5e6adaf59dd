/*
 * setDatas keeps the list along with the section's names and ids, which onItemClick later passes
 * to AnalyticsLogger and openConf. Cards use item_avatar and show the image and name only.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Horizontal row of a banner section's round cards; a card opens its config target, with hasMore
 * a last card opens the whole section.
 */
public class ArtistAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean> {
    private final String tabName;
    private String secdisplayname, mlistId, dataType, secname;

    public ArtistAdapter(Activity context, String tabName) {
        super(context, R.layout.item_avatar);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean> datas, boolean hasMore, String secdisplayname, String mlistId,
                         String videoType, String dataType, String secname) {
        keep(datas);
        this.secdisplayname = secdisplayname;
        this.mlistId = mlistId;
        this.dataType = dataType;
        this.secname = secname;
        // videoType is only captured by this lambda, not kept in a field. When hasMore is false,
        // or the list is empty, getItemCount adds no trailing card.
        more = hasMore ? v -> CategoryActivity.startMyActivity(context, mlistId, secdisplayname, videoType, dataType, "1", tabName) : null;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean item, int position) {
        holder.fill(context, item.getImg(), item.getNew_conf_name(), null);
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean item, int position, View view) {
        // The event is sent before navigating. It uses the section fields from the latest setDatas
        // call, which are null before any call.
        AnalyticsLogger.sendPlaylistEvent(tabName, "4", item.getNew_conf_value(), item.getNew_conf_name(), "", secname, mlistId, secdisplayname);
        openConf((Activity) context, item, dataType, tabName);
    }
}
