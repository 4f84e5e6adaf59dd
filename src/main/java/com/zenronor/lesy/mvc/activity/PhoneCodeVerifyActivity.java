/*
 * Runs the screen that checks an SMS code for a phone number and then finishes phone sign-up.
 * startActivity passes the number, password and source as extras, and onCreate reads them into
 * fields. Once the code is 4 or more characters, the finish button sends the code to the server. A
 * success then fetches the profile, saves the session, starts a sync and offers a rename dialog. A
 * new name is pushed, the profile is fetched again and saved again. countDown and the resend
 * button share countDownTime, which keeps resend locked while the timer is running.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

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
import com.zenronor.lesy.ui.dialogs.InputDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import retrofit2.Call;
import retrofit2.Response;

public class PhoneCodeVerifyActivity extends BaseActivity implements View.OnClickListener {
    private String   pNum;
    private String   pWord;
    /**
     * Seconds left before resend unlocks; countDown lowers it by one per tick and sets it back to
     * 60 when it reaches zero.
     */
    private int      countDownTime = 60;//60秒
    private String   mSource;
    @BindView(R.id.deFf)
    public  ImageView iv_back;
    @BindView(R.id.dCuq)
    public TextView tv_finish;
    @BindView(R.id.dmyE)
    public TextView tv_desc;
    @BindView(R.id.dFIo)
    public TextView tv_phone_num;
    @BindView(R.id.dKHk)
    public EditText et_code;
    @BindView(R.id.daCs)
    public TextView tv_recent;
    @BindView(R.id.dCsO)
    public TextView tv_error;
    @BindView(R.id.dIna)
    public TextView tv_change;
    @BindView(R.id.dhDn)
    public TextView tv_bottom_desc;
    @BindView(R.id.dLMz)
    public TextView tv_bottom_login;

    /**
     * The extra keys here must match the ones onCreate reads; the password travels under
     * "password", not "pWord".
     */
    public static void startActivity(Context context, String pNum, String pWord, String source) {
        Intent intent = new Intent(context, PhoneCodeVerifyActivity.class);
        intent.putExtra("pNum", pNum);
        intent.putExtra("mSource", source);
        intent.putExtra("password", pWord);
        context.startActivity(intent);
    }

    @Override
    protected void setViewText() {
        tv_bottom_login.setText(LanguageManager.getInstance().getStringById(421));
        tv_bottom_desc.setText(LanguageManager.getInstance().getStringById(1024));
        et_code.setHint(LanguageManager.getInstance().getStringById(1044));
        tv_change.setText(LanguageManager.getInstance().getStringById(1082));
        tv_error.setText(LanguageManager.getInstance().getStringById(1080));
        tv_recent.setText(LanguageManager.getInstance().getStringById(1057));
        tv_desc.setText(LanguageManager.getInstance().getStringById(1063));
        tv_change.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_change.getPaint().setAntiAlias(true);
        // The localized template receives pNum. If pNum is null or not found in the text, indexOf
        // or length() throws, and the catch leaves tv_phone_num with its layout text.
        String s = String.format(LanguageManager.getInstance().getStringById(1022), pNum);
        try {
            SpannableString mSpannableString = new SpannableString(s);
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.aJq));
            // The span covers the first match of the number. For example, with s = "Sent to 12345"
            // and pNum "12345", indexOf gives 8 and the span runs from 8 to 13.
            mSpannableString.setSpan(span, s.indexOf(pNum), s.indexOf(pNum) + pNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_phone_num.setText(mSpannableString);
        } catch (Exception e) {
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u1indicator_guide;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so the fields are already set when base-class
        // setup runs.
        pNum = getIntent().getStringExtra("pNum");
        pWord = getIntent().getStringExtra("password");
        mSource = getIntent().getStringExtra("mSource");
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        initView();
        AnalyticsLogger.sendSourceTypeIntEvent(mSource, 2);
        // The timer starts as soon as the screen opens, so resend stays locked for the first 60
        // seconds.
        countDown();
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        tv_recent.setOnClickListener(this);
        tv_bottom_login.setOnClickListener(this);
        // Finish stays disabled until the text watcher sees at least 4 characters.
        tv_finish.setClickable(false);
        tv_finish.setBackground(ResourceUtils.getDrawable(R.drawable.f0billows_expected));
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the inline error that a wrong code showed.
                tv_error.setVisibility(View.INVISIBLE);
                String codeStr = et_code.getText().toString();
                // Only a minimum length is checked. "123" keeps finish disabled, while "1234" or
                // any longer input enables it.
                if (TextUtils.isEmpty(codeStr) || codeStr.length() < 4) {
                    tv_finish.setClickable(false);
                    tv_finish.setTextColor(ResourceUtils.getColor(R.color.afE));
                    tv_finish.setBackground(ResourceUtils.getDrawable(R.drawable.f0billows_expected));
                } else {
                    tv_finish.setClickable(true);
                    tv_finish.setTextColor(ResourceUtils.getColor(R.color.aFY));
                    tv_finish.setBackground(ResourceUtils.getDrawable(R.drawable.e16open_referable));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Back and the change link act the same way: they log a type 3 event and close this
            // screen.
            case R.id.deFf:
            case R.id.dIna:
                AnalyticsLogger.sendTypedEvent(3, mSource, "", 2);
                finish();
                break;
            case R.id.dLMz:
                // Opens the login screen with source 0 and closes this one, so back does not
                // return here.
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("source", 0);
                startActivity(intent);
                AnalyticsLogger.sendTypedEvent(2, mSource, "", 2);
                finish();
                break;
            case R.id.daCs:
                tv_error.setVisibility(View.INVISIBLE);
                // countDown runs before the request, so resend locks at once, even if getVCode
                // later fails.
                countDown();
                getVCode();
                break;
            case R.id.dCuq:
                tv_error.setVisibility(View.INVISIBLE);
                // This is reachable only while finish is clickable, which means after 4 or more
                // characters.
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to send a new code to pNum. All three outcomes close the progress dialog,
     * show a toast and log a type 4 event with the message.
     */
    public void getVCode() {
        showProgressDialog(0);
        ApiService.getPhoneType334(pNum, 0, new DetailedResultCallback() {
            @Override
            public void onErrorDetail(int retCode, String errStr, String detailErrStr) {
                dismissProgressDialog();
                ToastUtils.showLong(errStr);
                AnalyticsLogger.sendTypedEvent(4, mSource, errStr, 2);
            }

            @Override
            public void onFailed(int retCode, String retMsg) {
                dismissProgressDialog();
                AnalyticsLogger.sendTypedEvent(4, mSource, retMsg, 2);
                ToastUtils.showLong(retMsg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.showLong("success");
                AnalyticsLogger.sendTypedEvent(4, mSource, "success", 2);
            }
        });
    }

    private void submit() {
        // If the trimmed code is empty, this dismisses the progress dialog that was just shown and
        // returns.
        showProgressDialog(0);
        String smsCode = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            dismissProgressDialog();
            return;
        }
        // The code is sent together with the phone number and password taken from the intent.
        ApiService.loginSignUpPhone286(1, pNum, pWord, 0, smsCode, new DetailedResultCallback() {
            @Override
            public void onErrorDetail(int retCode, String errStr, String detailErrStr) {
                dismissProgressDialog();
                AnalyticsLogger.sendTypedEvent(1, mSource, errStr, 2);
                // Only a few codes get their own handling: 504 shows the inline error and -2 shows
                // a localized toast. 501 and any other code are only logged.
                if (retCode == 501) {
                    // no further handling for this code
                } else if (retCode == 504) {
                    tv_error.setVisibility(View.VISIBLE);
                }else if(retCode == -2){
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onFailed(int retCode, String retMsg) {
                dismissProgressDialog();
                ToastUtils.showLong(retMsg);
            }

            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog();
                // The flow continues to the profile fetch only when the parsed response carries
                // data.
                LoginResponse bean = GsonUtils.fromJson2(msg, LoginResponse.class);
                if (bean.data != null) {
                    getUserInfo(bean);
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    private void getUserInfo(LoginResponse loginResponse) {
        showProgressDialog(0);
        LoginResponse.DataBean data = loginResponse.data;
        // This uid is used for the profile request; the saved session later supplies the uid that
        // submit(name) and upUserInfo read from prefs.
        String uid = data.uid;
        String pid = data.fav_plid;
        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onFailed(int retCode, String retMsg) {
                dismissProgressDialog();
                if(retCode == -2){
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog();
                UserInfo bean = GsonUtils.fromJson2(msg, UserInfoResponse.class).data;
                // The sign-up success event is logged here, after the profile request succeeds,
                // not when the login response arrives.
                AnalyticsLogger.sendTypedEvent(1, mSource, "success", 2);
                if (bean != null) {
                    // logtype is set before saving, so the stored profile records it.
                    bean.logtype = "2";
                    SessionManager2.saveLoginInfo(loginResponse, bean);
                    // msync "0" uploads movie ids and "1" runs a full sync; any other value starts
                    // neither.
                    if (TextUtils.equals(bean.msync, "0")) {
                        SessionManager2.uploadMovieIds();
                    } else if (TextUtils.equals(bean.msync, "1")) {
                        SessionManager2.syncAll();
                    }
                    // The rename dialog appears only after the session has been saved.
                    showChangeUserNameDialog(bean);
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    /**
     * Cancelling, leaving the name empty or keeping the same name ends the flow: listed activities
     * finish and "User_SignUp_Success" is posted. A different name goes to submit(name) instead,
     * and that path ends in upUserInfo.
     */
    private void showChangeUserNameDialog(final UserInfo bean) {
        InputDialog dialog = new InputDialog(this);
        dialog.setInitialName(bean.user_name);
        dialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                ActivityStack.finishSpecialActivities();
                RxBus.getDefault().post("User_SignUp_Success");
            }

            @Override
            public void onConfirm(String name) {
                if (TextUtils.isEmpty(name) || TextUtils.equals(name, bean.user_name)) {
                    ActivityStack.finishSpecialActivities();
                    RxBus.getDefault().post("User_SignUp_Success");
                } else {
                    submit(name);
                }
            }
        });
        dialog.show();
    }

    /**
     * Pushes the new user name. The uid is read from prefs, which saveLoginInfo is expected to have
     * filled; gender, birth and phone are reused from the saved profile.
     */
    private void submit(String name) {
        String uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
        // getPersonalInfo is read three times here, so gender, birth and phone all come from the
        // same saved profile.
        DataSource.pushUserInfo(name, SessionManager2.getPersonalInfo().user_gender, SessionManager2.getPersonalInfo().user_birth, uid, "", 0, SessionManager2.getPersonalInfo().phone, new ICallback<PushUserInfoResponse>() {

            @Override
            public void onFailure(Call<PushUserInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure shows the throwable's message, and the screen stays open.
                ToastUtils.show(PhoneCodeVerifyActivity.this, t.getMessage());
            }

            @Override
            public void onResponse(Call<PushUserInfoResponse> call, Response<PushUserInfoResponse> response) {
                super.onResponse(call, response);
                // Only a body that carries data leads to the profile refresh; anything else ends
                // here without feedback.
                if (response.body() != null && response.body().data != null) {
                    PhoneCodeVerifyActivity.this.upUserInfo();
                }
            }

            @Override
            public void setListener(ICallback.OnGetResponseTime time) {
                super.setListener(time);
            }
        });
    }

    /**
     * Fetches the profile again so the saved session and listeners receive the updated name.
     * Failures other than -2 are silent.
     */
    private void upUserInfo() {
        String uid = PrefsUtil.getString(App.getContext(), "PERSONAL_UID", "");
        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onFailed(int retCode, String retMsg) {
                if(retCode == -2){
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int code, String msg) {
                UserInfo bean = GsonUtils.fromJson2(msg, UserInfoResponse.class).data;
                if (bean != null) {
                    UserInfo oldUserInfo = SessionManager2.getPersonalInfo();
                    LoginResponse loginResponse = new LoginResponse();
                    // A login response is rebuilt from the saved profile so saveLoginInfo keeps uid
                    // and the other ids. If no profile is saved, an empty response with null data
                    // is passed.
                    if (oldUserInfo != null) {
                        LoginResponse.DataBean dataBean = new LoginResponse.DataBean();
                        dataBean.uid = uid;
                        dataBean.fid = oldUserInfo.fid;
                        dataBean.master = oldUserInfo.master;
                        dataBean.val = oldUserInfo.val;
                        dataBean.pid = oldUserInfo.pid;
                        loginResponse.data = dataBean;
                    }
                    // The session is saved again with the refreshed profile and the rebuilt ids.
                    SessionManager2.saveLoginInfo(loginResponse, bean);
                    // Listeners of "User_Head_info" receive the new profile before the activities
                    // close.
                    RxBus.getDefault().post(new UserInfoEvent("User_Head_info", bean));
                    ActivityStack.finishSpecialActivities();
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    /**
     * Ticks once per second by re-posting itself. The isFinishing check stops the chain once the
     * screen closes. Resend is locked from the first call, so a tap cannot start a second chain,
     * which would make the count drop twice per second.
     */
    private void countDown() {
        tv_recent.setClickable(false);
        // The Handler is tied to the looper of the thread that calls it, here the main thread, so
        // the runnable can touch views. Starting from 60, the label shows 59s through 0s over 60
        // ticks. One second later the next tick sees 0, resets to 60 and enables resend, about 61
        // seconds after the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (countDownTime > 0) {
                    countDownTime--;
                    tv_recent.setText(LanguageManager.getInstance().getStringById(1057) + " " + countDownTime + "s");
                    // Each tick sets resend unclickable again in addition to the lock set at
                    // entry.
                    tv_recent.setClickable(false);
                    tv_recent.setTextColor(ResourceUtils.getColor(R.color.afE));
                    countDown();
                } else {
                    // The value is set back to 60 so the next resend counts a full minute.
                    countDownTime = 60;
                    tv_recent.setClickable(true);
                    tv_recent.setText(LanguageManager.getInstance().getStringById(1057));
                    tv_recent.setTextColor(ResourceUtils.getColor(R.color.aJq));
                }
            }
        }, 1000);
    }
}
