/*
 * Shows paged search results for one keyword in a three-column grid and supports pull-to-refresh
 * and load-more. The keyword comes from the fragment arguments set by newInstance. The grid and
 * adapter are built in onActivityCreated before the first request. Refresh, retry and load-more
 * all adjust the shared page counter and then call loadData. The response callback resets the
 * progress and refresh state and clears the list only for page 1. It appends results to dataList
 * and pushes that list to the adapter.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.SearchMovieResult;
import com.zenronor.lesy.mvc.fragment.BaseMvcFragment;
import com.zenronor.lesy.ui.adapter.SearchResultAdapter2;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieFragment extends BaseMvcFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The 1-based page requested by the next loadData; refresh and retry reset it to 1, and
     * load-more moves it forward.
     */
    private int page = 1;
    private int pagesize = 30;
    /**
     * The search keyword, read from the "SEARCH_WORD" argument; it stays null when no arguments
     * were set.
     */
    private String word;
    private SearchResultAdapter2 radioAdapter;
    /**
     * The list of all loaded pages, in order. It is created in initview, so it must exist before
     * the first response arrives.
     */
    private List<SearchMovieResult.SearchMovieDetailBean2> dataList;

    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dKSm)
    TextView tv_send_report;
    @BindView(R.id.dcqh)
    TextView tv_progress;

    Unbinder unBind;

    /**
     * Ends the load-more animation. Passing false also marks that there is no more data, which
     * stops further load-more triggers; both callers shown pass true.
     */
    private void finishLoadMore(boolean ok) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!ok) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * The null guard lets a response arrive after the view fields have been cleared without
     * crashing here.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setViewText() {
        tv_send_report.setText(LanguageManager.getInstance().getStringById(447));
        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        btnRetry.setText(ResourceUtils.getString(R.string.retry));
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Wires the refresh listeners and builds the grid. It must run before loadData, because
     * onSuccess writes into dataList and radioAdapter.
     */
    private void initview() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Up to 300 off-screen item views are kept alive, not rebound. With three columns that is
        // about a hundred rows.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        GridLayoutManager manager=new GridLayoutManager(mActivity,3);
        rcyv.setLayoutManager(manager);
        radioAdapter = new SearchResultAdapter2(mActivity);
        // The adapter receives the keyword here, so word must already be read from the arguments;
        // onActivityCreated does that first.
        radioAdapter.setWord(word);
        rcyv.setAdapter(radioAdapter);
    }

    /**
     * Hands the adapter the whole accumulated list and redraws it, not just the newly added page.
     */
    private void setDataNotify() {
        radioAdapter.setDatas(dataList);
        radioAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e7navi_header, container, false);
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the keyword stays null and is still sent to the search request.
        if (getArguments() != null) {
            word = getArguments().getString("SEARCH_WORD");
        }

        initview();
        loadData();
    }

    @OnClick(R.id.dEOB)
    public void retryClick() {
        // Retry always restarts from the first page, so a successful retry replaces the list
        // instead of appending to it.
        page = 1;
        loadData();
    }

    private void loadData() {
        // Shows the loading view and hides retry; both callbacks hide the loading view again.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiService.searchVideosBasic(word, page, new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Only a first-page response clears the list. For example, after a refresh sets
                // page to 1, old items are dropped; on page 2 the new results are appended after
                // the 30 or so already shown.
                if (page == 1) {
                    dataList.clear();
                }
                SearchMovieResult movieResponse =
                        GsonUtils.fromJson2(body, SearchMovieResult.class);
                if (null != movieResponse && null != movieResponse.data) {
                    // movieResponse.data is null-checked before it is dereferenced.
                    List<SearchMovieResult.SearchMovieDetailBean2> mtt_list = movieResponse.data.mtt_list;
                    if (null != mtt_list && mtt_list.size() > 0) {
                        dataList.addAll(movieResponse.data.mtt_list);
                        setDataNotify();
                        // The fourth argument is 1 when results were added and 2 in both empty
                        // cases below; the other arguments are the same in all three calls.
                        AnalyticsLogger.sendResultEvent("5", 8, "0", 1, word, "null", 2, SearchFragment.search_text_type, 0);
                    } else {
                        AnalyticsLogger.sendResultEvent("5", 8, "0", 2, word, "null", 2, SearchFragment.search_text_type, 0);
                    }
                } else {
                    AnalyticsLogger.sendResultEvent("5", 8, "0", 2, word, "null", 2, SearchFragment.search_text_type, 0);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                // Load-more stays enabled after a failure; page is stepped back, so the next
                // load-more requests the failed page again.
                finishLoadMore(true);
                // The check keeps page at 1 or above, so a failed first-page request leaves page
                // at 1.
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
     * Creates the fragment with its keyword in the arguments, where onActivityCreated reads it
     * back.
     */
    public static SearchMovieFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString("SEARCH_WORD", word);
        SearchMovieFragment fragment = new SearchMovieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pull-to-refresh reloads from the first page, which clears the current list on success.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The increment happens before the request; a failed load-more reverts it.
        page++;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
