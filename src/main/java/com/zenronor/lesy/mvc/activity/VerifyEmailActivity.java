/*
 * Runs the final step of email sign-up: the user types the code sent to the account and taps the
 * verify button, and the account and password from the launching intent are sent with that code to
 * ApiService.loginSignUp286. On success the chain continues one step at a time: fetch the user
 * info for the returned uid, store the session and start a sync, then offer a name-change dialog.
 * If the name changes, the new name is pushed, the user info is fetched again and re-saved, and a
 * UserInfoEvent is posted. Every step is started from the previous step's callback, so the order
 * is fixed. The msource value is passed to each analytics call and to the email prompt dialog.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.data.bean.PushUserInfoResponse;
import com.zenronor.lesy.data.event.ICallback;
import com.zenronor.lesy.data.event.UserInfoEvent;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.dialogs.EmailPromptDialog;
import com.zenronor.lesy.ui.dialogs.InputDialog;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps the credentials from the intent in fields because the verify call is made later, from a
 * click, not in onCreate.
 */
public class VerifyEmailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_verify_code_clear, iv_verify_code_inputState;
    private TextView tv_title, tv_verify_code_inputErrorState, tv_verify_code, tv_verify_code_tips, tv_verify_tips1, tv_verify_tips2;
    private EditText et_verify_code;
    private String emailAccountStr;
    private String emailPasswordStr;
    /**
     * Callers put the account and password under these keys; onCreate and onNewIntent read them
     * back with the same keys.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    public static final String EMAIL_PASSWARD = "EMAIL_PASSWARD";
    /**
     * Comes from the "source" extra and is passed as-is to every analytics event and to
     * EmailPromptDialog; it may be null if the extra is absent.
     */
    private String msource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to ActivityStack so that finishSpecialActivities, called when sign-up
        // ends, can close it.
        ActivityStack.addActivity(this);
        setContentView(R.layout.y24policy_checking);
        msource = getIntent().getStringExtra("source");
        Intent intent = getIntent();
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        emailPasswordStr = intent.getStringExtra(EMAIL_PASSWARD);
        initView();
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsLogger.sendSourceTypeIntEvent(msource, 1);
    }

    private void initView() {
        iv_back = findViewById(R.id.deFf);
        tv_title = findViewById(R.id.dgbV);
        tv_verify_tips1 = findViewById(R.id.dFVJ);
        tv_verify_tips2 = findViewById(R.id.dFuj);
        et_verify_code = findViewById(R.id.daLp);
        iv_verify_code_clear = findViewById(R.id.diQu);
        iv_verify_code_inputState = findViewById(R.id.dJDK);
        tv_verify_code_inputErrorState = findViewById(R.id.diPt);
        tv_verify_code = findViewById(R.id.djcf);
        tv_verify_code_tips = findViewById(R.id.dgPH);
        iv_back.setOnClickListener(this);
        iv_verify_code_clear.setOnClickListener(this);
        tv_verify_code.setOnClickListener(this);
        tv_verify_code_tips.setOnClickListener(this);
        tv_verify_tips1.setText(LanguageManager.getInstance().getStringById(840));
        String tv_Kipp2 = LanguageManager.getInstance().getStringById(835);
        // The localized template is expected to hold a placeholder that receives the email
        // address; a null emailAccountStr is formatted as the text "null".
        String format = String.format(tv_Kipp2, emailAccountStr);
        tv_verify_tips2.setText(format);
        et_verify_code.setHint(LanguageManager.getInstance().getStringById(860));
        tv_verify_code.setText(LanguageManager.getInstance().getStringById(837));
        tv_title.setText(LanguageManager.getInstance().getStringById(337));
        // initUi and setShowAccountTipUI need the views found above, so they must run after the
        // findViewById calls.
        initUi();
        setShowAccountTipUI();
    }

    private void initUi() {
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text, so clearing the field
                // hides it again at once.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_verify_code_clear.setVisibility(View.GONE);
                } else {
                    iv_verify_code_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setShowAccountTipUI() {
        String accountTip = LanguageManager.getInstance().getStringById(627);
        String linkText = LanguageManager.getInstance().getStringById(361);
        // The trailing space keeps the plain tip apart from the link text appended below.
        tv_verify_code_tips.setText(accountTip + " ");
        SpannableString spannable = new SpannableString(linkText);
        // Clickable, colored link text appended after the tip
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Logs a tap on the link before opening the message screen.
                AnalyticsLogger.sendTypedEvent(2, msource, "", 1);
                IntentHelper.openMessage(context, "0");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        };
        // The span covers the whole of string 361, so every character of the link text can be
        // tapped and takes the link colour.
        spannable.setSpan(clickSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_verify_code_tips.append(spannable);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        tv_verify_code_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Picks the action from the clicked view's id; the verify button starts the sign-up chain.
        switch (v.getId()) {
            case R.id.deFf:
                finish();
                break;
            case R.id.diQu:
                et_verify_code.setText("");
                break;
            case R.id.djcf:
                setVerifyAndSignUp();
                break;
        }
    }

    private void setVerifyAndSignUp() {
        // The state icon is made visible on every attempt, so it shows either the error image or,
        // after success, the image set by correctUiState.
        iv_verify_code_inputState.setVisibility(View.VISIBLE);
        boolean isCorrect = true;
        String verify_code = et_verify_code.getText().toString().trim();
        // The code is trimmed first, so input made only of spaces counts as empty: an error is
        // shown, logged, and no request is sent.
        if (TextUtils.isEmpty(verify_code)) {
            iv_verify_code_inputState.setImageResource(R.drawable.g5last_options);
            tv_verify_code_inputErrorState.setText(LanguageManager.getInstance().getStringById(850));
            isCorrect = false;
            AnalyticsLogger.sendTypedEvent(1, msource, "Enter an email verify." , 1);
        }
        if (!isCorrect) {
            return;
        }
        toVerifyAndSignUp(emailAccountStr, emailPasswordStr, verify_code);
    }

    private void toVerifyAndSignUp(String emailAccount, String emailPassword, String code) {
        // A fresh loading dialog is made for each request and closed in every callback that
        // handles the reply.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        // Sends the stored account and password together with the typed code, so an empty or stale
        // account from the intent is sent as it is.
        ApiService.loginSignUp286(1, emailAccount, emailPassword, 0, code, new DetailedResultCallback() {

            @Override
            public void onSuccess(int code, String message) {
                AnalyticsLogger.sendTypedEvent(1, msource, "success", 1);
                dismissProgressDialog(loadingDialog);
                // Clears the error text and sets the success icon before the reply body is parsed.
                correctUiState();
                // The callback's message is parsed as JSON into a LoginResponse; only a non-null
                // data block goes on to the user-info fetch.
                LoginResponse loginResponse = GsonUtils.fromJson2(message, LoginResponse.class);
                if (loginResponse.data != null) {
                    getUserInfo(loginResponse);
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onErrorDetail(int code, String message, String detailedMessage) {
                dismissProgressDialog(loadingDialog);
                if (code == 501) {//邮箱已经存在
                    AnalyticsLogger.sendTypedEvent(1, msource, "email exists already!", 1);
                    // The prompt is built with the account the user entered and, when the detailed
                    // reply has data, with the appname and iconlink from that data.
                    EmailPromptDialog emailPromptDialog = new EmailPromptDialog(context, msource);
                    emailPromptDialog.setEmailAccount(emailAccountStr);
                    LoginResponse loginResponse = GsonUtils.fromJson2(detailedMessage, LoginResponse.class);
                    if (loginResponse.data != null) {
                        emailPromptDialog.setContent(loginResponse.data.appname, loginResponse.data.iconlink);
                    }
                    emailPromptDialog.show();
                } else if (code == 504) {//验证码错误
                    iv_verify_code_inputState.setImageResource(R.drawable.g5last_options);
                    tv_verify_code_inputErrorState.setText(LanguageManager.getInstance().getStringById(841));
                    // The wrong code is cleared, which also hides the clear icon through the
                    // TextWatcher, so the user can type a new code.
                    et_verify_code.setText("");
                } else if (code == -2) {
                    AnalyticsLogger.sendTypedEvent(1, msource, "Network error", 1);
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                } else {
                    AnalyticsLogger.sendTypedEvent(1, msource, detailedMessage, 1);
                }

            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    /**
     * Undoes what the error paths show: the success image replaces the error image and the error
     * text is cleared.
     */
    private void correctUiState() {
        iv_verify_code_inputState.setImageResource(R.drawable.a6added_incense);
        tv_verify_code_inputErrorState.setText("");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the credentials used by the next verify call are replaced; msource and the texts
        // set in initView keep their earlier values.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        emailPasswordStr = intent.getStringExtra(EMAIL_PASSWARD);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(LoginResponse loginResponse) {
        // Second request in the chain, keyed by the uid from the sign-up reply.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        LoginResponse.DataBean item = loginResponse.data;
        String uid = item.uid;
        String fav_pid = item.fav_plid;
        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                dismissProgressDialog(loadingDialog);

                UserInfoResponse response = GsonUtils.fromJson2(message, UserInfoResponse.class);
                UserInfo data = response.data;
                if (data != null) {
                    // logtype is set to "2" before saving, so the stored session holds that value
                    // whatever the server sent.
                    data.logtype = "2";
                    // The session is saved before the sync calls, and later steps in this class
                    // read it back through SessionManager2.getPersonalInfo.
                    SessionManager2.saveLoginInfo(loginResponse, data);
                    // msync picks the sync: "0" uploads the movie ids, "1" runs syncAll, and any
                    // other value, null included, runs neither.
                    if (TextUtils.equals(data.msync, "0")) {
                        SessionManager2.uploadMovieIds();
                    } else if (TextUtils.equals(data.msync, "1")) {
                        SessionManager2.syncAll();
                    }
                    // The name dialog opens only after the session is saved, so submit can read
                    // gender, birth and phone from it.
                    showChangeUserNameDialog(data);
                } else {
                    ToastUtils.showLong("data is null");
                }

            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog(loadingDialog);
                if (code == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }
        });
    }


    /**
     * Ends the sign-up. Cancelling, or confirming an empty or unchanged name, closes the screens
     * and posts "User_SignUp_Success"; a new name goes through submit instead.
     */
    private void showChangeUserNameDialog(UserInfo data) {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.setInitialName(data.user_name);
        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                ActivityStack.finishSpecialActivities();
                RxBus.getDefault().post("User_SignUp_Success");
            }

            @Override
            public void onConfirm(String input) {
                // The current name is prefilled, so confirming without edits matches
                // data.user_name and skips the push request.
                if (TextUtils.isEmpty(input) || TextUtils.equals(input, data.user_name)) {
                    ActivityStack.finishSpecialActivities();
                    RxBus.getDefault().post("User_SignUp_Success");
                } else {
                    submit(input);
                }
            }
        });
        inputDialog.show();
    }

    /**
     * Pushes the new name with the gender, birth and phone from the saved session, and the uid
     * from the PERSONAL_UID preference, which is "" if that key is missing.
     */
    private void submit(String a) {
        String uid = PrefsUtil.get(App.getContext(), "PERSONAL_UID", "");
        DataSource.pushUserInfo(a, SessionManager2.getPersonalInfo().user_gender, SessionManager2.getPersonalInfo().user_birth, uid, "", 0, SessionManager2.getPersonalInfo().phone, new ICallback<PushUserInfoResponse>() {
            @Override
            public void onResponse(Call<PushUserInfoResponse> call, Response<PushUserInfoResponse> response) {
                super.onResponse(call, response);
                PushUserInfoResponse body = response.body();
                // Only a reply with both a body and a data block moves on to the refresh; a null
                // body or null data ends the chain here without any message.
                if (body != null) {
                    if (body.data != null) {
                        upUserInfo();
                    }
                }
            }

            @Override
            public void setListener(ICallback.OnGetResponseTime listener) {
                super.setListener(listener);
            }

            @Override
            public void onFailure(Call<PushUserInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                // The failure is shown to the user with the Throwable's message.
                ToastUtils.show(VerifyEmailActivity.this, t.getMessage());
            }
        });

    }


    /**
     * Fetches the user info again after the name push so that the saved session holds the server's
     * updated record.
     */
    private void upUserInfo() {
        String uid = PrefsUtil.get(App.getContext(), "PERSONAL_UID", "");
        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                UserInfoResponse response = GsonUtils.fromJson2(message, UserInfoResponse.class);
                UserInfo data = response.data;
                if (data != null) {
                    UserInfo oldUserInfo = SessionManager2.getPersonalInfo();
                    // The LoginResponse is rebuilt from the previous session so that saveLoginInfo
                    // keeps the uid, fid, master, val and pid from the first login.
                    LoginResponse loginResponse = new LoginResponse();
                    LoginResponse.DataBean dataBean;
                    // If there is no earlier session, no DataBean is attached, and saveLoginInfo
                    // gets a LoginResponse with no data set here.
                    if (oldUserInfo != null) {
                        dataBean = new LoginResponse.DataBean();
                        dataBean.uid = uid;
                        dataBean.fid = oldUserInfo.fid;
                        dataBean.master = oldUserInfo.master;
                        dataBean.val = oldUserInfo.val;
                        dataBean.pid = oldUserInfo.pid;
                        loginResponse.data = dataBean;
                    }
                    SessionManager2.saveLoginInfo(loginResponse, data);
                    // The event carries the refreshed user under "User_Head_info". This path posts
                    // that event, not the "User_SignUp_Success" string, before it closes the
                    // screens.
                    UserInfoEvent event = new UserInfoEvent("User_Head_info", data);
                    RxBus.getDefault().post(event);
                    ActivityStack.finishSpecialActivities();
                } else {
                    ToastUtils.showLong("data is null");
                }

            }

            @Override
            public void onFailed(int code, String message) {
                // Only a -2 code shows the message for string 334; other failures end the chain
                // without any message.
                if (code == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }
        });
    }
}
