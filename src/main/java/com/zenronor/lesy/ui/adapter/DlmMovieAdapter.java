package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.ui.activity.DownloadListActivity;
import com.zenronor.lesy.ui.activity.VideoPlayActivity;

import java.util.List;

/**
 * Downloads of the start page: an unfinished one with its progress, then the finished ones
 * (type 6). A finished movie plays from its file, a finished series opens its episode files.
 */
public class DlmMovieAdapter extends CardAdapter<DownloadItem> {

    public DlmMovieAdapter(Context context) {
        super(context, R.layout.item_row);
    }

    public void setDatas(List<DownloadItem> datas) {
        keep(datas);
    }

    /** The rows look the same whether or not the page is resumed. */
    public void setisOnResume(boolean onResume) {
    }

    @Override
    void bind(CardHolder holder, DownloadItem item, int position) {
        holder.fill(context, item.downPosterUrl, item.title, item.type == 6 ? null : item.getProgress() + "%");
    }

    @Override
    void onItemClick(DownloadItem item, int position, View view) {
        if (item.type != 6) {
            return;
        }
        if (item.videofrom == 0) {
            VideoPlayActivity.startMyActivity(context, item.title, item.local_address);
        } else {
            DownloadListActivity.startMyActivity(context, item.getMovie_id(), item.title, item.videofrom);
        }
    }
}
