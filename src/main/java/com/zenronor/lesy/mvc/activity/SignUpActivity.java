/*
 * Collects an email address and a password typed twice, checks them locally, and asks the server
 * to send a signup code before handing off to VerifyEmailActivity. onCreate reads the "source"
 * and EMAIL_ACCOUNT extras. initView then binds the views, routes their clicks to the single
 * onClick dispatcher, adds text watchers that toggle the clear icons, and prefills the email.
 * Tapping next runs setSendCode, which validates all three fields before toSendCode calls
 * ApiService. A status-200 reply resets the field markers, starts the countdown that locks the
 * next button, and opens the verify page.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.BaseResponse;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * Intent extra key used both to receive a prefilled email here and to pass the email on to
     * VerifyEmailActivity.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";

    private EditText et_account;
    private ImageView iv_account_inputState;
    private TextView tv_account_inputErrorState;

    private CheckBox cb_create_eyeShow;
    private EditText et_create_password;
    private ImageView iv_create_password_inputState;
    private TextView tv_createPassword_inputErrorState;

    private CheckBox cb_confirm_eyeShow;
    private EditText et_confirm_password;
    private ImageView iv_confirmPassword_inputState;
    private TextView tv_confirmPassword_inputErrorState;

    private TextView tv_next;
    private TextView tv_account_tip;

    /**
     * Holds the email from the launching intent until setRecoverData copies it into et_account;
     * setSendCode later replaces it with the trimmed field text.
     */
    private String emailAccountStr;
    private ImageView iv_account_clear;
    private ImageView iv_password_clear;
    private ImageView iv_confirm_password_clear;


    /**
     * Value of the "source" extra, passed unchanged to every AnalyticsLogger call and to the verify
     * page, so all events carry the same entry point.
     */
    private String msource;

    @Override
    protected void setViewText() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        setContentView(R.layout.c22crosses_number);
        msource = getIntent().getStringExtra("source");
        // Both extras must be read before initView, because initView ends with setRecoverData,
        // which prefills et_account from emailAccountStr.
        emailAccountStr = getIntent().getStringExtra(EMAIL_ACCOUNT);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is a field created with the activity and may still be ticking; cancelling it
        // stops onTick and onFinish from touching tv_next after the activity is destroyed.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, only the email is refreshed; msource keeps its first value.
        // If the new intent lacks the extra, emailAccountStr becomes null and setRecoverData
        // leaves the field as it was.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        setRecoverData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the verify page reports the source again.
        AnalyticsLogger.sendSourceTypeStrEvent(msource, "1");
    }


    /**
     * Checks every field in one pass instead of stopping at the first error, so all three can show
     * an error and send an event at once; hasError alone gates the network call. A field that
     * passes keeps whatever drawable it already had until correctUiState runs after a successful
     * reply.
     */
    private void setSendCode() {
        boolean hasError = false;
        iv_account_inputState.setVisibility(View.VISIBLE);
        iv_create_password_inputState.setVisibility(View.VISIBLE);
        iv_confirmPassword_inputState.setVisibility(View.VISIBLE);
        emailAccountStr = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(emailAccountStr)) {
            iv_account_inputState.setImageResource(R.drawable.g5last_options);
            tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(521));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "1", "2", "Enter an email address.");
            hasError = true;
        } else if (!EmailValidator.isValidEmail(emailAccountStr)) {
            iv_account_inputState.setImageResource(R.drawable.g5last_options);
            tv_account_inputErrorState.setText(LanguageManager.getInstance().getStringById(536));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "1", "2", "Invalid email.");
            hasError = true;
        }

        // Trimmed as well, so leading or trailing spaces never reach
        // EmailValidator.isValidPassword or the match check below.
        String create_password_str = et_create_password.getText().toString().trim();
        if (TextUtils.isEmpty(create_password_str)) {
            iv_create_password_inputState.setImageResource(R.drawable.g5last_options);
            tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(524));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "1", "2", "Enter a password.");
            hasError = true;
        } else if (!EmailValidator.isValidPassword(create_password_str)) {
            iv_create_password_inputState.setImageResource(R.drawable.g5last_options);
            tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(523));
            tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "1", "2", "Use 8-16 characters with a mix of letters or symbols.");
            hasError = true;
        }

        String confirm_password_str = et_confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(confirm_password_str)) {
            iv_confirmPassword_inputState.setImageResource(R.drawable.g5last_options);
            tv_confirmPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(524));
            hasError = true;
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "1", "2", "Enter a password.");
        } else if (!confirm_password_str.equals(create_password_str)) {
            iv_confirmPassword_inputState.setImageResource(R.drawable.g5last_options);
            tv_confirmPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(243));
            hasError = true;
            AnalyticsLogger.sendResultTypeEvent(msource, 2, "1", "2", "This passwords did not match.");
        }

        if (hasError) {
            return;
        }
        // Passes the confirm value, which equals the create value once validation has passed.
        toSendCode(emailAccountStr, confirm_password_str);

    }

    /**
     * Shows a loading dialog, then asks the server to mail a code to the address; every callback
     * path dismisses the dialog first. Only onSuccess with a parsed BaseResponse whose status is
     * 200 moves on. Other success replies show a toast and stay here. onErrorDetail shows the
     * server message only for code 502, and onFailed shows nothing, so the user stays on this
     * screen with the fields intact.
     */
    private void toSendCode(String emailAccount, String passwordStr) {
        LoadingDialog progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        progressDialog.show();
        ApiService.sendMailCode285(emailAccount, new DetailedResultCallback() {
            @Override
            public void onSuccess(int code, String message) {
                dismissProgressDialog(progressDialog);
                // The markers are reset before the status is checked, so even a non-200 reply
                // clears the error states left by earlier attempts.
                correctUiState();
                BaseResponse apiResponse = GsonUtils.fromJson2(message, BaseResponse.class);
                if (apiResponse == null || apiResponse.status != 200) {
                    ToastUtils.showLong("data is null");
                    return;
                }

                // Starting the timer disables tv_next for about six seconds, so returning to this
                // screen does not allow an immediate second request.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }

                goSignUpVerifyPage(emailAccount, passwordStr);

            }

            @Override
            public void onErrorDetail(int code, String message, String detail) {
                dismissProgressDialog(progressDialog);
                if (code == 502) {
                    ToastUtils.showLong(message);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                dismissProgressDialog(progressDialog);
            }
        });
    }

    /**
     * The receiving activity must read these same keys: "source", EMAIL_ACCOUNT and
     * "EMAIL_PASSWARD".
     */
    private void goSignUpVerifyPage(String emailAccount, String passwordStr) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra("source", msource);
        intent.putExtra(EMAIL_ACCOUNT, emailAccount);
        intent.putExtra("EMAIL_PASSWARD", passwordStr);
        context.startActivity(intent);
    }


    // Disables the next button for a few seconds after a code has been sent
    CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
        // Runs every 1000 ms of the 6000 ms total. The label gets a count from integer division;
        // for example, 4999 ms left shows "(4)". The button is disabled again on every tick.
        @Override
        public void onTick(long millisUntilFinished) {
            String string = LanguageManager.getInstance().getStringById(856);
            tv_next.setEnabled(false);
            tv_next.setTextColor(getResources().getColor(R.color.aJS));
            tv_next.setText(string + "(" + millisUntilFinished / 1000 + ")");

        }

        @Override
        public void onFinish() {
            tv_next.setEnabled(true);
            tv_next.setTextColor(getResources().getColor(R.color.aAW));
            setNextTv();
        }
    };


    /**
     * The findViewById calls must come first because the later setup methods use these fields.
     * setRecoverData must follow initUi, so the prefilled text triggers the account watcher and
     * shows its clear icon.
     */
    private void initView() {
        iv_back = findViewById(R.id.deFf);
        et_account = findViewById(R.id.dMfn);
        iv_account_inputState = findViewById(R.id.dDMj);
        tv_account_inputErrorState = findViewById(R.id.dkZy);

        cb_create_eyeShow = findViewById(R.id.dLKp);
        et_create_password = findViewById(R.id.dgRc);
        iv_create_password_inputState = findViewById(R.id.dDaX);
        tv_createPassword_inputErrorState = findViewById(R.id.dGMf);

        cb_confirm_eyeShow = findViewById(R.id.dhcc);
        et_confirm_password = findViewById(R.id.degU);
        iv_confirmPassword_inputState = findViewById(R.id.dhIR);
        tv_confirmPassword_inputErrorState = findViewById(R.id.dfxP);

        tv_next = findViewById(R.id.dLWL);
        tv_account_tip = findViewById(R.id.dFIS);
        iv_account_clear = findViewById(R.id.dHDH);
        iv_password_clear = findViewById(R.id.dFoN);
        iv_confirm_password_clear = findViewById(R.id.dcYf);
        iv_back.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_confirm_eyeShow.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        iv_account_clear.setOnClickListener(this);
        iv_password_clear.setOnClickListener(this);
        iv_confirm_password_clear.setOnClickListener(this);


        // Default helper text for the password field; correctUiState writes the same string back
        // after an error has replaced it.
        tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(527));
        setNextTv();
        ((TextView) findViewById(R.id.diUp)).setText(LanguageManager.getInstance().getStringById(526));
        ((TextView) findViewById(R.id.dbLt)).setText(LanguageManager.getInstance().getStringById(339));
        ((TextView) findViewById(R.id.defw)).setText(LanguageManager.getInstance().getStringById(340));
        ((TextView) findViewById(R.id.dgbV)).setText(LanguageManager.getInstance().getStringById(337));

        initUi();

        setRecoverData();
        setShowAccountTipUI();
    }

    /**
     * A null or empty email leaves the field as it is; otherwise the text is replaced and the
     * cursor moved to its end.
     */
    private void setRecoverData() {
        if (!TextUtils.isEmpty(emailAccountStr)) {
            et_account.setText(emailAccountStr);
            et_account.setSelection(emailAccountStr.length());
        }
    }

    private void setNextTv() {
        tv_next.setText(LanguageManager.getInstance().getStringById(856));
    }

    /**
     * All three watchers follow one pattern: each clear icon is GONE while its field is empty and
     * VISIBLE otherwise. This also applies to text set in code, such as by the clear buttons in
     * onClick.
     */
    private void initUi() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_account_clear.setVisibility(View.GONE);
                } else {
                    iv_account_clear.setVisibility(View.VISIBLE);
                }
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
                if (TextUtils.isEmpty(s.toString())) {
                    iv_password_clear.setVisibility(View.GONE);
                } else {
                    iv_password_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        et_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_confirm_password_clear.setVisibility(View.GONE);
                } else {
                    iv_confirm_password_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Builds the tip as plain text, then a space, then a clickable span covering the whole second
     * string. Clicking it reports event 5 and calls IntentHelper.openMessage with "0".
     * updateDrawState keeps the base link style but overrides its colour.
     */
    private void setShowAccountTipUI() {
        String accountTip = LanguageManager.getInstance().getStringById(627);
        String linkText = LanguageManager.getInstance().getStringById(361);
        tv_account_tip.setText(accountTip + " ");
        SpannableString spannableString2 = new SpannableString(linkText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AnalyticsLogger.sendResultTypeEvent(msource, 5, "1", "", "");
                IntentHelper.openMessage(context,  "0");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        };
        spannableString2.setSpan(clickableSpan, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_account_tip.append(spannableString2);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the appended text
        // would not respond to taps.
        tv_account_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * A single dispatcher for every view registered in initView, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deFf:
                finish();
                break;
            case R.id.dLKp:
                // A checked eye box shows the password as plain text and an unchecked one masks
                // it. Changing the transformation resets the cursor, so setSelection moves it back
                // to the end.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                break;
            case R.id.dhcc:
                et_confirm_password.setTransformationMethod(cb_confirm_eyeShow.isChecked() ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                et_confirm_password.setSelection(et_confirm_password.length());
                break;
            case R.id.dLWL:
                setSendCode();
                break;
            case R.id.dHDH:
                // Clearing the text triggers this field's watcher, which hides the clear icon; the
                // same holds for the two password clear buttons below.
                et_account.setText("");
                break;
            case R.id.dFoN:
                et_create_password.setText("");
                break;
            case R.id.dcYf:
                et_confirm_password.setText("");
                break;

        }
    }

    /**
     * Returns all three fields to their non-error look. Email and confirm get empty error text,
     * and the create-password field gets its default text and colour back. It is called only from
     * onSuccess, before the status check.
     */
    private void correctUiState() {
        iv_account_inputState.setImageResource(R.drawable.a6added_incense);
        tv_account_inputErrorState.setText("");

        iv_create_password_inputState.setImageResource(R.drawable.a6added_incense);
        tv_createPassword_inputErrorState.setText(LanguageManager.getInstance().getStringById(527));
        tv_createPassword_inputErrorState.setTextColor(App.getContext().getResources().getColor(R.color.aAC));

        iv_confirmPassword_inputState.setImageResource(R.drawable.a6added_incense);
        tv_confirmPassword_inputErrorState.setText("");
    }


}
