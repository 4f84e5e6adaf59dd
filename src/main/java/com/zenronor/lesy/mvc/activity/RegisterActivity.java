/*
 * Runs a sign-up screen with two switchable forms, one for email and one for phone, plus sign-in
 * through Facebook and Google. Each form checks its fields locally, asks the server to send a
 * code, and then opens a verification screen, while a countdown keeps that form's send button
 * disabled. The country-code list is fetched once at creation into countryCodeBeans. It is used to
 * preselect the region and is reused by the searchable popup, and the chosen dialing code is kept
 * in the tag of tv_country_code. Both third-party sign-ins end in a toLogin overload and then
 * getUserInfo, which saves the session, finishes tracked screens and posts a login event.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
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
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.CountryCodeResponse;
import com.zenronor.lesy.data.bean.BaseResponse;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.adapter.CountryCodeAdapter;
import com.zenronor.lesy.ui.dialogs.EmailPromptDialog;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.FacebookLoginHelper;
import com.zenronor.lesy.util.GoogleLoginHelper;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the single click listener for every view registered in initView, and onClick
 * dispatches on the view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_from_buy;
    private LinearLayout ll_login_fb;
    private TextView tv_introduce_policy;
    private LinearLayout ll_login_google;
    private GoogleLoginHelper googleLoginUtils;
    /**
     * Passed to requestSignIn and compared in onActivityResult; the two uses must stay equal or
     * the Google result is ignored.
     */
    private int requestCodeGoogle = 1001;
    private ScrollView scroll_view;
    private LinearLayout ll_in;
    private LinearLayout ll_top_viw;

    private ImageView iv_back;
    private EditText et_account;
    private TextView tv_account_inputErrorState;
    private CheckBox cb_create_eyeShow;
    private EditText et_create_password;
    private TextView tv_createPassword_inputErrorState;
    private TextView tv_next;
    /**
     * Read from the launching intent's "source" extra; it is forwarded to almost every analytics
     * call and to the screens opened from here.
     */
    private String msource;
    /**
     * Starts as the EMAIL_ACCOUNT extra for prefilling, then setSendCode overwrites it with the
     * trimmed input; the 502 prompt in toSendCode reads this field, not its parameter.
     */
    private String emailAccountStr;
    /**
     * Intent extra key used when reading the launch or new intent and when starting
     * VerifyEmailActivity.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    private TextView tv_account_tip;
    //手机号国码
    private TextView tv_country_code;
    private EditText et_phone_account;
    private TextView tv_phone_account_inputErrorState;
    private EditText et_phone_create_password;
    private CheckBox cb_phone_create_eyeShow;
    private TextView tv_phone_createPassword_inputErrorState;
    private TextView tv_phone_next;
    /**
     * Parsed country list, null until a fetch succeeds; getCountryCode reuses it when it holds at
     * least one entry.
     */
    private CountryCodeResponse countryCodeBeans;

    private LinearLayout ly_email_type,ly_phone_type;
    private View email_view,phone_view;
    private TextView tv_email_title,tv_phone_title;
    private View view_email_line,view_phone_line;


    /**
     * Email send-button countdown of 6000 ms with a tick every 1000 ms; toSendCode starts it only
     * after a status-200 reply, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String tipS = LanguageManager.getInstance().getStringById(856);
            tv_next.setEnabled(false);
            // The label ends with the whole seconds left, from integer division; for example, 4990
            // ms remaining shows "(4)". The button is disabled again on every tick.
            tv_next.setText(tipS + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button is enabled again and its plain label is
            // restored.
            tv_next.setEnabled(true);
            setNextTv();
        }
    };
    /**
     * Phone countdown of 60000 ms; getVCode starts it as soon as a code request is sent, before
     * any reply arrives.
     */
    CountDownTimer countDownTimerPhone = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String tipS = LanguageManager.getInstance().getStringById(856);
            tv_phone_next.setEnabled(false);
            tv_phone_next.setText(tipS + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tv_phone_next.setEnabled(true);
            setNextTvPhone();
        }
    };
    private CallbackManager callbackManager;
    private FacebookLoginHelper mFacebookLogin;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ActivityStack, whose finishSpecialActivities is called after a successful
        // third-party login in getUserInfo.
        ActivityStack.addActivity(this);
        setContentView(R.layout.r24indicator_grumpily);
        // Both extras are read before initView, because initView uses msource for the banner check
        // and emailAccountStr for prefilling.
        msource = getIntent().getStringExtra("source");
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        googleLoginUtils = GoogleLoginHelper.create(this);
        initView();
        // Runs after initView because its callback writes into tv_country_code, which must already
        // be bound.
        getCountryCode2();
    }

    private void getCountryCode2() {
        ApiService.getInfo333(new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                countryCodeBeans = GsonUtils.<CountryCodeResponse>fromJson2(msg, CountryCodeResponse.class);
                // Region code from ScreenUtils2, compared below with column 2 of each country
                // entry.
                String region = ScreenUtils2.getRegionCode(ResourceUtils.getRegion());

                // Guards against a failed parse or an empty list; in either case the label and tag
                // stay unset.
                if( countryCodeBeans!=null &&  countryCodeBeans.data!=null && countryCodeBeans.data.size()>0){
                    for( List<String> list: countryCodeBeans.data){
                        // The comparison ignores case, and every matching entry overwrites the
                        // previous one, so the last match wins. With no match the tag stays null,
                        // and setPhoneSeanCode then refuses to request a code.
                        if( list.get(2).toLowerCase().equals(region.toLowerCase())){
                            // The label shows columns 2 and 3 separated by a space, while the tag
                            // keeps only column 3, which setPhoneSeanCode puts in front of the
                            // phone number.
                            tv_country_code.setText(list.get(2) + " " + list.get(3));
                            tv_country_code.setTag(list.get(3));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure only shows a toast; tapping the country code later retries through
                // getCountryCode.
                ToastUtils.showLong(message);
            }
        });
    }


    private void initFacebookLogin() {
        // Created once here; onActivityResult forwards every result to it, so it must exist before
        // the Facebook flow returns.
        callbackManager = CallbackManager.Factory.create();
        mFacebookLogin = new FacebookLoginHelper(this, callbackManager);
        mFacebookLogin.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            @Override
            public void onProfileLoaded(JSONObject jsonObject, GraphResponse response) {
                // Logs success, then closes the progress dialog that onClick opened before logIn.
                AnalyticsLogger.sendTypeResultEvent("2", "1", "");
                dismissProgressDialog();
                //Uname Uphoto IdentifyId
                String IdentifyId = jsonObject.optString("id");
                String Uname = jsonObject.optString("name");
                String Uphoto = "https://graph.facebook.com/" + IdentifyId + "/picture?type=large";
                toLogin(IdentifyId, Uname, Uphoto);
            }


            @Override
            public void onProfileError(JSONObject jsonObject, GraphResponse response) {
                // Each error path logs a failure event, closes the progress dialog and shows the
                // error text as a toast.
                AnalyticsLogger.sendTypeResultEvent("2", "2", response.toString());
                dismissProgressDialog();
                ToastUtils.showLong(response.toString());
            }

            @Override
            public void onLoginError(FacebookException exception) {
                AnalyticsLogger.sendTypeResultEvent("2", "2", exception.getMessage());
                dismissProgressDialog();
                ToastUtils.showLong(exception.getMessage());
            }
        });
    }

    private void initView() {
        tv_from_buy = (TextView) findViewById(R.id.dmZn);
        ll_login_fb = (LinearLayout) findViewById(R.id.dmEA);
        tv_introduce_policy = (TextView) findViewById(R.id.dKYY);
        ll_login_google = (LinearLayout) findViewById(R.id.ddXk);
        scroll_view = (ScrollView) findViewById(R.id.dclU);
        ll_in = (LinearLayout) findViewById(R.id.darG);
        ll_top_viw = (LinearLayout) findViewById(R.id.dMjd);
        iv_back = (ImageView) findViewById(R.id.deFf);
        et_account = (EditText) findViewById(R.id.dMfn);
        tv_account_inputErrorState = (TextView) findViewById(R.id.dkZy);
        cb_create_eyeShow = (CheckBox) findViewById(R.id.dLKp);
        et_create_password = (EditText) findViewById(R.id.dgRc);
        tv_createPassword_inputErrorState = (TextView) findViewById(R.id.dGMf);
        tv_next = (TextView) findViewById(R.id.dLWL);
        tv_account_tip = (TextView) findViewById(R.id.dFIS);


        ly_phone_type = (LinearLayout) findViewById(R.id.dehD);
        ly_email_type = (LinearLayout) findViewById(R.id.daoB);
        email_view = findViewById(R.id.dkOu);
        phone_view = findViewById(R.id.dLcZ);
        tv_email_title = (TextView) findViewById(R.id.dbRk);
        tv_phone_title = (TextView) findViewById(R.id.dDpX);
        view_email_line = findViewById(R.id.dlAm);
        view_phone_line = findViewById(R.id.dcBX);



        tv_country_code = (TextView) findViewById(R.id.dbPE);


        tv_phone_next = (TextView) findViewById(R.id.dKYJ);
        et_phone_account = (EditText) findViewById(R.id.dnnZ);
        tv_phone_account_inputErrorState = (TextView) findViewById(R.id.dJiH);
        et_phone_create_password = (EditText) findViewById(R.id.dlnl);
        cb_phone_create_eyeShow = (CheckBox) findViewById(R.id.dbeK);
        tv_phone_createPassword_inputErrorState = (TextView) findViewById(R.id.dbuK);



        tv_email_title.setText(LanguageManager.getInstance().getStringById(596));
        tv_phone_title.setText(LanguageManager.getInstance().getStringById(1051));


        // Both forms, both tabs, both login rows and the country label share this activity as
        // their listener, and onClick tells them apart by id.
        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_phone_create_eyeShow.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_phone_next.setOnClickListener(this);
        ll_login_fb.setOnClickListener(this);

        ly_email_type.setOnClickListener(this);
        ly_phone_type.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);



        // The email form starts selected and visible; tab title and underline colours come from
        // the layout until selectEditType first runs.
        ly_email_type.setSelected(true);
        ly_phone_type.setSelected(false);
        email_view.setVisibility(View.VISIBLE);
        phone_view.setVisibility(View.GONE);

        // Both password error views start by showing the rule text; validation later replaces it
        // with an error or clears it.
        tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(523));
        tv_phone_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(523));


        // Sets the normal label on both send buttons; the countdown onFinish handlers reuse these
        // same methods.
        setNextTv();
        setNextTvPhone();
        ((TextView) findViewById(R.id.dgbV)).setText(LanguageManager.getInstance().getStringById(337));
        ll_login_google.setOnClickListener(this);

        et_account.setHint(LanguageManager.getInstance().getStringById(596));
        et_phone_account.setHint(LanguageManager.getInstance().getStringById(793));
        et_create_password.setHint(LanguageManager.getInstance().getStringById(676));
        et_phone_create_password.setHint(LanguageManager.getInstance().getStringById(676));

        // Attaches the text watchers and the keyboard listener; this must follow the findViewById
        // calls above.
        initUi();

        // Prefills the email field from the launch extra, if there is one.
        setRecoverData();

        setShowAccountTipUI();
        setShowPolicyServiceUI();

        // Must run before any tap on the Facebook row; until then mFacebookLogin is null and
        // onClick skips logIn.
        initFacebookLogin();

        // Sources "8" and "9" reveal an extra banner above the form.
        if( TextUtils.equals(msource ,"8") || TextUtils.equals(msource ,"9")) {
            tv_from_buy.setVisibility(View.VISIBLE);
            tv_from_buy.setText(LanguageManager.getInstance().getStringById(875));
        }
    }

    /**
     * setBounds is required because setCompoundDrawables draws using the drawable's own bounds;
     * the four helpers that follow differ only in the drawable and the target field.
     */
    private void setEmailCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.h9loading_colour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, drawable);
    }

    private void setEmailErrorCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.x12welcomed_loop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_account.setCompoundDrawables(null, null, null, drawable);
    }

    private void setPWDCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.h9loading_colour);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, drawable);
    }

    private void setPWDErrorCursor() {
        Drawable drawable = getResources().getDrawable(R.drawable.x12welcomed_loop);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_create_password.setCompoundDrawables(null, null, null, drawable);
    }

    private void initUi() {

        // Each watcher recomputes only the button style of its own form after every edit.
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }
        });

        et_phone_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatusPhone();
            }
        });


        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatus();
            }

        });

        et_phone_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFillStatusPhone();
            }

        });

        //键盘
        ll_in.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                ll_in.getWindowVisibleDisplayFrame(r);

                // Height of the root view below the visible frame; for example, a root of 2400 px
                // with r.bottom at 1500 gives 900, which is above 200, so the top view is hidden.
                int rootInvisibleHeight = ll_in.getRootView().getHeight() - r.bottom;

                // Gaps of 200 px or less count as "keyboard closed", so small insets do not hide
                // the top view.
                if (rootInvisibleHeight <= 200) {
                    ll_top_viw.setVisibility(View.VISIBLE);
                } else {
                    ll_top_viw.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Styling only: when both trimmed fields are non-empty the button gets the active background
     * and colour. No format is checked and the button is never enabled or disabled here.
     */
    private void checkFillStatus() {
        String pwd = et_create_password.getText().toString().trim();
        // This local variable shadows the field of the same name, so typing never changes the
        // stored email.
        String emailAccountStr = et_account.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(emailAccountStr)) {

            tv_next.setBackground(getResources().getDrawable(R.drawable.e16open_referable));
            tv_next.setTextColor(getResources().getColor(R.color.aFY));
        } else {

            tv_next.setBackground(getResources().getDrawable(R.drawable.f0billows_expected));
            tv_next.setTextColor(getResources().getColor(R.color.afE));
        }
    }

    private void checkFillStatusPhone() {
        String pwd = et_phone_create_password.getText().toString().trim();
        String emailAccountStr = et_phone_account.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(emailAccountStr)) {
            tv_phone_next.setBackground(getResources().getDrawable(R.drawable.e16open_referable));
            tv_phone_next.setTextColor(getResources().getColor(R.color.aFY));
        } else {
            tv_phone_next.setBackground(getResources().getDrawable(R.drawable.f0billows_expected));
            tv_phone_next.setTextColor(getResources().getColor(R.color.afE));
        }
    }


    /**
     * Sets the tip text plus a space, then appends a clickable link; a tap logs an event and opens
     * LoginActivity with the same source.
     */
    private void setShowAccountTipUI() {
        String accountTip = LanguageManager.getInstance().getStringById(627);
        String termOfUseTip = LanguageManager.getInstance().getStringById(361);

        tv_account_tip.setText(accountTip + " ");

        SpannableString spannableString = new SpannableString(termOfUseTip);
        // The span covers the whole link text, from 0 to its length.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.sendResultTypeEvent(msource,5,"1","","");

                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("source", msource);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link styling such as the underline, and only the colour
                // is overridden afterwards.
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        }, 0, termOfUseTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_account_tip.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Builds the intro text, a privacy link, a joining word and a service link; each link opens
     * WebViewActivity with an address read from string resources.
     */
    private void setShowPolicyServiceUI() {

        String introducePolicy = LanguageManager.getInstance().getStringById(694);
        String privacy = LanguageManager.getInstance().getStringById(693);

        String and = LanguageManager.getInstance().getStringById(692);
        String service = LanguageManager.getInstance().getStringById(691);
        String korean = LanguageManager.getInstance().getStringById(690);


        tv_introduce_policy.setText(introducePolicy + " ");
        SpannableString spannableStringPri = new SpannableString(privacy);
        spannableStringPri.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        }, 0, spannableStringPri.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableStringPri);
        tv_introduce_policy.append(" " + and + " ");

        SpannableString spannableStringSer = new SpannableString(service);
        spannableStringSer.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Service));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        }, 0, spannableStringSer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableStringSer);
        // The extra trailing text is appended only when string 633 equals "values-ko-rKR",
        // ignoring case.
        String region = LanguageManager.getInstance().getStringById(633);
        if ("values-ko-rKR".equalsIgnoreCase(region)) {
            tv_introduce_policy.append(" " + korean);
        }
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A null or empty value leaves the field unchanged; otherwise the text is filled in and the
     * cursor is placed at its end.
     */
    private void setRecoverData() {
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    /**
     * When the activity is brought back with a new intent, its email replaces the field. If that
     * extra is missing, the field keeps its current text because setRecoverData skips empty
     * values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }


    /**
     * Checks the phone field, then the password field, showing every error before returning, so
     * both messages can appear at once.
     */
    private void setPhoneSeanCode() {
        // Only a non-empty phone number sets this to true, and any password failure resets it, so
        // both checks must pass.
        boolean passTag = false;
        String phoneAcount = et_phone_account.getText().toString().trim();
        if (TextUtils.isEmpty(phoneAcount)) {
            AnalyticsLogger.sendResultTypeEvent(msource, 9,"1","2","Enter a phone.");
            tv_phone_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(1052));
        } else {
            tv_phone_account_inputErrorState.setText("");
            passTag = true;
        }
        String pwd = et_phone_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            tv_phone_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(524));
            tv_phone_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
            passTag = false;
            AnalyticsLogger.sendResultTypeEvent(msource, 9,"1","2","Enter a password.");
        } else {
            // Uses the same password rule as the email form.
            if (!EmailValidator.isValidPassword(pwd)) {
                tv_phone_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(523));
                tv_phone_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
                passTag = false;
                AnalyticsLogger.sendResultTypeEvent(msource,9,"1","2","Use 8-16 characters with a mix of letters or number.");
            } else {
                tv_phone_createPassword_inputErrorState.setText("");
            }
        }
        if (passTag == false) {
            return;
        }

        // The tag comes from the region preselection or from the popup. It is null if neither set
        // it, and TextUtils.isEmpty treats null as empty, so no request is sent.
        String phoneCode = (String) tv_country_code.getTag();

        if (!TextUtils.isEmpty(phoneCode)) {
            // The full number is the code and the phone text joined with no separator.
            getVCode(phoneCode + phoneAcount,pwd);
            AnalyticsLogger.sendResultTypeEvent(msource,9,"1","0","Use 8-16 characters with a mix of letters or number.");
        } else {
            AnalyticsLogger.sendResultTypeEvent(msource, 9,"1","2","Enter Country  code");
        }
    }

    /**
     * Shows the shared progress dialog and starts the 60 s phone countdown before calling the
     * server, so the button stays locked even if the request fails.
     */
    public void getVCode(String phoneRes,String password) {
        showProgressDialog(0);
        if (countDownTimerPhone != null) {
            countDownTimerPhone.start();
        }
        ApiService.getPhoneType334(phoneRes, 0,new DetailedResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog();

                tv_phone_account_inputErrorState.setText("");
                // On success the phone verification screen opens with the full number, the
                // password and the source.
                IntentHelper.openPhoneCodeVerify(RegisterActivity.this, phoneRes,password,msource);
                ToastUtils.showLong("success");
                AnalyticsLogger.sendTypedEvent(4, msource, "success", 2);
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog();
                AnalyticsLogger.sendTypedEvent(4, msource, message, 2);
                ToastUtils.showLong(message);
            }

            // Detailed errors appear under the phone field instead of as a toast, and the progress
            // dialog is closed.
            @Override
            public void onErrorDetail(int errorCode, String errorMessage, String errorDetail) {
                dismissProgressDialog();
                tv_phone_account_inputErrorState.setText(errorMessage);
                AnalyticsLogger.sendTypedEvent(4, msource, errorMessage, 2);
            }
        });
    }

    /**
     * The email must be non-empty and pass isValidEmail, and the password must be non-empty and
     * pass isValidPassword; only then is toSendCode called.
     */
    private void setSendCode() {
        boolean passTag = false;
        // Writes the field, not a local variable, so the 502 prompt in toSendCode shows this
        // value.
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(521));
            AnalyticsLogger.sendResultTypeEvent(msource, 2,"1","2","Enter an email address.");
        } else {
            boolean validEmail = EmailValidator.isValidEmail(emailAccountStr);
            if (validEmail) {
                tv_account_inputErrorState.setText("");
                passTag = true;
            } else {
                tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(536));
                AnalyticsLogger.sendResultTypeEvent(msource, 2,"1","2","Invalid email.");
            }
        }

        String pwd = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(524));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
            passTag = false;
            AnalyticsLogger.sendResultTypeEvent(msource, 2,"1","2","Enter a password.");
        } else {
            if (!EmailValidator.isValidPassword(pwd)) {
                tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(523));
                tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
                passTag = false;
                AnalyticsLogger.sendResultTypeEvent(msource, 2,"1","2","Use 8-16 characters with a mix of letters or number.");
            } else {
                tv_createPassword_inputErrorState.setText("");
            }
        }
        if (passTag == false) {
            return;
        }

        toSendCode(emailAccountStr, pwd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs on every resume, including returns from the verification or web screens.
        AnalyticsLogger.sendSourceTypeStrEvent(msource, "1");
    }

    private void setNextTv() {
        tv_next.setText(LanguageManager.getInstance().getStringById(856));
    }

    private void setNextTvPhone() {
        tv_phone_next.setText(LanguageManager.getInstance().getStringById(856));
    }

    /**
     * Called after a send succeeds: clears the email error and puts the password rule text back in
     * the neutral colour.
     */
    private void correctUiState() {
        tv_account_inputErrorState.setText("");
        tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(523));
        tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.aAC));
    }

    /**
     * Uses its own LoadingDialog instead of the shared progress dialog; every callback path
     * dismisses it.
     */
    private void toSendCode(String resultEmail, String pwd) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.sendMailCode285(resultEmail, new DetailedResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                correctUiState();
                // If parsing fails or the status is anything other than 200, the reply is treated
                // as "data is null".
                BaseResponse dataBeans = GsonUtils.<BaseResponse>fromJson2(msg, BaseResponse.class);
                if (dataBeans != null && dataBeans.status == 200) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2,"1","1","Success");
                    if (countDownTimer != null) {
                        // The countdown starts before the next screen opens, so coming back shows
                        // the remaining seconds.
                        countDownTimer.start();
                    }
                    goSignUpVerifyPage(resultEmail, pwd);
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog(loadingDialog);
                ToastUtils.showLong(message);
            }

            @Override
            public void onErrorDetail(int errorCode, String errorMessage, String errorDetail) {
                dismissProgressDialog(loadingDialog);
                // Error code 502 opens a prompt for the stored email; any other detailed error
                // only closes the loading dialog.
                if (errorCode == 502) {
                    AnalyticsLogger.sendResultTypeEvent(msource, 2,"1","2","this email has been registered");
                    EmailPromptDialog emailPromptDialog = new EmailPromptDialog(context, msource);
                    emailPromptDialog.setEmailAccount(emailAccountStr);
                    emailPromptDialog.show();
                }
            }
        });
    }

    /**
     * Passes the source, the email and the password to VerifyEmailActivity under the keys it is
     * launched with here.
     */
    private void goSignUpVerifyPage(String resultEmail, String pwd) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra("source", msource);
        intent.putExtra(EMAIL_ACCOUNT, resultEmail);
        intent.putExtra("EMAIL_PASSWARD", pwd);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dFoN:
                et_create_password.setText("");
                break;
            case R.id.dHDH:
                et_account.setText("");
                break;
            case R.id.deFf:
                finish();
                break;
            case R.id.dLKp:
                // When the box is checked the password shows as plain text, otherwise it is
                // masked; the cursor is then put back at the end of the text.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                break;
            case R.id.dLWL:
                setSendCode();
                break;
            case R.id.dmEA:
                // The progress dialog opened here is closed by one of the Facebook callbacks set
                // in initFacebookLogin.
                showProgressDialog();
                if (mFacebookLogin != null) {
                    mFacebookLogin.logIn();
                }
                AnalyticsLogger.sendResultTypeEvent(msource, 8,"1","","");
                break;
            case R.id.ddXk:
                // The progress dialog is closed in onActivityResult once Google returns.
                showProgressDialog();
                // A remembered account is signed out first. Both branches then create a new helper
                // and request sign-in with requestCodeGoogle.
                if (googleLoginUtils.isSignedIn()) {
                    googleLoginUtils.signOut();
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.requestSignIn(requestCodeGoogle);
                    }
                } else {
                    googleLoginUtils = GoogleLoginHelper.create(this);
                    if (googleLoginUtils != null) {
                        googleLoginUtils.requestSignIn(requestCodeGoogle);
                    }
                }
                AnalyticsLogger.sendResultTypeEvent(msource, 7,"1","","");
                break;
            // The selected state goes to the tab layouts, and selectEditType switches the visible
            // form and the colours.
            case R.id.daoB:
                ly_email_type.setSelected(true);
                ly_phone_type.setSelected(false);
                selectEditType(1);
                break;
            case R.id.dehD:
                ly_email_type.setSelected(false);
                ly_phone_type.setSelected(true);
                selectEditType(2);
                break;
            case R.id.dKYJ:
                setPhoneSeanCode();
                break;
            case R.id.dbeK:
                et_phone_create_password.setTransformationMethod(cb_phone_create_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                et_phone_create_password.setSelection(et_phone_create_password.length());
                break;
            case R.id.dbPE:
                // Opens the country picker, fetching the list first if it is not cached.
                getCountryCode();
                break;
            default:
                break;
        }
    }

    /**
     * Any type other than 1 is treated as the phone form.
     */
    private void selectEditType(int type){
//        1 email  2 phone
        if(type==1){
            email_view.setVisibility(View.VISIBLE);
            phone_view.setVisibility(View.GONE);
            tv_email_title.setTextColor(ResourceUtils.getColor( R.color.aFY));
            view_email_line.setBackgroundColor( ResourceUtils.getColor( R.color.aFY));
            tv_phone_title.setTextColor(ResourceUtils.getColor( R.color.afE));
            view_phone_line.setBackgroundColor(ResourceUtils.getColor( R.color.aiG));
        }else{
            email_view.setVisibility(View.GONE);
            phone_view.setVisibility(View.VISIBLE);
            tv_email_title.setTextColor(ResourceUtils.getColor( R.color.afE));
            view_email_line.setBackgroundColor( ResourceUtils.getColor( R.color.aiG));
            tv_phone_title.setTextColor(ResourceUtils.getColor( R.color.aFY));
            view_phone_line.setBackgroundColor( ResourceUtils.getColor( R.color.aFY));
        }
    }


    /**
     * Reuses a non-empty cache. Otherwise it fetches the list and opens the popup directly,
     * without the region preselection that getCountryCode2 does.
     */
    private void getCountryCode() {
        if ( countryCodeBeans != null && countryCodeBeans.data!=null && countryCodeBeans.data.size() > 0) {
            showDialog1(countryCodeBeans);
            return;
        }
        ApiService.getInfo333(new ResultCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                countryCodeBeans = GsonUtils.<CountryCodeResponse>fromJson2(msg, CountryCodeResponse.class);
                showDialog1( countryCodeBeans );
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }
   /**
    * Filter buffer shared by every popup, cleared when a popup is built and on each search edit.
    */
   private List<List<String>> Countrydatas = new ArrayList<>();
    private void showDialog1(CountryCodeResponse countryCodeBeans) {
        Countrydatas.clear();
        View popupView = LayoutInflater.from(this).inflate(R.layout.d12title_banish, null);
        // The popup window comes from PopupHolder wrapping the inflated view.
        PopupWindow popupWindow = new PopupHolder(popupView, null).getPopupWindow();
        RecyclerView rv = popupView.findViewById(R.id.dioF);
        EditText et = popupView.findViewById(R.id.dAcN);
        View view_in = popupView.findViewById(R.id.dbuy);


        et.setHint(com.zenronor.lesy.util.LanguageManager.getInstance().getStringById(1065));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        CountryCodeAdapter countryAdapter = new CountryCodeAdapter(this);
        // The adapter starts with the full list; the search watcher later swaps in Countrydatas or
        // the full list again.
        countryAdapter.setDatas(countryCodeBeans.data);
        countryAdapter.setItemClickLister(new CountryCodeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(List<String> dataBean) {
                // A tap writes the label and tag in the same format as getCountryCode2, then
                // closes the popup.
                tv_country_code.setText(dataBean.get(2) + " " + dataBean.get(3));
                tv_country_code.setTag(dataBean.get(3));
                popupWindow.dismiss();
            }
        });
        rv.setAdapter(countryAdapter);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For each entry it tries, ignoring case, a prefix match on column 1, then column
                // 2, then column 3 starting at its second character. The else-if chain adds a
                // matching entry only once.
                Countrydatas.clear();
                String searchStr = s.toString().trim();
                if(!TextUtils.isEmpty(searchStr)){

                    for( List<String> list : countryCodeBeans.data){
                        String nameEN =list.get(1);
                        String cc =list.get(2);
                        String code =list.get(3);

                        // The length test comes first so substring cannot go out of range; for
                        // example, "ger" against "Germany" checks 3 <= 7, then "ger" equals "ger",
                        // so the entry is added.
                        if(searchStr.length()<=nameEN.length() && nameEN.substring(0,searchStr.length()).toLowerCase().equals( searchStr.toLowerCase()) ){
                            Countrydatas.add( list );
                        }else if(searchStr.length()<=cc.length() && cc.substring(0,searchStr.length()).toLowerCase().equals( searchStr.toLowerCase()) ) {
                            Countrydatas.add( list );
                        }else if( searchStr.length()<code.length() && code.substring(1,searchStr.length()+1).toLowerCase().equals( searchStr.toLowerCase())) {
                            Countrydatas.add( list );
                        }

                    }

                    // The adapter now holds the filtered buffer and is redrawn.
                    countryAdapter.setDatas( Countrydatas );
                    countryAdapter.notifyDataSetChanged();

                }else{
                    Countrydatas.clear();
                    countryAdapter.setDatas( countryCodeBeans.data );
                    countryAdapter.notifyDataSetChanged();
                }
            }
        });

        // A tap on the outer view closes the popup.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Giving the inner view its own empty click handler consumes taps on it, so they do not
        // close the popup through the outer handler.
        view_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both timers are cancelled so no tick or finish callback touches the views after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimerPhone != null) {
            countDownTimerPhone.cancel();
        }
    }

    /**
     * Left empty; this screen sets all its text in initView.
     */
    @Override
    protected void setViewText() {

    }

    /**
     * Google variant: login type 2 and source type 1. The account email fills both email
     * arguments, the password is empty, and the account id and display name are passed along.
     */
    private void toLogin(GoogleSignInAccount account) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        int logType = 2;
        String accountEmail = account.getEmail();
        String ueid = account.getEmail();
        String passward = "";
        int stype = 1;
        String identifyId = account.getId();
        // Concatenating with "" turns a missing photo Uri into the text "null" instead of a null
        // reference.
        String uaFace = account.getPhotoUrl() + "";
        String uname = account.getDisplayName();
        ApiService.loginSignUpTp286(logType, accountEmail, ueid, passward, stype, identifyId, uaFace, uname, new ResultCallback() {

            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                LoginResponse dataBeans = GsonUtils.<LoginResponse>fromJson2(msg, LoginResponse.class);
                // Only a reply with data goes on to getUserInfo; otherwise a toast is shown.
                if (dataBeans.data != null) {
                    getUserInfo( dataBeans );
                } else {
                    ToastUtils.showLong("data is null");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog(loadingDialog);
                // Only code -2 shows a message; any other failure just closes the loading dialog.
                if (code == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }
        });
    }

    /**
     * Facebook variant: same login type 2 but source type 2, with empty email and password
     * arguments; the id, name and picture come from the Facebook profile.
     */
    private void toLogin(String identifyId, String uname, String uaFace) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        int logType = 2;
        String accountEmail = "";
        String ueid = "";
        String passward = "";
        int stype = 2;

        ApiService.loginSignUpTp286(logType, accountEmail, ueid, passward, stype, identifyId, uaFace, uname, new ResultCallback() {

            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                LoginResponse dataBeans = GsonUtils.<LoginResponse>fromJson2(msg, LoginResponse.class);
                if (dataBeans.data != null) {
                    getUserInfo( dataBeans );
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
     * Fetches the profile for the uid returned by login; this is the second of two server calls,
     * each with its own loading dialog.
     */
    private void getUserInfo(LoginResponse loginResponse) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        String uid = loginResponse.data.uid;
        String fav_plid = loginResponse.data.fav_plid;
        ApiService.getUserInfo115(uid, new ResultCallback() {

            @Override
            public void onSuccess(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse userInfoResponse = GsonUtils.<UserInfoResponse>fromJson2(msg, UserInfoResponse.class);
                UserInfo userInfo = userInfoResponse.data;
                if (userInfo != null) {
                    // logtype is set to "1" before saving, so the stored profile carries it.
                    userInfo.logtype = "1";
                    SessionManager2.saveLoginInfo(loginResponse, userInfo);
                    // An msync of "0" triggers an upload and "1" a full sync; any other value does
                    // neither.
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        SessionManager2.uploadMovieIds();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        SessionManager2.syncAll();
                    }
                    // After saving, tracked screens are finished and "User_Login_Success" is
                    // posted on RxBus.
                    ActivityStack.finishSpecialActivities();
                    RxBus.getInstance().post("User_Login_Success");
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook callback manager first, whatever its request
        // code.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == requestCodeGoogle) {
            GoogleSignInAccount signInAccount = googleLoginUtils.getSignInAccount(data);
            // A null account, when sign-in was cancelled or failed, only closes the progress
            // dialog.
            if (signInAccount == null) {
                dismissProgressDialog();
                return;
            }
            // Errors thrown while starting toLogin are logged and shown as a toast. The success
            // event is sent once the request is issued, not when the server replies.
            try {
                dismissProgressDialog();
                toLogin(signInAccount);
                AnalyticsLogger.sendTypeResultEvent("1", "1", "");
            } catch (Exception e) {
                AnalyticsLogger.sendTypeResultEvent("1", "2", e.getMessage());
                ToastUtils.showLong(e.getMessage());
            }
        }
    }
}
