/*
 * Shows a full-width bottom popup that offers sign-in through Facebook, Google, mail, phone or a
 * separate sign screen, above a policy-and-terms line with tappable links. Facebook and Google
 * sign-ins hand the provider identity to loginSignUpTp286, and the uid in its response feeds
 * getUserInfo115 in handleLoginResponse. That step saves the session, runs the sync chosen by
 * msync, finishes special activities, broadcasts "User_Login_Success" and dismisses the popup.
 * Mail and phone open LoginActivity instead. The host calls showWithSource, which records the
 * source attached to click events and intents, and passes Google's activity result to
 * handleGoogleResult.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.ActivityStack;
import com.zenronor.lesy.data.bean.LoginResponse;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.mvc.activity.WebViewActivity;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.mvc.model.UserInfoResponse;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.ui.popwindow.BasePopupWindow;
import com.zenronor.lesy.util.FacebookLoginHelper;
import com.zenronor.lesy.util.GoogleLoginHelper;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ScreenUtils2;

import org.json.JSONObject;

public class LoginPopWindow extends BasePopupWindow {
    /**
     * Each annotated field is filled by LoginPopWindow_ViewBinding when createContentView binds
     * the layout, and set back to null by its unbind; the six clickable ids are also routed to
     * OnViewClick.
     */
    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dHEU)
    TextView tv_login_fb;
    @BindView(R.id.dfCP)
    TextView tv_login_google;
    @BindView(R.id.dlZs)
    TextView tv_login_mail;
    @BindView(R.id.dbam)
    TextView tv_login_phone;
    @BindView(R.id.dafd)
    TextView tv_login_sign;
    @BindView(R.id.dKYY)
    TextView tv_introduce_policy;
    @BindView(R.id.dgbV)
    TextView tv_title;

    /**
     * Inflated layout root, kept so showWithSource can anchor the popup on it when the host is not
     * the player screen.
     */
    View rootView;
    /**
     * Supplied by the host activity and handed to FacebookLoginHelper, so Facebook login results
     * go through the same manager the activity holds.
     */
    private CallbackManager callbackManager;
    private FacebookLoginHelper facebookHelper;
    /**
     * Set by showWithSource and read by the click handler for analytics and intent extras; it
     * stays null until the popup has been shown.
     */
    private String source;
    /**
     * Recreated on every Google button press and read by handleGoogleResult, so that call uses
     * whichever helper started the latest sign-in.
     */
    private GoogleLoginHelper googleHelper;

    /**
     * Request code passed both to Google sign-in and to the sign screen opened by
     * IntentHelper.openMessageForResult.
     */
    public static int requestCode = 101;

    public interface PopActionListener {
        void onConfirm();
        void onCancel();
    }
    /**
     * initViews reads the bound view fields, so createContentView must already have run inside
     * super(context); callbackManager is stored before initViews because initViews hands it to
     * FacebookLoginHelper.
     */
    public LoginPopWindow(FragmentActivity context, CallbackManager callbackManager) {
        super(context);
        this.callbackManager = callbackManager;
        initViews();
    }

    /**
     * Height follows the layout content while the width is the full screen width, which gives a
     * full-width sheet at the bottom of the screen.
     */
    @Override
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getContentWidth() {
        return ScreenUtils2.getScreenWidth(activity);
    }

    /**
     * Skips a dialog that is null or already hidden, so every network callback can call it
     * unconditionally before doing its own work.
     */
    protected void dismissLoading(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected View createContentView() {

        // Inflating with a null parent leaves the layout unattached, and the popup window becomes
        // its container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.w6admirer_reward, null, false);

        // Binding here fills the annotated fields and sets up the click routing that initViews and
        // OnViewClick depend on.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Sets the localized labels, builds the Facebook helper with its result callback, and
     * assembles the agreement line. For example, with introduce "By continuing", policy "Privacy",
     * and "and" and term "Terms", the line reads "By continuing Privacy and Terms", and only
     * "Privacy" and "Terms" are links.
     */
    private void initViews() {
        tv_title.setText(LanguageManager.getInstance().getStringById(1241));
        tv_login_fb.setText(LanguageManager.getInstance().getStringById(1235));
        tv_login_google.setText(LanguageManager.getInstance().getStringById(878));
        tv_login_mail.setText(LanguageManager.getInstance().getStringById(1225));
        tv_login_phone.setText(LanguageManager.getInstance().getStringById(1245));
        tv_login_sign.setText(LanguageManager.getInstance().getStringById(1231));
        // Created here so the Google button already has a helper; OnViewClick replaces it on each
        // press.
        googleHelper= GoogleLoginHelper.create(activity);
        facebookHelper = new FacebookLoginHelper(activity, callbackManager);
        facebookHelper.setCallback(new FacebookLoginHelper.FacebookLoginCallback() {
            // On a loaded profile, logs a success event whose first argument is "2" on this
            // Facebook path. It then builds a large-size picture address on the Graph API host
            // from the id and signs in with the id, name and picture.
            @Override
            public void onProfileLoaded(JSONObject object, GraphResponse response) {

                AnalyticsLogger.sendTypeResultEvent("2","1","");
                String openId = object.optString("id");
                String nickName = object.optString("name");
                String head = "https://graph.facebook.com/" + openId + "/picture?type=large";
                loginWithFacebook(openId, nickName, head);
            }

            @Override
            public void onProfileError(JSONObject object, GraphResponse response) {

                // Both error paths log with second argument "2" and show the raw response or
                // exception text as a long toast.
                AnalyticsLogger.sendTypeResultEvent("2","2",response.toString());
                ToastUtils.showLong(response.toString());
            }

            @Override
            public void onLoginError(FacebookException error) {
                AnalyticsLogger.sendTypeResultEvent("2","2",error.getMessage());
                ToastUtils.showLong(error.getMessage());
            }
        });

        String introduce = LanguageManager.getInstance().getStringById(694);
        String policy = LanguageManager.getInstance().getStringById(693);
        String and = LanguageManager.getInstance().getStringById(692);
        String term = LanguageManager.getInstance().getStringById(691);
        String korean = LanguageManager.getInstance().getStringById(690);
        // The plain introduction is set first, and the links are appended after it so each span
        // keeps its own range.
        tv_introduce_policy.setText(introduce+" ");


        SpannableString ssPolicy = new SpannableString(policy);
        // The span runs from 0 to the string's length, so the whole policy text is tappable;
        // SPAN_EXCLUSIVE_EXCLUSIVE stops it from growing when text is appended next to it.
        ssPolicy.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super.updateDrawState applies the default link styling, including the underline,
                // and the next line overrides only the color.
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }

            @Override
            public void onClick(@NonNull View widget) {

                // Opens the in-app web view with the agreement address from string resources,
                // passed under the BUNDLE_URL extra.
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Agreement));
                activity.startActivity(intent);
            }
        }, 0, ssPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(ssPolicy);

        tv_introduce_policy.append(" " + and + " ");
        SpannableString ssTerm = new SpannableString(term);
        // Styled the same way as the policy link; only the target resource differs.
        ssTerm.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Service));
                activity.startActivity(intent);
            }
        }, 0, ssTerm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_introduce_policy.append(ssTerm);
        // extra text is appended only for the Korean locale
        if("values-ko-rKR".equalsIgnoreCase(LanguageManager.getInstance().getStringById(633)))
            tv_introduce_policy.append(" " + korean);
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans, so
        // neither link would open.
        tv_introduce_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a loading dialog, then registers or logs in the Google account. The email fills two
     * argument slots and the fifth argument is 1, against 2 on the Facebook path. A missing photo
     * URL becomes the text "null" through string concatenation.
     */
    private void loginWithGoogle(GoogleSignInAccount googleUser) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUpTp286(2, googleUser.getEmail(), googleUser.getEmail(), "", 1, googleUser.getId(), googleUser.getPhotoUrl()+"", googleUser.getDisplayName(), new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                // Only errorCode -2 produces a localized toast; every other failure just closes
                // the dialog.
                dismissLoading(loadingDialog);
                if (errorCode == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                dismissLoading(loadingDialog);
                LoginResponse loginResponse = GsonUtils.fromJson2(body, LoginResponse.class);
                // Only a response that has a data block moves on to the user-info step; logType is
                // "1" from both provider paths.
                if (loginResponse.data != null) {
                    handleLoginResponse(loginResponse, "1");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    /**
     * Facebook counterpart of loginWithGoogle. The email fields stay empty, the fifth argument is
     * 2, and the Graph id, picture address and name identify the user.
     */
    private void loginWithFacebook(String openId, String nickName, String head) {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();
        ApiService.loginSignUpTp286(2, "", "", "", 2, openId, head, nickName, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                dismissLoading(loadingDialog);
                if (errorCode == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                dismissLoading(loadingDialog);
                LoginResponse loginResponse = GsonUtils.fromJson2(body, LoginResponse.class);
                if (loginResponse.data != null) {
                    handleLoginResponse(loginResponse, "1");
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    /**
     * Second network step shared by both providers: it fetches the profile for the uid returned by
     * login. It shows its own loading dialog because the caller's callback has already dismissed
     * the first one.
     */
    private void handleLoginResponse(LoginResponse loginResponse, final String logType) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        loadingDialog.show();

        LoginResponse.DataBean dataBean = loginResponse.data;
        final String originUid = dataBean.uid;
        final String playlistId = dataBean.fav_plid;
        ApiService.getUserInfo115(originUid, new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String msg) {
                dismissLoading(loadingDialog);
                if (errorCode == -2) {
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(334));
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                dismissLoading(loadingDialog);
                UserInfoResponse response = GsonUtils.fromJson2(body, UserInfoResponse.class);
                // A missing data block leaves the session untouched and the popup open, and shows
                // only a toast.
                UserInfo userInfo = response.data;
                if (userInfo != null) {
                    // logtype is set before saving, so the stored user info carries it.
                    userInfo.logtype = logType;
                    // The session is saved before the sync runs. Any msync value other than "0"
                    // or "1" runs neither.
                    SessionManager2.saveLoginInfo(loginResponse, userInfo);
                    if (TextUtils.equals(userInfo.msync, "0")) {
                        SessionManager2.uploadMovieIds();
                    } else if (TextUtils.equals(userInfo.msync, "1")) {
                        SessionManager2.syncAll();
                    }
                    // Runs only after the session is saved and the sync has started; subscribers
                    // to "User_Login_Success" are notified before the popup closes.
                    ActivityStack.finishSpecialActivities();
                    RxBus.getInstance().post("User_Login_Success");
                    dismiss();
                } else {
                    ToastUtils.showLong("data is null");
                }
            }
        });
    }

    /**
     * Dispatches clicks from the six clickable views. Close only dismisses. Every other branch
     * except the sign button first logs a click event tagged with source and a per-button number.
     */
    @OnClick({R.id.dnKe, R.id.dHEU, R.id.dfCP, R.id.dlZs, R.id.dbam,  R.id.dafd})
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.dnKe:
                dismiss();
                break;
            case R.id.dHEU:
                AnalyticsLogger.sendResultTypeEvent(source,8,"1","","");
                if (facebookHelper != null) {
                    facebookHelper.logIn();
                }
                break;
            case R.id.dfCP:
                AnalyticsLogger.sendResultTypeEvent(source,7,"1","","");
                // Both branches rebuild the helper and start sign-in with requestCode, and an
                // already signed-in account is signed out first. The result comes back to the host
                // activity, which must pass it to handleGoogleResult.
                if (googleHelper.isSignedIn()) {
                    googleHelper.signOut();
                   googleHelper= GoogleLoginHelper.create(activity);
                    if (googleHelper != null) {
                        googleHelper.signIn(requestCode);
                    }
                }else {
                    googleHelper= GoogleLoginHelper.create(activity);
                    if (googleHelper != null) {
                        googleHelper.signIn(requestCode);
                    }
                }
                break;
            // Mail and phone both open LoginActivity carrying source, and they differ only in
            // selectType.
            case R.id.dlZs:
                AnalyticsLogger.sendResultTypeEvent(source,11,"1","","");
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("source",source);
                // selectType "1" opens LoginActivity in mail mode, and "2" in phone mode.
                intent.putExtra("selectType","1");
                activity.startActivity(intent);
                break;
            case R.id.dbam:
                AnalyticsLogger.sendResultTypeEvent(source,12,"1","","");
                Intent phoneIntent = new Intent(activity, LoginActivity.class);
                phoneIntent.putExtra("source",source);
                phoneIntent.putExtra("selectType","2");
                activity.startActivity(phoneIntent);
                break;
            case R.id.dafd:
                // The sign option starts its screen for a result under requestCode, and no
                // analytics event is sent here.
                IntentHelper.openMessageForResult(activity,source,requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Turns the activity result into an account using the current googleHelper, and a null account
     * ends silently. The success event is logged once the request has started, not when the server
     * answers. The catch covers only exceptions thrown before loginWithGoogle returns.
     */
    public void handleGoogleResult(Intent data){
        GoogleSignInAccount googleSignInAccount= googleHelper.getAccountFromIntent(data);
        if (googleSignInAccount!=null){
           try {
               loginWithGoogle(googleSignInAccount);
               AnalyticsLogger.sendTypeResultEvent("1","1","");
           }catch (Exception e){
               AnalyticsLogger.sendTypeResultEvent("1","2",e.getMessage());
               ToastUtils.showLong(e.getMessage());
           }
        }

    }

    /**
     * Does nothing if the activity is null or finishing, so source and the shown event are
     * recorded only when the popup is actually shown. Inside MoviePlayerActivity the popup is
     * anchored on the player container, and elsewhere on its own rootView, always bottom-centered
     * with no offset.
     */
    public void showWithSource(String source) {
        if (activity != null && !activity.isFinishing()) {
            this.source = source;
            AnalyticsLogger.sendSourceTypeStrEvent(source,"1");
            if (activity instanceof MoviePlayerActivity)
                showAtLocation(((MoviePlayerActivity) activity).rl_playerview_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            else if (activity instanceof MoviePlayerActivity)
                showAtLocation(((MoviePlayerActivity) activity).rl_playerview_container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            else
                showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }
}
