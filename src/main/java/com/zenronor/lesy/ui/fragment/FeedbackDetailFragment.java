/*
 * Shows one feedback thread. The feedback id and update flags come from the host activity's
 * intent, and the thread is fetched with ApiService.getFbInfo329. The parsed replies go to
 * FeedbackReplyAdapter with the original feedback text inserted as row 0. A pull to refresh, or
 * the string "FEEDBACK_REPLY" posted on RxBus, reloads the thread; tapping the submit bar opens
 * the reply page for the same id. When the intent marks the thread as updated, the stored
 * FeedbackEntity for that id gets the passed update time.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.FeedbackDetailResponse;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.adapter.FeedbackReplyAdapter;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackDetailFragment extends BaseFragment {

    /**
     * Intent extra keys read in onViewCreated; they belong on the intent that starts the host
     * activity.
     */
    public static final String FB_DETAILS_ID = "fb_details_id";
    public static final String FB_DETAILS_UPDATE = "fb_details_update";
    public static final String FB_DETAILS_UPDATE_TIME = "fb_details_update_time";

    @BindView(R.id.dKOQ)
    SmartRefreshLayout swipe_refresh;
    @BindView(R.id.dbbj)
    RelativeLayout rl_submit;
    @BindView(R.id.dDpP)
    TextView tv_submit;
    @BindView(R.id.dkkg)
    RecyclerView rv_list;
    @BindView(R.id.dKpq)
    LinearLayout ly_progress;

    /**
     * Feedback id read from the intent. While it is empty, nothing is loaded and the submit tap
     * does nothing.
     */
    String fbDetailsId;
    boolean fbUpdate;
    String fbUpdateTime;
    FeedbackReplyAdapter mAdapter;

    private List<FeedbackDetailResponse.DataDTO.ReplyDTO> fbList;


    /**
     * Opens PageContainerActivity on the FEEDBACK_REPLY page, passing the current id as
     * "fb_reply_id".
     */
    private void goFeedBack() {
        Intent startIntent = new Intent(getActivity(), PageContainerActivity.class);
        startIntent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK_REPLY.getValue());
        startIntent.putExtra("fb_reply_id", fbDetailsId);
        getActivity().startActivity(startIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.y4completed_keyboard;
    }

    @Override
    protected void setViewText() {

    }

    @OnClick(R.id.dbbj)
    public void onViewClicked() {
        // Returns before any id has been read, so the reply page never opens without one.
        if (TextUtils.isEmpty(fbDetailsId)) {
            return;
        }
        goFeedBack();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Reads extras from the activity's intent, not from the fragment arguments. It stops early
     * with no list built when there is no intent or no id. The database is written only when the
     * update flag is true and an update time is present.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return;
        }
        fbDetailsId = intent.getStringExtra(FB_DETAILS_ID);
        fbUpdate = intent.getBooleanExtra(FB_DETAILS_UPDATE, false);
        if (TextUtils.isEmpty(fbDetailsId)) {
            return;
        }
        // Runs before the update check, so the thread loads even when the update time is missing.
        initView();
        if (fbUpdate) {
            fbUpdateTime = intent.getStringExtra(FB_DETAILS_UPDATE_TIME);
            if (TextUtils.isEmpty(fbUpdateTime)) {
                return;
            }
            updateDb(fbDetailsId, fbUpdateTime);
        }
    }

    private void initView() {
        tv_submit.setText(LanguageManager.getInstance().getStringById(988));
        initRv();
        loadData(fbDetailsId);
        // Pull to refresh repeats the same request with the current id.
        swipe_refresh.setOnRefreshListener(refreshLayout -> loadData(fbDetailsId));
    }

    /**
     * Each call creates a new adapter and an empty fbList, so a second initView replaces the
     * previous ones.
     */
    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        mAdapter = new FeedbackReplyAdapter(getActivity());
        fbList = new ArrayList<>();
        rv_list.setAdapter(mAdapter);
    }

    /**
     * Shows the progress view; both callbacks hide it. On failure the rows already on screen are
     * left as they were.
     */
    private void loadData(String fb_reply_id) {
        ly_progress.setVisibility(View.VISIBLE);
        ApiService.getFbInfo329(fb_reply_id, new ResultCallback() {
            @Override
            public void onFailed(int myRequestId, String errorMessage) {
                hideProgress();
            }

            @Override
            public void onSuccess(int myRequestId, String responseString) {
                hideProgress();
                notifyData(responseString);
            }
        });
    }

    /**
     * The adapter is given new data only when the response parses, has status 200 and carries both
     * fb and reply. Otherwise fbList is left empty and nothing is passed to the adapter.
     */
    private void notifyData(String responseString) {
        fbList.clear();
        FeedbackDetailResponse detailResponse = GsonUtils.fromJson2(responseString, FeedbackDetailResponse.class);
        if (detailResponse != null && detailResponse.status == 200 && detailResponse.data != null && detailResponse.data.fb != null && detailResponse.data.reply != null) {
            fbList.addAll(detailResponse.data.reply);
            // the feedback itself is shown as the first row above the replies
            FeedbackDetailResponse.DataDTO.ReplyDTO content = new FeedbackDetailResponse.DataDTO.ReplyDTO();
            content.viewType = 1;
            content.content = detailResponse.data.fb.content;
            fbList.add(0, content);

            if (mAdapter == null) {
                initRv();
            }
            // This check always passes here, because the header row was just added to fbList.
            if (fbList != null && fbList.size() > 0) {
                mAdapter.setFbData(detailResponse.data.fb);
                mAdapter.setReplyDatas(fbList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each view is null-checked before use, so a callback that arrives while a field is null skips
     * that view. The submit bar appears only once a request has finished, whether it succeeded or
     * failed.
     */
    private void hideProgress() {
        if (swipe_refresh != null) {
            swipe_refresh.finishRefresh();
        }
        if (ly_progress != null) {
            ly_progress.setVisibility(View.GONE);
        }
        if (rl_submit != null) {
            rl_submit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Listens on the shared RxBus and handles events on the main thread. Only the exact string
     * "FEEDBACK_REPLY" reacts, rebuilding the list and reloading the thread when an id is known;
     * every other event is ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof String) {
                            if (TextUtils.equals((String) o, "FEEDBACK_REPLY")) {
                                if (!TextUtils.isEmpty(fbDetailsId)) {
                                    initView();
                                }
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }


    /**
     * Queries FeedbackEntity rows whose fb_id matches fbId and writes the new update time into the
     * first match only, replacing on conflict. When no row matches, nothing is written.
     */
    private void updateDb(String fbId, String time) {
        DataBase db = LiteOrmHelper.getInstance();
        ArrayList<FeedbackEntity> feedbackEntities = db.query(QueryBuilder.create(FeedbackEntity.class)
                .whereIn("fb_id", fbId));
        if (feedbackEntities != null && feedbackEntities.size() > 0) {
            FeedbackEntity feedbackEntity = feedbackEntities.get(0);
            feedbackEntity.update_time = time;
            db.update(feedbackEntity, ConflictAlgorithm.Replace);
        }
    }


}
