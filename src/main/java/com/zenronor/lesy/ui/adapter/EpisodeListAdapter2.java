/*
 * Backs a list of episodes with reusable rows. Each row shows the episode title, a background
 * drawable chosen by the episode's isPlaying flag, and a download badge whose visibility comes
 * from the download manager singleton. The caller supplies the list through setEpisodes, and
 * getCount reports zero until then. Nothing in the adapter calls notifyDataSetChanged, so whoever
 * replaces the list must refresh the view. For each row, getView builds a lookup key from the
 * episode id and the sourceKey given to the constructor, then shows the badge only when the first
 * task found for that key has status 8.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.DownloadInfo2;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;

import java.util.LinkedHashMap;
import java.util.List;

public class EpisodeListAdapter2 extends BaseAdapter {
    private LinkedHashMap<Integer,DownloadInfo2> taskCache = new LinkedHashMap<>();
    private List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes;
    private Context context;
    private final String sourceKey;

    public EpisodeListAdapter2(Context context,String sourceKey) {
        this.context = context;
        this.sourceKey = sourceKey;

    }

    /** 按 id 查询下载任务，返回第一个，没有则返回 null */
    private DownloadTask findDownloadTask(String tvId){
        // Only the first matching task is used. A null list and an empty list are both treated as
        // no task, so the row gets no badge.
        List<DownloadTask> tasks = MovieDownloadManager2.getInstance().getTasksByTvId(tvId);
        if(tasks != null && tasks.size() > 0){
            return tasks.get(0);
        }
        return null;
    }


    /**
     * Returns the list reference held by the adapter, not a copy.
     */
    public List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes) {
        this.episodes = episodes;
    }

    @Override
    public int getCount() {
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount, this has no null guard, so it relies on positions that stay below
        // getCount.
        return episodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift whenever the list is reordered or
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder2();
            // The row is inflated with a null parent, so the parent does not apply the layout
            // params declared on the layout's root.
            view = LayoutInflater.from(context).inflate(R.layout.e7final_credential, null, false);
            viewHolder.title = view.findViewById(R.id.dgbV);
            viewHolder.background = view.findViewById(R.id.dmVe);
            viewHolder.downloadBadge = view.findViewById(R.id.ddHr);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        viewHolder.title.setText(episodes.get(i).title);
        if (this.episodes.get(i).isPlaying) {
            viewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.p20succeed_relation));
        } else {
            viewHolder.background.setBackground(context.getResources().getDrawable(R.drawable.l19height_colour));

        }
        //设置下载标识
        DownloadTask downloadTask = findDownloadTask(episodes.get(i).id+"@@"+sourceKey+"@@TV@@mp4");
        if(downloadTask != null){
            if(downloadTask.getDownStatus()==8){
                //status == 8 时显示标识
                viewHolder.downloadBadge.setVisibility(View.VISIBLE);
            }else{
                // Every path that does not show the badge sets it INVISIBLE. A recycled row
                // therefore never keeps the previous row's badge, and the badge's space stays
                // reserved.
                viewHolder.downloadBadge.setVisibility(View.INVISIBLE);
            }
        }else{
            viewHolder.downloadBadge.setVisibility(View.INVISIBLE);
        }

        return view;
    }


    static class ViewHolder2 {
        public TextView title;
        public LinearLayout background;
        public View downloadBadge;      // 下载标识View
    }
}
