/*
 * Shows chart movies in a vertical RecyclerView that supports pull-to-refresh and load-more.
 * onActivityCreated reads the arguments, builds the view, and loads right away when forceLoad is
 * set; otherwise lazyLoad starts the first load once the view exists. A list passed in the
 * arguments is shown only until the first refresh, load-more or retry, since each of them nulls it
 * before calling loadData, which then asks ApiService for a page. The page number is shared state:
 * gestures move it before the request, the success callback reads it to decide whether to clear
 * the rows, and a failure steps it back.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.BoardBean;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.adapter.ChartMovieAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged chart list that implements SmartRefreshLayout's refresh and load-more callbacks.
 * It can show a list passed in through the arguments, or fetch pages of page_size items.
 */
public class ChartListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.dAcd)
    RecyclerView rcyv;
    private ChartMovieAdapter mVerAdapter;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dKpq)
    LinearLayout ly_progress;
    @BindView(R.id.dcqh)
    TextView tvProgress;
    /**
     * List from the "listData" argument; while non-null, loadData shows it instead of making a
     * request, and every refresh, load-more or retry sets it to null.
     */
    private ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData;
    /**
     * Rows handed to the adapter; created in initView, so initView must run before any load fills
     * it.
     */
    private List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> dataList;
    /**
     * One-based page asked from the server: reset to 1 by refresh and retry, raised by load-more,
     * and lowered again when a later page fails.
     */
    private int page = 1;
    private int page_size = 30;
    /**
     * When true, onActivityCreated loads at once instead of waiting for lazyLoad; loadData resets
     * it to false.
     */
    private boolean forceLoad;
    private String typeId;
    private String subTypeId;
    private String chartName;
    private int fromType;

    /**
     * 是否加载执行完成
     */
    private boolean load = false;

    /**
     * 是否view已经加载
     */
    private boolean viewCreated = false;

    /**
     * The ids go under keys "g1" (typeId) and "g2" (subTypeId), and onActivityCreated reads them
     * back under the same keys.
     */
    public static ChartListFragment newInstance(String chartName,
                                    String typeId,
                                    String subTypeId,
                                    boolean forceLoad,
                                    ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> listData,
                                    int fromType) {

        Bundle args = new Bundle();
        args.putBoolean("forceLoad", forceLoad);
        args.putSerializable("listData", listData);
        args.putString("g2", subTypeId);
        args.putString("g1", typeId);
        args.putString("chartName", chartName);
        args.putInt("fromType", fromType);
        ChartListFragment fragment = new ChartListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c23group_bawled;
    }

    @Override
    protected void lazyLoad() {
        // load is set at the start of every loadData, so lazyLoad starts at most one first load,
        // and viewCreated keeps it from running before onActivityCreated has bound the views.
        if (viewCreated && !load) {
            loadData();
        }

    }

    @Override
    protected void setViewText() {

    }

    private void initView() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManger = new LinearLayoutManager(getActivity());
        rcyv.setLayoutManager(layoutManger);
        mVerAdapter = new ChartMovieAdapter(getActivity(), fromType, chartName, subTypeId);

        rcyv.setAdapter(mVerAdapter);

    }

    private void loadData() {


        // Flags are set before either branch, so a load served from the passed list also counts as
        // done for lazyLoad.
        load = true;
        forceLoad = false;
        // A passed list is appended straight to the rows, with no progress view and no request.
        if (mListData != null) {
            dealWithData(mListData);
            return;
        }

        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);

        // Asks for the current page with page_size items, 30 unless changed.
        ApiService.getGenrePage232(typeId, subTypeId, page, page_size, new ResultCallback() {
            @Override
            public void onSuccess(int code, String data) {
                // Page 1 means a first load, refresh or retry, so old rows are dropped before the
                // new ones are appended; for page 2 and up the new rows follow the existing ones.
                if (page == 1) {
                    dataList.clear();
                    mVerAdapter.setDatas(dataList);
                    mVerAdapter.notifyDataSetChanged();

                }
                // Both indicators are stopped whichever gesture started the request, and passing
                // true leaves load-more enabled.
                finishRefresh();
                finishLoadMore(true);

                ly_progress.setVisibility(View.GONE);
                // A null bean, null data or empty page adds nothing, so after a page-1 response
                // the list stays empty.
                BoardBean boardBean = GsonUtils.fromJson2(data, BoardBean.class);
                if (boardBean != null) {
                    if (boardBean.getData() != null) {
                        if (boardBean.getData().size() > 0) {
                            dataList.addAll(boardBean.getData());
                            mVerAdapter.setDatas(dataList);
                            mVerAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String data) {

                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);
                // Load-more had already raised the page, so a failure from page 2 to 3 puts it
                // back to 2 and the next load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (btnRetry != null)
                    btnRetry.setVisibility(View.VISIBLE);

            }
        });

    }

    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * With hasMoreData false the footer is also marked as having no more data; the null check
     * covers calls after the views are gone.
     */
    private void finishLoadMore(boolean hasMoreData) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!hasMoreData) {
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Appends to the existing rows without clearing them first.
     */
    private void dealWithData(ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean> mListData) {
        dataList.addAll(mListData);
        mVerAdapter.setDatas(dataList);
        mVerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked before any load so that lazyLoad may load from now on.
        viewCreated = true;

        if (getArguments() != null) {

            // A missing "listData" argument gives null here, which makes loadData fetch from the
            // server.
            mListData = (ArrayList<MovieListResponse.DataBeanX.DataBean.Movies20Bean>) getArguments().getSerializable("listData");
            forceLoad = getArguments().getBoolean("forceLoad");
            typeId = getArguments().getString("g1");
            subTypeId = getArguments().getString("g2");
            chartName = getArguments().getString("chartName");
            fromType = getArguments().getInt("fromType");
        }
        // initView creates dataList and the adapter that loadData uses, so it must run before
        // loadData.
        initView();
        if (forceLoad)
            loadData();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Dropping the passed list makes loadData request the next page from the server.
        mListData = null;
        page = page + 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh goes back to page 1, whose success callback clears the rows before refilling
        // them.
        mListData = null;
        page = 1;
        loadData();
    }

    /**
     * Retry restarts from page 1, like a refresh, after a failed load.
     */
    @OnClick(R.id.dEOB)
    public void retryClick() {
        mListData = null;
        page = 1;
        loadData();
    }
}
