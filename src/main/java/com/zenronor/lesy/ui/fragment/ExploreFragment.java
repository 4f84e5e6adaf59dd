/*
 * Builds the rows of the explore list in dataList and passes them to ExploreAdapter. loadData
 * first adds local rows: a title, a command entry and, if any exist, the merged download and
 * recent-movie history. It then adds the network sections from ApiService.getInfo230: movie and TV
 * lists, an ad slot, movie and TV genres, and big hits. The exploreType number on each MovieListItem
 * marks the kind of row. Loading starts from onActivityCreated when the forceLoad argument is set,
 * otherwise from lazyLoad, and it runs again on pull to refresh, on retry and on a
 * DOUBLE_CLICK_REFRESH string event. onResume and RxBus events then update the list in place, and
 * the history row is expected at index 2.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.ExploreBean;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.event.RefreshListEvent;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.adapter.ExploreAdapter;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ListUtils2;
import com.zenronor.lesy.util.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;

public class ExploreFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    Unbinder unBind;

    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.dioF)
    CustomRecyclerView rcyv;

    @BindView(R.id.dKpq)
    View ly_progress;

    @BindView(R.id.dEOB)
    Button btnRetry;

    private ExploreAdapter exploreAdapter;

    private List<MovieListItem> dataList;

    /**
     * Makes sure the page-show report "5" is sent only once per fragment instance.
     */
    private boolean isReport;

    /**
     * Set to true at the start of every loadData and never reset, so lazyLoad can start a load at
     * most once. Refresh and retry call loadData directly and skip this check.
     */
    private boolean load = false;

    private boolean forceLoad;
    /**
     * lazyLoad does nothing until this is true, because loadData needs the bound views, dataList
     * and the adapter that initview creates.
     */
    private boolean viewCreated = false;

    /**
     * Incremented on every loadData so that only the latest request's callback changes the list.
     */
    private int loadSeq;

    private Subscription eventSubscription;


    /**
     * The flag is stored in the arguments so that onActivityCreated can read it back. newInstance
     * is the only place shown that sets it.
     */
    public static ExploreFragment newInstance(boolean forceLoad) {
        Bundle args = new Bundle();
        args.putBoolean("forceLoad", forceLoad);
        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setViewText() {
    }

    @Override
    protected void lazyLoad() {
        // For example, a lazyLoad call before onActivityCreated does nothing. After a forced load
        // has started, load is true, so lazyLoad skips as well.
        if (viewCreated && !load) {
            AnalyticsLogger.reportExploreLoad();
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewCreated = true;
        forceLoad = getArguments().getBoolean("forceLoad");
        // Must come before loadData, because loadData clears dataList and, once the request
        // succeeds, passes dataList to exploreAdapter.
        initview();
        if (forceLoad) {
            loadData();
        }
    }

    private void initview() {
        toSubscribeEvents();
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        // Only pull to refresh is enabled. onLoadMore would reload everything anyway.
        smartRefreshLayout.setEnableLoadMore(false);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen row views cached instead of binding them again.
        rcyv.setItemViewCacheSize(300);

        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        LinearLayoutManager manager=new LinearLayoutManager(mActivity);

        rcyv.setLayoutManager(manager);
        exploreAdapter=new ExploreAdapter(mActivity);
        rcyv.setAdapter(exploreAdapter);
    }


    /**
     * The local rows are added synchronously. The network rows are added later in the callback,
     * and the list is then passed to the adapter. The final order follows the add calls: title
     * (0), command (6), history (5) if any exists, movie and TV sections, ad (8), genres, then big
     * hits.
     */
    private void loadData() {
        load = true;
        final int seq = ++loadSeq;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Clearing first means every refresh rebuilds all rows from nothing.
        dataList.clear();
        initLocalData();
        ApiService.getInfo230(new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                if (seq != loadSeq) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore();

                // If parsing gives no bean or no data, only the local rows stay in dataList.
                // setDataNotify still shows them while the retry button appears.
                ExploreBean exploreBean= GsonUtils.fromJson2(result, ExploreBean.class);
                if (exploreBean != null && exploreBean.getData()!=null) {
                    ExploreBean.DataBean data = exploreBean.getData();
                    rcyv.setVisibility(View.VISIBLE);
                    // The tags "mtype" and "tttype" are copied into videoType on both rows of the
                    // section.
                    addMovieTvData(data.getTs_m(), "mtype");
                    addMovieTvData(data.getTs_t(), "tttype");
                    // The ad row always goes after the movie and TV sections and before the
                    // genres, whether or not those sections added any rows.
                    addADData();
                    addMovieTvGenres(data.getM_genres(), "M");
                    addMovieTvGenres(data.getT_genres(), "T");
                    addBigHitsData(data.getBighits());
                }else{
                    rcyv.setVisibility(View.GONE);
                    btnRetry.setVisibility(View.VISIBLE);
                }
                setDataNotify();
            }

            @Override
            public void onFailed(int code, String error) {
                if (seq != loadSeq) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore();
                // On failure setDataNotify is not called, so the local rows just rebuilt in
                // dataList are not passed to the adapter here.
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * 添加历史数据
     */
    private void initLocalData() {

        //单独的一个item  标题item
        MovieListItem itemData = new MovieListItem();
        // Type 0 is a title row, and its text is taken from the localized string table.
        itemData.exploreType = 0;

        itemData.secdisplayname = LanguageManager.getInstance().getStringById(717);
        dataList.add(itemData);
        //添加 命令item
        itemData = new MovieListItem();
        // Type 6 is the command row: a drawable plus two localized strings joined by a single
        // space.
        itemData.exploreType = 6;
        itemData.secdisplayname = LanguageManager.getInstance().getStringById(124) + " " + LanguageManager.getInstance().getStringById(706);
        itemData.exploreTitleRes = R.drawable.p10border_command;
        dataList.add(itemData);
        //添加 浏览记录item
        ArrayList<RecentMovieItem> history = new ArrayList<>();
        // Downloads are added before recent movies and sortList sets the final order. The history
        // row is added only when the combined list is not empty, so otherwise index 2 holds the
        // first network row.
        ArrayList<RecentMovieItem> downloads = ListUtils2.toArrayList(MovieDownloadManager2.getInstance().getAllHistory());
        if (downloads != null && downloads.size() > 0) {
            history.addAll(downloads);
        }
        ArrayList<RecentMovieItem> historylist = MovieDownloadManager3.getInstance().getRecentMovies();
        if (historylist != null && historylist.size() > 0) {
            history.addAll(historylist);
        }
        if (history.size() > 0) {
            ListUtils2.sortList(history);
            itemData = new MovieListItem();
            itemData.exploreType = 5;
            itemData.historyData = history;
            dataList.add(itemData);
        }
    }

    private void addADData() {
        MovieListItem itemData = new MovieListItem();
        // The ad row carries no data and only reserves a position for the adapter.
        itemData.exploreType = 8;
        dataList.add(itemData);
    }

    /**
     * 添加网络数据
     */
    private void addMovieTvData(ExploreBean.TsBean mtsData, String videoType) {
        // A null or empty section adds nothing. A non-empty one adds two rows: a type 1 header
        // with the opid, the see-all text and a drawable, then a type 2 row with the items.
        if (mtsData != null && mtsData.getData() != null && mtsData.getData().size() > 0) {
            MovieListItem itemData = new MovieListItem();
            itemData.exploreType = 1;
            itemData.exploreTitleRes = R.drawable.d2recovery_vendor;
            itemData.secdisplayname = mtsData.getName();
            itemData.mlist_id=mtsData.getOpid();
            itemData.moreTitle=mtsData.getSeeall();
            itemData.videoType = videoType;
            itemData.data_type = "1";
            dataList.add(itemData);

            itemData = new MovieListItem();
            itemData.exploreType = 2;
            itemData.secdisplayname = mtsData.getName();
            itemData.featureData = new ArrayList<>();
            // featureData is a new list, but it holds the same item objects as the bean.
            itemData.featureData.addAll(mtsData.getData());
            itemData.videoType = videoType;
            itemData.display_type = "1";
            itemData.data_type = "1";
            dataList.add(itemData);
        }

    }

    private void addBigHitsData(ExploreBean.BighitsBean bighits) {
        // Adds a type 0 title and then a type 3 row tagged "S". Unlike featureData, exploreTagData
        // refers to the bean's list directly.
        if (null != bighits && bighits.getData() != null && bighits.getData().size() > 0) {
            MovieListItem itemData = new MovieListItem();
            itemData.exploreType = 0;
            itemData.secdisplayname = bighits.getName();
            dataList.add(itemData);

            itemData = new MovieListItem();
            itemData.exploreType = 3;
            itemData.data_type = "S";
            itemData.exploreTagData = bighits.getData();
            dataList.add(itemData);
        }
    }

    private void addMovieTvGenres(ExploreBean.GenresBean genres, String data_type) {
        // Adds a type 0 title and then a type 7 row. Its data_type is "M" for movie genres or "T"
        // for TV genres.
        if (genres != null && genres.getData() != null && genres.getData().size() > 0) {
            MovieListItem itemData = new MovieListItem();
            itemData.exploreType = 0;
            itemData.secdisplayname = genres.getName();
            dataList.add(itemData);
            itemData = new MovieListItem();
            itemData.exploreType = 7;
            itemData.data_type = data_type;
            itemData.exploreGenresData = genres.getData();
            dataList.add(itemData);
        }
    }

    /**
     * Passes the whole list to the adapter and redraws every row.
     */
    private void setDataNotify() {
        exploreAdapter.setDatas(dataList);
        rcyv.scrollBy(0, 1);
        exploreAdapter.notifyDataSetChanged();
    }

    private void finishRefresh() {
        // smartRefreshLayout becomes null once the binding is unbound, so late callbacks skip it.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }


    private void finishLoadMore() {
        if (smartRefreshLayout != null) {

            smartRefreshLayout.finishLoadMore();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u22costume_update, container, false);
        // Fills the @BindView fields and wires the retry click through
        // ExploreFragment_ViewBinding.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
            eventSubscription = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.dEOB)
    public void retryClick() {
        loadData();
    }

    @Subscribe
    public void onEvent(String event) {

        // Acts only while the fragment is marked visible. It scrolls to the top, then autoRefresh
        // starts a refresh that ends in onRefresh and loadData.
        if (getUserVisibleHint() && TextUtils.equals(event, "DOUBLE_CLICK_REFRESH")) {
            if (rcyv != null) {
                rcyv.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules a history update.
        upHistoryData();
    }


    /**
     * 修改历史数据
     *
     */
    private void upHistoryData() {
        // The update runs 1000 ms later on the main thread.
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                // The update needs an index 2 to read. For example, after a failed load dataList
                // may hold only the title and the command (size 2), so the history is not touched.
                if (dataList.size() < 3 ) {
                    return;
                }
                ArrayList<RecentMovieItem> history = new ArrayList<>();

                ArrayList<RecentMovieItem> downloads = ListUtils2.toArrayList(MovieDownloadManager2.getInstance().getAllHistory());
                if (downloads != null && downloads.size() > 0) {
                    history.addAll(downloads);
                }
                ArrayList<RecentMovieItem> historylist = MovieDownloadManager3.getInstance().getRecentMovies();
                if (historylist != null && historylist.size() > 0) {
                    history.addAll(historylist);
                }

                if (history.size() > 0) {
                    ListUtils2.sortList(history);
                }

                // Index 2 is the history position because initLocalData always puts the title and
                // the command at 0 and 1.
                MovieListItem itemData = dataList.get(2);
                //为历史item
                if (itemData.exploreType == 5) {
                    itemData.historyData = history;
                    if (exploreAdapter != null) {
                        exploreAdapter.notifyItemChanged(2);
                    }
                    return;
                }

                // If no history row was built at load time, one is inserted at index 2 and the
                // network rows move down one place. This happens even when history is still empty,
                // and the whole list is then redrawn.
                itemData = new MovieListItem();
                itemData.exploreType = 5;
                itemData.historyData = history;
                dataList.add(2, itemData);
                exploreAdapter.setDatas(dataList);
                exploreAdapter.notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, the host is cast to MainActivity to refresh its
        // search tags. The report "5" is sent once, and the ad refresh restarts only if the
        // adapter has an ad view. When it is hidden, the ad is destroyed.
        if (isVisibleToUser) {
            if (getActivity()!=null){
                ((MainActivity)getActivity()).changeSearchTags();
            }
            if (!isReport) {
                isReport = true;
                //发统计数据
                AnalyticsLogger.reportPageShow("5");
            }
            if (exploreAdapter != null && exploreAdapter.adView != null) {
                exploreAdapter.startADRefresh();
            }
        } else {
            if (exploreAdapter != null) {
                exploreAdapter.destroyAd();
            }
        }

    }

    /**
     * Handles two bus events on the list. ItemRemovedEvent removes the row at its position but does
     * not redraw. RefreshListEvent redraws everything. Other objects are ignored.
     */
    public void toSubscribeEvents() {
            eventSubscription = RxBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (o != null) {
                        if (o instanceof ItemRemovedEvent) {
                            ItemRemovedEvent event= (ItemRemovedEvent) o;
                            // Positions past the end are ignored. For example, with 5 rows
                            // position 4 is removed and position 5 does nothing.
                            if (dataList != null && dataList.size() > event.position) {
                                dataList.remove(event.position);
                            }
                        }else if(o instanceof RefreshListEvent){
                            if (exploreAdapter!=null){
                                exploreAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }).subscribe(RxBus.defaultSubscriber());
    }

}
