/*
 * Displays the user's subscription plan, expiry and account state, and offers re-subscribe,
 * cancel, login and sync actions. loadData fills every view from SessionManager2 and
 * SubscriptionManager. When mType is 0 it reads store purchases first and falls back to session
 * user info; any other mType uses only the logged-in session. An RxBus subscription re-queries
 * purchase status after sign-in, sign-up or sign-out, then reloads the views. Every action tap
 * reports an event tagged with mSource, which loadData may change to "2" for family plans.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.core.manager.billing.SubscriptionManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ui.dialogs.CommonDialog;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubscriptionManageActivity extends BaseActivity {


    /**
     * These views are assigned by SubscriptionManageActivity_ViewBinding, and unbind sets them
     * back to null, so they are only usable between those two points.
     */
    @BindView(R.id.dgbV)
    TextView tv_title;

    @BindView(R.id.dkBG)
    TextView tvCancelSub;


    @BindView(R.id.dMye)
    RelativeLayout rl_al_login;
    @BindView(R.id.dIlE)
    ImageView iv_user_head;
    @BindView(R.id.djAO)
    TextView tv_user_name;
    @BindView(R.id.dkxo)
    TextView tv_user_email;
    @BindView(R.id.dnll)
    TextView tv_sync;
    @BindView(R.id.dFiB)
    TextView tv_login;


    @BindView(R.id.dKkS)
    TextView tv_current_plan_text;
    @BindView(R.id.dMMo)
    TextView tv_current_plan_ex_data;
    @BindView(R.id.dJAt)
    TextView tv_ed_title;
    @BindView(R.id.ddph)
    RelativeLayout rl_ed;
    @BindView(R.id.dnmD)
    TextView tv_re_sub;

    /**
     * Source code passed to every AnalyticsLogger call. It starts at "1", and loadData sets it to
     * "2" when the first purchased SKU or the session pid contains "family". Nothing in this class
     * sets it back to "1".
     */
    private String mSource="1";


    /**
     * Turns a SKU into a display label by substring match: "family" chooses Family over
     * Individual, then the first of "week", "month" or "year" picks the period. For example,
     * "x_family_month" gives "Family-Monthly". Matching is case-sensitive. An empty SKU, or one
     * with no period word, returns "", and callers then leave the previous text in place.
     */
    private String getGoogleSubName(String sku){
        String planName = "";
        if (TextUtils.isEmpty(sku)) return planName;
        if (sku.contains("family")) {
            if (sku.contains("week")) {
                planName = "Family-Weekly";
            } else if (sku.contains("month")) {
                planName = "Family-Monthly";
            } else if (sku.contains("year")) {
                planName = "Family-Yearly";
            }
        }else {
            if (sku.contains("week")) {
                planName = "Individual-Weekly";
            } else if (sku.contains("month")) {
                planName = "Individual-Monthly";
            } else if (sku.contains("year")) {
                planName = "Individual-Yearly";
            }
        }

        return planName;
    }


    /**
     * Refreshes all views from the current session and purchase state. isBindAccount only decides
     * whether a sync event is reported at the end: onCreate passes true, and the RxBus reload
     * passes false so the event is not sent again.
     */
    private void loadData(boolean isBindAccount) {
        //显示
        if (SessionManager2.isPurchaseEnabled()){//开启了内购
            if (SessionManager2.isCancelSubAllowed()){//是否允许取消订阅
                tvCancelSub.setVisibility(View.VISIBLE);
            }else {
                if (SubscriptionManager.getInstance().getCurrentPurchase() != null){
                    tvCancelSub.setVisibility(View.VISIBLE);
                }else {
                    tvCancelSub.setVisibility(View.GONE);
                }
            }
        }else{
            tvCancelSub.setVisibility(View.VISIBLE);
        }



        if (SessionManager2.isLoggedIn()){

            rl_al_login.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            // When bb is set, name and email are shown instead of the sync prompt. Otherwise the
            // sync prompt replaces them unless ubt or tbu is set.
            if (SessionManager2.getPersonalInfo().bb) {
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_email.setVisibility(View.VISIBLE);
                tv_sync.setVisibility(View.GONE);
            }else{

                if (SessionManager2.getPersonalInfo().ubt || SessionManager2.getPersonalInfo().tbu) {

                }else {
                    tv_user_name.setVisibility(View.GONE);
                    tv_user_email.setVisibility(View.GONE);
                    tv_sync.setVisibility(View.VISIBLE);
                }
            }


            ImageLoader.load(this, iv_user_head, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
            tv_user_name.setText(SessionManager2.getPersonalInfo().user_name);

            // Email takes priority over phone in the same view. If both are empty, the view keeps
            // whatever text it had.
            if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().email)) {
                tv_user_email.setText(SessionManager2.getPersonalInfo().email);
            } else if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().phone)) {
                tv_user_email.setText(SessionManager2.getPersonalInfo().phone);
            }


        }else{
            rl_al_login.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        }


        // In mode 0 the expiry section starts hidden and is shown only on the no-purchase fallback
        // when sub equals "0".
        if (mType==0){

            tv_ed_title.setVisibility(View.GONE);
            rl_ed.setVisibility(View.GONE);

            // Only the first purchase is used, and only the first product it lists.
            List<Purchase> lists = SubscriptionManager.getInstance().getPurchases();
            if (lists.size()>0){
                Purchase purchase = lists.get(0);
                String sku = purchase.getProducts().get(0);

                if (!TextUtils.isEmpty(sku)) {
                    if (sku.toLowerCase().contains("family")) {
                        mSource = "2";
                    }
                }

                String planName = getGoogleSubName(sku);

                if (!TextUtils.isEmpty(planName)) {
                    tv_current_plan_text.setText(planName);
                }
                // When the purchase auto-renews, cancel is shown and re-subscribe hidden; otherwise the
                // reverse.
                if(purchase.isAutoRenewing()){
                    //自动续订
                    tvCancelSub.setVisibility(View.VISIBLE);
                    tv_re_sub.setVisibility(View.GONE);
                }else{
                    tvCancelSub.setVisibility(View.GONE);
                    tv_re_sub.setVisibility(View.VISIBLE);
                }

            }else {

                // With no store purchase, the plan label and family flag come from the session pid
                // instead of a SKU.
                tv_user_name.setVisibility(View.VISIBLE);
                tv_user_email.setVisibility(View.VISIBLE);
                tv_sync.setVisibility(View.GONE);


                if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().pid)) {

                    String planName = getGoogleSubName(SessionManager2.getPersonalInfo().pid);

                    if (!TextUtils.isEmpty(planName)) {
                        tv_current_plan_text.setText(planName);
                    }

                    if (SessionManager2.getPersonalInfo().pid.toLowerCase().contains("family")) {
                        mSource = "2";
                    }
                }

                if (TextUtils.equals(SessionManager2.getPersonalInfo().sub, "0")) {
                    tv_ed_title.setVisibility(View.VISIBLE);
                    rl_ed.setVisibility(View.VISIBLE);
                    // The expiry value must be non-empty and not "0" before it is parsed with
                    // Long.parseLong and formatted into string 877. A non-numeric value would
                    // throw NumberFormatException. When the value is missing or "0", string 1148
                    // is shown instead.
                    if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) && !TextUtils.equals("0", SessionManager2.getPersonalInfo().expires_date_ms)) {
                        tv_current_plan_ex_data.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(877), DateFormatUtil.formatDate(Long.parseLong(!TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) ? SessionManager2.getPersonalInfo().expires_date_ms : "0"))));
                    } else {
                        tv_current_plan_ex_data.setText(LanguageManager.getInstance().getStringById(1148));
                    }
                }


            }
        }else {

            // For any non-zero mType, a logged-out user leaves the plan views unchanged. For a
            // logged-in user, the expiry section is hidden first and then shown again only when
            // sub is "0".
            if (SessionManager2.isLoggedIn()){

                if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().pid)) {
                    if (SessionManager2.getPersonalInfo().pid.toLowerCase().contains("family")) {
                        mSource = "2";
                    }
                    String planName = getGoogleSubName(SessionManager2.getPersonalInfo().pid);

                    if (!TextUtils.isEmpty(planName)) {
                        tv_current_plan_text.setText(planName);
                    }
                }


                tv_ed_title.setVisibility(View.GONE);
                rl_ed.setVisibility(View.GONE);
                if (TextUtils.equals(SessionManager2.getPersonalInfo().sub, "0")) {
                    tv_ed_title.setVisibility(View.VISIBLE);
                    rl_ed.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) && !TextUtils.equals("0", SessionManager2.getPersonalInfo().expires_date_ms)) {
                        tv_current_plan_ex_data.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(877), DateFormatUtil.formatDate(Long.parseLong(!TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) ? SessionManager2.getPersonalInfo().expires_date_ms : "0"))));
                    } else {
                        tv_current_plan_ex_data.setText(LanguageManager.getInstance().getStringById(1148));
                    }
                }
            }
        }

        // The second argument is "1" for logged in and "2" for logged out. When logged in, the
        // third argument is "1" if bb is set and "2" otherwise; when logged out, it is empty.
        if (isBindAccount){
            //上报登录状态
            if (SessionManager2.isLoggedIn()){
                AnalyticsLogger.sendSyncEvent(mSource,"1",SessionManager2.getPersonalInfo().bb?"1":"2");
            }else {
                AnalyticsLogger.sendSyncEvent(mSource,"2","");
            }
        }

    }


    /**
     * Read from the "mType" extra in onCreate, defaulting to 0. It must be set before loadData
     * runs because loadData branches on it.
     */
    private int mType;

    /**
     * The type given here becomes mType in the started screen and selects which data source
     * loadData uses.
     */
    public static void startActivity(Activity mActivity, int type) {
        Intent intent = new Intent(mActivity, SubscriptionManageActivity.class);
        intent.putExtra("mType", type);
        mActivity.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.f22strewed_container;
    }

    @Override
    protected void setViewText() {
        // The title is a fixed literal, while the two buttons use localized strings 930 and 890.
        tv_title.setText("Management");
        tvCancelSub.setText(LanguageManager.getInstance().getStringById(930));
        tv_re_sub.setText(LanguageManager.getInstance().getStringById(890));
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only these three string events trigger a status query. Any other object
                        // sent on the bus is ignored.
                        if (o != null && (o.equals("User_SignOut") || o.equals("User_SignUp_Success") || o.equals("User_Login_Success"))) {
                            SubscriptionManager.getInstance().queryStatus(new PurchaseListener() {
                                @Override
                                public void onSuccess(Object obj) {
                                    // The bind dialog appears only when a current purchase exists,
                                    // the user is logged in, and neither tbu nor ubt is set.
                                    // loadData(false) runs in every success case, so the views
                                    // reflect the new status without sending another sync event.
                                    if (SubscriptionManager.getInstance().getCurrentPurchase()!= null && SessionManager2.isLoggedIn() && !SessionManager2.getPersonalInfo().tbu&&!SessionManager2.getPersonalInfo().ubt) {
                                        showBindAccountDialog(LanguageManager.getInstance().getStringById(969),"2");

                                    }
                                    loadData(false);
                                }

                                // If the query fails, the views keep their previous state.
                                @Override
                                public void onFailure(Object msg) {

                                }
                            });
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra("mType", 0);
        loadData(true);
    }

    /**
     * Every tap except back first reports sendSourceEvent with mSource and an action code: "1"
     * login, "2" sync, "3" re-subscribe, "4" cancel.
     */
    @OnClick({R.id.dKre, R.id.dkBG,R.id.dFiB,R.id.dnll,R.id.dnmD})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dFiB:
                AnalyticsLogger.sendSourceEvent(mSource,"1");

                IntentHelper.openMessage(this, "21");
                break;

            case R.id.dnmD:
                AnalyticsLogger.sendSourceEvent(mSource,"3");

                // This opens the store's subscription page for the first SKU from getSkus() and this
                // package. Without a current purchase, the tap only reports the event.
                Purchase purchase = SubscriptionManager.getInstance().getCurrentPurchase();
                if (purchase != null) {
                    ScreenUtils2.openUrl(this,"https://play.google.com/store/account/subscriptions?sku="+purchase.getSkus().get(0)+"&package=" + this.getPackageName());

                }
                break;
            case R.id.dnll:
                AnalyticsLogger.sendSourceEvent(mSource,"2");
                showBindAccountDialog(LanguageManager.getInstance().getStringById(958),"1");
                break;
            case R.id.dkBG:
                AnalyticsLogger.sendSourceEvent(mSource,"4");
                // The cancel tap opens category 0 through IntentHelper rather than acting on the
                // purchase directly.
                IntentHelper.openCategory(this,0);
                break;
            case R.id.dKre:
                finish();
                break;
        }
    }

    /**
     * Shows a confirmation dialog with the given description. source is "1" from the sync tap and
     * "2" from the post-login status check. On continue, refreshSubscription runs: success reveals
     * name and email, hides the sync prompt and shows string 972, while failure shows string 970.
     * setDescText is called after show().
     */
    private void showBindAccountDialog(String descText,String source) {
        CommonDialog dialog = new CommonDialog(this,source, LanguageManager.getInstance().getStringById(948), LanguageManager.getInstance().getStringById(941), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
            @Override
            public void onContinue() {

                SubscriptionManager.getInstance().refreshSubscription(new SubscriptionManager.ResultCallback() {
                    @Override
                    public void onSuccess() {

                        tv_user_name.setVisibility(View.VISIBLE);
                        tv_user_email.setVisibility(View.VISIBLE);
                        tv_sync.setVisibility(View.GONE);

                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(972));
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(970));
                    }
                });
            }

            @Override
            public void onClose() {

            }
        });
        dialog.show();
        dialog.setDescText(descText);
    }

    @Override
    protected String pageName() {
        // Returns null, so this screen supplies no page name to BaseActivity.
        return null;
    }
}
