/*
 * Shows each feedback thread as a text row with its formatted time and an unread dot, and hands
 * the tapped entity and its position to the listener.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.util.DateFormatUtil;

import java.util.List;

/**
 * The user's feedback threads: text, time (create_time in seconds) and a dot while a reply is
 * unread; a tap goes to the listener.
 */
public class FeedbackAdapter extends CardAdapter<FeedbackEntity> {
    private ItemClickListener listener;

    public FeedbackAdapter(Activity context) {
        super(context, R.layout.item_row);
    }

    public void setDatas(List<FeedbackEntity> datas) {
        keep(datas);
    }

    public void setItemOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, FeedbackEntity item, int position) {
        // create_time holds whole seconds, so it is multiplied by 1000 to give the milliseconds
        // formatDateTime takes: "60" becomes 60000. A null or empty value shows no time.
        // Non-numeric text makes parseLong throw NumberFormatException.
        String time = TextUtils.isEmpty(item.create_time) ? "" : DateFormatUtil.formatDateTime(Long.parseLong(item.create_time) * 1000L);
        holder.fill(context, null, item.content, time);
        holder.cover.setVisibility(View.GONE);
        holder.mark.setVisibility(item.isShowRedPoint ? View.VISIBLE : View.GONE);
        // The mark is always selected here, so only its visibility shows the unread state.
        holder.mark.setSelected(true);
    }

    @Override
    void onItemClick(FeedbackEntity item, int position, View view) {
        if (listener != null) {
            listener.itemOnClickListener(item, position);
        }
    }

    public interface ItemClickListener {
        void itemOnClickListener(FeedbackEntity entity, int position);
    }
}
