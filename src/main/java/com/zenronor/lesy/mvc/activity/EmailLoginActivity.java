/*
 * Drives an email-and-password sign-in screen: it prefills the account from an intent extra,
 * checks both fields locally, then calls the login API and, on success, a second user-info API
 * before saving the session. Control runs from onClick to setLogin for local checks, then toLogin,
 * whose success callback passes the parsed response to getUserInfo. Each network step shows its
 * own loading dialog and dismisses it in both callbacks. emailAccountStr is shared state: it is
 * set from the intent, overwritten from the input box on login or forgot-password, and reused by
 * the not-registered dialog.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.manager.LocalBroadcastHelper;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.dialogs.AccountPromptDialog;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.ui.dialogs.PhoneInputDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

/**
 * 邮箱登录
 */

public class EmailLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the email to prefill; it is read both in onCreate and in onNewIntent.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    private TextView tv_login;
    private TextView tv_forgetPassword;
    private CheckBox cb_eyeshow;
    private TextView tv_prompt;
    private EditText et_password;
    private EditText et_account;
    private ImageView iv_password_clear;
    /**
     * Holds the most recent account value, whether it came from an intent extra or from the
     * trimmed input box.
     */
    private String emailAccountStr;
    private ImageView iv_account_clear;
    private ImageView iv_back;
    private ImageView iv_account_inputState;
    private ImageView iv_password_inputState;
    private TextView tv_account_inputErrorState;
    private TextView tv_password_inputErrorState;
    /**
     * Taken from the "source" extra and passed unchanged to every report and to
     * SignUpActivity; it is null when the extra is absent.
     */
    private String msource;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a page view is reported each time the screen
        // becomes visible again, not only on first creation.
        AnalyticsLogger.reportLoginPageView(msource,"2");
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        setContentView(R.layout.l16name_tracked);

        //初始化数据
        msource = getIntent().getStringExtra("source");
        // May be null; setRecoverData ignores a null or empty value, so the field then stays
        // blank.
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        //初始化UI控件
        initView();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent lacks the extra, emailAccountStr becomes null and setRecoverData
        // leaves the current text in place; the password field is never touched here.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    /**
     * 初始化控件并设置文案
     */
    private void initView() {

        iv_back = findViewById(R.id.deFf);
        et_account = findViewById(R.id.dMfn);
        iv_account_inputState = findViewById(R.id.dDMj);
        tv_account_inputErrorState = findViewById(R.id.dkZy);

        //密码显示开关
        cb_eyeshow = findViewById(R.id.dmFd);
        et_password = findViewById(R.id.dJBm);
        iv_password_clear = findViewById(R.id.dFoN);

        //账户清除按钮
        iv_account_clear = findViewById(R.id.dHDH);
        iv_password_inputState = findViewById(R.id.dJAv);
        tv_password_inputErrorState = findViewById(R.id.deCP);

        //忘记密码
        tv_forgetPassword = findViewById(R.id.dGZd);
        //登录按钮
        tv_login = findViewById(R.id.dFiB);
        tv_prompt = findViewById(R.id.dDfM);

        iv_back.setOnClickListener(this);
        cb_eyeshow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        iv_password_clear.setOnClickListener(this);
        iv_account_clear.setOnClickListener(this);


        tv_login.setText(LanguageManager.getInstance().getStringById(421));
        tv_forgetPassword.setText(LanguageManager.getInstance().getStringById(438));
        ((TextView) findViewById(R.id.dnbO)).setText(LanguageManager.getInstance().getStringById(676));

        ((TextView) findViewById(R.id.dcdT)).setText(LanguageManager.getInstance().getStringById(596));

        ((TextView) findViewById(R.id.dgbV)).setText(LanguageManager.getInstance().getStringById(433));

        // The watchers must be attached before setRecoverData, so that its setText fires
        // afterTextChanged and the account clear button appears for prefilled text.
        initUi();

        setRecoverData();
        setShowPromptUI();

    }

    private void initUi() {

        // Shows the clear button only while the field has content; TextUtils.isEmpty checks
        // length, so a space alone still counts as content.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_password_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_password_clear.setVisibility(View.GONE);
                }
            }
        });
        // Same visibility rule for the account clear button, which also runs when setRecoverData
        // or the clear button changes the text.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_account_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_account_clear.setVisibility(View.GONE);
                }
            }
        });


    }

    private void setShowPromptUI() {
        String textBefore = LanguageManager.getInstance().getStringById(325);
        String textAfter = LanguageManager.getInstance().getStringById(324);
        // The trailing space keeps the plain lead-in text apart from the clickable text appended
        // after it.
        tv_prompt.setText(textBefore+" ");

        SpannableString spannableString = new SpannableString(textAfter);
        // Only the appended text is clickable; a tap reports the action and opens
        // SignUpActivity, passing on the same source.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AnalyticsLogger.reportLoginAction(msource, 5, "2", "", "");
                Intent intent = new Intent(context, SignUpActivity.class);
                intent.putExtra("source",msource);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super.updateDrawState applies the default link styling first, and this line then
                // replaces only the color.
                ds.setColor(App.getInstance().getResources().getColor(R.color.aaO));
            }
        };
        // The span covers the whole of textAfter, from 0 to its length, and exclusive flags keep
        // it from growing onto text inserted at either edge.
        spannableString.setSpan(clickableSpan, 0, textAfter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_prompt.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_prompt.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 恢复数据
     */
    private void setRecoverData() {
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deFf:
                finish();
                break;
            case R.id.dmFd:
                // The CheckBox has already toggled when the click arrives, so a checked box shows
                // the password as plain text and an unchecked one masks it.
                et_password.setTransformationMethod(cb_eyeshow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is placed back at the
                // end of the password.
                et_password.setSelection(et_password.length());
                break;
            case R.id.dGZd:
                AnalyticsLogger.reportLoginAction(msource, 3, "2", "", "");
                //显示忘记密码弹窗
                emailAccountStr = et_account.getText().toString().trim();
                PhoneInputDialog phoneInputDialog = new PhoneInputDialog(context);
                phoneInputDialog.setPhone(emailAccountStr);
                phoneInputDialog.show();
                break;
            case R.id.dFiB:
                //登录按钮
                setLogin();
                break;
            case R.id.dFoN:
                // Clearing the text fires the watcher, which hides this clear button again.
                et_password.setText("");
                break;
            case R.id.dHDH:
                et_account.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 登录网络请求
     */
    private void setLogin() {
        // Both state icons are shown up front; a field that passes keeps whatever image it last
        // had until correctUiState sets both after a successful response.
        iv_account_inputState.setVisibility(View.VISIBLE);
        iv_password_inputState.setVisibility(View.VISIBLE);
        // Every check runs rather than stopping at the first failure, so account and password
        // errors can be shown together; this flag records whether any check failed.
        boolean canLogin = true;
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            //账号不能为空
            iv_account_inputState.setImageResource(R.drawable.g5last_options);
            tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(521));
            AnalyticsLogger.reportLoginAction(msource,2, "2", "2", "Enter an email address.");
            canLogin = false;
        } else if (!EmailValidator.isValidEmail(emailAccountStr)) {
            //邮箱格式错误
            iv_account_inputState.setImageResource(R.drawable.g5last_options);
            tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(536));
            canLogin = false;
            AnalyticsLogger.reportLoginAction(msource,2, "2","2", "Invalid email.");
        }
        // The password is trimmed as well, so leading and trailing spaces are never sent.
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            //密码不能为空
            iv_password_inputState.setImageResource(R.drawable.g5last_options);
            tv_password_inputErrorState.setText(LanguageManager.getInstance().getStringById(524));
            canLogin = false;
            AnalyticsLogger.reportLoginAction(msource,2, "2", "2", "Enter a password.");
        }

        // Returns before any network call if any check failed.
        if (!canLogin) {
            return;
        }

        //请求接口
        toLogin(emailAccountStr, password);
    }


    /**
     * 请求登录接口
     *
     * @param account  账号（邮箱）
     * @param password 密码
     */
    private void toLogin(final String account, String password) {
        //显示dialog
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();

        // These values are passed unchanged on every login from this screen; the SMS code stays
        // empty because this path sends a password.
        int reg_type = 2;
        String smscode = "";
        int type = 0;
        ApiService.loginSignUp286(reg_type, account, password, type, smscode, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response_string) {
                AnalyticsLogger.reportLoginAction(msource,2, "2", "1","success");
                //关闭dialog
                dismissProgressDialog(loadingDialog);

                //纠正界面
                correctUiState();

                // correctUiState has already run, so both fields show the success image even if
                // data turns out to be null; only a non-null data goes on to the user-info
                // request.
                final LoginResponse loginResponse = GsonUtils.fromJson2(response_string, LoginResponse.class);
                if (loginResponse.data!=null){
                    SessionManager2.logout(false);

                    //获取用户信息
                    getUserInfo(loginResponse);
                }else {
                    ToastUtils.showLong("data is null");
                }

            }

            @Override
            public void onFailed(int code, String errorMessage) {
                //关闭dialog
                dismissProgressDialog(loadingDialog);
                // On 502 the account icon shows the error image and its error text is cleared. The
                // password icon is hidden, and AccountPromptDialog opens with the trimmed account
                // that setLogin stored.
                if (code == 502) {
                    AnalyticsLogger.reportLoginAction(msource,2, "2", "2", "Email has not been registered!");

                    //用户不存在(状态码502)

                    //不显示小图标
                    iv_password_inputState.setVisibility(View.GONE);
                    iv_account_inputState.setVisibility(View.VISIBLE);
                    iv_account_inputState.setImageResource(R.drawable.g5last_options);
                    tv_account_inputErrorState.setText("");
                    AccountPromptDialog accountPromptDialog = new AccountPromptDialog(context,msource);
                    accountPromptDialog.setAccountEmail(emailAccountStr);
                    accountPromptDialog.show();
                } else if (code == 503) {
                    // On 503 only the password side shows the error image and message, and the
                    // account icon is hidden.
                    AnalyticsLogger.reportLoginAction(msource,2, "2", "2", "email or password incorrect.");

                    //密码错误(状态码503)
                    //不显示小图标
                    iv_account_inputState.setVisibility(View.GONE);
                    iv_password_inputState.setVisibility(View.VISIBLE);
                    iv_password_inputState.setImageResource(R.drawable.g5last_options);
                    tv_password_inputErrorState.setText(LanguageManager.getInstance().getStringById(684));
                } else {
                    // A code of -2 is reported as a network error and shown in a toast; any other
                    // code is only reported with its message, and the user sees nothing beyond the
                    // dialog closing.
                    if (code==-2){
                        AnalyticsLogger.reportLoginAction(msource,2, "2", "2", "Network error");
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                    }else {
                        AnalyticsLogger.reportLoginAction(msource,2, "2", "2", errorMessage);
                    }
                }
            }
        });
    }

    /**
     * 纠正界面
     */
    private void correctUiState() {
        // Puts both fields into the same state: icon visible with the success image and error text
        // cleared, wiping any errors left from earlier attempts.
        iv_account_inputState.setVisibility(View.VISIBLE);
        iv_account_inputState.setImageResource(R.drawable.a6added_incense);
        tv_account_inputErrorState.setText("");
        iv_password_inputState.setVisibility(View.VISIBLE);
        iv_password_inputState.setImageResource(R.drawable.a6added_incense);
        tv_password_inputErrorState.setText("");
    }


    /**
     * 获取用户信息
     *
     * @param loginResponse 登录接口返回的数据
     */
    private void getUserInfo(final LoginResponse loginResponse) {
        // A separate loading dialog covers the second request, because the login dialog was
        // already dismissed in its callback.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        //拿用户的uid
        LoginResponse.DataBean data = loginResponse.data;
        // The uid from the login response is the only value this request sends.
        String uid = data.uid;
        String fav_plid = data.fav_plid;

        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onSuccess(int code, String response_string) {
                //隐藏dialog
                dismissProgressDialog(loadingDialog);
                // Only a non-null data leads to saving the session; otherwise a toast appears and
                // nothing is stored.
                UserInfoResponse userInfoResponse = GsonUtils.fromJson2(response_string, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo!=null){
                    // The profile is stamped with logtype "2" before it is handed to saveLoginInfo
                    // together with the login response.
                    userInfo.logtype="2";
                    SessionManager2.saveLoginInfo(loginResponse, userInfo);
                    // "0" uploads the movie ids and "1" runs syncAll; any other value, or null,
                    // runs neither.
                    if (TextUtils.equals(userInfo.msync,"0")){
                        SessionManager2.uploadMovieIds();
                    }else if(TextUtils.equals(userInfo.msync,"1")) {
                        SessionManager2.syncAll();
                    }
                    // Activities in the stack are finished first, and then the
                    // "User_Login_Success" broadcast is sent for any receiver listening for it.
                    ActivityStack.finishAll();
                    LocalBroadcastHelper.sendAction("User_Login_Success");
                }else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                //隐藏dialog
                dismissProgressDialog(loadingDialog);
                // Only a -2 failure gives the user feedback; other failures just close the dialog,
                // even though setLoginFlag(false) has already been called.
                if(code==-2){
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }
        });
    }
}
