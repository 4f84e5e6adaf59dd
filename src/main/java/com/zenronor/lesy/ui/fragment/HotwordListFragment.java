/*
 * Shows a two-column grid of hot-word strings for one ptype, fetched once through
 * ApiService.getTypeInfo219 and parsed into hotwordBean. hotwordBean acts as a cache: once it is
 * set, each loadData call reuses its data instead of sending a request. Loading starts from
 * onActivityCreated when forceLoad is set, from lazyLoad once the view exists, or from setshowData
 * and the retry button. onActivityCreated must run first so the adapter exists. Pull-to-refresh
 * and load-more are switched off in initView.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.HotwordBean;
import com.zenronor.lesy.ui.adapter.SearchRankAdapter;
import com.zenronor.lesy.view.FixedGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HotwordListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.dAcd)
    RecyclerView rcyv;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dcqh)
    TextView tvProgress;
    @BindView(R.id.dKpq)
    LinearLayout ly_progress;


    private SearchRankAdapter mVerAdapter;

    private int page = 1;
    private int page_size = 30;
    private boolean load = false;
    private boolean viewCreated = false;

    private List<String> dataList;
    private HotwordBean hotwordBean;

    private int mPtype;

    private boolean forceLoad;

    private int mSource;
    /**
     * Handed to SearchRankAdapter when initView creates it.
     */
    private NewSearchFragment.TagClickListener listener;


    /**
     * Only this constructor sets listener, ptype and forceLoad; a fragment built with the no-arg
     * constructor, which the platform also uses when it recreates fragments, keeps null, 0 and
     * false.
     */
    public HotwordListFragment(NewSearchFragment.TagClickListener listener, int ptype, boolean forceLoad) {
        this.listener = listener;
        this.mPtype = ptype;
        this.forceLoad = forceLoad;

    }

    public HotwordListFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.c23group_bawled;
    }


    @Override
    protected void setViewText() {

    }

    private void initView() {
        // The refresh listener is registered, but refresh and load-more are both disabled next, so
        // gestures do not trigger onRefresh or onLoadMore while these stay false.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        // mSource must already hold the intent extra, which is why onActivityCreated reads it
        // before calling initView.
        FixedGridLayoutManager layoutManager = new FixedGridLayoutManager(getActivity(), 2);
        rcyv.setLayoutManager(layoutManager);
        mVerAdapter = new SearchRankAdapter(getActivity(), mPtype, listener, mSource);
        rcyv.setAdapter(mVerAdapter);
        mVerAdapter.notifyDataSetChanged();
    }


    /**
     * Stops the load-more animation; with false it also marks the list as having no more data,
     * though both network callbacks pass true.
     */
    private void finishLoadMore(boolean enableLoadMore) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            if (!enableLoadMore)
                smartRefreshLayout.setNoMoreData(true);
        }
    }

    private void finishRefresh() {
        if (smartRefreshLayout != null)
            smartRefreshLayout.finishRefresh();
    }


    @Override
    protected void lazyLoad() {
        // Runs only after onActivityCreated has set viewCreated, because the view and adapter do
        // not exist before that.
        if (viewCreated && !load) {
            loadData();
        }
    }


    private void loadData() {
        // A null ly_progress means the views are not bound, so nothing is loaded.
        if (null == ly_progress)
            return;
        if(null == ly_progress)
            return;
        // Cached path: a bean from an earlier success is reused without a request, and empty data
        // leaves the adapter as it is. Because a success with empty data still stores the bean,
        // later calls never refetch.
        if(null != hotwordBean){
            if(null != hotwordBean && null != hotwordBean.data && hotwordBean.data.size()>0){
                mVerAdapter.setDatas(hotwordBean.data);
                mVerAdapter.notifyDataSetChanged();
            }
            return;
        }
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiService.getTypeInfo219(mPtype, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                ly_progress.setVisibility(View.GONE);
                finishRefresh();
                finishLoadMore(true);

                if(null != btnRetry){
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                finishRefresh();
                finishLoadMore(true);
                ly_progress.setVisibility(View.GONE);
                // msg is the response JSON; the parsed bean is stored even when it holds no data.
                hotwordBean = GsonUtils.fromJson2(msg, HotwordBean.class);

                if (null != hotwordBean && null != hotwordBean.data && hotwordBean.data.size()>0) {
                    mVerAdapter.setDatas(hotwordBean.data);
                    mVerAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the int extra "source" from the host activity's intent, defaulting to 0.
        mSource = getActivity().getIntent().getIntExtra("source", 0);
        viewCreated = true;
        initView();
        if(forceLoad){
            loadData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @OnClick(R.id.dEOB)
    public void retryClick() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }


    public void setshowData() {
        loadData();
    }
}
