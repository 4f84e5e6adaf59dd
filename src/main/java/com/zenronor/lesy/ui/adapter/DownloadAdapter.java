package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.activity.VideoPlayActivity;

import java.io.File;
import java.util.List;

/**
 * Downloaded episode files of one series. In edit mode a tap toggles the row's isSelect and tells
 * the listener; otherwise it plays the file.
 */
public class DownloadAdapter extends CardAdapter<DownloadTask> {
    private boolean editType;
    private ItemClickListener listener;

    public DownloadAdapter(Activity context) {
        super(context, R.layout.item_row);
    }

    public void setDatas(List<DownloadTask> datas) {
        keep(datas);
    }

    public void setEditType(boolean editType) {
        this.editType = editType;
    }

    public void setItemClickLister(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Deletes the task's row and file now; the row leaves the list on the next main-loop pass, so
     * callers may call this while walking the list.
     */
    public void sendDeleteFileInfo(DownloadTask task) {
        LiteOrmHelper.getInstance().delete(task);
        if (!TextUtils.isEmpty(task.local_address)) {
            new File(task.local_address).delete();
        }
        ThreadUtils.runOnMain(() -> {
            datas.remove(task);
            notifyDataSetChanged();
        });
    }

    @Override
    void bind(CardHolder holder, DownloadTask item, int position) {
        holder.fill(context, item.downPosterUrl, item.fileName, item.listTitle);
        holder.mark.setVisibility(editType ? View.VISIBLE : View.GONE);
        holder.mark.setSelected(item.isSelect);
    }

    @Override
    void onItemClick(DownloadTask item, int position, View view) {
        if (!editType) {
            VideoPlayActivity.startMyActivity(context, item.fileName, item.local_address);
            return;
        }
        item.isSelect = !item.isSelect;
        notifyItemChanged(position);
        if (listener != null) {
            listener.onItemClick();
        }
    }

    public interface ItemClickListener {
        void onItemClick();
    }
}
