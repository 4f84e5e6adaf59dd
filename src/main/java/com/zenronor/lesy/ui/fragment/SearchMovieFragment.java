/*
 * Shows one tab of paged movie search results, fetched from the server for the urlPath and filter
 * params in the fragment arguments. onActivityCreated reads the arguments, builds the list, and
 * loads page 1 at once when forceLoad is set. Otherwise lazyLoad starts the first load once the
 * view exists. Pull-to-refresh and retry reset page to 1, load-more increments it, and
 * setDataNotify groups each response into MovieListItem rows in dataList. EventBus brings a
 * double-click refresh signal and RxBus brings item removals. The adapter's ad is destroyed when
 * the tab is hidden and refreshed when it is shown.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.ParamsBean;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.bean.MovieScreenResponse;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.ui.adapter.SearchListAdapter;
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

/**
 * Tab项 页面布局
 */

public class SearchMovieFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Read from the arguments, used once in onActivityCreated, and cleared by every loadData call.
     */
    private boolean forceLoad;
    private String urlPath;
    private String tabName;

    /**
     * load is set as soon as any request starts, so lazyLoad triggers at most one first load.
     * viewCreated keeps lazyLoad from running before initView has built the list.
     */
    private boolean load = false;
    private boolean viewCreated = false;
    /**
     * Page number sent to the server, starting at 1. onLoadMore raises it before requesting, and
     * onFailed lowers it again, so a failed load-more later asks for the same page.
     */
    private int page = 1;
    private int page_size = 30;
    private SearchListAdapter mVerAdapter;
    /**
     * Holds grouped rows, not single movies; setDataNotify decides how the rows are laid out.
     */
    private List<MovieListItem> dataList;

    @BindView(R.id.ddHG)
    LinearLayout ll_filter;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dATp)
    View ly_no_data;
    private ArrayList<ParamsBean.Params> mParams;
    private Subscription mRxSubscription;

    /**
     * @param forceLoad 是否切换到页面时立即加载
     */
    public static SearchMovieFragment newInstance(String urlPath, boolean forceLoad, String tabName, ArrayList<ParamsBean.Params> params) {
        Bundle args = new Bundle();
        args.putBoolean("forceLoad", forceLoad);
        args.putString("urlPath", urlPath);
        args.putString("tabName", tabName);
        args.putSerializable("params", params);

        SearchMovieFragment fragment = new SearchMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b1brittle_trackers;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {

        // Does nothing until onActivityCreated has set viewCreated, and nothing once any load has
        // started.
        if(viewCreated && !load) {
            loadData(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(getArguments() != null) {
            forceLoad = getArguments().getBoolean("forceLoad");
            urlPath = getArguments().getString("urlPath");
            tabName = getArguments().getString("tabName");
            mParams = (ArrayList<ParamsBean.Params>) getArguments().getSerializable("params");
        }
        viewCreated = true;

        initView();

        if(forceLoad) {
            loadData(true);
        }

    }

    private void initView() {

        // The RxBus subscription is kept in mRxSubscription so that onDestroyView can end it.
        toSubscribeEvents();
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setLayoutManager(new LinearLayoutManager(getContext()));
        mVerAdapter = new SearchListAdapter(getActivity(), "1", tabName, "");
        mVerAdapter.setDatas(dataList);
        rcyv.setAdapter(mVerAdapter);
        ll_filter.setVisibility(View.GONE);
    }

    private void loadData(boolean sendEvent) {

        // Both flags change before the request goes out, so lazyLoad cannot start a second first
        // load while this one is in flight.
        load = true;
        forceLoad = false;
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        //无论请求成功失败,都打点
        long startMillis = System.currentTimeMillis();
        ApiService.getParamPage153(urlPath, mParams, page, page_size, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                long length = System.currentTimeMillis() - startMillis;
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);

                // On page 1 the empty-state view is shown before parsing. It is hidden again only
                // when the response carries at least one movie.
                if (page == 1) {
                    dataList.clear();//refresh，需要清空list
                    mVerAdapter.setDatas(dataList);
                    mVerAdapter.notifyDataSetChanged();
                    ly_no_data.setVisibility(View.VISIBLE);
                }
                MovieScreenResponse data = GsonUtils.fromJson2(msg, MovieScreenResponse.class);
                // Unparseable or empty responses log outcome "3" and leave the list cleared on
                // page 1.
                if (data == null || data.data == null) {
                    if(sendEvent) {
                        AnalyticsLogger.sendLengthEvent("3", "", tabName, "" + length);
                    }
                    return;
                }

                if(sendEvent) {
                    AnalyticsLogger.sendLengthEvent("1", "", tabName, "" + length);
                }

                List<SearchResultBean.SearchMovieDetailBean2> datas = data.data.minfo;
                // An empty page marks no more data, so the layout stops offering load-more. Rows
                // from earlier pages stay as they were.
                if (datas == null || datas.size() <= 0) {
                    finishLoadMore(false);
                    return;
                }

                ly_no_data.setVisibility(View.GONE);

                setDataNotify(data.data.minfo);

            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures log outcome "2" for code -2 and "4" with the message otherwise. These
                // sit beside "1" and "3" on the success path.
                if(sendEvent) {
                    long length = System.currentTimeMillis() - startMillis;
                    if (code == -2) {
                        AnalyticsLogger.sendLengthEvent("2", "", tabName, "" + length);
                    } else {
                        AnalyticsLogger.sendLengthEvent("4", msg, tabName, "" + length);
                    }
                }

                if(btnRetry != null) {
                    btnRetry.setVisibility(View.VISIBLE);
                }
                if(ly_progress != null) {
                    ly_progress.setVisibility(View.GONE);
                }
                finishRefresh();
                finishLoadMore(true);
                // Undoes the increment from onLoadMore. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                System.out.println();
            }
        });

    }

    private void setDataNotify(List<SearchResultBean.SearchMovieDetailBean2> data) {
        if (data != null) {
            // Page 1 builds a type-7 row with the first six movies, a type-2 row, then a type-7
            // row with the rest. For example, 20 movies give 6, marker, 14. Exactly 6 give an
            // empty third row. 4 movies give only 4 and the marker.
            if (page == 1) {
                if (data.size() >= 6) {
                    MovieListItem bean = new MovieListItem();
                    bean.type = 7;
                    bean.SearchData = new ArrayList<>();
                    bean.SearchData.addAll(data.subList(0, 6));
                    dataList.add(bean);

                    MovieListItem bean2 = new MovieListItem();
                    bean2.type = 2;
                    dataList.add(bean2);

                    MovieListItem bean3 = new MovieListItem();
                    bean3.type = 7;
                    bean3.SearchData = new ArrayList<>();
                    bean3.SearchData.addAll(data.subList(6, data.size()));
                    dataList.add(bean3);
                } else {
                    MovieListItem bean = new MovieListItem();
                    bean.type = 7;
                    bean.SearchData = new ArrayList<>();
                    bean.SearchData.addAll(data);
                    dataList.add(bean);

                    MovieListItem bean2 = new MovieListItem();
                    bean2.type = 2;
                    dataList.add(bean2);
                }

            } else {
                // Later pages append to the third row whenever the list has exactly three rows;
                // otherwise they add a new type-7 row. So after a short page 1, page 2 becomes the
                // third row and page 3 joins it.
                if (dataList.size() == 3) {
                    dataList.get(2).SearchData.addAll(data);
                } else {
                    MovieListItem bean = new MovieListItem();
                    bean.type = 7;
                    bean.SearchData = new ArrayList<>();
                    bean.SearchData.addAll(data);
                    dataList.add(bean);
                }
            }
        }
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
    }

    /**
     * Both callbacks pass true first to stop the load-more animation. Only an empty page then
     * passes false, which also sets no-more-data.
     */
    private void finishLoadMore(boolean isLoadMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!isLoadMore)
                smartRefreshLayout.setNoMoreData(true);
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends both event sources set up in onActivityCreated and initView, so events stop
        // reaching a fragment whose views are gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
            mRxSubscription = null;
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Acts only when both this tab and its parent are marked visible, so a double click
        // refreshes just the tab on screen. autoRefresh runs this fragment's onRefresh, which
        // resets page to 1.
        if (getParentFragment().getUserVisibleHint() && getUserVisibleHint()) {
            if (TextUtils.equals(event, "DOUBLE_CLICK_REFRESH")) {
                if (rcyv != null) {
                    rcyv.scrollToPosition(0);
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before initView has created the adapter, hence the null checks. Ad refresh
        // restarts only if the adapter already holds an ad view.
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

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData(false);
    }

    @OnClick(R.id.dEOB)
    public void retryClick() {
        page = 1;
        loadData(true);
    }

    public void toSubscribeEvents() {
        // Events are handled on the main thread. An ItemRemovedEvent removes the row at its
        // position only when that position is below the list size.
        mRxSubscription = RxBus.getInstance().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Object>() {
                @Override
                public void call(Object event) {
                    if (event != null) {
                        if (event instanceof ItemRemovedEvent) {
                            ItemRemovedEvent removedEvent = (ItemRemovedEvent) event;
                            if (dataList != null && dataList.size() > removedEvent.position) {
                                dataList.remove(removedEvent.position);
                            }
                        }

                    }
                }
            }).subscribe(RxBus.defaultSubscriber());
    }
}
