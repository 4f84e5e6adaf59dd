/*
 * Runs a sign-in screen with an email tab, a phone tab, Google sign-in and Facebook sign-in.
 * onCreate reads the intent extras, binds and labels the views in initView, registers the Facebook
 * callback and starts a country-code fetch that preselects the dialing code matching the device
 * locale. Each sign-in path checks its input, calls an ApiService login method and, when the reply
 * carries non-null data, passes the LoginResponse to getUserInfo. getUserInfo fetches the profile,
 * stores it through SessionManager2, runs an upload or sync, calls
 * ActivityStack.finishSpecialActivities and posts "User_Login_Success" on RxBus. The selected
 * state of ly_email_type and ly_phone_type decides which pair of fields checkFillStatus and the
 * login button read, and the tag on tv_country_code holds the dialing prefix put in front of the
 * phone number.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.CountryCodeResponse;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.adapter.CountryCodeAdapter;
import com.zenronor.lesy.ui.dialogs.AccountPromptDialog;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.ui.dialogs.PhoneInputDialog;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.FacebookLoginHelper;
import com.zenronor.lesy.util.GoogleLoginHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A single onClick switch handles every registered view by its id. Most view fields are assigned
 * only in initView, so any method that touches them must run after onCreate has called initView.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 邮箱
     */
    private EditText et_account;
    private TextView tv_forgetPassword;
    /**
     * 错误状态提示
     */
    private TextView tv_account_inputErrorState;
    private TextView tv_createPassword_inputErrorState;
    private TextView tv_sign_up;
    private LinearLayout ll_login_google;
    private EditText et_create_password;
    private CheckBox cb_create_eyeShow;
    private TextView tv_login;
    private LinearLayout ll_login_fb;
    private TextView tv_from_buy;
    private ImageView iv_back;
    private LinearLayout ly_phone_type;
    private LinearLayout ly_email_type;
    private View email_view;
    private View phone_view;
    private TextView tv_email_title;
    private TextView tv_phone_title;
    private View view_email_line;
    private View view_phone_line;
    private FacebookLoginHelper mFacebookLogin;
    private GoogleLoginHelper googleLoginUtils;
    private TextView tv_country_code;
    private EditText et_phone_account;
    private TextView tv_phone_account_inputErrorState;
    private EditText et_phone_create_password;
    private CheckBox cb_phone_create_eyeShow;
    private TextView tv_phone_createPassword_inputErrorState;
    private LinearLayout ll_in;
    private TextView tv_phone_forgetPassword;
    private LinearLayout ll_top_view;
    /**
     * Cached parsed country list, filled at startup by getCountryCode2 or on demand by
     * getCountryCode. getCountryCode reuses it and fetches again only while it is null or empty.
     * Each row is read by index: 1 is the name, 2 the country code and 3 the dialing code.
     */
    private CountryCodeResponse countryCodeBeans;

    /**
     * The "source" extra. It is passed unchanged to every analytics event and forwarded to
     * SignUpActivity, PhoneAccountActivity and AccountPromptDialog; the values "8" and "9" also
     * reveal tv_from_buy.
     */
    private String msource;
    /**
     * Intent extra key for an email to prefill. It is read in onCreate and read again in
     * onNewIntent when the activity is reused.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    /**
     * Starts as the prefill extra. setLogin and the email forgot-password click overwrite it with
     * the trimmed email field, and the 502 branch of toLogin reads it to seed AccountPromptDialog.
     */
    private String emailAccountStr;
    private CallbackManager callbackManager;
    /**
     * "1" opens the email tab and "2" the phone tab, each with the keyboard shown. Any other
     * value, null included, keeps the email tab that initView selects and shows no keyboard.
     */
    private String mSelectType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts this screen on ActivityStack; a successful login later calls
        // finishSpecialActivities on that same stack.
        ActivityStack.addActivity(this);
        setContentView(R.layout.t12epigram_initial);
        // The extras are read before initView because setRecoverData and the tv_from_buy check
        // inside it depend on emailAccountStr and msource.
        msource = getIntent().getStringExtra("source");
        mSelectType = getIntent().getStringExtra("selectType");
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        // Created before any click so that the isSignedIn check in the Google branch of onClick
        // has an instance to query.
        googleLoginUtils = GoogleLoginHelper.create(this);
        initView();
        initFacebookLogin();
        // The fetch is asynchronous. Until its reply matches the locale, tv_country_code keeps
        // whatever text and tag the layout gives it.
        getCountryCode2();
        // initView has already selected the email tab, so the "1" branch mostly adds the delayed
        // keyboard. The "2" branch swaps both selected flags and the visible form before focusing
        // the phone field.
        if (TextUtils.equals(mSelectType, "1")) {
            ly_email_type.setSelected(true);
            ly_phone_type.setSelected(false);
            selectEditType(1);
            showKeyboard(et_account);
        } else if (TextUtils.equals(mSelectType, "2")) {
            ly_email_type.setSelected(false);
            ly_phone_type.setSelected(true);
            selectEditType(2);
            showKeyboard(et_phone_account);
        }
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on the first creation, so the event is logged again each
        // time the user comes back, for example from SignUpActivity.
        AnalyticsLogger.sendSourceTypeStrEvent(msource, "2");
    }

    /**
     * Binds views by their generated ids and sets the visible texts from LanguageManager string
     * ids. It then registers this activity as the click listener and starts on the email tab. The
     * order matters: initUi attaches the text watchers before setRecoverData writes the prefill,
     * so the prefill already drives checkFillStatus.
     */
    private void initView() {
        ll_login_fb = findViewById(R.id.dmEA);
        tv_from_buy = findViewById(R.id.dmZn);
        ll_in = findViewById(R.id.darG);
        ll_top_view = findViewById(R.id.dkWr);

        iv_back = findViewById(R.id.deFf);
        et_account = findViewById(R.id.dMfn);
        tv_account_inputErrorState = findViewById(R.id.dkZy);
        cb_create_eyeShow = findViewById(R.id.dLKp);
        tv_sign_up = findViewById(R.id.dFez);

        ll_login_google = findViewById(R.id.ddXk);
        et_create_password = findViewById(R.id.dgRc);
        tv_createPassword_inputErrorState = findViewById(R.id.dGMf);
        tv_forgetPassword = findViewById(R.id.dGZd);
        tv_phone_forgetPassword = findViewById(R.id.deRw);
        tv_login = findViewById(R.id.dFiB);

        ly_phone_type = findViewById(R.id.dehD);
        ly_email_type = findViewById(R.id.daoB);
        email_view = findViewById(R.id.dkOu);
        phone_view = findViewById(R.id.dLcZ);
        tv_email_title = findViewById(R.id.dbRk);
        tv_phone_title = findViewById(R.id.dDpX);
        view_email_line = findViewById(R.id.dlAm);
        view_phone_line = findViewById(R.id.dcBX);
        // These two labels are looked up only so they can be hidden; no other method keeps or uses
        // them.
        TextView tv_code = findViewById(R.id.dLWL);
        TextView tv_pwd = findViewById(R.id.dKYJ);
        tv_code.setVisibility(View.GONE);
        tv_pwd.setVisibility(View.GONE);
        tv_country_code = findViewById(R.id.dbPE);
        et_phone_account = findViewById(R.id.dnnZ);
        tv_phone_account_inputErrorState = findViewById(R.id.dJiH);
        et_phone_create_password = findViewById(R.id.dlnl);
        cb_phone_create_eyeShow = findViewById(R.id.dbeK);
        tv_phone_createPassword_inputErrorState = findViewById(R.id.dbuK);


        // Labels and hints come from LanguageManager by numeric id rather than from Android string
        // resources, so they follow that manager's language.
        tv_email_title.setText(LanguageManager.getInstance().getStringById(596));
        tv_phone_title.setText(LanguageManager.getInstance().getStringById(1051));


        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_phone_create_eyeShow.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        tv_phone_forgetPassword.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);
        ly_email_type.setOnClickListener(this);
        ly_phone_type.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);

        // Only the selected flags and the visibility are set here, not the colors. The tab title
        // colors stay as the layout defines them until selectEditType runs from mSelectType or
        // from a tab click.
        ly_email_type.setSelected(true);
        ly_phone_type.setSelected(false);
        email_view.setVisibility(View.VISIBLE);
        phone_view.setVisibility(View.GONE);

        tv_sign_up.setText(LanguageManager.getInstance().getStringById(324));
        tv_sign_up.getPaint().setFlags(tv_sign_up.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_login.setText(LanguageManager.getInstance().getStringById(421));
        tv_forgetPassword.setText(LanguageManager.getInstance().getStringById(438));
        tv_phone_forgetPassword.setText(LanguageManager.getInstance().getStringById(438));
        TextView tv_phone_type_login = findViewById(R.id.dgbV);
        tv_phone_type_login.setText(LanguageManager.getInstance().getStringById(421));
        et_account.setHint(LanguageManager.getInstance().getStringById(596));
        et_create_password.setHint(LanguageManager.getInstance().getStringById(676));
        et_phone_account.setHint(LanguageManager.getInstance().getStringById(793));
        et_phone_create_password.setHint(LanguageManager.getInstance().getStringById(676));

        // initUi must come before setRecoverData, because setText in the prefill fires
        // afterTextChanged and so restyles the login button at once.
        initUi();
        setRecoverData();

        // For any other source tv_from_buy keeps the visibility the layout gives it.
        if (TextUtils.equals(msource, "8") || TextUtils.equals(msource, "9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(LanguageManager.getInstance().getStringById(875));
        }
    }

    /**
     * With 1 it shows the email form, colors the email title and underline aFY, and dims the phone
     * tab with afE and aiG. Any other value does the reverse. It changes only visibility and
     * colors; callers set the ly_*_type selected flags themselves, and onClick and checkFillStatus
     * read those flags.
     */
    private void selectEditType(int selectType) {
        if (selectType == 1) {
            email_view.setVisibility(View.VISIBLE);
            phone_view.setVisibility(View.GONE);
            tv_email_title.setTextColor(ResourceUtils.getColor(R.color.aFY));
            view_email_line.setBackgroundColor(ResourceUtils.getColor(R.color.aFY));
            tv_phone_title.setTextColor(ResourceUtils.getColor(R.color.afE));
            view_phone_line.setBackgroundColor(ResourceUtils.getColor(R.color.aiG));
        } else {
            email_view.setVisibility(View.GONE);
            phone_view.setVisibility(View.VISIBLE);
            tv_email_title.setTextColor(ResourceUtils.getColor(R.color.afE));
            view_email_line.setBackgroundColor(ResourceUtils.getColor(R.color.aiG));
            tv_phone_title.setTextColor(ResourceUtils.getColor(R.color.aFY));
            view_phone_line.setBackgroundColor(ResourceUtils.getColor(R.color.aFY));
        }
    }

    /**
     * 清空邮箱、手机号和密码输入框的错误提示
     */
    private void correctUiState() {
        // Clears all four labels on both tabs, so a message from the inactive tab never lingers.
        // Both validators call it before checking again, and the email and phone success callbacks
        // call it once a reply arrives.
        tv_account_inputErrorState
                .setText("");
        tv_createPassword_inputErrorState
                .setText("");
        tv_phone_account_inputErrorState.setText("");
        tv_phone_createPassword_inputErrorState.setText("");
    }

    /**
     * Styles tv_login as active (background e16open_referable, text aFY) only when both trimmed
     * fields of the selected tab are non-empty, and as inactive otherwise. It never disables the
     * button, so setLogin and setLoginPhone still check the input themselves. It runs only from
     * the four text watchers, so a tab switch keeps the old styling until the next edit.
     */
    private void checkFillStatus() {
        String phonePassword;
        String emailPassword;
        String phoneAccount;
        String emailAccount;
        // The trim makes whitespace-only input count as empty; for example, "  " in the password
        // becomes "" and keeps the inactive style.
        if (ly_email_type.isSelected()) {
            emailPassword = et_create_password.getText().toString().trim();
            emailAccount = et_account.getText().toString().trim();
            if (TextUtils.isEmpty(emailPassword) || TextUtils.isEmpty(emailAccount)) {
                tv_login.setBackground(getResources().getDrawable(R.drawable.f0billows_expected));
                tv_login.setTextColor(ResourceUtils.getColor(R.color.afE));
            } else {
                tv_login.setBackground(getResources().getDrawable(R.drawable.e16open_referable));
                tv_login.setTextColor(ResourceUtils.getColor(R.color.aFY));
            }
        } else {
            phonePassword = et_phone_create_password.getText().toString().trim();
            phoneAccount = et_phone_account.getText().toString().trim();
            if (TextUtils.isEmpty(phonePassword) || TextUtils.isEmpty(phoneAccount)) {
                tv_login.setBackground(getResources().getDrawable(R.drawable.f0billows_expected));
                tv_login.setTextColor(ResourceUtils.getColor(R.color.afE));
            } else {
                tv_login.setBackground(getResources().getDrawable(R.drawable.e16open_referable));
                tv_login.setTextColor(ResourceUtils.getColor(R.color.aFY));
            }
        }
    }

    private void initUi() {
        // Each of the four watchers reruns checkFillStatus after every edit, on either tab, no
        // matter which tab is showing.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });
        et_phone_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });

        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });
        et_phone_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkFillStatus();
            }
        });

        // 软键盘弹出时隐藏顶部视图
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures how much of the root view lies below the visible window frame, as a raw
                // pixel value. For example, with a root height of 2000 and r.bottom of 1200 the
                // difference is 800, which is over 200, so ll_top_view is hidden. With no
                // keyboard, r.bottom is close to the root height, the difference stays at or below
                // 200, and the view is shown again.
                Rect r = new Rect();
                ll_in.getWindowVisibleDisplayFrame(r);
                int screenHeight = ll_in.getRootView().getHeight();
                int heightDifference = screenHeight - (r.bottom);
                if (heightDifference <= 200) {
                    ll_top_view.setVisibility(View.VISIBLE);
                } else {
                    ll_top_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Puts the drawable below et_create_password as its bottom compound drawable. setBounds is
     * required because setCompoundDrawables, unlike its intrinsic-bounds variant, draws nothing
     * for a drawable with empty bounds.
     */
    private void setPWDCursor() {//正常
        Drawable rightDrawable = getResources().getDrawable(R.drawable.h9loading_colour);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Same placement as setPWDCursor, but with the x12welcomed_loop drawable under the password
     * field.
     */
    private void setPWDErrorCursor() {//错误
        Drawable rightDrawable = getResources().getDrawable(R.drawable.x12welcomed_loop);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Same bottom placement with h9loading_colour, applied to the email field instead of the
     * password field.
     */
    private void setEmailCursor() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.h9loading_colour);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Puts x12welcomed_loop under the email field, following the same bounds rule as the other
     * three helpers.
     */
    private void setEmailErrorCursor() {
        Drawable rightDrawable = getResources().getDrawable(R.drawable.x12welcomed_loop);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                rightDrawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, rightDrawable);
    }

    /**
     * Checks the email tab. tag counts passed checks: the email must be non-empty and accepted by
     * EmailValidator, and the password must be non-empty. Both checks always run, so both error
     * labels can show at once, and each failure logs its own analytics event. For example, a valid
     * email with an empty password gives tag 1, shows the password message and returns without a
     * request.
     */
    private void setLogin() {
        correctUiState();
        int tag = 0;

        // Overwrites the prefill copy, so the 502 dialog in toLogin shows what was just typed.
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            tv_account_inputErrorState.setText(
                    LanguageManager.getInstance().getStringById(521));
            tv_account_inputErrorState.setTextColor(App.getContext().getResources()
                    .getColor(R.color.acJ));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Enter an email address.");
        } else {
            if (EmailValidator.isValidEmail(emailAccountStr)) {
                tv_account_inputErrorState.setText("");
                tag++;
            } else {
                tv_account_inputErrorState.setText(
                        LanguageManager.getInstance().getStringById(536));
                tv_account_inputErrorState.setTextColor(App.getContext().getResources()
                        .getColor(R.color.acJ));
                AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Invalid email.");
            }
        }
        String passWord = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            tv_createPassword_inputErrorState.setText(
                    LanguageManager.getInstance().getStringById(524));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources()
                    .getColor(R.color.acJ));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Enter a password.");
        } else {
            tag++;
        }

        // 邮箱和密码都有效才登录
        if (tag != 2) {
            return;
        }

        toLogin(emailAccountStr, passWord);
    }

    /**
     * Checks the phone tab the same way, except that the number is only required to be non-empty;
     * no format check is made on it.
     */
    private void setLoginPhone() {
        correctUiState();
        int tag = 0;

        String phoneAccountStr = et_phone_account.getText().toString().trim();
        if (TextUtils.isEmpty(phoneAccountStr)) {
            tv_phone_account_inputErrorState.setText(
                    LanguageManager.getInstance().getStringById(1052));
            tv_phone_account_inputErrorState.setTextColor(App.getContext().getResources()
                    .getColor(R.color.acJ));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Enter an email address.");
        } else {
            tv_phone_account_inputErrorState.setText("");
            tag++;
        }
        String passWord = et_phone_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(passWord)) {
            tv_phone_createPassword_inputErrorState.setText(
                    LanguageManager.getInstance().getStringById(524));
            tv_phone_createPassword_inputErrorState.setTextColor(App.getContext().getResources()
                    .getColor(R.color.acJ));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Enter a password.");
        } else {
            tag++;
        }

        // 手机号和密码都不为空才登录
        if (tag != 2) {
            return;
        }

        // The dialing-code string held as the tag is joined directly to the typed digits with no
        // separator. For example, a tag "+12" and input "5550100" send "+125550100".
        toLoginPhone(tv_country_code.getTag()+phoneAccountStr, passWord);
    }

    /**
     * 填充收下的数据
     */
    private void setRecoverData() {
        // Writes only when a prefill exists, so a null or empty extra leaves typed text alone. The
        // cursor moves to the end of the inserted text.
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * 这里FB登录
     */
    private void initFacebookLogin() {
        // The same CallbackManager is given to FacebookLoginHelper and to onActivityResult.
        // Without that forwarding the helper's callbacks would never fire.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);
        mFacebookLogin.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onProfileLoaded(JSONObject jsonObject, GraphResponse graphResponse) {
                // Logs success, dismisses the progress dialog shown on click, then builds a
                // large-picture URL from the profile id. org.json optString returns "" for a
                // missing key, so a missing id still yields a URL string.
                AnalyticsLogger.sendTypeResultEvent("2", "1", "");
                dismissProgressDialog();
                String id = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                String image_url = "https://graph.facebook.com/" + id + "/picture?type=large";
                toLogin(id, name, image_url);
            }

            @Override
            public void onProfileError(JSONObject jsonObject, GraphResponse graphResponse) {
                // Both error callbacks log the failure, close the progress dialog and show the raw
                // error text as a toast.
                AnalyticsLogger.sendTypeResultEvent("2", "2", graphResponse.toString());
                dismissProgressDialog();
                ToastUtils.showLong(graphResponse.toString());
            }

            @Override
            public void onLoginError(FacebookException error) {
                AnalyticsLogger.sendTypeResultEvent("2", "2", error.getMessage());
                dismissProgressDialog();
                ToastUtils.showLong(error.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook CallbackManager first. The Google branch then handles
        // only requestCode_google: it closes the progress dialog shown on click, and a null
        // account leaves this method with no further action.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == requestCode_google) {
            dismissProgressDialog();
            GoogleSignInAccount googleSignInAccount = googleLoginUtils.getSignInAccount(data);
            if (googleSignInAccount != null) {
                // The catch covers only exceptions thrown synchronously while toLogin starts its
                // request. The "1","1" event is logged once the request starts, not when the
                // server accepts it.
                try {
                    dismissProgressDialog();
                    toLogin(googleSignInAccount);
                    AnalyticsLogger.sendTypeResultEvent("1", "1", "");
                } catch (Exception e) {
                    AnalyticsLogger.sendTypeResultEvent("1", "2",e.getMessage());
                    ToastUtils.showLong(e.getMessage());
                }
            }
        }
    }

    /**
     * The value only needs to match between startSignIn in onClick and the check in
     * onActivityResult.
     */
    private int requestCode_google = 101;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.deFf: // 中断登录
                finish();
                break;
            case R.id.dFiB: // 登录
                // The phone path runs only when the phone tab is selected; any other state falls
                // back to the email path.
                if (ly_phone_type.isSelected()) {
                    setLoginPhone();
                } else {
                    setLogin();
                }
                break;
            case R.id.dFoN: // 清空密码
                et_create_password.setText("");
                break;
            case R.id.dmEA:  //FB account
                // The progress dialog is shown before the login starts; the Facebook callbacks or
                // onActivityResult dismiss it.
                showProgressDialog();
                if (mFacebookLogin != null) {
                    mFacebookLogin.logIn();
                }
                AnalyticsLogger.sendResultTypeEvent(msource, 8, "2", "", "");
                break;
            case R.id.ddXk: // google account
                showProgressDialog();
                // Both branches recreate the helper before startSignIn. The signed-in branch signs
                // out first so that the next sign-in does not reuse the current account.
                if (googleLoginUtils.isSignedIn()) {
                    // 已登录则先退出再重新登录
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.startSignIn(requestCode_google);
                    }
                } else {
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.startSignIn(requestCode_google);
                    }
                }
                AnalyticsLogger.sendResultTypeEvent(msource, 7, "2", "", "");
                break;
            case R.id.dLKp: // et_create_password
                // A checked box shows the password as plain text, and an unchecked box masks it.
                // Changing the transformation moves the cursor, so the selection is reset to the
                // end.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                break;
            case R.id.dbeK: // et_phone_create_password
                et_phone_create_password.setTransformationMethod(cb_phone_create_eyeShow.isChecked() ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                et_phone_create_password.setSelection(et_phone_create_password.length());
                break;
            case R.id.dFez: // 注册
                // context comes from the base activity; the sign-up screen gets the same source
                // for its own analytics.
                intent = new Intent(context, SignUpActivity.class);
                intent.putExtra("source", msource);
                context.startActivity(intent);
                AnalyticsLogger.sendResultTypeEvent(msource, 5, "2", "", "");
                break;
            case R.id.daoB: // email
                // Switching tabs keeps both tabs' text and error labels; only the selection flags
                // and the visible form change.
                ly_email_type.setSelected(true);
                ly_phone_type.setSelected(false);
                selectEditType(1);
                break;
            case R.id.dehD: // phone
                ly_email_type.setSelected(false);
                ly_phone_type.setSelected(true);
                selectEditType(2);
                break;
            case R.id.dbPE: // 国家编码
                // Opens the picker, reusing countryCodeBeans when it already holds rows.
                getCountryCode();
                break;
            case R.id.dGZd: //忘记密码
                AnalyticsLogger.sendResultTypeEvent(msource, 6, "2", "", "");
                // Refreshes emailAccountStr from the field and hands it to the dialog through
                // setPhone.
                emailAccountStr = et_account.getText().toString().trim();
                PhoneInputDialog phoneInputDialog = new PhoneInputDialog(context);
                phoneInputDialog.setPhone(emailAccountStr);
                phoneInputDialog.show();
                break;
            case R.id.deRw: //忘记密码
                AnalyticsLogger.sendResultTypeEvent(msource, 10, "2", "", "");
                // The phone tab's forgot-password link opens PhoneAccountActivity with the source
                // instead of a dialog.
                PhoneAccountActivity.startActivity(context, msource);
                break;
        }
    }
    /**
     * 获取国家编码
     */
    private void getCountryCode() {
        // Shows the picker at once from the cache. Otherwise it fetches the list, caches the
        // parsed reply and shows it; a failure shows only a toast.
        if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
            showDialog1(countryCodeBeans);
        } else {
            ApiService.getInfo333(new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    countryCodeBeans = GsonUtils.fromJson2(result, CountryCodeResponse.class);
                    showDialog1(countryCodeBeans);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastUtils.showLong(errorMsg);
                }
            });
        }
    }


    private void getCountryCode2() {
        // Runs once at startup. It normalizes the locale country with ScreenUtils2 and compares it
        // case-insensitively with column 2 of each row. On a match it sets the text to the code
        // and dialing code and the tag to the dialing code alone. The loop never breaks, so if
        // several rows match, the last one wins.
        ApiService.getInfo333(new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                countryCodeBeans = GsonUtils.fromJson2(result, CountryCodeResponse.class);
                String userCountry = ResourceUtils.getLocaleCountry();
                userCountry = ScreenUtils2.normalizeCountry(userCountry);
                if (countryCodeBeans != null && countryCodeBeans.data != null && countryCodeBeans.data.size() > 0) {
                    List<List<String>> list = countryCodeBeans.data;
                    for (List<String> item : list) {
                        // Reading columns 2 and 3 assumes every row holds at least four entries.
                        if (item.get(2).toLowerCase().equals(userCountry.toLowerCase())) {
                            tv_country_code.setText(item.get(2) + " " + item.get(3));
                            tv_country_code.setTag(item.get(3));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Shows its own LoadingDialog and calls loginSignUp286 with the email and password. On data it
     * logs success, calls SessionManager2.logout(false) before getUserInfo stores the new user,
     * and marks the login type "2". Code 502 opens AccountPromptDialog, 503 shows the password
     * error, -2 shows a network toast, and any other code is only logged.
     */
    private void toLogin(final String account, final String pwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUp286(2, account, pwd, 0, "", new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                dismissProgressDialog(loadingDialog);
                correctUiState();
                LoginResponse loginResponse = GsonUtils.fromJson2(result, LoginResponse.class);
                if (loginResponse.data != null) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "1", "success");
                    //登录成功
                    SessionManager2.logout(false);

                    getUserInfo(loginResponse, "2");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                // 502 clears the email error, since the dialog explains the state. 503 puts its
                // message under the password field rather than the email field.
                if (errorCode == 502) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Email has not been registered!");
                    tv_account_inputErrorState.setText("");
                    AccountPromptDialog accountPromptDialog = new AccountPromptDialog(context, msource);
                    accountPromptDialog.setAccountEmail(emailAccountStr);
                    accountPromptDialog.show();
                } else if (errorCode == 503) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "email or password incorrect.");
                    tv_createPassword_inputErrorState.setText(
                            LanguageManager.getInstance().getStringById(684));
                    tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources()
                            .getColor(R.color.acJ));
                } else if (errorCode == -2) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Network error");
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                } else {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", errorMsg);
                }
            }
        });
    }
    /**
     * Mirrors the email version but calls loginSignUpPhone286 and writes errors to the phone
     * labels. It has no 502 branch, so that code falls through to logging only.
     */
    private void toLoginPhone(final String account, final String pwd) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUpPhone286(2, account, pwd, 0, "", new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                dismissProgressDialog(loadingDialog);
                correctUiState();
                LoginResponse loginResponse = GsonUtils.fromJson2(result, LoginResponse.class);
                if (loginResponse.data != null) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "1", "success");
                    //登录成功
                    SessionManager2.logout(false);

                    getUserInfo(loginResponse, "2");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                if (errorCode == 503) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "email or password incorrect.");
                    tv_phone_createPassword_inputErrorState.setText(
                            LanguageManager.getInstance().getStringById(684));
                    tv_phone_createPassword_inputErrorState.setTextColor(App.getContext().getResources()
                            .getColor(R.color.acJ));
                } else if (errorCode == -2) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", "Network error");
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                } else {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2, "2", "2", errorMsg);
                }
            }
        });
    }

    /**
     * Sends the Google email twice along with 1, the account id, the photo URL and the display
     * name. String concatenation turns a null photo URL into the text "null". On success it skips
     * correctUiState and logout and uses login type "1". Failures other than -2 are silent.
     */
    private void toLogin(final GoogleSignInAccount account) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUpTp286(2, account.getEmail(), account.getEmail(), "", 1, account.getId(),
                "" + account.getPhotoUrl(), account.getDisplayName(), new ResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        dismissProgressDialog(loadingDialog);
                        LoginResponse loginResponse = GsonUtils.fromJson2(result, LoginResponse.class);
                        if (loginResponse.data != null) {
                            //登录成功
                            getUserInfo(loginResponse, "1");
                        } else {
                            ToastUtils.showLong("data is null");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        dismissProgressDialog(loadingDialog);
                        if (errorCode == -2) {
                            ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                        }
                    }
                });
    }

    /**
     * Facebook variant: the email fields are left empty, 2 is passed where the Google path passes
     * 1, and gid is the profile id. The success and failure handling is the same as the Google
     * path.
     */
    private void toLogin(String gid, String name, String image_url) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUpTp286(2, "", "", "", 2, gid, image_url, name, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                dismissProgressDialog(loadingDialog);
                LoginResponse loginResponse = GsonUtils.fromJson2(result, LoginResponse.class);
                if (loginResponse.data != null) {
                    //登录成功
                    getUserInfo(loginResponse, "1");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                if (errorCode == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(final LoginResponse response, final String loginType) {
        // Callers reach this only after checking that response.data is non-null, so uid can be
        // read directly. It saves the profile together with the login response, applies msync,
        // then finishes activities and broadcasts; a null profile shows a toast and stores
        // nothing.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        final String uid = response.data.uid;
        String pid = response.data.fav_plid;
        ApiService.getUserInfo115(uid, new ResultCallback() {
            @Override
            public void onSuccess(int statusCode, String result) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse userInfoResponse = GsonUtils.fromJson2(result, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    //保存至本地
                    userInfo.logtype = loginType;
                    SessionManager2.saveLoginInfo(response, userInfo);
                    // msync "0" uploads the local movie ids and "1" runs a full sync; any other
                    // value skips both.
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        //上传观影记录
                        SessionManager2.uploadMovieIds();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {//同步
                        SessionManager2.syncAll();
                    }
                    // Saving comes before the broadcast, so subscribers to "User_Login_Success"
                    // find the user already stored.
                    ActivityStack.finishSpecialActivities();
                    RxBus.getDefault().post("User_Login_Success");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissProgressDialog(loadingDialog);
                if (errorCode == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }
        });
    }

    /**
     * Inflates the picker through PopupHolder with an adapter over the full list. Tapping a row
     * sets the code text and tag, then dismisses the popup. Countrydatas is cleared on every show
     * and reused as the filtered list.
     */
    private void showDialog1(CountryCodeResponse countryCodeResponse) {
        Countrydatas.clear();
        View contentView = LayoutInflater.from(this).inflate(R.layout.d12title_banish, null);
        PopupHolder popupHolder = new PopupHolder(contentView, null);
        final PopupWindow popupWindow = popupHolder.getPopupWindow();
        RecyclerView rv_eadlv = contentView.findViewById(R.id.dioF);
        View view = contentView.findViewById(R.id.dbuy);
        EditText tv_clear = contentView.findViewById(R.id.dAcN);
        tv_clear.setHint(LanguageManager.getInstance().getStringById(1065));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_eadlv.setLayoutManager(layoutManager);
        CountryCodeAdapter eadlvAdapter = new CountryCodeAdapter(this);
        List<List<String>> list = countryCodeResponse.data;
        eadlvAdapter.setDatas(list);

        eadlvAdapter.setItemClickLister(new CountryCodeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(List<String> data) {
                tv_country_code.setText(data.get(2) + " " + data.get(3));
                tv_country_code.setTag(data.get(3));
                popupWindow.dismiss();
            }
        });
        rv_eadlv.setAdapter(eadlvAdapter);
        tv_clear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Matches by prefix, ignoring case: the name (column 1), the country code (column
                // 2) or the dialing code without its first character (column 3). Each test needs
                // the query to fit within the field. For example, "fr" matches
                // "France" (2 <= 6), and "12" matches "+12" through substring(1, 3). A full name
                // or full country code also matches.
                Countrydatas.clear();
                String value = editable.toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    // 按名称、国家代码或区号（去掉首字符）前缀匹配
                    for (List<String> item : list) {
                        String name = item.get(1);
                        String codeStr = item.get(2);
                        String numStr = item.get(3);
                        int i = value.length();

                        if (i <= name.length() && name.substring(0, i).toLowerCase().equals(value.toLowerCase())) {
                            Countrydatas.add(item);
                        } else if (i <= codeStr.length() && codeStr.substring(0, i).toLowerCase().equals(value.toLowerCase())) {
                            Countrydatas.add(item);
                        } else if (i < numStr.length() && numStr.substring(1, i + 1).toLowerCase().equals(value.toLowerCase())) {
                            Countrydatas.add(item);
                        }

                    }
                    eadlvAdapter.setDatas(Countrydatas);
                    eadlvAdapter.notifyDataSetChanged();
                } else {
                    // An empty or whitespace-only query restores the full list.
                    Countrydatas.clear();
                    eadlvAdapter.setDatas(countryCodeResponse.data);
                    eadlvAdapter.notifyDataSetChanged();
                }
            }
        });

        // Tapping the root outside the panel dismisses the popup. The empty listener on the inner
        // panel consumes its clicks, so taps inside it do not reach the root.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Holds the filtered rows and is shared by every popup this activity opens; showDialog1 and
     * each query clear it first.
     */
    private List<List<String>> Countrydatas = new ArrayList<>();



    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the existing instance: only the email extra is read again, while the source and
        // selectType from the first launch stay as they were.
        super.onNewIntent(intent);
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    /**
     * Requests focus at once, then asks the input method to show the keyboard 300 ms later, on a
     * Handler bound to the calling thread's looper. The delay gives the window time to take focus,
     * since showSoftInput can be ignored before then. A null InputMethodManager simply means no
     * keyboard is shown.
     */
    public static void showKeyboard(final View view) {
        view.requestFocus();

        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                Context context = view.getContext();
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 0);
                }
            }
        }, 300);
    }
}
