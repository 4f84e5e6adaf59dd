package com.zenronor.lesy.ui.adapter;

import android.content.Context;

/**
 * The channel tiles of the download prompt; the same tiles as the follow dialog's.
 */
public class GridItemAdapter extends ChannelGridAdapter {

    public GridItemAdapter(Context context) {
        super(context, null);
    }
}
