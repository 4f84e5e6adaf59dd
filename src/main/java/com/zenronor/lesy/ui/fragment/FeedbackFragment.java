/*
 * Gathers a feedback text and an email, validates them, sends them through ApiService and, on
 * success, stores the server's returned record in the local database. The host activity's intent
 * supplies the inputs in onViewCreated; fb_type selects between the subtitle path (type 5), which
 * also sends mid, subtitle source and language, and the general path. After a successful send,
 * handleDialog either shows a join-group dialog after a delay or finishes the host activity.
 * SubscriptionManager's shared stringItems list drives both that choice and the static jump
 * methods, which read its entries 0 to 3 as link targets.
 */
package com.zenronor.lesy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.bean.FeedbackResponse;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.dialogs.JoinGroupDialog;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

public class FeedbackFragment extends BaseFragment {

    /**
     * Intent extra keys; onViewCreated reads them from the host activity's intent, not from
     * fragment arguments.
     */
    public static final String FB_MID = "mid";
    public static final String FB_TEXT = "text";
    public static final String FB_TYPE = "fb_type";
    public static final String FB_SUBTITLE_SOURCE = "fb_subtitle_source";
    public static final String FB_SUBTITLE_CC_LANG = "fb_subtitle_cc_lang";
    /**
     * Filled only when fb_type is 5, otherwise left at 0.
     */
    private int subtitleSource;
    /**
     * Starts as "", but onViewCreated overwrites it with getStringExtra, which gives null when the
     * extra is absent.
     */
    private String mid = "";
    private int fb_type;
    private String subtitleCCLang = "";

    /**
     * Subtitle feedback is always sent containing this text; see the content choice in
     * onViewClicked.
     */
    public static final String subtitleTips = "Report subtitle time error";

    public FeedbackFragment() {
    }

    @BindView(R.id.dmVJ)
    EditText mEtDesc;
    @BindView(R.id.dgEG)
    EditText mEtEmail;
    @BindView(R.id.dnUv)
    TextView tv_remove_ads;

