package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.PlaylistResponse;

import java.util.List;

/**
 * Tracks of a playlist: the thumbnail is the playlist's cover pattern with "##" replaced by the
 * track's yid; the current track is in bold, the mark is lit while it plays. A row and its two
 * buttons go to the listener.
 */
public class GuideListAdapter extends CardAdapter<PlaylistResponse.SongItem> {
    private String cover;
    private OnItemClickListener listener;

    public GuideListAdapter(Context context) {
        super(context, R.layout.item_row);
    }

    public void setDatas(List<PlaylistResponse.SongItem> datas, String cover) {
        keep(datas);
        this.cover = cover;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void bind(CardHolder holder, PlaylistResponse.SongItem item, int position) {
        holder.fill(context, cover.replace("##", item.yid), item.title, null);
        holder.title.setTypeface(null, item.selectStatus ? Typeface.BOLD : Typeface.NORMAL);
        holder.mark.setVisibility(View.VISIBLE);
        holder.mark.setSelected(item.playStatus);
        holder.mark.setOnClickListener(v -> listener.onItemClick1(item));
        holder.more.setVisibility(View.VISIBLE);
        holder.more.setOnClickListener(v -> listener.onItemClick2(item));
    }

    @Override
    void onItemClick(PlaylistResponse.SongItem item, int position, View view) {
        listener.onItemClick(item, position);
    }

    public interface OnItemClickListener {
        void onItemClick(PlaylistResponse.SongItem videoBean, int position);

        void onItemClick1(PlaylistResponse.SongItem videoBean);

        void onItemClick2(PlaylistResponse.SongItem videoBean);
    }
}
