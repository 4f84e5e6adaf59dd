/*
 * Shows channel tiles from ChannelItem data and opens a tapped tile's link outside the app.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.ChannelItem;

import java.util.List;

/**
 * Tiles of the app's channels (icon and name); a tile opens its link.
 */
public class ChannelGridAdapter extends CardAdapter<ChannelItem> {

    public ChannelGridAdapter(Context context, String key) {
        super(context, R.layout.item_avatar);
    }

    public void setDatas(List<ChannelItem> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, ChannelItem item, int position) {
        holder.title.setText(item.name);
        // cover is a drawable resource id, not an image address, so it is set on the image view
        // directly instead of going through fill.
        holder.cover.setImageResource(item.cover);
    }

    @Override
    void onItemClick(ChannelItem item, int position, View view) {
        // The url is parsed with Uri.parse and sent as ACTION_VIEW. If no installed app handles
        // it, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
    }
}
