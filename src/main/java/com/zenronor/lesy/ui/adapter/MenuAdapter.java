/*
 * Binds MenuItem2 entries through the project's BaseAdapter convert callback. Each row shows the
 * item's name and icon, and a tap on the R.id.diYs view is passed to the optional listener along
 * with the position and item.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.share.MenuItem2;
import com.zenronor.lesy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.zenronor.lesy.ui.widget.refreshrecyclerview.adapter.ViewHolder;

import java.util.List;

public class MenuAdapter extends BaseAdapter<MenuItem2> {
    /**
     * Taps are ignored while this is null.
     */
    OnItemClickListener<MenuItem2> listener;

    public MenuAdapter(Context context, List<MenuItem2> datas) {
        super(context, R.layout.h3primary_rigged, datas);
    }

    public void setListener(OnItemClickListener<MenuItem2> listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, MenuItem2 item, final int position) {
        holder.setText(R.id.dMiR, item.getName());
        ImageView icon = holder.getView(R.id.djar);

        icon.setImageResource(item.getIcon());
        holder.setOnclickListener(R.id.diYs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(position, item, v);
            }
        });
    }
}
