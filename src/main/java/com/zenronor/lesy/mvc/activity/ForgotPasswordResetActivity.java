/*
 * Lets a user finish a password reset by entering a verification code and a new password twice,
 * then submitting all three with the account email. onCreate reads the email from the Intent.
 * initView binds the views and click handlers, fills the localized texts and attaches text
 * watchers. The watchers show or hide the field icons and recolor the save button through
 * checkFillStatus. A save click runs setSavePwd, which checks every field and only then calls
 * toForgotPwdReset. That method shows a loading dialog, sends the request through ApiService, and
 * updates the status views from the callbacks.
 */
package com.zenronor.lesy.mvc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DetailedResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.EmailValidator;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

public class ForgotPasswordResetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Keys for the Intent extras. startActivity only puts EMAIL_ACCOUNT, so when the screen is
     * opened that way, getStringExtra returns null for EMAIL_PASSWARD.
     */
    public static final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";
    public static final String EMAIL_PASSWARD = "EMAIL_PASSWARD";

    /**
     * Account email shown in the tip text and sent with the reset request; setSavePwd refuses to
     * submit while it is empty.
     */
    private String emailAccountStr;
    private String emailPasswordStr;
    private String msource;

    private ImageView iv_back;
    private TextView tv_verify_tips1;
    private TextView tv_verify_tips2;
    private EditText et_verify_code;
    private ImageView iv_verify_code_clear;
    private ImageView iv_verify_code_inputState;
    private TextView tv_verify_code_inputErrorState;
    private EditText et_create_password;
    private CheckBox cb_create_eyeShow;
    private TextView tv_createPassword_inputErrorState;
    private EditText et_create_password2;
    private CheckBox cb_create_eyeShow2;
    private TextView tv_createPassword_inputErrorState2;
    private TextView tv_resetpwd_tips1;
    private TextView tv_save_pwd;
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before initView because setShowAccountTipUI formats emailAccountStr
        // into the tip; read later, the tip would show "null".
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        setContentView(R.layout.g19hubbub_expounded);
        msource = getIntent().getStringExtra("source");
        Intent intent = getIntent();
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        emailPasswordStr = intent.getStringExtra(EMAIL_PASSWARD);
        initView();
    }
    /**
     * Only the account extra is attached, so emailPasswordStr stays null for screens opened
     * through this helper.
     */
    public static void startActivity(Context context, String emailAccount) {
        context.startActivity(new Intent(context, ForgotPasswordResetActivity.class)
                .putExtra(EMAIL_ACCOUNT, emailAccount)
        );
    }
    @Override
    protected void setViewText() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are replaced; the tip text is not rebuilt, so it keeps the earlier
        // address while the next save sends this one.
        emailAccountStr = intent.getStringExtra(EMAIL_ACCOUNT);
        emailPasswordStr = intent.getStringExtra(EMAIL_PASSWARD);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Every view must be bound before the lines after the lookups, since setShowAccountTipUI
        // and initUi dereference these fields.
        iv_back = findViewById(R.id.deFf);
        tv_title = findViewById(R.id.dgbV);
        tv_verify_tips1 = findViewById(R.id.dFVJ);
        tv_verify_tips2 = findViewById(R.id.dFuj);
        et_verify_code = findViewById(R.id.daLp);
        iv_verify_code_clear = findViewById(R.id.diQu);
        iv_verify_code_inputState = findViewById(R.id.dJDK);
        tv_verify_code_inputErrorState = findViewById(R.id.diPt);
        cb_create_eyeShow = findViewById(R.id.dLKp);
        et_create_password = findViewById(R.id.dgRc);
        tv_createPassword_inputErrorState = findViewById(R.id.dGMf);
        cb_create_eyeShow2 = findViewById(R.id.dfBO);
        et_create_password2 = findViewById(R.id.djQJ);
        tv_createPassword_inputErrorState2 = findViewById(R.id.dgIy);
        tv_resetpwd_tips1 = findViewById(R.id.dAHX);
        tv_save_pwd = findViewById(R.id.dKhD);

        iv_verify_code_clear.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_save_pwd.setOnClickListener(this);
        cb_create_eyeShow.setOnClickListener(this);
        cb_create_eyeShow2.setOnClickListener(this);
        setShowAccountTipUI();
        initUi();
    }

    /**
     * Each of the three watchers toggles its companion icon: the clear icon for the code field and
     * the eye checkbox for each password field. Each then rechecks the fill state, so the save
     * button's look follows every edit.
     */
    private void initUi(){
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    iv_verify_code_clear.setVisibility(View.GONE);
                } else {
                    iv_verify_code_clear.setVisibility(View.VISIBLE);
                }
                checkFillStatus();
            }
        });

        et_create_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    cb_create_eyeShow.setVisibility(View.GONE);
                } else {
                    cb_create_eyeShow.setVisibility(View.VISIBLE);
                }
                checkFillStatus();
            }
        });

        et_create_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    cb_create_eyeShow2.setVisibility(View.GONE);
                } else {
                    cb_create_eyeShow2.setVisibility(View.VISIBLE);
                }
                checkFillStatus();
            }
        });
    }

    /**
     * Changes only the save button's background and text color, never its enabled state; the
     * button stays clickable and the real checks run in setSavePwd. Trimming makes a field of only
     * spaces count as empty. For example, code "1234" with passwords "abc" and " " gives a second
     * password of "" after trimming, so the button stays grey (#666666).
     */
    private void checkFillStatus() {
        String newPasswordStr = et_create_password.getText().toString().trim();
        String newPasswordStr2 = et_create_password2.getText().toString().trim();
        String verifyCodeStr = et_verify_code.getText().toString().trim();
        if (TextUtils.isEmpty(newPasswordStr) || TextUtils.isEmpty(newPasswordStr2) || TextUtils.isEmpty(verifyCodeStr)) {
            tv_save_pwd.setBackground(getResources().getDrawable(R.drawable.b19bakers_mannered));
            tv_save_pwd.setTextColor(Color.parseColor("#666666"));
        } else {
            tv_save_pwd.setBackground(getResources().getDrawable(R.drawable.g3stared_requires));
            tv_save_pwd.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void setShowAccountTipUI() {

        // The email is wrapped in a font tag inside the localized template, so Html.fromHtml
        // renders it in color. The plain setText just below is always overwritten by one of the
        // branches.
        String text = String.format(
                LanguageManager.getInstance().getStringById(835),
                "<font color='#3CDEF4'>"
                        + emailAccountStr + "</font>"
        );
        tv_verify_tips2.setText(text);
        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N). Older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            tv_verify_tips2.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_verify_tips2.setText(Html.fromHtml(text));
        }
        et_verify_code.setHint(LanguageManager.getInstance().getStringById(860));
        // This one line serves as both hint and error: it starts as grey hint text, setSavePwd
        // recolors it with acJ on failure, and clearUiState and correctUiState reset it to white.
        tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
        tv_createPassword_inputErrorState2.setTextColor(Color.parseColor("#666666"));
        tv_verify_tips1.setText(LanguageManager.getInstance().getStringById(840));

        tv_title.setText(LanguageManager.getInstance().getStringById(940));
        tv_resetpwd_tips1.setText(LanguageManager.getInstance().getStringById(940));
        tv_save_pwd.setText(LanguageManager.getInstance().getStringById(947));
        et_create_password.setHint(LanguageManager.getInstance().getStringById(950));
        et_create_password2.setHint(LanguageManager.getInstance().getStringById(964));
    }

    @Override
    public void onClick(View view) {
        // The case ids match the views bound in initView; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.deFf:
                finish();
                break;
            case R.id.dKhD:
                setSavePwd();
                break;
            case R.id.diQu:
                et_verify_code.setText("");
                break;
            case R.id.dLKp:
                // A checked box shows the password as plain text, and an unchecked box masks it.
                // setSelection then puts the cursor back at the end of the text after the swap.
                et_create_password.setTransformationMethod(cb_create_eyeShow.isChecked()
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                et_create_password.setSelection(et_create_password.length());
                break;
            case R.id.dfBO:
                et_create_password2.setTransformationMethod(cb_create_eyeShow2.isChecked()
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                et_create_password2.setSelection(et_create_password2.length());
                break;
            default:
                break;
        }
    }
    /**
     * All checks run before the early return, so the code error and the password error can show
     * together from one click. An empty account blocks the request without any message. The code
     * status icon is made visible first so the error drawable set below can be seen.
     */
    private void setSavePwd(){
        iv_verify_code_inputState.setVisibility(View.VISIBLE);
        boolean canSave = true;
        if (TextUtils.isEmpty(emailAccountStr)){
            canSave = false;
        }
        String verifyCodeStr = et_verify_code.getText().toString().trim();
        // A missing code gets the error icon and text here; a code that is present is only checked
        // by the server.
        if (TextUtils.isEmpty(verifyCodeStr)){
            canSave = false;
            iv_verify_code_inputState.setImageResource(R.drawable.g5last_options);
            tv_verify_code_inputErrorState.setText(LanguageManager.getInstance().getStringById(850));
        }
        String newPasswordStr = et_create_password.getText().toString().trim();
        String newPasswordStr2 = et_create_password2.getText().toString().trim();
        // A mismatch is checked first; the password rule runs only when both entries are equal.
        // For example, "abc123" against "abc124" shows text 243. Two equal entries such as "abc"
        // are judged by isValidPassword, and two empty entries also reach that check.
        if (!TextUtils.equals(newPasswordStr,newPasswordStr2)){
            tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(243));
            tv_createPassword_inputErrorState2.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
            canSave = false;
        } else if (!EmailValidator.isValidPassword(newPasswordStr2)){
            tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
            tv_createPassword_inputErrorState2.setTextColor(App.getContext().getResources().getColor(R.color.acJ));
            canSave = false;
        }
        if (!canSave) {
            return;
        }
        // The first password is sent; at this point it equals the second.
        toForgotPwdReset(emailAccountStr,verifyCodeStr,newPasswordStr);
    }
    /**
     * Runs before each request so that errors from an earlier attempt disappear. Resource id 0
     * clears the code status icon.
     */
    private void clearUiState() {
        tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
        tv_createPassword_inputErrorState2.setTextColor(Color.parseColor("#FFFFFF"));
        iv_verify_code_inputState.setImageResource(0);
        tv_verify_code_inputErrorState.setText("");
    }
    /**
     * Runs on every onSuccess callback, before the response status is read. It sets the code icon
     * to a drawable other than the error one used elsewhere.
     */
    private void correctUiState() {
        tv_createPassword_inputErrorState2.setText(LanguageManager.getInstance().getStringById(523));
        tv_createPassword_inputErrorState2.setTextColor(Color.parseColor("#FFFFFF"));
        iv_verify_code_inputState.setImageResource(R.drawable.a6added_incense);
        tv_verify_code_inputErrorState.setText("");
    }

    private void toForgotPwdReset(String email,String code, String newPwd) {
        clearUiState();
        // A new dialog is made for each request and dismissed in onSuccess, onErrorDetail and
        // onFailed.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        dialog.show();
        ApiService.resetPasswordMail324(email, code, newPwd, new DetailedResultCallback() {
            @Override
            public void onSuccess(int resultCode, String resultMsg) {
                dismissProgressDialog(dialog);
                correctUiState();
                // resultMsg is parsed as a LoginResponse. Only status 200 shows the toast and
                // closes the screen. Any other status, or a body that cannot be parsed, leaves the
                // screen open with no message.
                LoginResponse res = GsonUtils.fromJson2(resultMsg, LoginResponse.class);
                if (res != null) {
                    if (res.status == 200) {
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(965));
                        // 延时 finish()
                        ThreadUtils.runOnMainDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },
                                1000L
                        );
                    }
                }
            }

            @Override
            public void onErrorDetail(int resultCode, String resultMsg, String detailMsg) {
                dismissProgressDialog(dialog);
                // Clearing the code field fires its watcher, which hides the clear icon and greys
                // the save button again.
                if (resultCode == 504) {     // 发送的验证码不正确
                    iv_verify_code_inputState.setImageResource(R.drawable.g5last_options);
                    tv_verify_code_inputErrorState.setText(LanguageManager.getInstance().getStringById(841));
                    et_verify_code.setText("");
                }
                // Status 500 only gets a toast; any other error code only dismisses the dialog.
                if (resultCode==500){
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                dismissProgressDialog(dialog);
                ToastUtils.showLong(resultMsg);
            }
        });
    }
}
