/*
 * Follows the same data and click flow as ArtistAdapter, but draws cards with item_card and adds a
 * second line from new_conf_name_2. It never sets more, so no see-all card appears.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.List;

/**
 * Three-column grid of a banner section's cards; a card opens its config target.
 */
public class ArtistGridAdapter extends CardAdapter<MovieListResponse.DataBeanX.DataBean> {
    private final String tabName;
    private String secdisplayname, mlistId, dataType, secname;

    public ArtistGridAdapter(Activity context, String tabName) {
        super(context, R.layout.item_card);
        this.tabName = tabName;
    }

    public void setDatas(List<MovieListResponse.DataBeanX.DataBean> datas, String secdisplayname, String mlistId, String videoType,
                         String dataType, String secname) {
        keep(datas);
        this.secdisplayname = secdisplayname;
        this.mlistId = mlistId;
        this.dataType = dataType;
        this.secname = secname;
    }

    @Override
    void bind(CardHolder holder, MovieListResponse.DataBeanX.DataBean item, int position) {
        // An empty new_conf_name_2 hides the subtitle line, as fill does for any empty subtitle.
        holder.fill(context, item.getImg(), item.getNew_conf_name(), item.getNew_conf_name_2());
    }

    @Override
    void onItemClick(MovieListResponse.DataBeanX.DataBean item, int position, View view) {
        // Taps use the section values stored by the last setDatas call. dataType and tabName are
        // passed on to whichever category screen openConf starts.
        AnalyticsLogger.sendPlaylistEvent(tabName, "4", item.getNew_conf_value(), item.getNew_conf_name(), "", secname, mlistId, secdisplayname);
        openConf((Activity) context, item, dataType, tabName);
    }
}
