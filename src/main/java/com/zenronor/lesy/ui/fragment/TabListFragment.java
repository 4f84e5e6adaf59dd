/*
 * Shows one tab's feed as a paged two-column staggered grid, loaded with ApiService.getParamPage
 * from the tab URL and optional params in the arguments. The first load comes from
 * onActivityCreated when forceLoad is set, or from lazyLoad once the view exists and nothing has
 * loaded yet. Pull-to-refresh, the retry button and the double-click event restart at page 1, and
 * load-more moves forward a page. Each response becomes MovieListItem rows in dataList, which the
 * adapter displays. An RxBus listener also removes rows from dataList when an ad is removed.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.ParamsBean;
import com.zenronor.lesy.data.event.AdRemoveEvent;
import com.zenronor.lesy.ui.adapter.HomeFeedAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.RxBus;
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

public class TabListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.dAcd)
    RecyclerView rcyv;

    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;

    private HomeFeedAdapter mVerAdapter;
    private String tabName;
    private String tabUrl;


    /**
     * 1-based page index. It is reset to 1 by refresh and retry, raised by load-more, and lowered
     * again when a later page fails.
     */
    private int page = 1;
    private int page_size = 30;
    /**
     * Set by the first loadData and never cleared, so lazyLoad starts at most one load.
     */
    private boolean load = false;
    /**
     * Copied from the arguments and cleared by loadData, so the forced load happens once.
     */
    private boolean forceLoad;
    /**
     * Set in onActivityCreated before initView. A lazyLoad call before that point does nothing.
     */
    private boolean viewCreated = false;
    /**
     * Created in initView and shared by the load callbacks, the adapter and the ad-removal
     * handler. Page 1 replaces its contents, and later pages append to it.
     */
    private List<MovieListItem> dataList;
    private Subscription mRxSubscription;
    @BindView(R.id.dcqh)
    TextView tvProgress;
    @BindView(R.id.dKpq)
    LinearLayout ly_progress;

    @Override
    protected int getLayoutId() {
        return R.layout.c23group_bawled;
    }

    /**
     * Loads only when the view is ready and no load has started, reporting timing because
     * sendEvent is true.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && !load) {
            loadData(true);
        }
    }
    /**
     * Null when the three-argument newInstance was used, because that factory stores no params
     * entry.
     */
    private ArrayList<ParamsBean.Params> mParams;

    public static TabListFragment newInstance(String url, boolean forceLoad, String tabName) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("forceLoad", forceLoad);
        bundle.putString("tabName", tabName);
        bundle.putString("tabUrl", url);
        TabListFragment fragment = new TabListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Same as the other factory, but also stores the request params under the key params.
     */
    public static TabListFragment newInstance(String url, boolean forceLoad, String tabName, ArrayList<ParamsBean.Params> params) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("forceLoad", forceLoad);
        bundle.putString("tabName", tabName);
        bundle.putString("tabUrl", url);
        bundle.putSerializable("params", params);
        TabListFragment fragment = new TabListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void setViewText() {

    }

    /**
     * The order matters: arguments are read before initView, because the adapter takes tabName,
     * and initView runs before loadData, which uses dataList and the adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the fragment registers
        // only when it is not already registered. onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewCreated = true;
        if (getArguments() != null) {
            forceLoad = getArguments().getBoolean("forceLoad");
            tabName = getArguments().getString("tabName");
            tabUrl = getArguments().getString("tabUrl");
            mParams = (ArrayList<ParamsBean.Params>) getArguments().getSerializable("params");
        }
        initView();
        if (forceLoad) {
            loadData(true);
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * true only ends the load-more animation. false also marks the footer as having no more data.
     */
    private void finishLoadMore(boolean hands) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hands) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }


    /**
     * The RxBus subscription made here is stored in mRxSubscription and released in onDestroyView.
     */
    private void initView() {
        toSubscribeEvents();
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mVerAdapter = new HomeFeedAdapter(getActivity(), 0, tabName, 1);
        rcyv.setAdapter(mVerAdapter);
    }

    /**
     * sendEvent is true for the first load and retry, and false for refresh and load-more. Only
     * the first two report load time.
     */
    private void loadData(boolean sendEvent) {

        load = true;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        // Milliseconds since the epoch. Both callbacks subtract it to report how long the request
        // took.
        final long startLoadTime=System.currentTimeMillis();
        ApiService.getParamPage(tabUrl, mParams, page, page_size, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {

                long loadCostTime = System.currentTimeMillis() - startLoadTime;
                // A page-1 response replaces all earlier rows, whether or not it contains data.
                if (page == 1) {
                    dataList.clear();
                }
                finishRefresh();
                finishLoadMore(true);
                ly_progress.setVisibility(View.GONE);
                MovieListResponse movieListResponse = GsonUtils.fromJson2(response, MovieListResponse.class);
                // An empty or unparsable page stops further load-more. On page 1 the adapter is
                // given the cleared list, so the grid empties.
                if (movieListResponse == null || movieListResponse.getData() == null || movieListResponse.getData().size() <= 0) {
                    finishLoadMore(false);
                    if (page == 1) {
                        mVerAdapter.setDatas(dataList);
                        mVerAdapter.notifyDataSetChanged();
                    }
                    // Timing codes sent here: 3 for an empty result, 1 for data, and 2 or 4 for
                    // failures. Each is sent only when sendEvent is true and tabName is non-empty.
                    if(sendEvent)
                        if(!TextUtils.isEmpty(tabName))
                    AnalyticsLogger.sendLengthEvent("3","",tabName,""+loadCostTime);
                } else {
                    if(sendEvent)
                        if(!TextUtils.isEmpty(tabName))
                        AnalyticsLogger.sendLengthEvent("1","",tabName,""+loadCostTime);
                    // Entries with top_coll "1" go into this single type-12 row. It is inserted
                    // only on page 1, so such entries on later pages are not shown.
                    MovieListItem newTopBean = new MovieListItem();
                    newTopBean.type = 12;
                    newTopBean.newTopicData = new ArrayList<>();
                    for (int i = 0; i < movieListResponse.getData().size(); i++) {
                        MovieListResponse.DataBeanX dataBeanX = movieListResponse.getData().get(i);
                        MovieListItem item = new MovieListItem();
                        if (TextUtils.equals(dataBeanX.getTop_coll(), "1")) {
                            newTopBean.newTopicData.add(dataBeanX);
                        } else {
                            // Each other entry becomes its own type-10 row.
                            item.type = 10;
                            item.newTopicData = new ArrayList<>();
                            item.newTopicData.add(dataBeanX);
                            dataList.add(item);
                        }
                        // On page 1 with at least 7 entries, an ad row (type 2) follows the
                        // seventh entry. With 10 ordinary entries, rows 0 to 6 are entries, row 7
                        // is the ad, then 3 more entries follow.
                        if (page == 1 && movieListResponse.getData().size() >= 7) {
                            if (i == 6) {
                                //add ad view
                                MovieListItem adItem = new MovieListItem();
                                adItem.type = 2;
                                dataList.add(adItem);
                            }
                        }
                    }

                    if (newTopBean.newTopicData.size() > 0) {
                        if (page == 1) {
                            // Inserting at index 0 shifts every row by one, including the ad row.
                            dataList.add(0, newTopBean);
                        }
                    }
                    mVerAdapter.setDatas(dataList);
                    mVerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code -2 is reported as event 2 without a message; any other code is reported as
                // event 4 with its message.
                if (sendEvent)
                    if(!TextUtils.isEmpty(tabName))
                {
                    long loadCostTime = System.currentTimeMillis() - startLoadTime;
                    if(code==-2) AnalyticsLogger.sendLengthEvent("2","",tabName,""+loadCostTime);
                    else AnalyticsLogger.sendLengthEvent("4",msg,tabName,""+loadCostTime);
                }


                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Steps back the page that load-more had advanced, so the next load-more requests
                // the same page. Page 1 is left unchanged.
                if (page > 1) {
                    page--;
                }
                if (btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Acts only when both the parent fragment and this one are marked visible. autoRefresh
     * triggers onRefresh, which reloads page 1.
     */
    @Subscribe
    public void onEvent(String msg) {
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(msg, "DOUBLE_CLICK_REFRESH")) {
                if (rcyv != null) {
                    rcyv.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Pairs with the registration in onActivityCreated and the subscription made in initView.
     * Clearing the field lets a new subscription be stored if the view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
            mRxSubscription = null;
        }
    }

    /**
     * Restarts at page 1 and reports timing, unlike pull-to-refresh.
     */
    @OnClick(R.id.dEOB)
    public void retryClick() {
        page = 1;
        loadData(true);
    }

    /**
     * Reloads from page 1 without reporting timing.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page moves forward before the request; a failure steps it back, so the next
        // load more requests that page again.
        page++;
        loadData(false);
    }

    /**
     * This can be called before initView, hence the null checks. Becoming visible restarts ad
     * refresh only if the adapter already has an ad view; becoming hidden destroys the ad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mVerAdapter != null && mVerAdapter.adView != null) {
                mVerAdapter.startADRefresh();
            }

        } else {
            if (mVerAdapter != null) {
                mVerAdapter.destroyAd();
            }
        }
    }

    /**
     * 订阅事件
     */
    public void toSubscribeEvents() {
        mRxSubscription = RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Events are ignored while the fragment is not marked visible.
                        if (null != o && getUserVisibleHint()) {
                            if (o instanceof AdRemoveEvent) {
                                AdRemoveEvent event = (AdRemoveEvent) o;
                                // Only removals for ad location 1 apply to this list.
                                if (event.adLocation != 1)
                                    return;
                                // Positions at or beyond the list size are ignored, for example
                                // position 5 with 5 rows.
                                if (null != dataList && dataList.size() > event.position) {
                                    dataList.remove(event.position);
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
