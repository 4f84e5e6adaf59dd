/*
 * Shows a paged list of titles, thirty per request, inside a single grid row of SearchListAdapter.
 * Refresh and retry reset to page 1, and load-more advances the page before requesting. On page 1
 * a successful reply replaces the row's titles, while later pages append. An empty or unparseable
 * reply marks the end of paging.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieScreenResponse;
import com.zenronor.lesy.ui.adapter.SearchListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * "All titles" tab: every title of one type (100 = all, 2 = TV) from /156/, paged, newest first.
 * No caller supplies filter choices, so the filter bar stays hidden and every filter is "100"
 * (all). The page loads when first shown (BaseFragment.lazyLoad), whatever forceLoad says.
 */
public class ChannelListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String ALL = "100";

    LinearLayout ll_filter;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView rcyv;
    View ly_progress;
    Button btnRetry;
    View ly_no_data;
    LinearLayout ll_sort, ll_genres, ll_release, ll_country, ll_type;
    TextView tv_sort, tv_genres, tv_release, tv_country, tv_type;
    ImageView iv_sort, iv_genres, iv_release, iv_country, iv_type;

    private SearchListAdapter adapter;
    private final List<MovieListItem> dataList = new ArrayList<>();
    private final MovieListItem row = new MovieListItem();
    /**
     * The 1-based page of the next request. onLoadMore raises it and onFailed lowers it again, so
     * after a failed page 3 it is back at 2.
     */
    private int page = 1;

    public static ChannelListFragment newInstance(int type, boolean forceLoad, String tabName) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("tabName", tabName);
        ChannelListFragment fragment = new ChannelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_filter.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        rcyv.setLayoutManager(new LinearLayoutManager(getContext()));
        // One row of type 7 (a result grid) holds every page.
        row.type = 7;
        row.SearchData = new ArrayList<>();
        // dataList only ever holds this row, and loadData changes just its SearchData before
        // notifying the adapter.
        dataList.add(row);
        adapter = new SearchListAdapter(getActivity(), "1", getArguments().getString("tabName"), "");
        adapter.setDatas(dataList);
        rcyv.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected void setViewText() {
    }

    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        String type = String.valueOf(getArguments().getInt("type"));
        // The type argument is sent as a string, and every filter slot gets ALL.
        ApiService.getOrderedPage156("1", type, ALL, ALL, page, 30, ALL, 2, new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                // A null ly_progress means the views are no longer bound, so a late reply changes
                // nothing.
                if (ly_progress == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // On page 1 the old titles are cleared only once a reply arrives, so a failed
                // refresh keeps the previous list on screen.
                if (page == 1) {
                    row.SearchData.clear();
                }
                MovieScreenResponse response = GsonUtils.fromJson2(msg, MovieScreenResponse.class);
                // setNoMoreData(true) stops further load-more until onRefresh clears the flag.
                if (response == null || response.data == null || response.data.minfo == null || response.data.minfo.isEmpty()) {
                    smartRefreshLayout.setNoMoreData(true);
                } else {
                    row.SearchData.addAll(response.data.minfo);
                }
                // The empty view appears only when no titles are held across all pages, for
                // example when page 1 returns nothing.
                ly_no_data.setVisibility(row.SearchData.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (ly_progress == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                btnRetry.setVisibility(View.VISIBLE);
                // Page 1 is never lowered, so a failed first load or refresh is retried as page 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clears the end-of-data flag that an earlier empty page may have set.
        smartRefreshLayout.setNoMoreData(false);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    public void retryClick() {
        // Unlike onRefresh, this leaves the end-of-data flag as it is.
        page = 1;
        loadData();
    }
}
