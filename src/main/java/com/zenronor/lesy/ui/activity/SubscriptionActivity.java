/*
 * Shows individual and family subscription plans, each in weekly, monthly and yearly form, and
 * routes a tap on a plan into a purchase, a confirmation, or an explanation of why buying is
 * blocked. getPriceData fills the six price views and caches six billing objects in fields, which
 * onViewClicked later hands to buyProduct. buyProduct decides using the purchase held in
 * the billing SubscriptionManager and the flags on SessionManager2.getPersonalInfo(). Pull-to-refresh and the coupon
 * path both go through verifySp, which re-verifies purchases and then calls setLocalSubStatus to
 * hide the tile of the plan already held. Cancelling runs through cancelSub, and every successful
 * cancel ends in finishThisPage, which hands RESULT_OK back to the caller that used request code
 * 100.
 */
package com.zenronor.lesy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.ui.dialogs.ChoiceDialog;
import com.zenronor.lesy.ui.dialogs.CommonDialog;
import com.zenronor.lesy.ui.dialogs.EmailChoiceDialog;
import com.zenronor.lesy.ui.dialogs.SubErrorDialog;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class SubscriptionActivity extends BaseActivity {


    /**
     * ButterKnife binds these views from the layout. The ly_* tiles are also click targets in
     * onViewClicked, and setLocalSubStatus and setBtnSelect change their visibility and
     * background.
     */
    @BindView(R.id.dIrZ)
    TextView toolbar_title;
    @BindView(R.id.dCSq)
    LinearLayout ly_fam_1;
    @BindView(R.id.deJJ)
    LinearLayout ly_fam_2;
    @BindView(R.id.dejR)
    LinearLayout ly_fam_3;
    @BindView(R.id.dcHu)
    LinearLayout ly_indi_1;
    @BindView(R.id.dcIP)
    LinearLayout ly_indi_2;
    @BindView(R.id.dMJN)
    LinearLayout ly_indi_3;
    @BindView(R.id.dLey)
    TextView tv_desc_chang;
    @BindView(R.id.dMQk)
    TextView tv_cancel;
    @BindView(R.id.dKOQ)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.djZb)
    TextView tv_indi_title;
    @BindView(R.id.dbGr)
    TextView tv_indi_price1;
    @BindView(R.id.dbgu)
    TextView tv_indi_price2;
    @BindView(R.id.dbFO)
    TextView tv_indi_price3;
    @BindView(R.id.dmwW)
    TextView tv_fam_title;
    @BindView(R.id.dNLV)
    TextView tv_fam_price1;
    @BindView(R.id.dMRK)
    TextView tv_fam_price2;
    @BindView(R.id.dNLu)
    TextView tv_fam_price3;
    @BindView(R.id.dFXw)
    TextView tv_keep;
    /**
     * Billing objects for the individual week, month and year plans, set by setPriceShow. They
     * stay null until a price query returns data, and buyProduct treats null as prices not yet
     * loaded.
     */
    private com.android.billingclient.api.SkuDetails g_p_week_id;
    private com.android.billingclient.api.SkuDetails g_p_month_id;
    private com.android.billingclient.api.SkuDetails g_p_year_id;
    /**
     * Family counterparts of the three fields above, set by setFamilyPriceShow and compared by
     * reference in setBtnSelect.
     */
    private com.android.billingclient.api.SkuDetails f_week_id;
    private com.android.billingclient.api.SkuDetails f_month_id;
    private com.android.billingclient.api.SkuDetails f_year_id;
    /**
     * Comes from the launching intent, defaulting to 1.
     */
    private int mSource;


    private void initView() {
        // Pulling down re-verifies purchases through verifySp. verifySp stops the refresh
        // animation on both success and failure, so the spinner never stays stuck after a reply.
        swipeRefresh.setOnRefreshListener(refreshLayout -> verifySp(new PriceRefreshCallback(this::getPriceData)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, for example when the screen is started without startActivity
        // below, the source is 1.
        mSource = getIntent().getIntExtra("mSource", 1);
        initView();
        // Prices are queried on every creation. Until the query succeeds, every plan tap takes the
        // null path in buyProduct, which queries again.
        getPriceData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i17paused_scale;
    }

    @Nullable
    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Obtain Google subscription price
     */
    final void getPriceData() {
        // The query runs asynchronously. Only a SubscriptionResponse.Data payload updates the
        // screen. Any other payload, or a failure, leaves the prices and cached objects as they
        // were.
        SubscriptionManager2.getInstance().restorePurchase(new PurchaseListener() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof SubscriptionResponse.Data) {
                    SubscriptionResponse.Data data = (SubscriptionResponse.Data) object;
                    setPriceShow(data);
                    setFamilyPriceShow(data);
                    // Runs after both setters so that each fresh price load also resets the tiles
                    // and hides the one matching the held purchase.
                    setLocalSubStatus();
                }
            }

            @Override
            public void onFailure(Object object) {
            }
        });
    }

    /**
     * Copies each individual plan's display price into its view and caches its getSkuDetails()
     * result. The null checks guard only the text, so the cached field is always reassigned, even
     * when the views are gone.
     */
    private void setPriceShow(SubscriptionResponse.Data data) {
        SubscriptionResponse.PriceData weekPrice = data.getWeek();
        if (tv_indi_price1 != null) tv_indi_price1.setText(weekPrice.getPrice());
        g_p_week_id = weekPrice.getSkuDetails();

        SubscriptionResponse.PriceData monthPrice = data.getMonth();
        if (tv_indi_price2 != null) tv_indi_price2.setText(monthPrice.getPrice());
        g_p_month_id = monthPrice.getSkuDetails();

        SubscriptionResponse.PriceData yearPrice = data.getYear();
        if (tv_indi_price3 != null) tv_indi_price3.setText(yearPrice.getPrice());
        g_p_year_id = yearPrice.getSkuDetails();
    }

    /**
     * Same scheme as setPriceShow for the family plans, using getFamilyWeek, getFamilyMonth and
     * getFamilyYear.
     */
    private void setFamilyPriceShow(SubscriptionResponse.Data data) {
        SubscriptionResponse.PriceData weekPrice = data.getFamilyWeek();
        if (tv_fam_price1 != null) tv_fam_price1.setText(weekPrice.getPrice());
        f_week_id = weekPrice.getSkuDetails();

        SubscriptionResponse.PriceData monthPrice = data.getFamilyMonth();
        if (tv_fam_price2 != null) tv_fam_price2.setText(monthPrice.getPrice());
        f_month_id = monthPrice.getSkuDetails();

        SubscriptionResponse.PriceData yearPrice = data.getFamilyYear();
        if (tv_fam_price3 != null) tv_fam_price3.setText(yearPrice.getPrice());
        f_year_id = yearPrice.getSkuDetails();
    }

    @OnClick({R.id.deFf, R.id.dMQk, R.id.dCSq, R.id.dcHu, R.id.dcIP, R.id.dejR, R.id.deJJ, R.id.dMJN, R.id.dFXw})
    public void onViewClicked(View view) {
        // Tiles ending in 1, 2 and 3 stand for week, month and year. The ly_indi_* tiles buy the
        // individual objects and the ly_fam_* tiles the family ones. deFf closes the screen with
        // no result, dFXw (tv_keep) closes it with RESULT_OK, and dMQk (tv_cancel) starts
        // cancelSub.
        switch (view.getId()) {
            case R.id.dCSq:
                buyProduct(f_week_id);
                break;
            case R.id.deFf:
                finish();
                break;
            case R.id.dFXw:
                // The result goes to the activity that started this screen with request code 100
                // in startActivity.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.dMQk:
                cancelSub();
                break;
            case R.id.dcHu:
                buyProduct(g_p_week_id);
                break;
            case R.id.dcIP:
                buyProduct(g_p_month_id);
                break;
            case R.id.dejR:
                buyProduct(f_year_id);
                break;
            case R.id.deJJ:
                buyProduct(f_month_id);
                break;
            case R.id.dMJN:
                buyProduct(g_p_year_id);
                break;
        }
    }

    /**
     * Chooses between launching the purchase, asking for confirmation first, or only showing an
     * info dialog. The choice depends on whether the billing SubscriptionManager holds a current purchase, on the
     * session flags tbu, ubt and bb, and on isSameProduct.
     */
    private void buyProduct(com.android.billingclient.api.SkuDetails sku) {
        // The highlight moves before the null check, so a tap made before prices load still marks
        // the tile.
        setBtnSelect(sku);
        // A null object means the prices have not arrived. The query is retried and a toast is
        // shown instead of buying.
        if (sku == null) {
            getPriceData();
            ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
            return;
        }

        // Read before the login test, but used only on the logged-in paths below.
        com.android.billingclient.api.Purchase purchase = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase();

        // Logged-out users skip every check below and go straight to getProductUrl, which still
        // applies the isMaster2 gate.
        if (!SessionManager2.isLoggedIn()) {
            // not login
            getProductUrl(sku);
            return;
        }

        // first check if it is google sub
        if (purchase != null) {
            // When tbu is set, the logic mirrors the else branch with two changes: a set bb goes
            // straight to purchase, and an unset ubt opens an email choice dialog instead of
            // buying directly.
            if (SessionManager2.getPersonalInfo().tbu) {
                if (SessionManager2.getPersonalInfo().ubt) {
                    // has buy
                    if (SessionManager2.getPersonalInfo().bb) {
                        getProductUrl(sku);
                    } else {
                        // The four cases cross two tests: whether the first entry of
                        // purchase.getSkus() equals sku.getSku(), and whether isSameProduct
                        // accepts sku.getSku() against the session pid. Equal and same gives an
                        // info-only dialog. Equal and not same gives an info dialog worded by
                        // shelf and app_id. The two unequal cases open a confirm dialog whose onContinue()
                        // buys.
                        if (TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                                && isSameProduct(sku.getSku())) {
                            // google the same product
                            showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957),
                                    LanguageManager.getInstance().getStringById(619), "", true);
                        } else if (TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                                && !isSameProduct(sku.getSku())) {
                            // google different product
                            if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                // A shelf of exactly "1" takes precedence over the app_id
                                // comparison in the else branch.
                                showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(955),
                                        LanguageManager.getInstance().getStringById(619), "", true);
                            } else {
                                // StoragePaths.appId is concatenated with "" so it can be compared
                                // as a string with the session's app_id. When they differ, the
                                // session's app_name is formatted into message 953.
                                if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                    showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(956),
                                            LanguageManager.getInstance().getStringById(619), "", true);
                                } else {
                                    showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(953), SessionManager2.getPersonalInfo().app_name),
                                            LanguageManager.getInstance().getStringById(619), "", true);
                                }

                            }
                        } else if (!TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                                && isSameProduct(sku.getSku())) {
                            // In this confirm dialog onClose() does nothing and onContinue() goes to
                            // getProductUrl. The description is set after show() and names the
                            // tapped plan through getGoogleSubName, for example "Family-Monthly".
                            CommonDialog dialog = new CommonDialog(SubscriptionActivity.this, "",
                                    LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {

                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onContinue() {
                                    getProductUrl(sku);
                                }
                            });
                            dialog.show();
                            dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(954),
                                    getGoogleSubName(sku.getSku())));

                        } else if (!TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                                && !isSameProduct(sku.getSku())) {
                            // Same confirm dialog, but the description comes from shelf being "1",
                            // then from app_id matching this app's id, and otherwise from message
                            // 959 with app_name formatted in.
                            CommonDialog dialog = new CommonDialog(SubscriptionActivity.this, "",
                                    LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void onContinue() {
                                    getProductUrl(sku);
                                }
                            });
                            dialog.show();
                            if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                dialog.setDescText(LanguageManager.getInstance().getStringById(951));
                            } else {
                                if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                    dialog.setDescText(LanguageManager.getInstance().getStringById(952));
                                } else {
                                    dialog.setDescText(TextSpanUtils.formatString(
                                            LanguageManager.getInstance().getStringById(959), SessionManager2.getPersonalInfo().app_name));
                                }
                            }

                        }
                    }
                } else {
                    // not has buy to choose bind
                    EmailChoiceDialog choiceDialog = new EmailChoiceDialog(SubscriptionActivity.this, "",
                            SessionManager2.getPersonalInfo().brand_mail, SessionManager2.getPersonalInfo().email,
                            LanguageManager.getInstance().getStringById(589), new EmailChoiceDialog.Listener() {

                        @Override
                        public void onCloseClicked() {

                        }

                        @Override
                        public void onSecondClicked() {
                            getProductUrlGoogle(sku, SessionManager2.getPersonalInfo().uid);
                        }

                        @Override
                        public void onContinueClicked() {
                            getProductUrlGoogle(sku, SessionManager2.getPersonalInfo().brand_uid);
                        }
                    });
                    choiceDialog.show();
                    choiceDialog.showDesc(LanguageManager.getInstance().getStringById(960));
                }

            } else {
                // Without tbu, the same four-case comparison runs when ubt is set. When ubt is not
                // set, the purchase starts directly with no dialog.
                if (SessionManager2.getPersonalInfo().ubt) {
                    // has buy
                    if (TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                            && isSameProduct(sku.getSku())) {
                        // google the same product
                        showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957),
                                LanguageManager.getInstance().getStringById(619), "", true);
                    } else if (TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                            && !isSameProduct(sku.getSku())) {
                        // google different product
                        if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                            showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(955),
                                    LanguageManager.getInstance().getStringById(619), "", true);
                        } else {
                            if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(956),
                                        LanguageManager.getInstance().getStringById(619), "", true);
                            } else {
                                showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(953), SessionManager2.getPersonalInfo().app_name),
                                        LanguageManager.getInstance().getStringById(619), "", true);
                            }
                        }
                    } else if (!TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                            && isSameProduct(sku.getSku())) {
                        CommonDialog dialog = new CommonDialog(SubscriptionActivity.this, "",
                                LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {

                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onContinue() {
                                getProductUrl(sku);
                            }
                        });
                        dialog.show();
                        dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(954), getGoogleSubName(sku.getSku())));
                    } else if (!TextUtils.equals(purchase.getSkus().get(0), sku.getSku())
                            && !isSameProduct(sku.getSku())) {
                        CommonDialog dialog = new CommonDialog(SubscriptionActivity.this, "",
                                LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onContinue() {
                                getProductUrl(sku);
                            }
                        });
                        dialog.show();
                        if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                            dialog.setDescText(LanguageManager.getInstance().getStringById(951));
                        } else {
                            if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                dialog.setDescText(LanguageManager.getInstance().getStringById(952));
                            } else {
                                dialog.setDescText(TextSpanUtils.formatString(
                                        LanguageManager.getInstance().getStringById(959),
                                        SessionManager2.getPersonalInfo().app_name));
                            }

                        }
                    }
                } else {
                    getProductUrl(sku);
                }
            }
        } else {
            // With no stored purchase and ubt set, only isSameProduct is consulted, and every
            // outcome is an info dialog, so no purchase starts here. Without ubt the purchase
            // proceeds.
            if (SessionManager2.getPersonalInfo().ubt) {
                if (isSameProduct(sku.getSku())) {
                    showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957),
                            LanguageManager.getInstance().getStringById(619), "", true);
                } else {
                    if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                        showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(961),
                                LanguageManager.getInstance().getStringById(619), "", true);
                    } else {
                        if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                            // Message 962 gets the tapped plan's display name, for example
                            // "Individual-Yearly" for an id containing "year" but not "family".
                            showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(962), getGoogleSubName(sku.getSku())),
                                    LanguageManager.getInstance().getStringById(619), "", true);
                        } else {
                            // Message 963 is formatted with two values, in order: the plan display
                            // name and then the session's app_name.
                            showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(963), getGoogleSubName(sku.getSku()), SessionManager2.getPersonalInfo().app_name),
                                    LanguageManager.getInstance().getStringById(619), "", true);
                        }
                    }
                }
            } else {
                getProductUrl(sku);
            }
        }
    }

    /**
     * Info-only dialog: both callbacks are empty, so it can never start a purchase. desc becomes
     * the body via setDescText after show(), while title and close go to the constructor. Every
     * caller here passes an empty close label with hideClose true.
     */
    private void showUserBuyStatusDialog(String desc, String title, String close, boolean hideClose) {
        CommonDialog dialog = new CommonDialog(SubscriptionActivity.this, "",
                title, close,
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onContinue() {

                    }

                });
        dialog.show();
        dialog.setDescText(desc);
        if (hideClose) {
            dialog.hideCloseButton();
        }
    }

    /**
     * An empty pid never matches, and exact equality always matches. A family id matches only
     * exactly, and a family id never matches a non-family one. Otherwise two ids match when both
     * contain month, week or year. Example: "x_month_a" against pid "promo_month" has no "family",
     * both contain "month", so the result is true; "family_week" against "family_month" is false.
     */
    private boolean isSameProduct(String productId) {
        String pid = SessionManager2.getPersonalInfo().pid;
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (TextUtils.equals(productId, pid)) return true;
        if (productId.contains("family")) {
            if (pid.contains("family")) {
                return TextUtils.equals(productId, pid);
            } else {
                return false;
            }
        }
        if (pid.contains("family")) {
            return false;
        }
        if (productId.contains("month")) {
            if (pid.contains("month")) {
                return true;
            }
        }
        if (productId.contains("week")) {
            if (pid.contains("week")) {
                return true;
            }
        }
        if (productId.contains("year")) {
            if (pid.contains("year")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A "family" substring selects the family prefix, then the first of week, month and year found
     * selects the period. An empty id, or one with none of these words, gives "". Examples:
     * "family_adfree_year" gives "Family-Yearly", and "plan_month" gives "Individual-Monthly".
     */
    private String getGoogleSubName(String skuId) {
        if (TextUtils.isEmpty(skuId)) return "";
        String skuName = "";
        if (skuId.contains("family")) {
            if (skuId.contains("week")) {
                skuName = "Family-Weekly";
            } else if (skuId.contains("month")) {
                skuName = "Family-Monthly";
            } else if (skuId.contains("year")) {
                skuName = "Family-Yearly";
            }
        } else {
            if (skuId.contains("week")) {
                skuName = "Individual-Weekly";
            } else if (skuId.contains("month")) {
                skuName = "Individual-Monthly";
            } else if (skuId.contains("year")) {
                skuName = "Individual-Yearly";
            }
        }
        return skuName;
    }

    /**
     * Sends fixed feedback arguments plus the session email. Both callbacks are empty, so the
     * outcome has no effect on this screen.
     */
    private void reportServerFB() {
        ApiService.sendFeedback5(18, "5", 0,
                "", "", SessionManager2.getPersonalInfo().email, new ResultCallback() {
                    @Override
                    public void onSuccess(int status, String data) {
                    }

                    @Override
                    public void onFailed(int status, String data) {
                    }
                });
    }

    /**
     * Uses request code 100. The caller receives RESULT_OK from tv_keep or from finishThisPage,
     * and source ends up in mSource.
     */
    public static void startActivity(Activity activity, int source) {
        Intent intent = new Intent(activity, SubscriptionActivity.class);
        intent.putExtra("mSource", source);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * call start google payment page
     */
    private void getProductUrl(Object sku) {
        if (SessionManager2.isMaster2()) {
            showSubErrorDialog();
            return;
        }
        SubscriptionManager2.getInstance().purchaseProduct(this, SubscriptionManager.getInstance().typeDaily, plan(sku), null);
    }

    /** The tapped plan as the billing managers take it: a PriceData holding its SkuDetails. */
    private static SubscriptionResponse.PriceData plan(Object sku) {
        SubscriptionResponse.PriceData plan = new SubscriptionResponse.PriceData();
        plan.setSkuDetails((com.android.billingclient.api.SkuDetails) sku);
        return plan;
    }

    /**
     * Verifies purchases first, then calls purchaseWithCoupon with uidExtra whatever
     * hasSubscription reports. If verification fails, onError runs and nothing is bought. Both
     * purchase callbacks are empty.
     */
    private void getProductUrlGoogle(Object sku, String uidExtra) {
        verifySp(new SubscriptionManager2.ToggleCallback() {
            @Override
            public void onResult(boolean hasSubscription) {
                SubscriptionManager2.getInstance().purchaseWithCoupon(SubscriptionActivity.this, SubscriptionManager.getInstance().typeDaily, plan(sku), uidExtra, new PurchaseListener() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFailure(Object object) {
                    }
                });
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    protected void setViewText() {
        // Replaces the layout text with strings looked up by numeric id from LanguageManager for
        // the plan titles, toolbar, description, cancel and keep views.
        tv_indi_title.setText(LanguageManager.getInstance().getStringById(1027));
        tv_fam_title.setText(LanguageManager.getInstance().getStringById(1026));
        toolbar_title.setText(LanguageManager.getInstance().getStringById(1058));
        tv_desc_chang.setText(LanguageManager.getInstance().getStringById(1028));
        tv_cancel.setText(LanguageManager.getInstance().getStringById(1053));
        tv_keep.setText(LanguageManager.getInstance().getStringById(1086));
    }

    /**
     * On success, the refresh animation stops, then the callback gets object cast to boolean, so
     * the payload must be a Boolean. setLocalSubStatus runs last, so the callback always fires
     * before the tiles refresh. On failure only the animation stops and the callback is never
     * called.
     */
    private void verifySp(SubscriptionManager2.ToggleCallback callback) {
        SubscriptionManager2.getInstance().queryStatus(new PurchaseListener() {
            @Override
            public void onSuccess(Object object) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (callback != null) {
                    boolean hasSubscription = (boolean) object;
                    callback.onResult(hasSubscription);
                }

                // update ui
                setLocalSubStatus();
            }

            @Override
            public void onFailure(Object object) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Set local subscription status
     */
    private void setLocalSubStatus() {
        ly_indi_1.setVisibility(View.VISIBLE);
        ly_indi_2.setVisibility(View.VISIBLE);
        ly_indi_3.setVisibility(View.VISIBLE);
        ly_fam_1.setVisibility(View.VISIBLE);
        ly_fam_2.setVisibility(View.VISIBLE);
        ly_fam_3.setVisibility(View.VISIBLE);
        List<com.android.billingclient.api.Purchase> purchaseList = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getPurchases();
        if (purchaseList.size() > 0) {
            com.android.billingclient.api.Purchase purchase = purchaseList.get(0);
            String sku = purchase.getSkus().get(0);
            if (TextUtils.equals(sku, ResourceUtils.getString(R.string.week_id))) {
                ly_indi_1.setVisibility(View.GONE);
            } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.month_id)) ||
                    TextUtils.equals(sku, ResourceUtils.getString(R.string.month_0)) || TextUtils.equals(sku, ResourceUtils.getString(R.string.month_1)) || TextUtils.equals(sku, ResourceUtils.getString(R.string.month_2))) {
                ly_indi_2.setVisibility(View.GONE);
            } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.year_id)) ||
                    TextUtils.equals(sku, ResourceUtils.getString(R.string.year_1)) || TextUtils.equals(sku, ResourceUtils.getString(R.string.year_2))) {
                ly_indi_3.setVisibility(View.GONE);
            } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.family_adfree_week_id))) {
                ly_fam_1.setVisibility(View.GONE);
            } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.family_adfree_month_id))) {
                ly_fam_2.setVisibility(View.GONE);
            } else if (TextUtils.equals(sku, ResourceUtils.getString(R.string.family_adfree_year_id))) {
                ly_fam_3.setVisibility(View.GONE);
            }
        }
    }

    private void cancelSub() {
        // The yearly case adds stricter checks: a logged-out user is sent to message "9" and
        // nothing is cancelled. A logged-in user also needs a sub value other than "0" besides the
        // channel check below.
        if (SubscriptionManager.getInstance().isTypeYearly()) {
            //if is yearly
            if (!SessionManager2.isLoggedIn()) {
                IntentHelper.openMessage(SubscriptionActivity.this, "9");
                return;
            } else {
                if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()
                        || TextUtils.equals(SessionManager2.getPersonalInfo().sub, "0")) {
                    ToastUtils.show(this, ResourceUtils.getString(R.string.Not_subscribed));
                    return;
                }
            }
        }
        // Applies to every case: with no subscription on any channel, a toast is shown and nothing
        // else happens.
        if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.Not_subscribed));
            return;
        }

        List<com.android.billingclient.api.Purchase> purchases = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getPurchases();
        // When a stored purchase exists, the user is logged in and isMaster2 holds, the user is
        // sent to the Google Play subscriptions page and the screen finishes without calling
        // cancelSubscription.
        if (purchases.size() > 0 && SessionManager2.isLoggedIn() && SessionManager2.isMaster2()) {
            // Direct to google management subscription
            String url = "https://play.google.com/store/account/subscriptions";
            ScreenUtils2.openUrl(this, url);
            finishThisPage();
        } else {
            if (!SessionManager2.isLoggedIn()) {
                // A logged-out user cancels through SubscriptionManager2 with an empty string
                // argument. The screen finishes only on success, and a failure leaves it open.
                SubscriptionManager2.getInstance().showCancelOffer(this, "", new PurchaseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        finishThisPage();
                    }

                    @Override
                    public void onFailure(Object object) {
                    }
                });
            } else {
                // When bb is false, app_os is "1" and a purchase exists, a ChoiceDialog shows the
                // current plan name beside the name derived from the session pid. The fourth
                // argument is true only when sub is "1".
                if (!SessionManager2.getPersonalInfo().bb && TextUtils.equals(SessionManager2.getPersonalInfo().app_os, "1")
                        && purchases.size() > 0) {
                    com.android.billingclient.api.Purchase purchase = purchases.get(0);
                    String curGoogleName = getGoogleSubName(purchase.getSkus().get(0));
                    String lastGoogleName = getGoogleSubName(SessionManager2.getPersonalInfo().pid);
                    ChoiceDialog choiceDialog = new ChoiceDialog(SubscriptionActivity.this, curGoogleName,
                            purchase.isAutoRenewing(), lastGoogleName,
                            TextUtils.equals(SessionManager2.getPersonalInfo().sub, "1"), new ChoiceDialog.ChoiceListener() {

                        @Override
                        public void onCloseClick() {

                        }

                        @Override
                        public void onSecondContinue() {
                            // The second option opens an external support page and the first the
                            // Google Play subscriptions page. Both then finish through
                            // finishThisPage, while close leaves the dialog without action.
                            String url = "https://support.apple.com/en-us/HT202039";
                            ScreenUtils2.openUrl(SubscriptionActivity.this, url);
                            finishThisPage();
                        }

                        @Override
                        public void onFirstContinue() {
                            String url = "https://play.google.com/store/account/subscriptions";
                            ScreenUtils2.openUrl(SubscriptionActivity.this, url);
                            finishThisPage();
                        }
                    });
                    choiceDialog.show();
                } else {
                    // Every other logged-in user cancels through cancelSubscription, and the
                    // screen finishes only on success.
                    SubscriptionManager2.getInstance().showCancelOffer(this, "", new PurchaseListener() {
                        @Override
                        public void onSuccess(Object object) {
                            finishThisPage();
                        }

                        @Override
                        public void onFailure(Object object) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Shared ending for cancel paths: feedback is sent, RESULT_OK is set for the caller, and the
     * screen closes.
     */
    private void finishThisPage() {
        reportServerFB();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Every tile background is reset first, then the tile whose cached object is the same
     * reference as sku is highlighted. The comparison is by identity, and the else-if chain marks
     * at most one tile.
     */
    private void setBtnSelect(com.android.billingclient.api.SkuDetails sku) {
        ly_indi_1.setBackgroundResource(R.drawable.k23cobwebs_oakland);
        ly_indi_2.setBackgroundResource(R.drawable.k23cobwebs_oakland);
        ly_indi_3.setBackgroundResource(R.drawable.k23cobwebs_oakland);
        ly_fam_1.setBackgroundResource(R.drawable.k23cobwebs_oakland);
        ly_fam_2.setBackgroundResource(R.drawable.k23cobwebs_oakland);
        ly_fam_3.setBackgroundResource(R.drawable.k23cobwebs_oakland);
        if (sku == g_p_week_id) {
            ly_indi_1.setBackgroundResource(R.drawable.n15unleashed_ring);
        } else if (sku == g_p_month_id) {
            ly_indi_2.setBackgroundResource(R.drawable.n15unleashed_ring);
        } else if (sku == g_p_year_id) {
            ly_indi_3.setBackgroundResource(R.drawable.n15unleashed_ring);
        } else if (sku == f_week_id) {
            ly_fam_1.setBackgroundResource(R.drawable.n15unleashed_ring);
        } else if (sku == f_month_id) {
            ly_fam_2.setBackgroundResource(R.drawable.n15unleashed_ring);
        } else if (sku == f_year_id) {
            ly_fam_3.setBackgroundResource(R.drawable.n15unleashed_ring);
        }
    }

    /**
     * Shown by getProductUrl in place of a purchase. The family action opens FamilyMemberAddActivity,
     * and cancel does nothing.
     */
    private void showSubErrorDialog() {
        new SubErrorDialog(this, new SubErrorDialog.FamilyListener() {
            @Override
            public void onFamilyClicked() {
                FamilyMemberAddActivity.startActivity(SubscriptionActivity.this);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }
}
