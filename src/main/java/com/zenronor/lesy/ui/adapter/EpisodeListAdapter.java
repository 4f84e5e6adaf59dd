/*
 * Binds one season's episodes as text-only rows. A row shows the title, the download progress once
 * a download has started, a mark on the playing episode, and a download button that appears only
 * when a more listener is set. A row tap passes just its position to the item listener. The button
 * passes the episode and its current adapter position to the more listener.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;

import java.util.List;

/**
 * Episodes of the season shown in the player: the playing one is marked, a started download
 * shows its progress. A row goes to the item listener, its download button to the more listener.
 */
public class EpisodeListAdapter extends CardAdapter<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> {
    private OnItemClickListener onItemClickListener;
    private OnMoreClickListener onMoreClickListener;

    public EpisodeListAdapter(Context context, MovieDetailResponse detail, String movieId,
                              MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 season, int source) {
        super(context, R.layout.item_row);
    }

    /** lastSeason is 0 for the title's last season, 1 for the others; the rows look the same. */
    public void setDatas(List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas,
                         MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 season, int lastSeason) {
        keep(datas);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnMoreClick(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    @Override
    void bind(CardHolder holder, MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 item, int position) {
        DownloadItem download = item.itemBean;
        // Progress shows only when the episode has a DownloadItem whose getDownStatus is not 0.
        // With no item, or with status 0, the subtitle slot gets null.
        holder.fill(context, null, item.title, download == null || download.getDownStatus() == 0 ? null : download.getProgress() + "%");
        holder.cover.setVisibility(View.GONE);
        holder.mark.setVisibility(item.isPlaying ? View.VISIBLE : View.GONE);
        // The mark is always selected, so its visibility alone tells which episode is playing.
        holder.mark.setSelected(true);
        holder.more.setVisibility(onMoreClickListener != null ? View.VISIBLE : View.GONE);
        // The position is read at click time with getAdapterPosition, not taken from bind, so it
        // stays correct after rows move. It can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed.
        holder.more.setOnClickListener(v -> onMoreClickListener.onMoreClick(item, holder.getAdapterPosition()));
    }

    @Override
    void onItemClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 item, int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreClickListener {
        void onMoreClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode, int position);
    }
}