    /**
     * The dialog is shown only outside examine mode and when at least four link items exist,
     * matching the highest index, 3, read by jumpWhatsapp. Example: with three items, or in
     * examine mode, the activity simply finishes.
     */
    private void handleDialog() {
        if (!isExamine() && SubscriptionManager.getInstance().stringItems != null && SubscriptionManager.getInstance().stringItems.size() >= 4) {
            // The task runs 1000 ms later on the main thread, so showJoinGroupDialog rechecks
            // getActivity in case the fragment has been detached meanwhile.
            ThreadUtils.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    showJoinGroupDialog();
                }
            }, 1000);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t18declined_grumpily;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewText() {

    }

    /**
     * The advice and email of the last successful general submission, used to refuse an identical
     * resend; they stay null until the first success.
     */
    String lastSubmitAdvice;
    String lastSubmitEmail;

    @OnClick(R.id.dbbj)
    public void onViewClicked() {
        // Both values are read at click time and captured by the callbacks below.
        String advice = mEtDesc.getText().toString();
        String email = mEtEmail.getText().toString();
        if (TextUtils.isEmpty(advice)) {
            ToastUtils.show(getContext(), getString(R.string.please_enter_your_advice));
            return;
        }

        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getContext(), getString(R.string.please_enter_your_email));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(getContext(), getString(R.string.please_enter_your_email));
            return;
        }
        // TextUtils.equals treats two nulls as equal and null against text as unequal, so the
        // first click always passes. Example: after "A" with "x@y" succeeds, pressing submit again
        // unchanged only shows the toast and sends nothing.
        if (TextUtils.equals(advice, lastSubmitAdvice) && TextUtils.equals(email, lastSubmitEmail)) {
            ToastUtils.showLong(ResourceUtils.getString(R.string.submit_feedback));
            return;
        }

        // The keyboard is hidden before the request, so it is dismissed even if the request then
        // fails.
        ResourceUtils.hideKeyboard(getActivity(), mEtEmail);

        // Type 5 is the subtitle report; every other value takes the general mail path.
        if(fb_type == 5) {
            // 字幕反馈必须包含字幕提示文字
            final String content = advice.contains(subtitleTips) ? advice : subtitleTips;
            ApiService.sendFeedback5(fb_type, mid, subtitleSource, subtitleCCLang, content, email, new ResultCallback() {
                @Override
                public void onSuccess(int code, String result) {
                    // Stores the content actually sent, not the typed advice.
                    insertFeedbackDb(result, content);
                    // 提交成功
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(508));
                    handleDialog();
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
        } else {
            // The general path sends only type, mid, email and advice.
            ApiService.sendFeedbackMail5(fb_type, mid, email, advice, new ResultCallback() {
                @Override
                public void onFailed(int code, String msg) {
                    // lastSubmitAdvice and lastSubmitEmail stay unchanged on failure, so the same
                    // text can be resent.
                    ToastUtils.showLong(ResourceUtils.getString(R.string.submit_feedback_failed));
                }

                @Override
                public void onSuccess(int code, String result) {
                    insertFeedbackDb(result, advice);
                    // Use the captured advice that was actually sent, so edits made while the
                    // request was pending can still be submitted.
                    lastSubmitAdvice = advice;
                    lastSubmitEmail = email;
                    ToastUtils.showLong(ResourceUtils.getString(R.string.submit_feedback));
                    handleDialog();
                }
            });
        }

    }

    /**
     * Examine mode holds whenever DataSource.isDowbload() is false, and it suppresses the
     * join-group dialog.
     */
    private boolean isExamine() {
        return !DataSource.isDowbload();
    }

    private void showJoinGroupDialog() {
        if (getActivity() == null) {
            return;
        }
        JoinGroupDialog dialog = new JoinGroupDialog(getActivity(), new JoinGroupDialog.JoinGroupListener() {
            @Override
            public void onTelegramClicked() {
                jumpTelegram(mActivity);
            }

            @Override
            public void onWhatsappClicked() {
                jumpWhatsapp(mActivity);
            }

            @Override
            public void onClose() {
                // Closing the dialog ends the host activity, as the no-dialog branch of
                // handleDialog does.
                getActivity().finish();
            }
        });
        // With outside touches ignored, the dialog leaves only through its own callbacks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 跳转到Telegram
     */
    public static void jumpTelegram(Activity activity) {
        // Quietly does nothing for a missing or finishing activity, since the method is static and
        // callable from anywhere.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Subscribed users get entry 0, others entry 1; a list that is too short or an empty entry
        // means no activity is started.
        if(SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if(SubscriptionManager.getInstance().stringItems != null && SubscriptionManager.getInstance().stringItems.size() > 0) {
                if (!TextUtils.isEmpty(SubscriptionManager.getInstance().stringItems.get(0))) {
                    // The entry is parsed as a URI and opened with a generic VIEW intent, so
                    // whichever app handles that URI receives it.
                    activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(SubscriptionManager.getInstance().stringItems.get(0)))));
                }
            }
        } else {
            if(SubscriptionManager.getInstance().stringItems != null && SubscriptionManager.getInstance().stringItems.size() > 1) {
                if (!TextUtils.isEmpty(SubscriptionManager.getInstance().stringItems.get(1))) {
                    activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(SubscriptionManager.getInstance().stringItems.get(1)))));
                }
            }
        }
    }

    /**
     * 跳转到Whatsapp
     */
    public static void jumpWhatsapp(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Same scheme as jumpTelegram, one pair higher: subscribed users get entry 2, others entry
        // 3.
        if(SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if (SubscriptionManager.getInstance().stringItems != null && SubscriptionManager.getInstance().stringItems.size() > 2) {
                if (!TextUtils.isEmpty(SubscriptionManager.getInstance().stringItems.get(2))) {
                    activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(SubscriptionManager.getInstance().stringItems.get(2)))));
                }
            }
        } else {
            if (SubscriptionManager.getInstance().stringItems != null && SubscriptionManager.getInstance().stringItems.size() > 3) {
                if (!TextUtils.isEmpty(SubscriptionManager.getInstance().stringItems.get(3))) {
                    activity.startActivity((new Intent("android.intent.action.VIEW", Uri.parse(SubscriptionManager.getInstance().stringItems.get(3)))));
                }
            }
        }
    }


    @Override
    public void onViewCreated(View parent, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        // Assumes the fragment is attached at this point; getActivity() is dereferenced without a
        // check.
        Intent intent = getActivity().getIntent();
        if(intent != null){
            String text = intent.getStringExtra(FB_TEXT);
            // A missing type defaults to 0, which takes the general path.
            fb_type = intent.getIntExtra(FB_TYPE, 0);
            mid = intent.getStringExtra(FB_MID);
            // Text handed in by the caller prefills the description, and the user can still edit
            // it before submitting.
            if (!TextUtils.isEmpty(text)) {
                mEtDesc.setText(text);
            }
            // The subtitle extras are read only for type 5, so other types keep 0 and "" in those
            // fields.
            if(fb_type == 5) {
                subtitleSource = intent.getIntExtra(FB_SUBTITLE_SOURCE, 0);
                subtitleCCLang = intent.getStringExtra(FB_SUBTITLE_CC_LANG);
            }

        }
        initView();
    }
    private void initView(){
    }


    /**
     * Parses the server reply with GsonUtils.fromJson2 and inserts a record only when the parse
     * succeeds, status is 200 and data is present; any other reply is ignored without notice.
     */
    private void insertFeedbackDb(String result, String content) {
        FeedbackResponse response = GsonUtils.fromJson2(result,FeedbackResponse.class);
        if(response != null && response.status == 200 && response.data != null){
            FeedbackEntity entity = new FeedbackEntity();
            entity.feedbackId = response.data.id;
            entity.create_time = response.data.create_time;
            entity.update_time = response.data.update_time;
            entity.content = content;
            LiteOrmHelper.getInstance().insert(entity);
        }
    }
}
