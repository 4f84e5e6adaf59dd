/*
 * Shows one list as a three-column grid that loads 30 items per page through pull-to-refresh and
 * load-more. Each load picks an ApiService call from videoType and mlistId, parses the body into
 * MoreDataResponse and appends the matching list to items. The adapter was handed items once in
 * onCreate and reads it in place. The page field is the only paging state: refresh and retry reset
 * it to 1, load-more raises it before the request, and a failed request lowers it again.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MoreDataResponse;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.ui.adapter.GridAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One movie / TV / star list ("see all" of a home row) as a paged grid. The list type picks the
 * endpoint as the home rows' "more" does: startype 191, mtype 217 for list "1" else 190, ys 216,
 * tttype 189, others 190. No caller supplies filter choices, collecting or sharing a list, so the
 * filter bar and those two buttons stay hidden.
 */
public class CategoryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    public static final String VIDEO_MOVIE = "mtype";
    public static final String VIDEO_TV = "tttype";
    public static final String Z_MOVIE = "ztype";
    /**
     * Sent as the page size with every ApiService call in loadData.
     */
    private static final int PAGE_SIZE = 30;

    RecyclerView rvMovieTv;
    Button btnRetry;
    LinearLayout lyProgress;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout adContainer;
    FrameLayout fl_header_con;
    TextView tv_bar_title, tv_sort, tv_genres, tv_release, tv_country;
    ImageView iv_sort, iv_genres, iv_release, iv_country, iv_back, iv_search, iv_top_collected, iv_top_share;
    LinearLayout ll_sort, ll_genres, ll_release, ll_country, ll_filter;
    AppBarLayout mAppbarLayout;

    /**
     * Both come from the launching intent. videoType picks the endpoint and also which list of the
     * response gets read.
     */
    private String mlistId, videoType;
    /**
     * One-based page number; it is changed before a request is sent and rolled back when the
     * request fails.
     */
    private int page = 1;
    /**
     * The adapter holds this same list object, so it is cleared and appended in place rather than
     * replaced, and notifyDataSetChanged then redraws the grid.
     */
    private final List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> items = new ArrayList<>();
    private GridAdapter adapter;

    /**
     * dataType and openMode are the row's data_type and open mode; the list itself needs neither.
     */
    public static void startMyActivity(Context context, String mlistId, String title, String videoType, String dataType, String openMode, String tabName) {
        // Only mlist_id, title, videoType and tabName go into the intent, and onCreate reads them
        // back under the same keys.
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("mlist_id", mlistId);
        intent.putExtra("title", title);
        intent.putExtra("videoType", videoType);
        intent.putExtra("tabName", tabName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mlistId = getIntent().getStringExtra("mlist_id");
        videoType = getIntent().getStringExtra("videoType");
        String title = getIntent().getStringExtra("title");
        tv_bar_title.setText(title);
        ll_filter.setVisibility(View.GONE);
        iv_top_collected.setVisibility(View.GONE);
        iv_top_share.setVisibility(View.GONE);
        // Three columns per row, so a full page of 30 fills ten rows.
        rvMovieTv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridAdapter(this, getIntent().getStringExtra("tabName"));
        adapter.setDatas(items, title, mlistId, videoType, "1", "");
        rvMovieTv.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The first load runs with page 1, the value the field starts with.
        loadData();
    }

    @Override
    protected void setViewText() {
    }

    public void onClick(View view) {
        // The ids are the ones the view binding wires to this method. The collected and share
        // buttons have no case and fall to default, where nothing happens.
        switch (view.getId()) {
            case R.id.deFf:
                finish();
                break;
            case R.id.dCeP:
                SearchActivity.startActivity(this);
                break;
            case R.id.dEOB:
                // Retry restarts from page 1, so the grid is rebuilt rather than continuing a
                // failed load-more.
                page = 1;
                loadData();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // The progress view shows and retry hides at the start of every load, including refresh
        // and load-more.
        lyProgress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // The answer can arrive after the screen has started closing; returning early
                // keeps it from touching the views or the list then.
                if (isFinishing()) {
                    return;
                }
                lyProgress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Only a first-page result replaces the list, and later pages append. Because the
                // clear happens here on success, the old items stay visible if a refresh fails.
                if (page == 1) {
                    items.clear();
                }
                MoreDataResponse response = GsonUtils.fromJson2(body, MoreDataResponse.class);
                List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> more = null;
                // A null or data-less response leaves the list as it is (already cleared when page
                // is 1) and skips the no-more-data update.
                if (response != null && response.getData() != null) {
                    MoreDataResponse.DataBean data = response.getData();
                    // startype reads stars and tttype reads TV shows; every other type, mtype and
                    // ys included, reads movies.
                    more = TextUtils.equals(videoType, "startype") ? data.getStars_info()
                            : TextUtils.equals(videoType, VIDEO_TV) ? data.getTvshow_info()
                            : data.getMovies_info();
                    if (more != null) {
                        items.addAll(more);
                    }
                    // Example: with a total of 65 the pages bring 30, 30 and 5, so after page 3
                    // items holds 65 and no more data is set. An empty or missing page also ends
                    // paging even when the total is larger.
                    smartRefreshLayout.setNoMoreData(more == null || more.isEmpty() || items.size() >= data.getTotal());
                }
                // This runs even for a null response, so a cleared first page shows as an empty
                // grid.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                // Undoes the increment from onLoadMore so that the next load-more asks for the
                // same page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                lyProgress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Retry shows after any failure, including one during load-more, and it restarts
                // from page 1.
                btnRetry.setVisibility(View.VISIBLE);
            }
        };
        // Every branch sends the same page, size and list id and shares one callback, so each
        // result goes through the same onSuccess parsing.
        if (TextUtils.equals(videoType, "startype")) {
            ApiService.getSListFiltered191(page, PAGE_SIZE, mlistId, 0, callback);
        } else if (TextUtils.equals(videoType, VIDEO_MOVIE) && TextUtils.equals(mlistId, "1")) {
            ApiService.getMListPage217(page, PAGE_SIZE, mlistId, 0, callback);
        } else if (TextUtils.equals(videoType, "ys")) {
            ApiService.getIdListPage190(page, PAGE_SIZE, mlistId, 0, callback);
        } else if (TextUtils.equals(videoType, VIDEO_TV)) {
            ApiService.getTvListPage189(page, PAGE_SIZE, mlistId, 0, callback);
        } else {
            ApiService.getMListPage190(page, PAGE_SIZE, mlistId, 0, callback);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh drops back to page 1, and onSuccess then clears the list before adding the new
        // first page.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so that loadData asks for the next page; onFailed lowers it
        // again if that request fails.
        page++;
        loadData();
    }
}
