/*
 * Shows one filter tab as a two-column staggered feed of server sections, with pull-to-refresh and
 * load-more paging. loadData gets a script-made signature over the device id and the current
 * seconds; RequestCallback then sends the signed page request, and ResponseCallback empties the
 * list for page 1, parses the reply and hands it to dealWithData, which turns sections into
 * adapter rows before setDataNotify redraws. Those callbacks read and change this fragment's page,
 * dataList and views directly. Visibility and lifecycle callbacks rebuild or release the ExoPlayer
 * given to the adapter, and RxBus and EventBus events drop rows or start a refresh.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.ParamsBean;
import com.zenronor.lesy.data.bean.MoreDataResponse;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.data.event.AdRemoveEvent;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.HomeFeedAdapter;
import com.zenronor.lesy.ui.widget.CustomRecyclerView;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ListUtils2;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FilterTabFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, HomeFeedAdapter.OnMoreClickListener {
    public static final String TAG = "wtf";

    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dioF)
    CustomRecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.djTK)
    RelativeLayout rootView;

    Unbinder unBind;

    /**
     * Null until initview runs, which is why the visibility callbacks check it before use.
     */
    private HomeFeedAdapter radioAdapter;
    /**
     * Rows shown by the adapter, in display order; created in initview, emptied by
     * ResponseCallback on page 1 and appended to by dealWithData, so later pages add below earlier
     * ones.
     */
    List<MovieListItem> dataList;
    /**
     * Taken from the arguments; when true the first page loads right after the view is set up
     * instead of waiting for lazyLoad, and loadData clears it.
     */
    private boolean forceLoad;

    String tabName;
    String tabUrl;
    ArrayList<ParamsBean.Params> mParams;

    /**
     * Next page to request, starting at 1; onRefresh and retryClick reset it, onLoadMore raises it
     * and ResponseCallback lowers it again after a failed load-more. RequestCallback reads it when
     * the signature arrives, not when loadData is called.
     */
    int page = 1;
    /**
     * Number of sections asked for in each page request.
     */
    int pagesize = 30;
    /**
     * Set by the first loadData so lazyLoad does not start the tab's load a second time; nothing
     * here clears it.
     */
    private boolean load = false;
    /**
     * Set in onActivityCreated; lazyLoad waits for it because loadData needs the bound views.
     */
    private boolean viewCreated = false;
    /**
     * Marks that the next titled section is the first of a refresh; dealWithData gives that title
     * row type -3 and later ones type 3, and sets the flag back to true only on page 1.
     */
    private boolean firstTitle = true;
    /**
     * Stays true until setDataNotify first runs; until then visibility, pause and stop changes
     * leave the player alone.
     */
    private boolean isFirstShow = true;

    private String mBgColor;
    /**
     * Current player handed to the adapter; releasePlayer nulls it, and a new one is built each
     * time the tab becomes visible again or resumes.
     */
    private ExoPlayer mExoPlayer;
    /**
     * RxBus subscription made in toSubscribeEvents and ended in onDestroyView.
     */
    private Subscription mEventSubscription;
    /**
     * The params list is stored as Serializable, so ParamsBean.Params must be serializable or saving
     * the arguments will fail.
     */
    public static FilterTabFragment newInstance(String url, boolean forceLoad, String name, ArrayList<ParamsBean.Params> mParams, String bgColor) {

        // These keys are read back in onActivityCreated; a key renamed on only one side would read
        // back null or false.
        Bundle args = new Bundle();
        args.putBoolean("forceLoad", forceLoad);
        args.putString("tabName", name);
        args.putString("tabUrl", url);
        args.putString("color", bgColor);
        args.putSerializable("params", mParams);

        FilterTabFragment fragment = new FilterTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Loads at most once: only after onActivityCreated has run and only if no load has started
        // yet, because loadData sets load.
        if (viewCreated && !load)
            loadData(true);
    }

    @Override
    public void setViewText() {


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.x23feller_filter, container, false);
        // Binds the annotated view fields to this layout; every later view access depends on this
        // binding.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible after the first data has shown, a fresh player replaces the released
        // one and the adapter restarts playback; ad refresh resumes only if the adapter already
        // holds an ad view.
        if (isVisibleToUser) {
            if (!isFirstShow && radioAdapter != null) {
                mExoPlayer = getExoPlayer();
                radioAdapter.setExoPlayer(mExoPlayer);
                radioAdapter.goPlayer();
            }
            if (radioAdapter != null && radioAdapter.adView != null) {
                radioAdapter.startADRefresh();
            }
        } else {
            // Leaving the tab releases the player once data has shown, and always destroys the
            // adapter's ad if the adapter exists.
            if (!isFirstShow) {
                releasePlayer();
            }
            if (radioAdapter != null) {
                radioAdapter.destroyAd();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // EventBus throws on registering the same subscriber twice, so registration is skipped if
        // this instance is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        viewCreated = true;

        // Arguments must be read before initview, which uses mBgColor and tabName.
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean("forceLoad");
            tabName = getArguments().getString("tabName");
            tabUrl = getArguments().getString("tabUrl");
            mBgColor = getArguments().getString("color");
            mParams = (ArrayList<ParamsBean.Params>) getArguments().getSerializable("params");
        }

        initview();
        // With forceLoad the first page is requested now; otherwise lazyLoad starts it later.
        if (forceLoad) {
            loadData(true);
        }

    }

    private void initview() {
        toSubscribeEvents();
        // The colour string must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException; the same value is parsed again for the adapter.
        if (!TextUtils.isEmpty(mBgColor)) {
            rootView.setBackgroundColor(Color.parseColor(mBgColor));
        }
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen rows instead of recycling them, and allows at most 5 recycled
        // views of view type 101 in this list's own pool.
        rcyv.setItemViewCacheSize(300);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(101, 5);
        rcyv.setRecycledViewPool(recycledViewPool);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcyv.setLayoutManager(staggeredGridLayoutManager);
        mExoPlayer = getExoPlayer();
        // The adapter gets the tab name, the background colour (white when none was given) and the
        // location 5; "more" clicks come back to onClick.
        radioAdapter = new HomeFeedAdapter(mActivity, 0, tabName, TextUtils.isEmpty(mBgColor) ? Color.WHITE : Color.parseColor(mBgColor), 5);
        radioAdapter.setOnMoreClick(this);
        radioAdapter.setExoPlayer(mExoPlayer);
        rcyv.setAdapter(radioAdapter);
    }

    /**
     * Starts an asynchronous load of the current page. reportEvent decides whether
     * ResponseCallback sends timing analytics: the first loads and retryClick pass true, while
     * refresh and load-more pass false.
     */
    private void loadData(boolean reportEvent) {
        // Setting load here stops lazyLoad from starting a second load, and clearing forceLoad
        // keeps it a one-time request.
        load = true;
        forceLoad = false;

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        // start measures elapsed milliseconds for analytics; timeSec is the same moment in whole
        // seconds.
        long start = System.currentTimeMillis();
        long timeSec = System.currentTimeMillis() / 1000;
        // The device id and seconds are joined without a separator, e.g. id "abc" and 1234 give
        // "abc1234", and this single string is the script function's only argument.
        String deviceIdAndTime = DeviceUtil.getDeviceId(App.getInstance()) + timeSec;
        Object[] arg = {deviceIdAndTime};
        String jsName = (String) PrefsUtil.get(mActivity, "JS_FunctionName", "");
        // The function name comes from preferences and the script from ResourceUtils; the callback
        // carries timeSec so the request sends the same seconds value that went into the signed
        // string.
        MediaFileUtils.invokeJsFunction(ResourceUtils.getScript(), jsName, arg, new RequestCallback(this, timeSec, start, reportEvent));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player if one is still held.
        releasePlayer();

    }

    private ExoPlayer getExoPlayer() {
        // Builds a new player on every call, with adaptive track selection and decoder fallback
        // enabled; callers store it in mExoPlayer, and releasePlayer is what frees it.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mActivity, videoTrackSelectionFactory);
        DefaultRenderersFactory factory = new DefaultRenderersFactory(mActivity.getApplicationContext()).setEnableDecoderFallback(true);
        return new ExoPlayer.Builder(mActivity, factory).setTrackSelector(trackSelector).build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration and RxBus subscription made during setup, so events
        // stop reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        if (mEventSubscription != null) {
            mEventSubscription.unsubscribe();
            mEventSubscription = null;
        }
    }

    @OnClick({R.id.dEOB})
    public void retryClick() {
        // Retry always restarts from page 1, so ResponseCallback clears the list before showing
        // the result.
        page = 1;
        loadData(true);
    }

    final void dealWithData(MovieListResponse movieListResponse) {
        // On page 1 a shortcut row of type 11 is added first when the response carries shortcuts;
        // ResponseCallback has already emptied the list.
        if (page == 1) {
            firstTitle = true;
            if (movieListResponse.getShortcut() != null && movieListResponse.getShortcut().size() > 0) {
                MovieListItem listItem = new MovieListItem();
                listItem.type = 11;
                listItem.smallTagsData = movieListResponse.getShortcut();
                dataList.add(listItem);
            }
        }
        List<MovieListResponse.DataBeanX> responseData = movieListResponse.getData();
        for (int position = 0; position < responseData.size(); position++) {
            MovieListResponse.DataBeanX dataBeanX = responseData.get(position);
            if (TextUtils.equals(dataBeanX.getSecname(), "banner")) {
                MovieListItem listItem = new MovieListItem();
                listItem.type = 4;
                listItem.videoType = dataBeanX.getInfo_type();
                listItem.data_type = dataBeanX.getData_type();
                listItem.secname = dataBeanX.getSecname();
                listItem.secdisplayname = dataBeanX.getName();
                listItem.bannerData = dataBeanX.getData();
                // Banner sections are inserted at index 0, ahead of the shortcut row and
                // everything else; with two banners the later one ends up on top. They continue
                // early, so they never add a divider row.
                dataList.add(0, listItem);
                continue;
            }

            // With the CLOSE_18_MOVIE preference on, sections of data type "4" are dropped
            // entirely, including any divider that would follow them.
            if (PrefsUtil.getBoolean(mActivity, "CLOSE_18_MOVIE", false) && TextUtils.equals(dataBeanX.getData_type(), "4"))
            {
                continue;
            }

            // Only data types "1" through "11" produce rows; any other section adds no rows but
            // can still be followed by a divider on page 1.
            if (TextUtils.equals("1", dataBeanX.getData_type()) || TextUtils.equals("2", dataBeanX.getData_type()) || TextUtils.equals("3", dataBeanX.getData_type()) || TextUtils.equals("4", dataBeanX.getData_type()) || TextUtils.equals("5", dataBeanX.getData_type())
                    || TextUtils.equals("6", dataBeanX.getData_type()) || TextUtils.equals("7", dataBeanX.getData_type()) || TextUtils.equals("8", dataBeanX.getData_type()) || TextUtils.equals("9", dataBeanX.getData_type()) || TextUtils.equals("10", dataBeanX.getData_type())
                    || TextUtils.equals("11", dataBeanX.getData_type())) {
                // Types "7", "9", "10" and "11" get no title row; the other accepted types get a
                // title row just before their content row.
                if (!TextUtils.equals("7", dataBeanX.getData_type()) && !TextUtils.equals("9", dataBeanX.getData_type()) && !TextUtils.equals("10", dataBeanX.getData_type()) && !TextUtils.equals("11", dataBeanX.getData_type())) {
                    MovieListItem itemTitle = new MovieListItem();
                    if (firstTitle) {
                        firstTitle = false;
                        itemTitle.type = -3;
                    } else {
                        itemTitle.type = 3;
                    }
                    itemTitle.mlist_id = dataBeanX.getPlaylist_key();
                    itemTitle.videoType = dataBeanX.getInfo_type();
                    itemTitle.data_type = dataBeanX.getData_type();
                    itemTitle.secdisplayname = dataBeanX.getName();
                    itemTitle.secname = dataBeanX.getSecname();
                    itemTitle.open_mode = dataBeanX.getOpen_mode();

                    // Seeall "1" copies seeall_value into moreTitle, on both the title row and the
                    // content row.
                    if (TextUtils.equals("1", dataBeanX.getSeeall())) {
                        itemTitle.moreTitle = dataBeanX.getSeeall_value();
                    }
                    dataList.add(itemTitle);
                }

                MovieListItem item = new MovieListItem();
                item.type = 0;
                item.total = dataBeanX.getTotal();
                item.cover = dataBeanX.getCover();
                item.link1 = dataBeanX.getLink1();
                item.link2 = dataBeanX.getLink2();
                item.subtitle = dataBeanX.getSubtitle();
                item.open_mode = dataBeanX.getOpen_mode();
                item.mlist_id = dataBeanX.getPlaylist_key();
                item.secdisplayname = dataBeanX.getName();
                item.secname = dataBeanX.getSecname();
                item.videoType = dataBeanX.getInfo_type();
                if (TextUtils.equals("1", dataBeanX.getSeeall())) {
                    item.moreTitle = dataBeanX.getSeeall_value();
                }

                item.display_type = dataBeanX.getDisplay_type();
                item.data_type = dataBeanX.getData_type();
                // Feature data comes from the first data element only: its tvshow_info if
                // non-empty, else its movies_20, and filter_no records how many items are already
                // held; with no data, data_charts is used instead.
                if (dataBeanX.getData() != null && dataBeanX.getData().size() > 0) {
                    if (dataBeanX.getData().get(0).getTvshow_info() != null && dataBeanX.getData().get(0).getTvshow_info().size() > 0) {
                        item.featureData = dataBeanX.getData().get(0).getTvshow_info();
                        item.filter_no = item.featureData.size();
                    } else if (dataBeanX.getData().get(0).getMovies_20() != null && dataBeanX.getData().get(0).getMovies_20().size() > 0) {
                        item.featureData = dataBeanX.getData().get(0).getMovies_20();
                        item.filter_no = item.featureData.size();
                    }
                } else if (dataBeanX.getData_charts() != null && dataBeanX.getData_charts().size() > 0) {
                    item.featureChartsData = dataBeanX.getData_charts();
                }
                // For types "5", "9" and "11" the whole data list becomes bannerData and filter_no
                // is overwritten with its size, which onClick later sends when paging.
                if (TextUtils.equals(dataBeanX.getData_type(), "5") || TextUtils.equals(dataBeanX.getData_type(), "9") || TextUtils.equals(dataBeanX.getData_type(), "11")) {
                    item.bannerData = dataBeanX.getData();
                    if (item.bannerData != null) {
                        item.filter_no = item.bannerData.size();
                    }
                }
                item.moreflag = dataBeanX.getMoreflag();
                dataList.add(item);
            }
            // On page 1 one divider row (type 2) is added: after the section at position 1 when
            // there are two or more sections, or after the only section when there is one. E.g.
            // sections A, B, C give A's rows, B's rows, the divider, then C's rows; if B was a
            // banner or filtered out, no divider appears.
            if (page == 1) {
                if (responseData.size() >= 2 && position == 1) {
                    MovieListItem itemLine = new MovieListItem();
                    itemLine.type = 2;
                    dataList.add(itemLine);
                } else if (responseData.size() < 2 && responseData.size() - 1 == position) {
                    MovieListItem itemLine = new MovieListItem();
                    itemLine.type = 2;
                    dataList.add(itemLine);
                }
            }

        }
        // Redraws after every page, whether rows were appended or the list was rebuilt.
        setDataNotify();
    }

    final void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Ends the load-more animation; passing false also tells the layout that no more pages exist.
     * Does nothing if the layout is not bound.
     */
    final void finishLoadMore(boolean moremorflag) {
        if (smartRefreshLayout == null) {
            return;
        }
        smartRefreshLayout.finishLoadMore();
        if (!moremorflag) {
            smartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1 without analytics.
        page = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request and stepped back if the request fails.
        page++;
        loadData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume while visible, any held player is released first so only one is kept, then the
        // adapter gets a new one and resumes playback.
        if (getUserVisibleHint() && radioAdapter != null) {
            releasePlayer();
            mExoPlayer = getExoPlayer();
            radioAdapter.setExoPlayer(mExoPlayer);
            radioAdapter.goPlayer();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop release the player only once data has shown; becoming visible or resuming
        // builds a new one.
        if (!isFirstShow)
            releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isFirstShow)
            releasePlayer();
    }

    @Subscribe
    public void onEvent(String event) {
        // Acts only when both this tab and its parent fragment are visible, so this fragment must
        // be hosted inside a parent fragment.
        if ((getParentFragment().getUserVisibleHint()) && (getUserVisibleHint())) {
            if (TextUtils.equals(event, "DOUBLE_CLICK_REFRESH")) {
                if (rcyv != null) {
                    rcyv.scrollToPosition(0);
                    // autoRefresh plays the refresh animation and calls onRefresh, which reloads
                    // page 1.
                    smartRefreshLayout.autoRefresh();
                }
            }

        }
    }

    private void releasePlayer() {
        // Does nothing when no player is held, so the repeated calls from pause, stop and destroy
        // are harmless; the adapter drops its player before the player is released.
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            mExoPlayer.clearMediaItems();
            radioAdapter.removePlayer();
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    @Override
    public void onClick(final MovieListItem item, final int position) {
        // Loads the next batch for one row's "more" button, choosing the endpoint by the row's
        // videoType; any other videoType does nothing. Each request sends the row's page, a batch
        // size, mlist_id and filter_no, and the row is redrawn at its adapter position on failure
        // or after a parsed reply.
        if (TextUtils.equals(item.videoType, "startype")) {
            // For "startype" the returned stars_info entries are converted and appended to
            // bannerData, not featureData.
            ApiService.getSListFiltered191(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {

                @Override
                public void onFailed(int statusCode, String msg) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String res) {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(res, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null) {

                        // item.page is raised only after a parsed reply, so a failed or unreadable
                        // reply asks for the same page on the next click.
                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> responseMoreData = moreDataResponse.getData().getStars_info();
                        // An empty batch, or a total equal to the entries now held, sets moreflag
                        // to "0"; e.g. total 20 with 11 held plus 9 new marks the row complete.
                        if (responseMoreData.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.bannerData.addAll(ListUtils2.toDataBeans(responseMoreData));

                        if (moreDataResponse.getData().getTotal() == item.bannerData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, "mtype") && TextUtils.equals(item.mlist_id, "1")) {
            ApiService.getMListPage217(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {

                @Override
                public void onFailed(int statusCode, String msg) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String res) {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(res, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null) {

                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> responseMoreData = moreDataResponse.getData().getMovies_info();
                        if (responseMoreData.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(responseMoreData);

                        if (moreDataResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, "mtype")) {
            ApiService.getMListPage190(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {

                @Override
                public void onFailed(int statusCode, String msg) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String res) {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(res, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null) {

                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> responseMoreData = moreDataResponse.getData().getMovies_info();
                        if (responseMoreData.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(responseMoreData);

                        if (moreDataResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, "ys")) {
            // "ys" rows ask for batches of 4 rather than 9.
            ApiService.getIdListPage190(item.page, 4, item.mlist_id, item.filter_no, new ResultCallback() {

                @Override
                public void onFailed(int statusCode, String msg) {
                    if (radioAdapter != null) {

                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String res) {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(res, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null) {

                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> responseMoreData = moreDataResponse.getData().getMovies_info();
                        if (responseMoreData.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(responseMoreData);

                        if (moreDataResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
            });
        } else if (TextUtils.equals(item.videoType, "tttype")) {
            // "tttype" rows append tvshow_info entries instead of movies_info.
            ApiService.getTvListPage189(item.page, 9, item.mlist_id, item.filter_no, new ResultCallback() {

                @Override
                public void onFailed(int statusCode, String msg) {
                    if (radioAdapter != null) {
                        radioAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String res) {
                    MoreDataResponse moreDataResponse = GsonUtils.fromJson2(res, MoreDataResponse.class);
                    if (moreDataResponse != null && moreDataResponse.getData() != null) {

                        item.page++;
                        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> responseMoreData = moreDataResponse.getData().getTvshow_info();
                        if (responseMoreData.size() == 0) {
                            item.moreflag = "0";
                            radioAdapter.notifyItemChanged(position);
                            return;
                        }
                        item.featureData.addAll(responseMoreData);

                        if (moreDataResponse.getData().getTotal() == item.featureData.size()) {
                            item.moreflag = "0";
                        }
                        radioAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
    }

    void setDataNotify() {
        // Hands the adapter the whole list, then triggers a full redraw; from here on, the
        // visibility and lifecycle callbacks also manage the player.
        radioAdapter.setDatas(dataList);
        rcyv.scrollBy(0, 1);
        radioAdapter.notifyDataSetChanged();
        isFirstShow = false;

    }

    public void toSubscribeEvents() {
        // Events are handled on the main thread and only while this tab is visible.
        mEventSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event != null && getUserVisibleHint()) {
                    if (event instanceof ItemRemovedEvent) {
                        ItemRemovedEvent removedEvent = (ItemRemovedEvent) event;
                        if (dataList != null && dataList.size() > removedEvent.position) {
                            // Removes up to two rows starting at the given position. The
                            // adapter that posted the event has already removed the row from its
                            // own copy and redrawn it.
                            dataList.remove(removedEvent.position);
                            if (dataList.size() > removedEvent.position) {
                                dataList.remove(removedEvent.position);
                            }
                        }
                    } else if (TextUtils.equals(event.toString(), "ShareData")) {

                        if (radioAdapter != null) {
                            radioAdapter.notifyDataSetChanged();
                        }
                    } else if (event instanceof AdRemoveEvent) {
                        AdRemoveEvent adRemoveEvent = (AdRemoveEvent) event;
                        // 5 is the ad location this tab passes to its adapter
                        if (adRemoveEvent.adLocation != 5)
                            return;
                        // Removes the row only when its position is within dataList; nothing here
                        // triggers a redraw.
                        if (dataList != null && dataList.size() > adRemoveEvent.position) {
                            dataList.remove(adRemoveEvent.position);
                        }
                    }

                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }
}
