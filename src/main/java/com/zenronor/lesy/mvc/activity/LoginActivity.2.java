package com.zenronor.lesy.mvc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.manager.LocalBroadcastHelper;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.GoogleLoginHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_introduce;
    private LinearLayout ll_login_google,ll_login_email;
    private int requestCode_google = 101;

    private GoogleLoginHelper googleLoginHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        setContentView(R.layout.r8tearless_limited);
        msource=getIntent().getStringExtra("source");
        AnalyticsLogger.sourceOnlyEvent4(msource);
        googleLoginHelper = GoogleLoginHelper.create(this);
        initView();
    }

    @Override
    protected void setViewText() {
    }

    private TextView tv_sign_up,tv_introduce_policy;

    private void initView() {
        iv_back = findViewById(R.id.deFf);
        tv_introduce = findViewById(R.id.daGf);
        ll_login_google = findViewById(R.id.ddXk);
        ll_login_email = findViewById(R.id.dLnh);
        tv_sign_up = findViewById(R.id.dFez);
        tv_introduce_policy = findViewById(R.id.dKYY);

        iv_back.setOnClickListener(this);
        ll_login_google.setOnClickListener(this);
        ll_login_email.setOnClickListener(this);
        tv_sign_up.setOnClickListener(this);


        tv_sign_up.setText(LanguageManager.getInstance().getStringById(324));
        TextView loginLabel=findViewById(R.id.dbRk);
        loginLabel.setText(LanguageManager.getInstance().getStringById(433));
        TextView loginSubLabel=findViewById(R.id.dArJ);
        loginSubLabel.setText(LanguageManager.getInstance().getStringById(315));

        setIntroduce();
        revisionLoginBtnUI();//根据GoogleLogin与EmailLogin比较，控件统一设置大的宽度

        setShowPolicyServiceUI();

    }
    //根据GoogleLogin与EmailLogin比较，控件统一设置大的宽度
    private void revisionLoginBtnUI() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_login_google.measure(w, h);
        int wSpecificGoogle = ll_login_google.getMeasuredWidth();
        ll_login_email.measure(w, h);
        int wSpecificEmail = ll_login_email.getMeasuredWidth();

        ViewGroup.LayoutParams googleLayout = ll_login_google.getLayoutParams();
        ViewGroup.LayoutParams emailLayout = ll_login_email.getLayoutParams();
        if (wSpecificGoogle > wSpecificEmail) {
            googleLayout.width = wSpecificGoogle;
            emailLayout.width = wSpecificGoogle;
        } else {
            googleLayout.width = wSpecificEmail;
            emailLayout.width = wSpecificEmail;
        }
        ll_login_google.setLayoutParams(googleLayout);
        ll_login_email.setLayoutParams(emailLayout);

    }


    private void setIntroduce() {
    }

    private String msource;
    private void sendPoint(int source) {
        AnalyticsLogger.sendSourceIdEvent4(msource, source);
    }

    private void setShowPolicyServiceUI() {

        String  v2_newuser_protocol2= LanguageManager.getInstance().getStringById(694);
        String  v2_newuser_protocol3= LanguageManager.getInstance().getStringById(693);
        String  v2_newuser_protocol4= LanguageManager.getInstance().getStringById(692);
        String  v2_newuser_protocol5= LanguageManager.getInstance().getStringById(691);
        String  v2_newuser_protocol6= LanguageManager.getInstance().getStringById(690);
        tv_introduce_policy.setText(v2_newuser_protocol2+" ");
        SpannableString spannableString1 = new SpannableString(v2_newuser_protocol3);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, ResourceUtils.getStringRes(R.string.Agreement));
                context.startActivity(intent);
                sendPoint(8);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        };
        spannableString1.setSpan(clickableSpan,0,spannableString1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableString1);
        tv_introduce_policy.append(" "+v2_newuser_protocol4+" ");

        SpannableString spannableString2= new SpannableString(v2_newuser_protocol5);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, ResourceUtils.getStringRes(R.string.Service));
                context.startActivity(intent);
                sendPoint(9);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        };
        spannableString2.setSpan(clickableSpan2,0,spannableString2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(spannableString2);

        String strLanId=LanguageManager.getInstance().getStringById(633);
        if ("values-ko-rKR".equalsIgnoreCase(strLanId)) {
            tv_introduce_policy.append(" "+v2_newuser_protocol6);
        }
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dFez){
            Intent intent = new Intent(context, SignUpActivity.class);
            intent.putExtra("source",msource);
            context.startActivity(intent);
            sendPoint(2);


        }else if (id == R.id.dLnh){
            Intent intent = new Intent(context, EmailLoginActivity.class);
            intent.putExtra("source",msource);
            context.startActivity(intent);
            sendPoint(3);

        }else if (id == R.id.ddXk){
            showProgressDialog();
            if (googleLoginHelper.isSignedIn()) {
                googleLoginHelper.signOut();
                googleLoginHelper = GoogleLoginHelper.create(this);
                googleLoginHelper.startSignIn(requestCode_google);
            }else {
                googleLoginHelper = GoogleLoginHelper.create(this);
                googleLoginHelper.startSignIn(requestCode_google);
            }
            sendPoint(5);
            AnalyticsLogger.ignoreStringC("2");

        } else if (id == R.id.deFf) {
            finish();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCode_google) {
            dismissProgressDialog();
            GoogleSignInAccount account = googleLoginHelper.getSignInAccount(data);
            if(account!=null){
                try {
                    dismissProgressDialog();
                    toLogin(account);
                }catch (Exception e){
                    ToastUtils.showLong(e.getMessage());
                }
            }
        }
    }


    private void toLogin(GoogleSignInAccount account) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getStringRes(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUpTp286(2, account.getEmail(), account.getEmail(), "",
                1, account.getId(), ""+account.getPhotoUrl(), account.getDisplayName(), new ResultCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        dismissProgressDialog(loadingDialog);
                        if (code == -2) {
                            ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                        }
                    }

                    @Override
                    public void onSuccess(int code, String data) {

                        dismissProgressDialog(loadingDialog);
                        LoginResponse loginResponse = GsonUtils.fromJson2(data, LoginResponse.class);
                        if(loginResponse.data!=null){
                            getUserInfo(loginResponse);
                        }else {
                            ToastUtils.showLong("data is null");
                        }

                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
        dismissProgressDialog();

    }

    //通过uid获取用户信息:
    private void getUserInfo(final LoginResponse loginResponse){

        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(ResourceUtils.getStringRes(R.string.text_loading));
        loadingDialog.show();
        String uid =loginResponse.data.uid;
        String fav_plid =loginResponse.data.fav_plid;

        ApiService.getUserInfo115(uid
        ,new ResultCallback() {

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog(loadingDialog);
                if (code == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int code, String data) {
                dismissProgressDialog(loadingDialog);
                UserInfoResponse response = GsonUtils.fromJson2(data, UserInfoResponse.class);
                UserInfo userInfo = response.data;
                if (userInfo != null) {
                    userInfo.logtype="1";
                    SessionManager2.saveUserInfo(loginResponse, userInfo);
                    // 判断用户数据是否需要同步:
                    if(TextUtils.equals(userInfo.msync,"0")){
                        SessionManager2.uploadMovieIds();

                    }else if(TextUtils.equals(userInfo.msync,"1")){
                        SessionManager2.syncAll();
                    }
                    ActivityStack.finishSpecialActivities();
                    LocalBroadcastHelper.sendAction("User_Login_Success");

                } else {
                    ToastUtils.showLong("data is null");
                }

            }
        });
    }
}
