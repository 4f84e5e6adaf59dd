/*
 * Shows emoji icons from drawable resources and forwards each tap, with its position, to the
 * listener. The list is given once, at construction.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.comment.EmojiItem;

import java.util.List;

/**
 * Emoji grid of the comment input (type 0 the full panel, 1 the quick row); a tap goes to the
 * listener.
 */
public class EmojiAdapter extends CardAdapter<EmojiItem> {
    private IconClickListener listener;

    public EmojiAdapter(Context context, List<EmojiItem> datas, int type) {
        super(context, R.layout.item_avatar);
        keep(datas);
    }

    public void setItemOnClickListener(IconClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, EmojiItem item, int position) {
        // getRes returns a drawable resource id, so the icon is set directly. The title view is
        // hidden because an emoji cell has no caption.
        holder.cover.setImageResource(item.getRes());
        holder.title.setVisibility(View.GONE);
    }

    @Override
    void onItemClick(EmojiItem item, int position, View view) {
        // With no listener set, a tap is ignored.
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

    public interface IconClickListener {
        void onItemClick(EmojiItem item, int position);
    }
}
