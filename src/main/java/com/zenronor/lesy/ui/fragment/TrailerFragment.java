/*
 * onViewCreated finds the views and installs one SearchResultAdapter, and loadData is the single
 * loading path, reached from lazyLoad, pull-to-refresh and the retry button. Each request shows
 * the progress view and calls ApiService.getInfo194. Either callback hides the progress view and
 * ends the refresh, then shows the list or the retry button. The view fields are only set in
 * onViewCreated, so loadData relies on it having run.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.VideoListResponse;
import com.zenronor.lesy.ui.x.zenronor.SearchResultAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Trailer tab of the movie and TV homes (dp_type 5 and 7): the /194/ trailer list in two columns;
 * a tap opens the trailer page. The page loads when first shown (BaseFragment.lazyLoad), whatever
 * forceLoad says; pull down reloads it.
 */
public class TrailerFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private View ly_progress;
    private View btnRetry;
    private View ly_no_data;
    private SearchResultAdapter adapter;

    /**
     * Both arguments are ignored, so every instance behaves alike.
     */
    public static TrailerFragment newInstance(boolean forceLoad, String tabName) {
        return new TrailerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b1brittle_trackers;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smartRefreshLayout = view.findViewById(R.id.dDZx);
        ly_progress = view.findViewById(R.id.dKpq);
        btnRetry = view.findViewById(R.id.dEOB);
        ly_no_data = view.findViewById(R.id.dATp);
        RecyclerView rcyv = view.findViewById(R.id.dioF);
        rcyv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new SearchResultAdapter(getActivity());
        rcyv.setAdapter(adapter);
        // getInfo194 takes no page argument, so there is no further page to load and only
        // pull-down refresh is enabled.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        btnRetry.setOnClickListener(v -> loadData());
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    protected void setViewText() {
    }

    private void loadData() {
        // Progress is shown and retry hidden before every request, whether it comes from the first
        // show, a refresh or a retry.
        ly_progress.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        ApiService.getInfo194(new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                // The callback can arrive after the view is destroyed, when the view fields belong
                // to a discarded layout, so nothing is touched.
                if (getView() == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                VideoListResponse response = GsonUtils.fromJson2(msg, VideoListResponse.class);
                // The two lists are merged, infolist first and then infolist_t, and a null list is
                // skipped. For example, 8 plus 4 items gives 12 cells, with infolist_t's 4 last.
                List<VideoListResponse.VideoItem> items = new ArrayList<>();
                if (response != null && response.data != null) {
                    if (response.data.infolist != null) {
                        items.addAll(response.data.infolist);
                    }
                    if (response.data.infolist_t != null) {
                        items.addAll(response.data.infolist_t);
                    }
                    // If the JSON fails to parse or has no data, the adapter keeps its previous
                    // items and only the no-data view is shown.
                    adapter.setDatas(items, response.data.vreg);
                    adapter.notifyDataSetChanged();
                }
                // The no-data view follows the merged list, not the adapter's contents.
                ly_no_data.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (getView() == null) {
                    return;
                }
                ly_progress.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                // On failure the current list stays and the retry button offers another loadData
                // call.
                btnRetry.setVisibility(View.VISIBLE);
            }
        });
    }
}
