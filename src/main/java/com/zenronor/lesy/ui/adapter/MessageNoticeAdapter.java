/*
 * Shows system notices as text rows and keeps a separate list of checked notices for edit mode.
 * setEditAll switches taps between opening and checking, and redraws every row. setCheckAlls fills
 * or empties the checked list in one step, and clearDatas empties both lists. The listener hears
 * every toggle through checkItemOnClickListener and, outside edit mode, every opened notice.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices: title, text and time (date in seconds), a dot while unread. In edit mode a tap
 * checks or unchecks the row; otherwise it goes to the listener.
 */
public class MessageNoticeAdapter extends CardAdapter<Notice.DataBean> {
    /**
     * Holds the same objects as datas. Membership is tested with contains and remove, so it
     * depends on DataBean's equals.
     */
    private final List<Notice.DataBean> checkedResources = new ArrayList<>();
    private boolean editAll;
    private ItemClickListener listener;

    public MessageNoticeAdapter(Activity context, List<Notice.DataBean> datas) {
        super(context, R.layout.item_row);
        keep(datas);
    }

    public void setItemOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setEditAll(boolean editAll) {
        this.editAll = editAll;
        notifyDataSetChanged();
    }

    public void setCheckAlls(boolean checkAll) {
        checkedResources.clear();
        if (checkAll) {
            // Copies the rows present at call time, so rows added later start unchecked.
            checkedResources.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** The live list of checked notices. */
    public List<Notice.DataBean> getCheckedResources() {
        return checkedResources;
    }

    public void clearDatas() {
        datas.clear();
        checkedResources.clear();
        notifyDataSetChanged();
    }

    @Override
    void bind(CardHolder holder, Notice.DataBean item, int position) {
        String time = TextUtils.isEmpty(item.getDate()) ? "" : DateFormatUtil.formatDateTime(Long.parseLong(item.getDate()) * 1000L);
        holder.fill(context, null, item.getTitle(), item.getContent() + "\n" + time);
        holder.cover.setVisibility(View.GONE);
        holder.mark.setVisibility(editAll ? View.VISIBLE : View.GONE);
        holder.mark.setSelected(checkedResources.contains(item));
        holder.more.setVisibility(item.getUnread() != 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    void onItemClick(Notice.DataBean item, int position, View view) {
        if (!editAll) {
            if (listener != null) {
                listener.itemOnClickListener(item, position);
            }
            return;
        }
        // remove returns false when the notice was not checked, so this single test either
        // unchecks it or adds it. That keeps at most one entry per notice.
        if (!checkedResources.remove(item)) {
            checkedResources.add(item);
        }
        // Only this row is redrawn, so its mark picks up the new checked state.
        notifyItemChanged(position);
        if (listener != null) {
            listener.checkItemOnClickListener();
        }
    }

    public interface ItemClickListener {
        void checkItemOnClickListener();

        void itemOnClickListener(Notice.DataBean bean, int position);
    }
}
