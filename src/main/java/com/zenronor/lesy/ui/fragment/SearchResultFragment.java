/*
 * Shows paged search results for one word in a three-column grid with pull-to-refresh and
 * load-more. The word comes from the "SEARCH_WORD" argument; onActivityCreated reads it, builds
 * the grid and adapter, and then requests page 1. One shared page counter drives each request:
 * refresh and retry set it to 1, load-more increments it, and a failed request above page 1 steps
 * it back. Results accumulate in dataList, which is cleared when a page-1 response succeeds, and
 * each non-empty page is appended and pushed to the adapter. onCreateView binds the views itself
 * and onDestroyView releases that binding, so the callbacks check views for null before using
 * them.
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
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.base.BaseFragment;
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

/**
 * 搜索页面结果
 */
public class SearchResultFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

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

    /**
     * Created in initview, so loadData must not run before initview.
     */
    private List<SearchResultBean.SearchMovieDetailBean2> dataList;

    /**
     * The page that the next loadData call requests; it starts at 1 and is changed by refresh,
     * retry, load-more and the failure rollback.
     */
    private int page = 1;
    private int pagesize = 30;

    private String word;

    private SearchResultAdapter2 resultAdapter;

    Unbinder unBind;

    public static SearchResultFragment newInstance(String word) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_WORD", word);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setViewText() {
        // The report text comes from the language table by id, while the other two labels come
        // from string resources.
        tv_send_report.setText(LanguageManager.getInstance().getStringById(447));
        tv_progress.setText(ResourceUtils.getString(R.string.text_loading));
        btnRetry.setText(ResourceUtils.getString(R.string.retry));
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e7navi_header, container, false);
        // The unbinder is kept so the binding is released in onDestroyView.
        unBind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            word = getArguments().getString("SEARCH_WORD");
        }

        // initview must run first, because the load callback writes to dataList and resultAdapter,
        // which initview creates.
        initview();
        loadData();
    }

    private void initview() {
        dataList = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);

        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached, and a new private pool keeps recycled
        // views apart from other lists.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rcyv.setLayoutManager(layoutManager);

        resultAdapter = new SearchResultAdapter2(mActivity);
        // The adapter gets the search word along with the items.
        resultAdapter.setWord(word);
        rcyv.setAdapter(resultAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unBind != null) {
            unBind.unbind();
            unBind = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setDataNotify(){
        // Hands over the whole accumulated list and redraws every item, not just the newly
        // appended page.
        resultAdapter.setDatas(dataList);
        resultAdapter.notifyDataSetChanged();
    }

    private void loadData(){
        // Each request shows the progress view and hides retry; the callbacks hide progress again
        // and show retry only on failure.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiService.searchVideosBasic(word, page, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if(ly_progress != null){
                    ly_progress.setVisibility(View.GONE);
                }
                finishRefresh();
                // This is always called with true, so the no-more-data flag is never set from this
                // path and load-more stays available.
                finishLoadMore(true);

                // A successful page-1 response replaces earlier results; later pages are appended
                // to them.
                if(page==1)
                    dataList.clear();

                SearchResultBean searchResponse = GsonUtils.fromJson2(response, SearchResultBean.class);
                // An empty or missing result list adds nothing and does not notify the adapter;
                // the two analytics calls differ only in passing 2 here and 1 in the filled
                // branch.
                if(searchResponse==null || searchResponse.data.mtt_list==null || searchResponse.data.mtt_list.size()<=0){
                    //没有更多数据了
                    AnalyticsLogger.sendResultEvent("5", 8, "0", 2, word, "null", 2, SearchFragment.search_text_type, 0);
                }else {
                    dataList.addAll(searchResponse.data.mtt_list);
                    setDataNotify();
                    AnalyticsLogger.sendResultEvent("5", 8, "0", 1, word, "null", 2, SearchFragment.search_text_type, 0);

                }
            }

            @Override
            public void onFailed(int statusCode, String response) {
                if(ly_progress != null){
                    ly_progress.setVisibility(View.GONE);
                }
                finishRefresh();
                finishLoadMore(true);
                // Page 1 is never stepped back, so a failed refresh or retry still leaves page 1
                // to be requested next.
                if(page > 1){
                    page--;
                }

                // The null checks cover a callback arriving after the views were unbound.
                if(btnRetry != null){
                    btnRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * When isHaveMore is false, the layout is also marked as having no more data, which stops
     * further load-more.
     */
    private void finishLoadMore(boolean isHaveMore){
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishLoadMore();
            if(!isHaveMore){
                //没有更多数据
                smartRefreshLayout.setNoMoreData(true);
            }
        }
    }

    private void finishRefresh(){
        if(smartRefreshLayout != null){
            smartRefreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.dEOB)
    public void retryClick(){
        // Retrying always starts again from page 1, so a retry after a failed load-more reloads
        // the first page, and its success clears earlier results.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // If this page request fails, page is rolled back so the next load-more requests it again.
        page ++;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Page 1 is requested, and its success clears the list before the new results are added.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
