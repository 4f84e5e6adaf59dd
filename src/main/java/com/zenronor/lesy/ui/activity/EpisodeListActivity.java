/*
 * Shows the episodes of one series. onCreate reads the media id, title, search type and search
 * word from the launching intent and sets up the list. It then fetches the series detail, picks
 * the last entry of its season list and fetches that season's episodes into the adapter. A tap on
 * the season bar opens a drop-down of all seasons, and choosing one reloads the episode list. A
 * tap on an episode opens the player and closes this screen. movieTVHomeBean and movieTVSeasonBean
 * are shared by these callbacks, so loadDetail must succeed before the season picker or an episode
 * tap reads them.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.ui.adapter.EpisodeAdapter;
import com.zenronor.lesy.ui.adapter.SeasonAdapter;
import com.zenronor.lesy.ui.popwindow.DropDownPopup;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表界面
 */
public class EpisodeListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The episode list; it gets rows only when loadMflxEps receives a season response.
     */
    @BindView(R.id.dioF)
    RecyclerView recyclerView;
    @BindView(R.id.dIrZ)
    TextView toolbar_title;
    @BindView(R.id.deFf)
    ImageView iv_back;
    /**
     * Loading overlay, shown at the start of loadDetail and hidden when a request fails or the
     * detail arrives; on failure btn_retry takes its place.
     */
    @BindView(R.id.dEbS)
    LinearLayout control_progress_bar;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.dAIj)
    TextView tv_Season_now;
    /**
     * Tappable season bar whose click listener is this activity; it stays hidden until the detail
     * response carries at least one season.
     */
    @BindView(R.id.dDyh)
    LinearLayout ly_season_select;
    /**
     * Hidden in initview, and nothing in this class shows it again.
     */
    @BindView(R.id.dkfj)
    View ly_all;


    /**
     * The activity itself, handed to the adapter, the layout manager and the player launcher.
     */
    private Context context = this;
    /**
     * Series detail from loadDetail; null until that request succeeds, and both the season picker
     * and episode taps read its ssn_list.
     */
    private MovieDetailResponse movieTVHomeBean;
    private MovieEpisodeResponse movieEpisodeResponse;
    private EpisodeAdapter madapter;

    /**
     * Season whose episodes are shown or loading: set to the last season on detail success and to
     * the picked row in showPop; its id and title go to the player and to analytics.
     */
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean;
    private String mtitle;
    private String mediaId;
    /**
     * mword and search_type come from the intent and are only forwarded to analytics in setPoint.
     */
    private String mword;
    private int search_type;

    /**
     * Wires the views before any data exists, so the callbacks in loadDetail and loadMflxEps only
     * have to push data into an adapter that is already attached.
     */
    private void initview() {
        toolbar_title.setText(mtitle);
        ly_season_select.setOnClickListener(this);
        //先把控制条隐藏了，等有数据后再显示
        ly_season_select.setVisibility(View.GONE);
        ly_all.setVisibility(View.GONE);
        // With focus off, nested scrolling disabled and a view cache of 300, scrolled-off rows of
        // a long season stay bound, so scrolling back does not rebind them.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(300);//设置缓存值
        // A new pool gives this list its own recycled views instead of sharing a pool with other
        // lists.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        madapter = new EpisodeAdapter(context);
        madapter.setOnMoreClick(new EpisodeAdapter.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 epsBean, int position) {
                // Opens the player with the series id, the current season id and the tapped
                // episode id; the ids are turned into strings by concatenating them with an empty
                // string.
                IntentHelper.openEpisodePlayer(context, mediaId, "" + movieTVSeasonBean.id, "" + epsBean.id, 4, 2, mtitle, 3, "", "", false);
                // finish only schedules the close, so the analytics call below still runs.
                finish();
                // Sends point type 2 with a 1-based episode index: tapping the third row of a
                // 10-episode season sends position 3 and total 10, along with the number of
                // seasons.
                setPoint(2, movieTVSeasonBean.title, movieTVHomeBean.data.ssn_list.size(), position + 1, madapter.getDatas().size());
            }
        });
        recyclerView.setAdapter(madapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retry always reruns the full detail request, even when only the season request failed,
        // because both failure paths show this button.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
    }


    /**
     * Fetches the series detail for mediaId and, on success, chains into loadMflxEps for the last
     * season. On failure it swaps the overlay for the retry button.
     */
    private void loadDetail() {
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        ApiService.getTtInfo202(mediaId, new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String responseContent) {
                // The overlay is hidden as soon as the detail arrives, before the episode request
                // starts, so episodes load with no indicator.
                control_progress_bar.setVisibility(View.GONE);
                movieTVHomeBean = GsonUtils.fromJson2(responseContent, MovieDetailResponse.class);
                if (movieTVHomeBean.data != null && movieTVHomeBean.data != null) {
                    // Whenever data is present, its logout value is passed to
                    // SessionManager2.logoutIfRequested.
                    SessionManager2.logoutIfRequested(movieTVHomeBean.data.logout);
                }
                if (movieTVHomeBean.data != null) {
                    if (movieTVHomeBean.data.ssn_list != null) {
                        if (movieTVHomeBean.data.ssn_list.size() > 0) {
                            // The season bar appears only for a non-empty season list; with a null
                            // or empty list it stays hidden.
                            ly_season_select.setVisibility(View.VISIBLE);
                        }
                    }
                }

                List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> seasonBeanList = movieTVHomeBean.data.ssn_list;
                // Picks the last entry: for seasons listed as S1, S2, S3 the screen opens on S3.
                // This step reads ssn_list with no null or size check, so the response must carry
                // at least one season.
                movieTVSeasonBean = seasonBeanList.get(seasonBeanList.size() - 1);
                loadMflxEps(movieTVSeasonBean.id + "", movieTVSeasonBean.title);
            }
        });
    }


    /**
     * Shows the season title and empties the list at once, so no episode of the old season can be
     * tapped under the new one, then fetches that season's episodes and replaces the adapter data
     * with eps_list. It never shows the overlay itself, so a season picked from the drop-down
     * reloads without a loading indicator.
     */
    private void loadMflxEps(String season_id, String titlenow) {
        tv_Season_now.setText(titlenow);
        madapter.setDatas(new ArrayList<>());
        madapter.notifyDataSetChanged();
        ApiService.getSsnInfo170(season_id, new ResultCallback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String responseContent) {
                if (movieTVSeasonBean == null || !season_id.equals(movieTVSeasonBean.id + "")) {
                    return;
                }
                movieEpisodeResponse = GsonUtils.fromJson2(responseContent, MovieEpisodeResponse.class);
                // The whole season's rows are replaced at once, so every row is redrawn.
                madapter.setDatas(movieEpisodeResponse.data.eps_list);
                madapter.notifyDataSetChanged();
                System.out.println();
            }
        });
    }

    /**
     * Forwards the event together with the search word, search type and media id from the intent;
     * callers pass point type 1 for a season pick and 2 for an episode tap.
     */
    private void setPoint(int point_type, String season, int season_count, int episodes_position, int total_episodes) {
        AnalyticsLogger.sendWordPlayEvent(point_type, season, season_count, episodes_position, total_episodes, mword, search_type, mediaId);
    }


    /**
     * Builds a drop-down anchored on parent that lists every season from movieTVHomeBean. Picking
     * row i makes ssn_list[i] the current season, reloads its episodes, closes the popup and sends
     * point type 1 with both episode fields set to 0.
     */
    private void showPop(int gravity, View parent) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.h2directed_setting, null);
        DropDownPopup popup = new DropDownPopup(gravity, contentView, parent);
        PopupWindow popupWindow = popup.getPopupWindow();
        ListView lv = (ListView) contentView.findViewById(R.id.dJdz);
        SeasonAdapter adapter = new SeasonAdapter(this);
        lv.setAdapter(adapter);
        adapter.setDatas(movieTVHomeBean.data.ssn_list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                movieTVSeasonBean = movieTVHomeBean.data.ssn_list.get(position);
                loadMflxEps(movieTVSeasonBean.id + "", movieTVSeasonBean.title);
                popupWindow.dismiss();
                setPoint(1, movieTVSeasonBean.title, movieTVHomeBean.data.ssn_list.size(), 0, 0);
            }
        });
        // Called after setData, so the list already holds the season rows when it runs.
        ListViewUtils.setListViewHeightBasedOnChildren(lv);
    }

    /**
     * Builds the launching intent under the four keys that onCreate reads back; a key changed here
     * must be changed there too.
     */
    public static void startMyActivity(Context context, String M_id, String title, int m_search_type, String m_word) {
        Intent intent = new Intent(context, EpisodeListActivity.class);
        intent.putExtra("M_id", M_id);
        intent.putExtra("title", title);
        intent.putExtra("search_type", m_search_type);
        intent.putExtra("word", m_word);
        context.startActivity(intent);
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w20change_link;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initview, which sets the toolbar from mtitle; search_type
        // falls back to 0 when absent.
        mediaId = getIntent().getStringExtra("M_id");
        mtitle = getIntent().getStringExtra("title");
        search_type = getIntent().getIntExtra("search_type", 0);
        mword = getIntent().getStringExtra("word");
        initview();
        // Runs last, so the adapter and listeners exist before any response arrives.
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        // ly_season_select is the only view given this listener, so every click here opens the
        // season drop-down under it.
        showPop(0, ly_season_select);
    }
}
