/*
 * Lets the user send a text reply to an existing feedback thread. The thread id comes from the
 * host activity's intent when the view is created. The send button's handler checks both the reply
 * and that id before calling submitReply. submitReply posts the reply through ApiService behind a
 * progress overlay. On a successful call it stores the server's update time on the matching local
 * FeedbackEntity, posts a "FEEDBACK_REPLY" event on RxBus and closes the activity; a failed call
 * only hides the overlay and leaves the text in place.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.litesuits.orm.db.DataBase;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.bean.FeedbackDetailResponse;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import java.util.ArrayList;

public class FeedbackReplyFragment extends BaseFragment {
    /**
     * Intent extra key under which the host activity passes the feedback thread id; onViewCreated
     * reads it.
     */
    public static final String FB_REPLY_ID = "fb_reply_id";

    @BindView(R.id.dKpq)
    LinearLayout ly_progress;

    @BindView(R.id.dDuB)
    EditText et_reply;

    /**
     * Id of the thread being answered; stays null when the intent has no such extra, and then
     * onViewClicked sends nothing.
     */
    String fbReplyId;

    @Override
    protected int getLayoutId() {
        return R.layout.b17nicholas_magnify;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id is taken from the activity's intent, not from fragment arguments, so this
        // fragment relies on its activity being started with FB_REPLY_ID.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            fbReplyId = intent.getStringExtra(FB_REPLY_ID);
        }
        et_reply.setHint(LanguageManager.getInstance().getStringById(985));
    }

    /**
     * Called from both network callbacks; the null check skips the view when the bound field is
     * empty by the time a response arrives.
     */
    private void hideProgress() {
        if (ly_progress != null) {
            ly_progress.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.bEKq})
    public void onViewClicked() {
        // Surrounding whitespace is trimmed first, so a reply of only spaces counts as empty and
        // is dropped without any message.
        String reply = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            return;
        }
        if (TextUtils.isEmpty(fbReplyId)) {
            return;
        }
        // The keyboard is hidden only once both checks pass and a request is about to go out.
        ResourceUtils.hideKeyboard(getActivity(), et_reply);
        submitReply(fbReplyId, reply);
    }

    private void submitReply(String fbId, String question) {
        ly_progress.setVisibility(View.VISIBLE);
        // Falls back to uid "0" when SessionManager2 has no personal info stored.
        String uid = SessionManager2.getPersonalInfo() == null ? "0" : SessionManager2.getPersonalInfo().uid;
        ApiService.submitFeedback330(fbId, question, uid, "", "", new ResultCallback() {
            @Override
            public void onFailed(int errCode, String message) {
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, String json) {
                // Progress is hidden before parsing, so it clears even when the body cannot be
                // used.
                hideProgress();
                FeedbackDetailResponse replyResponse = GsonUtils.fromJson2(json, FeedbackDetailResponse.class);
                // Only a parsed body with status 200 and a data block updates the local record;
                // any other body still reaches the event and finish below.
                if (replyResponse != null && replyResponse.status == 200) {
                    FeedbackDetailResponse.DataDTO dataDTO = replyResponse.data;
                    if (dataDTO != null) {
                        updateDb(fbId, dataDTO.update_time);
                    }
                }
                // The event and finish run on every onSuccess call, whatever the body's status, so
                // listeners are told and the screen closes even when no local time was written.
                RxBus.getInstance().post("FEEDBACK_REPLY");
                android.app.Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Looks up stored feedback rows by fb_id and writes the new update_time into the first one
     * only. With no match nothing is written, and any further matches keep their old time.
     */
    private void updateDb(String fbId, String updateTime) {
        DataBase dataBase = LiteOrmHelper.getInstance();
        ArrayList<FeedbackEntity> feedbackEntities = dataBase.query(QueryBuilder.create(FeedbackEntity.class).whereIn("fb_id", fbId));
        if (feedbackEntities != null && feedbackEntities.size() > 0) {
            FeedbackEntity entity = feedbackEntities.get(0);
            entity.update_time = updateTime;
            dataBase.update(entity, ConflictAlgorithm.Replace);
        }
    }
}
