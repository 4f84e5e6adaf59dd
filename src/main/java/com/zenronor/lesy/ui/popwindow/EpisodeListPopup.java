/*
 * Shows a full-screen episode grid for one series, with a season picker that swaps the grid's
 * contents. bind must run first: it picks the starting season from viewing history, creates and
 * shows the window through PopupHolder, builds the adapter, and wires taps on the season row and
 * the backdrop. Picking a season stores it in selectedBean and reloads episodes from the API. The
 * reply is applied only if that season is still selected, and the history's episode is flagged as
 * playing. Episode taps report the current season and list to the listener.
 */
package com.zenronor.lesy.ui.popwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.ui.adapter.EpisodeAdapter;
import com.zenronor.lesy.ui.adapter.SeasonAdapter;
import com.zenronor.lesy.util.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

//剧集列表弹窗
public class EpisodeListPopup {
    private Context context;
    private EpisodeAdapter episodeAdapter;
    private LinearLayout seasonLayout;
    private TextView titleView;
    private View rootView;
    /**
     * Season whose episodes the grid shows or is loading; replies in loadEpisodes are checked
     * against it.
     */
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 selectedBean;
    /**
     * Key for looking up this title's viewing history.
     */
    private final String mediaId;
    private RecyclerView episodeRecyclerView;

    public EpisodeListPopup(Context context, String mediaId) {
        this.context = context;
        this.mediaId = mediaId;
        // Inflated without a parent, since the popup window becomes its container.
        rootView = LayoutInflater.from(context).inflate(R.layout.a1observer_scoundrel, null);
        episodeRecyclerView = rootView.findViewById(R.id.dioF);
        seasonLayout = rootView.findViewById(R.id.dDyh);
        titleView = rootView.findViewById(R.id.dAIj);
    }


    /**
     * Swaps the grid to another season's episodes, changing the title and emptying the grid at
     * once, so no episode of the old season can be tapped under the new one, and filling the list
     * when the response arrives.
     */
    private void loadEpisodes(String seasonId, String seasonName) {
        titleView.setText(seasonName);
        // episodeAdapter is created in bind, so this runs safely only after bind, which is where
        // the season list that calls it is wired up.
        episodeAdapter.setDatas(new ArrayList<>());
        episodeAdapter.notifyDataSetChanged();
        ApiService.getSsnInfo170(seasonId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String responseBody) {
                // Drops stale replies: if season 3 is picked and then season 4 before 3's reply
                // arrives, seasonId "3" no longer equals selectedBean.id 4, and the grid stays on
                // season 4.
                if (selectedBean == null || !seasonId.equals("" + selectedBean.id)) {
                    return;
                }
                MovieEpisodeResponse response = GsonUtils.fromJson2(responseBody, MovieEpisodeResponse.class);
                //标记历史记录中的那一集
                HistoryBean historyByMovieId = MovieDownloadManager2.getInstance().getHistoryByMovieId(mediaId);
                if (historyByMovieId != null) {
                    // Only the first match is flagged; "" + bean.id turns the id into text so it
                    // can be compared with the stored listId.
                    for (MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 bean : response.data.eps_list) {
                        if (TextUtils.equals("" + bean.id, historyByMovieId.listId)) {
                            bean.isPlaying = true;
                            break;
                        }
                    }
                }
                episodeAdapter.setDatas(response.data.eps_list);
                episodeAdapter.notifyDataSetChanged();
                System.out.println();
            }

            // A failed request leaves the title on the new season over an empty grid.
            @Override
            public void onFailed(int code, String errorMessage) {

            }
        });
    }


    //下拉框
    private void showSeasonPopup(int width, View anchorView, List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> seasons, OnEpisodeSelectListener listener) {
        View popupView = LayoutInflater.from(context).inflate
                (R.layout.h2directed_setting, null);
        // Width and anchor go to DropDownPopup, and its window is kept so a season tap can close
        // it.
        DropDownPopup dropDownPopup = new DropDownPopup(width, popupView, anchorView);
        PopupWindow pop = dropDownPopup.getPopupWindow();
        ListView listView = popupView.findViewById(R.id.dJdz);
        final SeasonAdapter adapter = new SeasonAdapter(context);
        listView.setAdapter(adapter);
        adapter.setDatas(seasons);
        // The listener hears of the pick first; selectedBean is then set before loadEpisodes so
        // that the reply check accepts the new season's response.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onSeasonSelected();
            selectedBean = seasons.get(position);
            loadEpisodes("" + selectedBean.id, selectedBean.title);
            pop.dismiss();
        });
        // Runs after setDatas so the computed height covers the rows now in the adapter.
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
    }

    public void bind(String seasonName, List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> seasons, List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> eps_list, OnEpisodeSelectListener listener) {
        //优先选择历史记录中的季，没有历史记录时选择列表最后一季
        HistoryBean historyByMovieId = MovieDownloadManager2.getInstance().getHistoryByMovieId(mediaId);
        // Here eps_cnts holds a season id. If no season matches it, selectedBean keeps whatever it
        // held before. With no history or an empty eps_cnts the last season is chosen, and an
        // empty season list makes get(-1) throw.
        if (historyByMovieId != null && !android.text.TextUtils.isEmpty(historyByMovieId.eps_cnts)) {
            for (MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 bean : seasons) {
                if (TextUtils.equals("" + bean.id, historyByMovieId.eps_cnts)) {
                    selectedBean = bean;
                    break;
                }
            }
        } else {
            selectedBean = seasons.get(seasons.size() - 1);
        }
        // A null anchor makes PopupHolder show the window at once, full-screen and centered over
        // rootView.
        PopupHolder popupHolder = new PopupHolder(rootView, null);
        PopupWindow popupWindow = popupHolder.getPopupWindow();
        // Five episodes per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        episodeRecyclerView.setLayoutManager(layoutManager);
        titleView.setText(seasonName);
        episodeAdapter = new EpisodeAdapter(context);
        episodeAdapter.setOnMoreClick(new EpisodeAdapter.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 bean, int index) {
                // Passes the adapter's current list, so after a season switch the listener
                // receives the new season's episodes.
                listener.onEpisodeSelected(selectedBean, episodeAdapter.getDatas(), bean, index);
            }
        });
        episodeAdapter.setDatas(eps_list);
        episodeRecyclerView.setAdapter(episodeAdapter);

        // Taps that reach the root view close the whole window.
        rootView.setOnClickListener(v -> popupWindow.dismiss());
        seasonLayout.setOnClickListener(v -> {
            showSeasonPopup(0, seasonLayout, seasons, listener);
        });

    }

    /**
     * Callbacks to the host: an episode tap with its season, list and position, and a season pick,
     * which fires before the new episodes are requested.
     */
    public interface OnEpisodeSelectListener {
        void onEpisodeSelected(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 selectedBean, List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas, MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 bean, int index);


        void onSeasonSelected();
    }
}
