/*
 * Shows the user's feedback entries in a vertical list with pull-to-refresh, and opens a detail
 * page when one is tapped. Each load runs from loadData through ApiService.getInfo328. notifyData
 * then parses the JSON reply into fbList and lets FeedbackSyncManager flag changed entries before
 * the list goes to the adapter. fbList is the shared state: the sync callback and the delayed
 * click handler both replace entries in it by index and then push the whole list to
 * FeedbackAdapter.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.cache.FeedbackSyncManager;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.bean.FeedbackListResponse;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.adapter.FeedbackAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListFragment extends BaseFragment implements FeedbackAdapter.ItemClickListener {

    @BindView(R.id.dKOQ)
    SmartRefreshLayout swipe_refresh;
    @BindView(R.id.dKpq)
    LinearLayout ly_progress;
    @BindView(R.id.dkkg)
    RecyclerView rv_list;
    FeedbackAdapter mAdapter;
    /**
     * Backing list for the adapter. It is created in initRv, emptied and refilled on every load,
     * and changed in place by the sync and click callbacks.
     */
    private List<FeedbackEntity> fbList;

    @Override
    protected int getLayoutId() {
        return R.layout.n10strewed_expand;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {

    }

    /**
     * Opens the detail page in PageContainerActivity for one entry. The update flag and update
     * time are added only when the entry carries the red point, so an unflagged entry opens with
     * just its id.
     */
    private void goFeedBack(FeedbackEntity entity) {
        Intent intent = new Intent(getActivity(), PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_DETAILS.getValue());
        intent.putExtra("fb_details_id", entity.feedbackId);
        if (entity.isShowRedPoint) {
            intent.putExtra("fb_details_update", true);
            intent.putExtra("fb_details_update_time", entity.update_time);
        }
        getActivity().startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // initRv must run before loadData, because notifyData writes into the fbList and adapter
        // that initRv creates.
        initRv();
        loadData();
        // Pull-to-refresh reruns the same load, and hideProgress later ends the refresh animation.
        swipe_refresh.setOnRefreshListener(refreshLayout -> loadData());
    }

    private void loadData() {
        ly_progress.setVisibility(View.VISIBLE);
        // The spinner is shown before the request and both callbacks hide it. A failure leaves the
        // list untouched, and only a success reaches notifyData, with the JSON body in msg.
        ApiService.getInfo328(new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                hideProgress();
            }

            @Override
            public void onSuccess(int code, String msg) {
                hideProgress();
                notifyData(msg);
            }
        });
    }

    /**
     * Both views are null-checked because the binding clears them on unbind, and a network reply
     * can arrive after the view is gone.
     */
    private void hideProgress() {
        if (swipe_refresh != null) {
            swipe_refresh.finishRefresh();
        }
        if (ly_progress != null) {
            ly_progress.setVisibility(View.GONE);
        }
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        mAdapter = new FeedbackAdapter(getActivity());
        mAdapter.setItemOnClickListener(this);
        fbList = new ArrayList<>();
        rv_list.setAdapter(mAdapter);
    }

    private void notifyData(String msg) {
        // The list is emptied first. When the reply cannot be parsed or has no data, the method
        // returns below without touching the adapter.
        fbList.clear();
        FeedbackListResponse response = GsonUtils.fromJson2(msg, FeedbackListResponse.class);
        if (response == null) {
            return;
        }
        if (response.data == null) {
            return;
        }
        fbList.addAll(response.data);
        if (mAdapter == null) {
            initRv();
        }
        // Entries are reported to onFeedbackChanged with an index into the response data. That
        // index also fits fbList, since addAll copied the same data in the same order.
        // onSyncComplete then publishes the list.
        FeedbackSyncManager.getInstance().syncFeedback(response, new FeedbackSyncManager.SyncListener() {
            @Override
            public void onSyncComplete() {
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty list is pushed, and the adapter gets the whole list and
                        // redraws every row.
                        if (fbList != null && fbList.size() > 0) {
                            mAdapter.setDatas(fbList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFeedbackChanged(FeedbackEntity entity, int index) {
                // The flag makes the row show its red point and makes goFeedBack add the update
                // extras on a tap.
                entity.isShowRedPoint = true;
                fbList.set(index, entity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void itemOnClickListener(FeedbackEntity entity, int position) {
        goFeedBack(entity);
        // The red point is cleared 500 ms after the detail page starts. Unflagged entries are
        // skipped, and the size check guards a position no longer in fbList after a reload.
        // Example: tapping the flagged entry at position 2 opens its details, then half a second
        // later sets its flag to false and redraws the list.
        ThreadUtils.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                if (!entity.isShowRedPoint) {
                    return;
                }
                if (fbList != null && fbList.size() > position) {
                    entity.isShowRedPoint = false;
                    fbList.set(position, entity);
                    mAdapter.setDatas(fbList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, 500);
    }
}
