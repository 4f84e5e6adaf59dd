/*
 * Shows the subscription screen: the user's current plan, a price list for individual or family
 * plans on two payment lines, and the purchase flow. getPriceData fetches product data into
 * productBean. setProductValue copies its entries into per-period fields, setPriceShow and
 * setFamilyPriceShow draw them, and selectBuyProduct records the chosen entry in selectTrailType,
 * which the buy buttons pass to buyProduct and getProductUrl. verifySp re-queries subscription
 * status through the billing layer and then redraws the plan card with setSubStatus. productFlag
 * (individual or family) and payLine (payment line) are shared state read by most drawing and
 * purchase methods, so they must be set before prices are drawn. RxBus events from login, sign-out
 * and refresh requests re-run the fetch, verify and draw chain.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.data.event.AutoRefreshEvent;
import com.zenronor.lesy.data.event.RefreshEvent;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SubscriptionManageActivity;
import com.zenronor.lesy.ui.activity.FamilyMemberAddActivity;
import com.zenronor.lesy.ui.dialogs.CommonDialog;
import com.zenronor.lesy.ui.dialogs.EmailChoiceDialog;
import com.zenronor.lesy.ui.dialogs.SubErrorDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.DialogItems;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.RestoreClickSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Extends BaseFragment, which supplies mActivity, the lazyLoad hook, the progress dialog helpers
 * and the RxBus subscription returned by subscribeEvents.
 */
public class SubscriptionFragment extends BaseFragment {
    @BindView(R.id.dnrz)
    RelativeLayout llAddFamily;
    @BindView(R.id.dfsz)
    TextView tvUserCurrentType;
    @BindView(R.id.dKTc)
    TextView tv_server_user_current_type;
    @BindView(R.id.dirY)
    TextView tv_fam;
    @BindView(R.id.dhEY)
    TextView tv_ind;
    @BindView(R.id.dCae)
    TextView tvIndMonthPrice;
    @BindView(R.id.dMHU)
    TextView tvIndYearPrice;
    @BindView(R.id.dlta)
    TextView tv_one_month_price;
    @BindView(R.id.dfgk)
    TextView tv_one_year_price;
    @BindView(R.id.deXK)
    TextView tv_one_week_price;
    @BindView(R.id.dHvd)
    TextView tvIndWeekPrice;
    @BindView(R.id.dLQd)
    TextView tvIndTrialPrice;
    @BindView(R.id.dKkS)
    TextView tv_current_plan_text;
    @BindView(R.id.djJO)
    TextView tvUserCurrentProduct;
    @BindView(R.id.dhNB)
    TextView tv_server_user_current_product;
    @BindView(R.id.dHqn)
    LinearLayout llIndMonth;
    @BindView(R.id.dcjo)
    LinearLayout llIndYear;
    @BindView(R.id.dDgE)
    LinearLayout llIndTrial;
    @BindView(R.id.dljb)
    LinearLayout llIndWeek;
    @BindView(R.id.deGD)
    LinearLayout llChangTab;
    @BindView(R.id.dior)
    TextView tvIndMonthTitle;
    @BindView(R.id.dhPl)
    TextView tvIndYearTitle;
    @BindView(R.id.dJCJ)
    TextView tvIndTrialTitle;
    @BindView(R.id.dLiq)
    TextView tvIndWeekTitle;
    @BindView(R.id.dNMq)
    TextView tvUserFree;
    @BindView(R.id.dfTs)
    LinearLayout ll_user_server_plan;
    @BindView(R.id.dCJL)
    TextView tvIndYearPercentage;
    @BindView(R.id.dDwP)
    TextView tvIndMonthPercentage;
    @BindView(R.id.dklN)
    RelativeLayout r_pay_pal;
    @BindView(R.id.dgFu)
    FrameLayout ll_product_retry;
    @BindView(R.id.dhJI)
    RelativeLayout ll_product;
    @BindView(R.id.dcWq)
    LinearLayout llNoSub;
    @BindView(R.id.dnBM)
    TextView tv_xcid;
    @BindView(R.id.dlmn)
    TextView tv_family_title;
    @BindView(R.id.dHie)
    TextView tv_p_d_1;
    @BindView(R.id.dKKS)
    RadioButton rb_google;
    @BindView(R.id.dDPU)
    RelativeLayout r_pay_google;
    @BindView(R.id.dgXq)
    RadioButton rb_paypal;
    @BindView(R.id.dEOB)
    TextView btn_retry;
    @BindView(R.id.dAGf)
    TextView tv_no_sub_notice_1;
    @BindView(R.id.dAGZ)
    TextView tv_no_sub_notice_2;
    @BindView(R.id.deyH)
    TextView tv_r_txt_title;
    @BindView(R.id.dfCj)
    TextView tv_product_current_des;
    @BindView(R.id.dEBO)
    TextView tv_r_txt_des;
    @BindView(R.id.dmXH)
    TextView tv_terms_text;
    @BindView(R.id.dhmI)
    TextView tv_restore_text;
    @BindView(R.id.dBVa)
    TextView tv_sub_terms;
    @BindView(R.id.dnfO)
    TextView btn_buy_p1_p;
    @BindView(R.id.dNAm)
    TextView btn_buy_p1;
    @BindView(R.id.dnRr)
    TextView btn_buy_p;
    @BindView(R.id.diaX)
    LinearLayout rl_bottom;
    @BindView(R.id.dKOQ)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dclU)
    NestedScrollView scroll_view;
    @BindView(R.id.dBDv)
    ImageView iv_go_vp1;
    @BindView(R.id.dBDX)
    ImageView iv_go_vp2;
    @BindView(R.id.dhWi)
    TextView tvPlanSubheading;
    @BindView(R.id.dhWp)
    TextView tvPlanTypeTitle;
    @BindView(R.id.dhVp)
    TextView tvBenefitsTitle;
    @BindView(R.id.dhwI)
    TextView tvRestoreTitle;
    @BindView(R.id.dhvb)
    TextView tvPlanNote;
    @BindView(R.id.dhVM)
    TextView tvTermsTitle;
    @BindView(R.id.dhTB)
    TextView tvSupportTitle;
    @BindView(R.id.dbiK)
    View view_div;
    @BindView(R.id.dlRP)
    TextView tv_one_month_title;
    @BindView(R.id.dKVV)
    TextView tv_one_week_title;
    @BindView(R.id.dJJW)
    LinearLayout ll_one_year;
    @BindView(R.id.deMn)
    LinearLayout ll_one_week;
    @BindView(R.id.dGiL)
    LinearLayout ll_one_month;
    @BindView(R.id.dEFs)
    FrameLayout tv_ind_flag_trail;
    @BindView(R.id.deQc)
    TextView tvIndYearOldPrice;
    @BindView(R.id.ddTi)
    TextView tvIndMonthOldPrice;
    @BindView(R.id.dmia)
    TextView tvIndTrialOldPrice;
    @BindView(R.id.dbKp)
    CardView card_identity;
    @BindView(R.id.dHkE)
    CardView cardFamily;
    @BindView(R.id.dkBG)
    TextView tvCancelSub;
    @BindView(R.id.dChe)
    TextView tvAddFamilyBtn;
    @BindView(R.id.dhXi)
    TextView tvPlanHeading;
    @BindView(R.id.djtY)
    TextView tv_one_year_title;

    /**
     * load and viewCreated gate lazyLoad: prices and status are loaded lazily only once the view
     * has been created and load is still false.
     */
    private boolean load = false;
    private boolean viewCreated = false;
    private String mtID;
    /**
     * Defaults to 1 and is replaced from the arguments in onViewCreated; it is passed as the
     * source value to the analytics events and to openCategory.
     */
    private int mSource = 1;
    /**
     * Entries for payLine 0 subscriptions, individual (g_p_*) and family (g_f_*). selectBuyProduct
     * and getProductUrl recognise the selected plan by comparing with these references using ==,
     * so they must hold the same objects taken from productBean, not copies.
     */
    private SubscriptionResponse.PriceData g_p_trial_id;
    private SubscriptionResponse.PriceData g_p_week_id;
    private SubscriptionResponse.PriceData g_p_month_id;
    private SubscriptionResponse.PriceData g_p_year_id;
    private SubscriptionResponse.Data productBean;
    private boolean forceLoad;
    /**
     * 0 selects the individual price set and ids, 1 the family set; only setSelectInd and
     * setSelectFam change it.
     */
    private int productFlag = 0;//产品类型
    /**
     * 0 is the Google line and 1 the other line, as the comments in selectBuyProduct state; the
     * buy buttons map 0 to typeDaily and 1 to typeMonthly.
     */
    private int payLine = 0;//支付类型
    /**
     * One-time entries for individual plans; when one_year_id is null, setPriceShow hides all
     * three one-time rows instead of filling them.
     */
    private SubscriptionResponse.PriceData one_year_id;
    private SubscriptionResponse.PriceData one_month_id;
    private SubscriptionResponse.PriceData one_week_id;
    private SubscriptionResponse.PriceData g_f_trial_id;
    private SubscriptionResponse.PriceData g_f_week_id;
    private SubscriptionResponse.PriceData g_f_month_id;
    private SubscriptionResponse.PriceData g_f_year_id;
    /**
     * String ids taken from the data1 person set (p_*) and family set (f_*); on payLine 1,
     * selectBuyProduct matches the selection by these ids instead of by object identity.
     */
    private String p_trial_id;
    private String p_month_id;
    private String p_year_id;
    private String p_week_id;
    private String f_week_id;
    private String f_month_id;
    private String f_year_id;
    private SubscriptionResponse.PriceData one_f_week_id;
    private SubscriptionResponse.PriceData one_f_month_id;
    private SubscriptionResponse.PriceData one_f_year_id;
    private String f_trial_id;
    /**
     * The entry the buy buttons purchase. null means nothing is selected, which makes setPriceShow
     * pick a default; resetProductStatus clears it every time fresh prices are drawn.
     */
    private SubscriptionResponse.PriceData selectTrailType;
    /**
     * Static, so once the double-bill dialog has been shown it stays suppressed for every later
     * instance of this fragment in the same process.
     */
    private static boolean isShowDBDialog = true;

    /**
     * Stores the three values under the keys that onViewCreated reads back; forceLoad true makes
     * the view load prices and status right away instead of waiting for lazyLoad.
     */
    public static SubscriptionFragment newInstance(boolean forceLoad,int source,String MTID) {
        Bundle args = new Bundle();
        SubscriptionFragment fragment = new SubscriptionFragment();
        args.putBoolean("forceLoad", forceLoad);
        args.putInt("mSource", source);
        args.putString("mtID", MTID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j16crosses_enrage;
    }

    @Override
    public void setViewText() {
    }

    /**
     * Fills the fixed labels from LanguageManager, strikes through the old-price views and wires
     * pull-to-refresh and the two tappable text spans. Every field used here is a bound view, so
     * this must run after binding; onViewCreated calls it before any price loading, and
     * setProductName(0) gives the period rows their default titles.
     */
    private void initView() {
        tv_one_year_title.setText("1 Year");
        tv_one_month_title.setText("1 Month");
        tv_one_week_title.setText("1 Week");
        tv_xcid.setText(DeviceUtil.getDeviceId(App.getInstance()));
        tv_family_title.setText(LanguageManager.getInstance().getStringById(931));
        tv_p_d_1.setText(LanguageManager.getInstance().getStringById(920));
        tv_user_syn.setText(LanguageManager.getInstance().getStringById(948));
        tv_fam.setText(LanguageManager.getInstance().getStringById(919));
        tv_ind.setText(LanguageManager.getInstance().getStringById(921));
        tvPlanHeading.setText(LanguageManager.getInstance().getStringById(923));
        tvPlanSubheading.setText(LanguageManager.getInstance().getStringById(915));
        tvPlanTypeTitle.setText(LanguageManager.getInstance().getStringById(920));
        tvBenefitsTitle.setText(LanguageManager.getInstance().getStringById(933));
        tvRestoreTitle.setText(LanguageManager.getInstance().getStringById(982));
        tvPlanNote.setText(LanguageManager.getInstance().getStringById(918));
        tvTermsTitle.setText(LanguageManager.getInstance().getStringById(1259));
        tvSupportTitle.setText(LanguageManager.getInstance().getStringById(1282));
        tv_current_plan_text.setText(LanguageManager.getInstance().getStringById(916));
        tvCancelSub.setText(LanguageManager.getInstance().getStringById(930));
        tv_no_sub_notice_2.setText(LanguageManager.getInstance().getStringById(922));
        setProductName(0);
        tv_r_txt_title.setText(LanguageManager.getInstance().getStringById(1126));
        tv_r_txt_des.setText(LanguageManager.getInstance().getStringById(1135));
        // Old reference prices are drawn struck through beside the current price; setDiscountPrice
        // fills their text later.
        tvIndYearOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndMonthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvIndTrialOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Pulling down only re-queries subscription status through verifySp; verifySp stops the
        // refresh animation on both success and failure.
        swipeRefresh.setOnRefreshListener(refreshlayout -> verifySp(new PriceListenerAdapter(this)));
        // The clickable part is the second string, located at its last occurrence inside the
        // first, so only a tap on that part starts the restore; e.g. if the full text ends with
        // the highlighted phrase, the span covers exactly those trailing characters.
        String RESTORE_SUB = ResourceUtils.getString(R.string.tap_Restore_text);
        String RESTORE_SUBColor = ResourceUtils.getString(R.string.tap_Restore_text2);
        SpannableString builder = new SpannableString(RESTORE_SUB);
        RestoreClickSpan restoreClickSpan = new RestoreClickSpan(getContext(), "#ffffff", new RestoreClickSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                AnalyticsLogger.sendThreeIntEvent(5, mSource, 1);
                // Restore re-queries purchase status through verifySp; only the success path gives
                // feedback, a toast, and verifySp then redraws the plan card.
                verifySp(new SubscriptionManager2.ToggleCallback() {
                    @Override
                    public void onResult(boolean success) {
                        ToastUtils.showLong(ResourceUtils.getString(R.string.refresh_success));
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        });
        int start = RESTORE_SUB.lastIndexOf(RESTORE_SUBColor);
        builder.setSpan(restoreClickSpan, start, start + RESTORE_SUBColor.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to its clickable spans; without it the
        // span would be drawn but never receive the tap.
        tv_restore_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_restore_text.setHighlightColor(getResources().getColor(R.color.aIl));
        tv_restore_text.setText(builder);
        // The terms text and its policy link come from LanguageManager; any exception while
        // building them is swallowed, leaving the view's layout text in place.
        try {
            String TERMS_SUB = LanguageManager.getInstance().getStringById(1295);
            String TERMS_SUBColor = LanguageManager.getInstance().getStringById(728);
            SpannableString builder1 = new SpannableString(TERMS_SUB);
            RestoreClickSpan restoreClickSpan1 = new RestoreClickSpan(getContext(), "#ffffff", new RestoreClickSpan.onClockRestore() {
                @Override
                public void clockRestore() {
                    IntentHelper.openPolicy(getActivity());
                }
            });
            int start1 = TERMS_SUB.lastIndexOf(TERMS_SUBColor);
            builder1.setSpan(restoreClickSpan1, start1, start1 + TERMS_SUBColor.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_terms_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_terms_text.setHighlightColor(getResources().getColor(R.color.aIl));
            tv_terms_text.setText(builder1);
        } catch (Exception e) {
        }
        tv_sub_terms.setText(LanguageManager.getInstance().getStringById(1025));
        // Google is the checked payment choice by default; resetProductStatus sets the real line
        // once prices arrive.
        rb_google.setChecked(true);
    }

    @OnClick({R.id.dAGZ, R.id.dBDv, R.id.dBDX, R.id.dChe,
            R.id.dDPU, R.id.dDgE, R.id.dEOB, R.id.dFme,
            R.id.dGiL, R.id.dHqn, R.id.dJJW, R.id.dLYS,
            R.id.dNAm, R.id.dnRr, R.id.dcgl, R.id.dcjo,
            R.id.ddyP, R.id.deMn, R.id.dhEY, R.id.dirY,
            R.id.dkBG, R.id.dklN, R.id.dljb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dEOB: //点击重新加载
                // autoRefresh runs the pull-to-refresh listener set in initView, so retry
                // re-queries status through verifySp rather than calling getPriceData directly.
                if (swipeRefresh != null) swipeRefresh.autoRefresh();
                break;
            case R.id.dLYS:
            case R.id.dNAm:
            case R.id.dnRr://购买按钮
                // Nothing happens until a plan has been selected. payLine 0 buys with typeDaily
                // and payLine 1 with typeMonthly, passing both the selected entry's id and the
                // entry itself.
                if (selectTrailType != null){
                    buyProduct(payLine == 0 ? SubscriptionManager.getInstance().typeDaily : SubscriptionManager.getInstance().typeMonthly, selectTrailType.getId(), selectTrailType);
                }
                break;
            case R.id.dDPU://谷歌支付
                // Acts only when the line actually changes; setPriceShow then redraws prices for
                // the new line and keeps the same period selected.
                if (payLine != 0) {
                    payLine = 0;
                    rb_google.setChecked(true);
                    rb_paypal.setChecked(false);
                    setPriceShow(0);

                }
                break;
            case R.id.dklN://Paypal
                if (payLine != 1) {
                    payLine = 1;
                    rb_google.setChecked(false);
                    rb_paypal.setChecked(true);
                    setPriceShow(1);
                }
                break;
            case R.id.dAGZ:
                // The support link is read from preferences each time; with none stored the tap
                // does nothing, otherwise a VIEW intent opens it.
                if (TextUtils.isEmpty(PrefsUtil.getString(getContext(), "NO_PRODUCT_SUPPORT_LINK", ""))){
                    return;
                }
                mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PrefsUtil.getString(getContext(), "NO_PRODUCT_SUPPORT_LINK", ""))));
                break;
            case R.id.dhEY: //个人产品
                // productFlag is changed before setPriceShow runs because setPriceShow picks the
                // individual or family price set from it; the current payLine is kept.
                setSelectInd();
                setPriceShow(payLine);
                break;
            case R.id.dirY://家庭产品
                setSelectFam();
                setPriceShow(payLine);
                break;
            // Each period row chooses the individual or family pair by productFlag. The one-time
            // rows pass one_* entries and the subscription rows pass g_* entries, each with the
            // string id of that period.
            case R.id.deMn:
                if (productFlag == 0) selectBuyProduct(p_week_id, one_week_id);//单次购买的按钮
                else selectBuyProduct(f_week_id, one_f_week_id);
                break;
            case R.id.dDgE:
                if (productFlag == 0) selectBuyProduct(p_trial_id, g_p_trial_id);//订阅的按钮
                else selectBuyProduct(f_trial_id, g_f_trial_id);
                break;
            case R.id.dcjo:
                if (productFlag == 0) selectBuyProduct(p_year_id, g_p_year_id);//订阅的按钮
                else selectBuyProduct(f_year_id, g_f_year_id);
                break;
            case R.id.dljb:
                if (productFlag == 0) selectBuyProduct(p_week_id, g_p_week_id);//订阅的按钮
                else selectBuyProduct(f_week_id, g_f_week_id);
                break;
            case R.id.dGiL:
                if (productFlag == 0) selectBuyProduct(p_month_id,one_month_id);//单次购买的按钮
                else selectBuyProduct(f_month_id,one_f_month_id);
                break;
            case R.id.dHqn:
                if (productFlag == 0) selectBuyProduct(p_month_id, g_p_month_id);//订阅的按钮
                else selectBuyProduct(f_month_id, g_f_month_id);
                break;
            case R.id.dcgl:
                AnalyticsLogger.sendThreeIntEvent(17, mSource, 1);
                // Logs the event and opens the bind dialog with "1" as its second dialog argument;
                // the login-event path in subscribeEvents passes "2".
                showBindAccountDialog(LanguageManager.getInstance().getStringById(958),"1");
                break;
            case R.id.dJJW:
                 if (productFlag == 0) selectBuyProduct(p_year_id,one_year_id);//单次购买的按钮
                 else selectBuyProduct(f_year_id,one_f_year_id);
                break;
            case R.id.dkBG://cancel subscription
                AnalyticsLogger.sendThreeIntEvent(14, mSource, 1);
                cancelSub();
                break;
            case R.id.ddyP:
                FeedbackFragment.jumpTelegram(mActivity);
                break;
            case R.id.dFme:
                FeedbackFragment.jumpWhatsapp(mActivity);
                break;

            case R.id.dChe://add family
                // Adding family members needs login; otherwise openMessage is called with "8", the
                // same value buyProduct uses when a purchase needs login.
                if (SessionManager2.isLoggedIn()) {
                    FamilyMemberAddActivity.startActivity(getActivity());
                }else{
                    IntentHelper.openMessage(getActivity(),"8");
                }
                break;
            case R.id.dBDX:
                AnalyticsLogger.sendThreeIntEvent(22, mSource, 1);
                // Opens the manage screen at index 1 when the server-plan arrow is showing, which
                // setSubStatus does only in the ubt case, and at index 0 otherwise.
                if (iv_go_vp1.getVisibility() == View.VISIBLE){
                    SubscriptionManageActivity.startActivity(getActivity(),1);
                }else{
                    SubscriptionManageActivity.startActivity(getActivity(),0);
                }
                break;
            case R.id.dBDv:
                AnalyticsLogger.sendThreeIntEvent(22, mSource, 1);
                SubscriptionManageActivity.startActivity(getActivity(),0);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before initView and before the analytics call so mSource holds the
        // caller's value; source 7 skips the entry event here.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getInt("mSource");
            mtID = getArguments().getString("mtID");
            forceLoad = getArguments().getBoolean("forceLoad");
        }
        if (mSource != 7) {
            AnalyticsLogger.sendSourceTypeEvent(mSource, 1);
        }
        viewCreated = true;
        initView();
        // forceLoad loads prices and the plan card immediately instead of leaving it to lazyLoad.
        if (forceLoad) {
            getPriceData();
            setSubStatus();
        }
    }

    /**
     * Bound like the views above though declared here; its id is the one whose click opens the
     * bind dialog, and setSubStatus shows or hides it.
     */
    @BindView(R.id.dcgl)
    TextView tv_user_syn;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible it logs the source event and may show the
        // double-bill warning.
        if (isVisibleToUser) {
            AnalyticsLogger.sendSourceTypeEvent(mSource, 1);
            checkUserDoubleBill();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users have no server state to wait for, so the card is redrawn from local
        // purchases on every resume.
        if(!SessionManager2.isLoggedIn()){
            setSubStatus();
        }
    }

    /**
     * 置懒加载
     */
    @Override
    protected void lazyLoad() {
        // Returns early while the view has not been created, so the drawing below never runs
        // against unbound views.
        if (!viewCreated || load) {
            return;
        }
        getPriceData();
        setSubStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 182 refreshes state after the started screen returns. With isTypeFull
        // product info is fetched first and, once status is verified, the price list is redrawn;
        // otherwise only status is re-verified, and verifySp itself redraws the plan card.
        if (requestCode == 182) {
            if (SubscriptionManager.getInstance().isTypeFull()){
                SubscriptionManager2.getInstance().fetchProductInfo(null, SubscriptionManager.getInstance().isSubscribedType(), false, new SubscriptionManager2.DataCallback() {
                    @Override
                    public void onData(SubscriptionResponse.Data data) {
                        verifySp(new SubscriptionManager2.ToggleCallback() {
                            @Override
                            public void onResult(boolean success) {
                                setFinalShowData();
                            }
                            @Override
                            public void onError(String message) { }
                        });
                    }
                    @Override
                    public void onError(String errorMessage) {
                    }
                });
            }else {
                verifySp(new SubscriptionManager2.ToggleCallback() {
                    @Override
                    public void onResult(boolean success) {
                    }
                    @Override
                    public void onError(String message) { }
                });
            }

        }
    }

    /**
     * 支付
     *
     * @param type
     * @param productStr //sub = productId
     * @param product
     */
    private void buyProduct(String type, String productStr, SubscriptionResponse.PriceData product) {
        // Rapid repeat taps are dropped before any dialog or purchase starts.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        // Family plans need an account; logged-out users are sent to openMessage with "8" instead.
        if (productFlag == 1 && !SessionManager2.isLoggedIn()) {
            IntentHelper.openMessage(getActivity(), "8");
            return;
        }
        if (SessionManager2.isLoggedIn()) {
            // A logged-in account for which isMaster2 is true cannot buy and gets the
            // SubErrorDialog, whose button opens the family-member screen.
            if (SessionManager2.isMaster2()){
                showSubErrorDialog();
                return;
            }
        }
        // typeMonthly (payLine 1) always needs login. An empty id means prices are not ready, so
        // prices are requested again instead of buying.
        if (TextUtils.equals(type, SubscriptionManager.getInstance().typeMonthly)) {
            if (!SessionManager2.isLoggedIn()) {
                IntentHelper.openMessage(getActivity(), "8");
                return;
            }
            if (TextUtils.isEmpty(productStr)) {
                getPriceData();
            } else {
                // While subscribed on any channel, buying across kinds is blocked: val 1 with an
                // individual pick, or val 0 with a family pick, shows an information dialog
                // without a close button.
                if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                    if (SessionManager2.getPersonalInfo().val == 1 && productFlag == 0 ||
                            SessionManager2.getPersonalInfo().val == 0 && productFlag == 1) {
                        showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(961), LanguageManager.getInstance().getStringById(619), "", true);
                        return;
                    }
                }
                getProductUrl(type, productStr);
            }
        } else if (TextUtils.equals(type, SubscriptionManager.getInstance().typeDaily)) {
            // typeDaily (payLine 0) needs the entry object itself; if it is null prices are
            // reloaded and a toast is shown instead.
            if (product == null) {
                getPriceData();
                ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
            } else {
                // The current billing purchase decides which conflict checks apply; logged-out
                // users skip them all and buy directly in the final else.
                Purchase purchase = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase();
                if (SessionManager2.isLoggedIn()) {
                    if (purchase != null) {
                        // With tbu and ubt both true, bb true buys directly; otherwise the chosen
                        // id is compared with the current purchase's first product and with the
                        // server plan through isSameProduct, giving four cases.
                        if (SessionManager2.getPersonalInfo().tbu) {
                            if (SessionManager2.getPersonalInfo().ubt) {
                                if (SessionManager2.getPersonalInfo().bb) {
                                    getProductUrl(type, product);
                                } else {
                                    // purchase.getProducts().get(0) is the first product id of the
                                    // current purchase, compared with the chosen product's id.
                                    if (TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) &&
                                            !isSameProduct(product.getId())) {
                                        // Same product as the store purchase but a different
                                        // server plan: only an information dialog, whose text
                                        // depends on shelf being "1" and on whether the server
                                        // app_id equals this app's StoragePaths.appId.
                                        if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                            showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(955), LanguageManager.getInstance().getStringById(619), "", true);
                                        } else {
                                            if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                                showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(956), LanguageManager.getInstance().getStringById(619), "", true);
                                            } else {
                                                showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(953), SessionManager2.getPersonalInfo().app_name), LanguageManager.getInstance().getStringById(619), "", true);
                                            }
                                        }
                                    } else if (TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) &&
                                            isSameProduct(product.getId())) {
                                        // Same store product and same server plan: an information
                                        // dialog, no purchase.
                                        showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957), LanguageManager.getInstance().getStringById(619), "", true);

                                    } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) && !isSameProduct(product.getId())) {
                                        // Different from both the store purchase and the server
                                        // plan: a confirm dialog whose continue starts the
                                        // purchase; its description follows the same shelf and
                                        // app_id rules.
                                        CommonDialog commonDialog = new CommonDialog(getActivity(), "", LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
                                            @Override
                                            public void onContinue() {
                                                getProductUrl(type, product);
                                            }

                                            @Override
                                            public void onClose() {

                                            }
                                        });
                                        commonDialog.show();
                                        if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                            commonDialog.setDescText(LanguageManager.getInstance().getStringById(951));
                                        } else {
                                            if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                                commonDialog.setDescText(LanguageManager.getInstance().getStringById(952));
                                            } else {
                                                commonDialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(959), SessionManager2.getPersonalInfo().app_name));
                                            }
                                        }
                                    } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) && isSameProduct(product.getId())) {
                                        // Different store product but same server plan: a confirm
                                        // dialog naming the plan through getGoogleSubName, e.g. an
                                        // id containing "family" and "year" shows "Family-Yearly".
                                        CommonDialog commonDialog = new CommonDialog(getActivity(), "", LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
                                            @Override
                                            public void onContinue() {
                                                getProductUrl(type, product);
                                            }

                                            @Override
                                            public void onClose() {

                                            }
                                        });
                                        commonDialog.show();
                                        commonDialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(954), getGoogleSubName(product.getId())));
                                    }
                                }
                            } else {
                                //校验邮箱
                                EmailChoiceDialog choiceDialog = new EmailChoiceDialog(getActivity(), "", SessionManager2.getPersonalInfo().brand_mail, SessionManager2.getPersonalInfo().email, LanguageManager.getInstance().getStringById(589), new EmailChoiceDialog.Listener() {
                                    @Override
                                    public void onSecondClicked() {
                                         getProductUrlGoogle(product, SessionManager2.getPersonalInfo().uid);
                                    }

                                    @Override
                                    public void onContinueClicked() {
                                        getProductUrlGoogle(product, SessionManager2.getPersonalInfo().brand_uid);
                                    }

                                    @Override
                                    public void onCloseClicked() {

                                    }
                                });
                                choiceDialog.show();
                                choiceDialog.showDesc(LanguageManager.getInstance().getStringById(960));
                            }
                        } else {
                            // Without tbu but with ubt the same four comparisons run in a
                            // different order, each either informing or asking for confirmation;
                            // without ubt the purchase starts at once.
                            if (SessionManager2.getPersonalInfo().ubt) {
                                if (TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) && isSameProduct(product.getId())) {
                                    showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957), LanguageManager.getInstance().getStringById(619), "", true);

                                } else if (TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) && !isSameProduct(product.getId())) {
                                    if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                        showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(955), LanguageManager.getInstance().getStringById(619), "", true);
                                    } else {
                                        if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                            showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(956), LanguageManager.getInstance().getStringById(619), "", true);
                                        } else {
                                            showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(953), SessionManager2.getPersonalInfo().app_name), LanguageManager.getInstance().getStringById(619), "", true);
                                        }
                                    }
                                } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) && isSameProduct(product.getId())) {
                                    CommonDialog commonDialog = new CommonDialog(getActivity(), "", LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onContinue() {
                                            getProductUrl(type, product);
                                        }

                                        @Override
                                        public void onClose() {

                                        }
                                    });
                                    commonDialog.show();
                                    commonDialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(954), getGoogleSubName(product.getId())));
                                } else if (!TextUtils.equals((CharSequence) purchase.getProducts().get(0),product.getId()) && !isSameProduct(product.getId())) {
                                    CommonDialog commonDialog = new CommonDialog(getActivity(), "", LanguageManager.getInstance().getStringById(942), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
                                        @Override
                                        public void onContinue() {
                                            getProductUrl(type, product);
                                        }

                                        @Override
                                        public void onClose() {

                                        }
                                    });
                                    commonDialog.show();
                                    if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                        commonDialog.setDescText(LanguageManager.getInstance().getStringById(951));
                                    } else {
                                        if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                            commonDialog.setDescText(LanguageManager.getInstance().getStringById(952));
                                        } else {
                                            commonDialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(959), SessionManager2.getPersonalInfo().app_name));
                                        }
                                    }
                                }
                            } else {
                                getProductUrl(type, product);
                            }
                        }
                    } else {
                        // No store purchase on this device: with ubt every path shows an
                        // information dialog (same server plan, shelf "1", same app or another
                        // app) and no purchase starts; without ubt it buys directly.
                        if (SessionManager2.getPersonalInfo().ubt) {
                            if (isSameProduct(product.getId())) {
                                showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957), LanguageManager.getInstance().getStringById(619), "", true);
                            } else if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                                showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(961), LanguageManager.getInstance().getStringById(619), "", true);
                            } else if (TextUtils.equals(StoragePaths.appId + "", SessionManager2.getPersonalInfo().app_id)) {
                                showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(962), getGoogleSubName(product.getId())), LanguageManager.getInstance().getStringById(619), "", true);
                            } else {
                                showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(963), getGoogleSubName(product.getId()), SessionManager2.getPersonalInfo().app_name), LanguageManager.getInstance().getStringById(619), "", true);
                            }
                        } else {
                            getProductUrl(type, product);
                        }
                    }
                } else {
                    // Logged-out buyers purchase without any of the account checks above.
                    getProductUrl(type, product);
                }
            }
        }
    }

    private void getProductUrlGoogle(SubscriptionResponse.PriceData product,String uid) {
        // Verifies status first and only then buys with the given account uid and an empty coupon;
        // the purchase listener here does nothing on either outcome.
        verifySp(new SubscriptionManager2.ToggleCallback() {
            @Override
            public void onResult(boolean success) {
                SubscriptionManager2.getInstance().purchaseWithCoupon(getActivity(),"" , product,  uid,new PurchaseListener() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                    @Override
                    public void onFailure(Object error) {

                    }
                });
            }

            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * 获取 url  的地址
     *
     * @param type
     * @param product
     */
    private void getProductUrl(String type, Object product) {
        // Maps the product to an analytics plan code, then buys. String ids: month "2", year "3",
        // week "7", else "". Entries: the trial gives "9"; others go by id keyword, pType "1"
        // giving month "20", year "21", week "19" and any other pType "2", "3", "7". Keywords are
        // tested month, year, week in that order, so an id with both "month" and "year" counts as
        // month; e.g. "family_year_x" with pType "0" gives "3". Any other product gives "".
        String planType = "7";
        if (product instanceof String) {//sub
            if (((String) product).contains("month")) {
                planType = "2";
            } else if (((String) product).contains("year")) {
                planType = "3";
            } else if (((String) product).contains("week")) {
                planType = "7";
            } else {
                planType = "";
            }
        } else if (product instanceof SubscriptionResponse.PriceData) {
            // The trial is matched by identity, so it gets "9" whatever its id contains.
            if (product == g_p_trial_id || product == g_f_trial_id) {
                planType = "9";
            } else {
                SubscriptionResponse.PriceData priceData = (SubscriptionResponse.PriceData) product;
                if (priceData.getId().contains("month")) {
                    if (TextUtils.equals("1",priceData.getpType())){
                        planType = "20";
                    }else{
                        planType = "2";
                    }
                } else if (priceData.getId().contains("year")) {
                    if (TextUtils.equals("1",priceData.getpType())){
                        planType = "21";
                    }else{
                        planType = "3";
                    }
                } else if (priceData.getId().contains("week")) {
                    if (TextUtils.equals("1",priceData.getpType())){
                        planType = "19";
                    }else{
                        planType = "7";
                    }
                } else {
                    planType = "";
                }
            }
        } else {
            planType = "";
        }
        // typeSource is "1" for individual and "3" for family; the last two event values are "1"
        // for typeDaily and "2" for any other type.
        String typeSource = productFlag == 0 ? "1" : "3";
        AnalyticsLogger.sendRenewEvent(planType, mSource, typeSource, TextUtils.equals(type, SubscriptionManager.getInstance().typeDaily) ? "1" : "2", TextUtils.equals(type, SubscriptionManager.getInstance().typeDaily) ? "1" : "2");
        // typeDaily purchases start without a listener or progress dialog; other types show a
        // progress dialog that both callbacks dismiss, with a toast on failure.
        if (TextUtils.equals(type, SubscriptionManager.getInstance().typeDaily)) {
            SubscriptionManager2.getInstance().purchaseProduct(getActivity(), type, product, null);
        } else {
            showProgressDialog();
            SubscriptionManager2.getInstance().purchaseProduct(getActivity(), type, product, new PurchaseListener() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Object error) {
                    dismissProgressDialog();
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(1266));
                }
            });
        }
    }

    private void cancelSub() {
        // Without a subscription on any channel it only toasts; otherwise openCategory is called
        // with the analytics source.
        if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            ToastUtils.show(mActivity, ResourceUtils.getString(R.string.Not_subscribed));
            return;
        }
        IntentHelper.openCategory(getActivity(),mSource);
    }

    private void setUserServerCurrentPlan() {
        // Draws the plan card from server personal info. val 1 shows the family row and family
        // card colour, with Manage for isMaster1 accounts and View otherwise, where the cancel
        // link follows whether a current billing purchase exists.
        if (SessionManager2.getPersonalInfo().val == 1) {
            llAddFamily.setVisibility(View.VISIBLE);
            card_identity.setCardBackgroundColor(getResources().getColor(R.color.agk));
            tvUserCurrentType.setText(LanguageManager.getInstance().getStringById(919));
            if (SessionManager2.isMaster1()) {
                tvAddFamilyBtn.setText("Manage");
                tvCancelSub.setVisibility(View.VISIBLE);
            } else {
                tvAddFamilyBtn.setText("View");
                if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase() == null) {
                    tvCancelSub.setVisibility(View.GONE);
                } else {
                    tvCancelSub.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llAddFamily.setVisibility(View.GONE);
            card_identity.setCardBackgroundColor(getResources().getColor(R.color.ajm));
            tvUserCurrentType.setText(LanguageManager.getInstance().getStringById(921));
        }

        // When sub is "0" the product line shows a formatted expiry date from expires_date_ms, or
        // a fixed string when that is empty or "0"; otherwise pn is shown, or the period half of
        // getGoogleSubName(pid).
        if (TextUtils.equals(SessionManager2.getPersonalInfo().sub, "0")) {
            if (TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) || TextUtils.equals("0", SessionManager2.getPersonalInfo().expires_date_ms)) {
                tvUserCurrentProduct.setText(LanguageManager.getInstance().getStringById(1148));
            } else {
                // expires_date_ms is parsed as a long for formatDate; a non-numeric value throws,
                // and setSubStatus, the only caller, swallows it.
                tvUserCurrentProduct.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(877), DateFormatUtil.formatDate(Long.parseLong(TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) ? "0" : SessionManager2.getPersonalInfo().expires_date_ms))));
            }
        } else {
            if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().pn)) {
                tvUserCurrentProduct.setText(SessionManager2.getPersonalInfo().pn);
            } else {
                if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().pid)) {
                    String googleSubName2 = getGoogleSubName(SessionManager2.getPersonalInfo().pid);
                    if (!TextUtils.isEmpty(googleSubName2)) {
                        // Non-empty getGoogleSubName results always have the Type-Period form, so
                        // index 1 exists; e.g. a pid containing "month" without "family" shows
                        // "Monthly".
                        tvUserCurrentProduct.setText(googleSubName2.split("-")[1]);
                    }
                }
            }
        }
    }

    /**
     * 查询谷歌以本地为准
     *
     * @param isSB
     */
    private void setUserLocalCurrentPlan(boolean isSB) {
        // Reads the first stored billing purchase and names it through getGoogleSubName from its
        // first product id. isSB true also draws the server rows from personal info into the
        // tv_server_* views; false colours the card by whether the name contains "Family". With no
        // purchases nothing is changed.
        List<Purchase> list = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getPurchases();
        if (list.size() > 0) {
            Purchase purchase = list.get(0);//获取当前生效的订阅
            String sku = (String) purchase.getProducts().get(0);//获取产品名称
            String googleSubName = getGoogleSubName(sku);
            if (!TextUtils.isEmpty(googleSubName)) {
                if (isSB) {
                    if (SessionManager2.getPersonalInfo().val == 1) {
                        llAddFamily.setVisibility(View.VISIBLE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.agk));
                        tv_server_user_current_type.setText(LanguageManager.getInstance().getStringById(919));
                        if (SessionManager2.isMaster1()) {
                            tvAddFamilyBtn.setText("Manage");
                            tvCancelSub.setVisibility(View.VISIBLE);
                        } else {
                            tvAddFamilyBtn.setText("View");
                            if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase() == null) {
                                tvCancelSub.setVisibility(View.GONE);
                            } else {
                                tvCancelSub.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        llAddFamily.setVisibility(View.GONE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.ajm));
                        tv_server_user_current_type.setText(LanguageManager.getInstance().getStringById(921));
                    }
                    if (TextUtils.equals(SessionManager2.getPersonalInfo().sub, "0")) {
                        if (TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) || TextUtils.equals("0", SessionManager2.getPersonalInfo().expires_date_ms)) {
                            tvUserCurrentProduct.setText(LanguageManager.getInstance().getStringById(1148));
                        } else {
                            tvUserCurrentProduct.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(877), DateFormatUtil.formatDate(Long.parseLong(TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) ? "0" : SessionManager2.getPersonalInfo().expires_date_ms))));
                        }
                    } else {
                        if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().pn)) {
                            tv_server_user_current_product.setText(SessionManager2.getPersonalInfo().pn);
                        } else {
                            if (!TextUtils.isEmpty(SessionManager2.getPersonalInfo().pid)) {
                                String googleSubName2 = getGoogleSubName(SessionManager2.getPersonalInfo().pid);
                                if (!TextUtils.isEmpty(googleSubName2)) {
                                    tv_server_user_current_product.setText(googleSubName2.split("-")[1]);
                                }
                            }
                        }
                    }
                } else {
                    if (googleSubName.contains("Family")) {
                        tvAddFamilyBtn.setText("Manage");
                        llAddFamily.setVisibility(View.VISIBLE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.agk));
                    } else {
                        llAddFamily.setVisibility(View.GONE);
                        card_identity.setCardBackgroundColor(getResources().getColor(R.color.ajm));
                    }
                }
                // The two halves of the local name, e.g. "Individual-Weekly" gives "Individual" as
                // type and "Weekly" as product.
                tvUserCurrentType.setText(googleSubName.split("-")[0]);
                tvUserCurrentProduct.setText(googleSubName.split("-")[1]);
            }
            // A purchase that no longer auto-renews replaces the product line with a fixed string,
            // even when no name was found for it.
            boolean isCancel = purchase.isAutoRenewing();
            if (!isCancel) {
                tvUserCurrentProduct.setText(LanguageManager.getInstance().getStringById(1148));
            }
        }
    }

    private boolean isSameProduct(String productId) {
        // Compares a product id with the server pid. Empty pid gives false and equal ids true. A
        // family id matches only an identical pid and never a non-family pid, and the reverse.
        // Other ids match by period keyword, month before week before year: e.g. "ind_month_a" and
        // "ind_month_b" match, "ind_week" and "ind_month" do not.
        String pid = SessionManager2.getPersonalInfo().pid;
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (TextUtils.equals(productId, pid)) {
            return true;
        }
        if (productId.contains("family")) {
            if (pid.contains("family")) {
                if (TextUtils.equals(productId, pid)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            if (pid.contains("family")) {
                return false;
            } else if (productId.contains("month") && pid.contains("month")) {
                return true;
            } else if (productId.contains("week") && pid.contains("week")) {
                return true;
            } else if (productId.contains("year") && pid.contains("year")) {
                return true;
            } else {
                return false;
            }
        }
    }

    private String getGoogleOfferToken(SubscriptionResponse.PriceData priceData) {
        if (priceData != null) {
            return priceData.getOfferToken();
        }
        return null;
    }

    private String getGoogleSubName(String id) {
        // Builds a Type-Period label from keywords in the id, e.g. "family_week" gives
        // "Family-Weekly" and "pro_year" gives "Individual-Yearly". Week is checked before month
        // and month before year; an empty id, or one with none of them, gives "". Callers split
        // the result on "-" and rely on this form.
        if (TextUtils.isEmpty(id)) return "";
        String str = "";
        if (id.contains("family")) {
            if (id.contains("week")) {
                str = "Family-Weekly";
            } else if (id.contains("month")) {
                str = "Family-Monthly";
            } else if (id.contains("year")) {
                str = "Family-Yearly";
            }
        } else {
            if (id.contains("week")) {
                str = "Individual-Weekly";
            } else if (id.contains("month")) {
                str = "Individual-Monthly";
            } else if (id.contains("year")) {
                str = "Individual-Yearly";
            }
        }
        return str;
    }

    final void getPriceData() {
        // isTypeNone replaces the price list with the no-subscription notice. Otherwise
        // restorePurchase is asked for product data: a Data result is kept in productBean and
        // drawn by setFinalShowData, while any other result or a failure shows the retry frame.
        if (SubscriptionManager.getInstance().isTypeNone()) {
            ll_product.setVisibility(View.GONE);
            llNoSub.setVisibility(View.VISIBLE);
            setNoSubNotice();
        } else {
            ll_product.setVisibility(View.VISIBLE);
            llNoSub.setVisibility(View.GONE);
            SubscriptionManager2.getInstance().restorePurchase(new PurchaseListener() {
                @Override
                public void onSuccess(Object data) {
                    if (data instanceof SubscriptionResponse.Data){
                        productBean = (SubscriptionResponse.Data) data;
                        setFinalShowData();
                    }else{
                        // The null check skips the view changes when the bound view is null by the
                        // time the callback runs.
                        if (ll_product_retry != null){
                            ll_product_retry.setVisibility(View.VISIBLE);
                            ll_product.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Object error) {
                    if (ll_product_retry != null){
                        ll_product_retry.setVisibility(View.VISIBLE);
                        ll_product.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void setFinalShowData() {
        // Skips drawing while the activity is missing or finishing. isTypeFull and isTypeDaily
        // start on payLine 0, every other type on payLine 1.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (ll_product_retry != null) {
                ll_product_retry.setVisibility(View.GONE);
                ll_product.setVisibility(View.VISIBLE);
            }
            llNoSub.setVisibility(View.GONE);
            ll_product.setVisibility(View.VISIBLE);
            if (SubscriptionManager.getInstance().isTypeFull() || SubscriptionManager.getInstance().isTypeDaily())
                resetProductStatus(0);
            else resetProductStatus(1);
        }
    }

    private void resetProductStatus(int payType) {
        // Restarts the price list from productBean: clears the selection so setPriceShow picks a
        // default, shows both payment rows only for isTypeFull and selects individual.
        // setProductValue must run before setPriceShow, which reads the fields it fills.
        payLine = payType;
        selectTrailType = null;
        if (SubscriptionManager.getInstance().isTypeFull()) {
            r_pay_google.setVisibility(View.VISIBLE);
            r_pay_pal.setVisibility(View.VISIBLE);
            rb_google.setChecked(true);
            rb_paypal.setChecked(false);
        } else {
            r_pay_google.setVisibility(View.GONE);
            r_pay_pal.setVisibility(View.GONE);
        }
        //先默认个人
        setSelectInd();
        setProductValue(productBean);

        setPriceShow(payType);
    }

    private void setNoSubNotice() {
        // Past or present subscribers get one message with the second notice hidden; others see
        // another message plus the second notice, whose tap opens the stored support link.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {//订阅过后的
            tv_no_sub_notice_2.setVisibility(View.GONE);
            tv_no_sub_notice_1.setText(LanguageManager.getInstance().getStringById(926));
        } else {//没订阅过
            tv_no_sub_notice_2.setVisibility(View.VISIBLE);
            tv_no_sub_notice_1.setText(LanguageManager.getInstance().getStringById(929));
        }
    }

    /**
     * 个人，家庭
     *
     * @param type    0:谷歌支付
     *                1:PayPal
     */
    private void setPriceShow(int type) {
        // Any exception while drawing, such as a getPrice call on a missing entry, swaps the list
        // for the retry frame.
        try {
            if (productBean == null) {
                return;
            }
            // All subscription rows start visible; the trial logic below hides the row its trial
            // replaces.
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
            setProductName(type);
            if (productFlag == 0) {//个人
                // buyUser is the data1 person set, used only on payLine 1.
                SubscriptionResponse.BuyUser buyUser = productBean.getData1() == null || productBean.getData1().getPerson() == null ? null : productBean.getData1().getPerson();
                // payLine 0 draws only when the weekly entry exists, because every discount below
                // is computed from the weekly price.
                if (type == 0 && g_p_week_id != null) {
                    SubscriptionResponse.PriceData trail = productBean.getTrail();
                    // A trial whose show is "1" takes the place of the row named by its name and
                    // stores that row's price with a suffix in indTrailOldPrice, e.g. month price
                    // "$9.99" gives "$9.99/month" for the footnote in selectBuyProduct.
                    // g_p_trial_id is assigned only here.
                    if (TextUtils.equals("1", trail.getShow())) {
                        String times = "";
                        String timesType = "";
                        if (!TextUtils.isEmpty(trail.getCntNew())) {
                            times = trail.getCntNew().split("##")[0];
                            timesType = trail.getCntNew().split("##")[1];
                        }
                        llIndTrial.setVisibility(View.VISIBLE);
                        String id = trail.getName();
                        switch (id) {
                            case "week":
                                llIndWeek.setVisibility(View.GONE);
                                indTrailOldPrice = g_p_week_id.getPrice() + "/week";
                                break;
                            case "month":
                                indTrailOldPrice = g_p_month_id.getPrice() + "/month";
                                llIndMonth.setVisibility(View.GONE);
                                tvIndTrialTitle.setText(LanguageManager.getInstance().getStringById(885));
                                setDiscountPrice("trialM", g_p_week_id.getPrice(), g_p_month_id.getPrice());
                                tvIndTrialPrice.setText(g_p_month_id.getPrice());
                                break;
                            case "year":
                                indTrailOldPrice = g_p_year_id.getPrice() + "/year";
                                llIndYear.setVisibility(View.GONE);
                                tvIndTrialTitle.setText(LanguageManager.getInstance().getStringById(881));
                                setDiscountPrice("trialY", g_p_week_id.getPrice(), g_p_year_id.getPrice());
                                tvIndTrialPrice.setText(g_p_year_id.getPrice());
                                break;
                        }
                        g_p_trial_id = trail;
                    } else {
                        llIndTrial.setVisibility(View.GONE);
                        llIndMonth.setVisibility(View.VISIBLE);
                        llIndYear.setVisibility(View.VISIBLE);
                        llIndWeek.setVisibility(View.VISIBLE);
                    }

                    // One-time rows are filled only when the yearly one-time entry exists;
                    // otherwise all three are hidden.
                    if (tv_one_year_price != null && one_year_id != null) {
                        tv_one_year_price.setText(one_year_id.getPrice());
                        tv_one_month_price.setText(one_month_id.getPrice());
                        tv_one_week_price.setText(one_week_id.getPrice());
                    } else {
                        ll_one_month.setVisibility(View.GONE);
                        ll_one_week.setVisibility(View.GONE);
                        ll_one_year.setVisibility(View.GONE);
                    }

                    if (tvIndWeekPrice != null) tvIndWeekPrice.setText(g_p_week_id.getPrice());
                    if (tvIndMonthPrice != null) {
                        tvIndMonthPrice.setText(g_p_month_id.getPrice());
                        setDiscountPrice("month", g_p_week_id.getPrice(), g_p_month_id.getPrice());
                    }
                    if (tvIndYearPrice != null) {
                        tvIndYearPrice.setText(g_p_year_id.getPrice());
                        setDiscountPrice("year", g_p_week_id.getPrice(), g_p_year_id.getPrice());
                    }
                } else if (type == 1 && buyUser != null) {
                    // payLine 1 uses the data1 person prices in the same views, and never shows a
                    // trial row.
                    if (tvIndWeekPrice != null) tvIndWeekPrice.setText(buyUser.getWeek().getPrice());
                    if (tvIndMonthPrice != null) {
                        tvIndMonthPrice.setText(buyUser.getMonth().getPrice());
                        setDiscountPrice("month", buyUser.getWeek().getPrice(), buyUser.getMonth().getPrice());
                    }
                    if (tvIndYearPrice != null) {
                        tvIndYearPrice.setText(buyUser.getYear().getPrice());
                        setDiscountPrice("year", buyUser.getWeek().getPrice(), buyUser.getYear().getPrice());
                    }
                    llIndTrial.setVisibility(View.GONE);
                    llIndMonth.setVisibility(View.VISIBLE);
                    llIndYear.setVisibility(View.VISIBLE);
                    llIndWeek.setVisibility(View.VISIBLE);
                }
            } else {//家庭
                setFamilyPriceShow(type);
            }
            // With nothing selected, the trial is picked when one exists on payLine 0, otherwise
            // the monthly plan of the current kind.
            if (selectTrailType == null) {//默认选中第一项
                if (productFlag == 0) {
                    if (g_p_trial_id != null && type == 0) {
                        selectBuyProduct(p_trial_id, g_p_trial_id);
                    } else {
                        selectBuyProduct(p_month_id, g_p_month_id);
                    }
                } else {
                    if (g_f_trial_id != null && type == 0) {
                        selectBuyProduct(f_trial_id, g_f_trial_id);
                    } else {
                        selectBuyProduct(f_month_id, g_f_month_id);
                    }
                }
            } else {//选中当前的项切换
                // With a selection, the same period is kept after a tab or line switch:
                // subscriptions (pType "0") move to the matching trial when a shown trial covers
                // that period, else to the plain subscription; one-time selections move to the
                // one-time entry of that period.
                if (productFlag == 1) {//家庭
                    if (TextUtils.equals(selectTrailType.getpType(),"0")){
                        if (selectTrailType.getId().contains("month")) {
                            if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(),"1") && g_f_trial_id.getId().contains("month") ) {
                                selectBuyProduct(f_trial_id, g_f_trial_id);
                            } else {
                                selectBuyProduct(f_month_id, g_f_month_id);
                            }
                        } else if (selectTrailType.getId().contains("year")) {
                            if (g_f_trial_id != null && TextUtils.equals(g_f_trial_id.getShow(),"1") && g_f_trial_id.getId().contains("year")) {
                                selectBuyProduct(f_trial_id, g_f_trial_id);
                            } else {
                                selectBuyProduct(f_year_id, g_f_year_id);
                            }
                        } else if (selectTrailType.getId().contains("week")) {
                            selectBuyProduct(f_week_id, g_f_week_id);
                        }
                    }else{
                        if (selectTrailType.getId().contains("month")) {
                            selectBuyProduct(f_month_id,one_f_month_id);
                        } else if (selectTrailType.getId().contains("year")) {
                            selectBuyProduct(f_year_id,one_f_year_id);
                        } else if (selectTrailType.getId().contains("week")) {
                            selectBuyProduct(f_week_id, one_f_week_id);
                        }
                    }

                } else {
                    if (TextUtils.equals(selectTrailType.getpType(),"0")){//订阅
                        if (selectTrailType.getId().contains("month")) {
                            if (g_p_trial_id != null && TextUtils.equals(g_p_trial_id.getShow(),"1") && g_p_trial_id.getId().contains("month") ) {
                                selectBuyProduct(p_trial_id, g_p_trial_id);
                            } else {
                                selectBuyProduct(p_month_id, g_p_month_id);
                            }
                        } else if (selectTrailType.getId().contains("year")) {
                            if (g_p_trial_id != null && TextUtils.equals(g_p_trial_id.getShow(),"1") && g_p_trial_id.getId().contains("year")) {
                                selectBuyProduct(p_trial_id, g_p_trial_id);
                            } else {
                                selectBuyProduct(p_year_id, g_p_year_id);
                            }
                        } else if (selectTrailType.getId().contains("week")) {
                            selectBuyProduct(p_week_id, g_p_week_id);
                        }
                    }else{
                        if (selectTrailType.getId().contains("month")) {
                            selectBuyProduct(p_month_id, one_month_id);
                        } else if (selectTrailType.getId().contains("year")) {
                            selectBuyProduct(p_year_id, one_year_id);
                        } else if (selectTrailType.getId().contains("week")) {
                            selectBuyProduct(p_week_id, one_week_id);
                        }
                    }

                }
            }
        } catch (Exception e) {
            if (ll_product_retry != null) {
                ll_product_retry.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Highlights one plan and fills the buy button; on payLine 0 it also makes the entry the
     * selection. All backgrounds are reset, then the row matching productid by identity (payLine
     * 0) or sprt by id (payLine 1) is highlighted. payLine 0 with a null entry returns before
     * changing anything.
     */
    private void selectBuyProduct(String sprt, SubscriptionResponse.PriceData productid) {
        //payLine == 0 表示谷歌
        //payLine == 1 表示 PayPal
        if (payLine == 0 && productid == null) {
            return;
        }
        //重置显示
        ll_one_week.setBackgroundResource(R.drawable.r4cloister_politics);
        ll_one_month.setBackgroundResource(R.drawable.r4cloister_politics);
        ll_one_year.setBackgroundResource(R.drawable.r4cloister_politics);
        llIndTrial.setBackgroundResource(R.drawable.r4cloister_politics);
        llIndMonth.setBackgroundResource(R.drawable.r4cloister_politics);
        llIndWeek.setBackgroundResource(R.drawable.r4cloister_politics);
        llIndYear.setBackgroundResource(R.drawable.r4cloister_politics);
        tv_ind_flag_trail.setBackgroundResource(R.drawable.x15billows_bottom);
        tvIndMonthPercentage.setBackgroundResource(R.drawable.x15billows_bottom);
        tvIndYearPercentage.setBackgroundResource(R.drawable.x15billows_bottom);

        // mainTitle stays empty except for a trial with cntNew, which switches the button to the
        // two-line form at the end.
        String mainTitle = "";
        String subTitle = "";
        String buyText = "";

        switch (payLine) {
            case 0: //谷歌支付
                selectTrailType = productid;
                tv_product_current_des.setTextColor(getResources().getColor(R.color.acD));
                tv_product_current_des.setVisibility(View.VISIBLE);
                SpannableString  description ;
                // Default footnote for subscriptions; one-time rows hide it and trials replace it.
                tv_product_current_des.setText("* " + LanguageManager.getInstance().getStringById(925));
                if (productid == g_p_trial_id || productid == g_f_trial_id) {//试用
                    String defaultText;
                    tv_product_current_des.setTextColor(getResources().getColor(R.color.aJq));
                    tv_ind_flag_trail.setBackgroundResource(R.drawable.a16agreeably_keywords);
                    llIndTrial.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    // cntNew holds two parts separated by "##": for "A##B" the button reads "A"
                    // over "for the B", and the footnote joins A, B and indTrailOldPrice, with the
                    // text of string 1143 coloured.
                    if (!TextUtils.isEmpty(productid.getCntNew())) {
                        mainTitle = productid.getCntNew().split("##")[0];
                        subTitle = productid.getCntNew().split("##")[1];
                        buyText = mainTitle + " for the " + subTitle;//产品标题
                        defaultText = "* " + buyText + ", then " + indTrailOldPrice + LanguageManager.getInstance().getStringById(1143);
                        description = DialogItems.colorSpan(getResources().getColor(R.color.acD),defaultText,LanguageManager.getInstance().getStringById(1143));
                        tv_product_current_des.setText(description);
                    } else {
                        // Without cntNew the footnote is formatted from string 1142 with
                        // indTrailOldPrice, and the button shows the trial entry's price.
                        defaultText = TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(1142),indTrailOldPrice);
                        description = DialogItems.colorSpan(getResources().getColor(R.color.acD), defaultText,LanguageManager.getInstance().getStringById(1143));
                        tv_product_current_des.setText(description);
                        buyText = productid.getPrice();//价格
                    }
                } else if (productid == g_p_month_id || productid == g_f_month_id) {
                    tvIndMonthPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                    llIndMonth.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    // Button text reuses the price already drawn in the row, so the row must be
                    // drawn before it is selected.
                    buyText = tvIndMonthPrice.getText().toString();
                } else if (productid == g_p_year_id || productid == g_f_year_id) {
                    tvIndYearPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                    llIndYear.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tvIndYearPrice.getText().toString();
                } else if (productid == g_p_week_id || productid == g_f_week_id) {//周包
                    llIndWeek.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tvIndWeekPrice.getText().toString();
                } else if (productid == one_week_id || productid == one_f_week_id) {
                    tv_product_current_des.setVisibility(View.INVISIBLE);
                    ll_one_week.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tv_one_week_price.getText().toString();
                } else if (productid == one_month_id || productid == one_f_month_id) {
                    tv_product_current_des.setVisibility(View.INVISIBLE);
                    ll_one_month.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tv_one_month_price.getText().toString();
                } else if (productid == one_year_id || productid == one_f_year_id) {
                    tv_product_current_des.setVisibility(View.INVISIBLE);
                    ll_one_year.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tv_one_year_price.getText().toString();
                }
                break;
            case 1://PayPal
                tv_product_current_des.setVisibility(View.INVISIBLE);
                // payLine 1 keeps the current selectTrailType object and overwrites its id with
                // sprt, which is the id buyProduct later reads from it.
                selectTrailType.setId(sprt);
                if (TextUtils.equals(sprt, p_trial_id) || TextUtils.equals(sprt, f_trial_id)) {//试用
                    tv_ind_flag_trail.setBackgroundResource(R.drawable.a16agreeably_keywords);
                    llIndTrial.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tvIndTrialPrice.getText().toString();
                } else if (TextUtils.equals(sprt, p_month_id) || TextUtils.equals(sprt, f_month_id)) {
                    tvIndMonthPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                    llIndMonth.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tvIndMonthPrice.getText().toString();
                } else if (TextUtils.equals(sprt, p_year_id) || TextUtils.equals(sprt, f_year_id)) {
                    tvIndYearPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                    llIndYear.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tvIndYearPrice.getText().toString();
                } else if (TextUtils.equals(sprt, p_week_id) || TextUtils.equals(sprt, f_week_id)) {//周包
                    llIndWeek.setBackgroundResource(R.drawable.b25tacitly_cloud);
                    buyText = tvIndWeekPrice.getText().toString();
                }
                break;
        }
        // Without a trial title the button shows string 1144, a space and the price; e.g. a month
        // price "$9.99" ends the text with " $9.99", and the second line is cleared.
        if (TextUtils.isEmpty(mainTitle)) {
            btn_buy_p1.setText(LanguageManager.getInstance().getStringById(1144) + " " + buyText);
            btn_buy_p1_p.setText("");
        } else {
            btn_buy_p1.setText(mainTitle);
            btn_buy_p1_p.setText("for the " + subTitle);
        }
    }

    /**
     * 获取订阅名字
     *
     * @return
     */
    private String getSubName(String productId) {
        if (TextUtils.equals(productId, p_week_id)) return "week";
        if (TextUtils.equals(productId, p_month_id)) return "month";
        if (TextUtils.equals(productId, p_year_id)) return "year";
        return "";
    }

    private void setSubStatus(){
        // Redraws the plan card. Not subscribed on any channel hides the card and shows the free
        // label. Logged in, bb or no local purchases draws the server plan; with local purchases
        // tbu and ubt pick the local plan with the bind prompt (neither), local plus server rows
        // (ubt) or local only (tbu alone). Logged out draws the local plan. All exceptions are
        // swallowed.
        try {
            if(SubscriptionManager.getInstance().isSubscribedAnyChannel()){
                card_identity.setVisibility(View.VISIBLE);
                cardFamily.setVisibility(View.VISIBLE);
                tvUserFree.setVisibility(View.GONE);
                iv_go_vp2.setVisibility(View.VISIBLE);
                tvUserCurrentProduct.setVisibility(View.VISIBLE);
                tvUserCurrentType.setVisibility(View.VISIBLE);
                if (SessionManager2.isLoggedIn()){
                    if (SessionManager2.getPersonalInfo().bb){
                         setUserServerCurrentPlan();
                         tv_user_syn.setVisibility(View.GONE);
                         ll_user_server_plan.setVisibility(View.GONE);
                         view_div.setVisibility(View.GONE);
                         iv_go_vp1.setVisibility(View.GONE);
                    }else{
                        if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getPurchases().size() < 1) {
                            setUserServerCurrentPlan();
                            tv_user_syn.setVisibility(View.GONE);
                            ll_user_server_plan.setVisibility(View.GONE);
                            view_div.setVisibility(View.GONE);
                            iv_go_vp1.setVisibility(View.GONE);
                        } else {
                            if (!SessionManager2.getPersonalInfo().tbu && !SessionManager2.getPersonalInfo().ubt) {
                                setUserLocalCurrentPlan(false);
                                tv_user_syn.setVisibility(View.VISIBLE);
                                ll_user_server_plan.setVisibility(View.GONE);
                                view_div.setVisibility(View.GONE);
                                iv_go_vp1.setVisibility(View.GONE);
                            } else if (SessionManager2.getPersonalInfo().ubt) {
                                setUserLocalCurrentPlan(true);
                                tv_user_syn.setVisibility(View.GONE);
                                ll_user_server_plan.setVisibility(View.VISIBLE);
                                view_div.setVisibility(View.VISIBLE);
                                iv_go_vp1.setVisibility(View.VISIBLE);
                            } else if (SessionManager2.getPersonalInfo().tbu && !SessionManager2.getPersonalInfo().ubt) {
                                setUserLocalCurrentPlan(false);
                                tv_user_syn.setVisibility(View.GONE);
                                ll_user_server_plan.setVisibility(View.GONE);
                                view_div.setVisibility(View.GONE);
                                iv_go_vp1.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    setUserLocalCurrentPlan(false);
                    tv_user_syn.setVisibility(View.GONE);
                    ll_user_server_plan.setVisibility(View.GONE);
                    view_div.setVisibility(View.GONE);
                    iv_go_vp1.setVisibility(View.GONE);
                }
                // isTypeMonthly hides the cancel link after the branches above, overriding
                // whatever they set.
                if (SubscriptionManager.getInstance().isTypeMonthly()){
                    tvCancelSub.setVisibility(View.GONE);
                }
            }else{
                tv_user_syn.setVisibility(View.GONE);
                llAddFamily.setVisibility(View.GONE);
                cardFamily.setVisibility(View.GONE);
                card_identity.setCardBackgroundColor(getResources().getColor(R.color.aeD));
                card_identity.setVisibility(View.GONE);
                tvUserFree.setVisibility(View.VISIBLE);
                iv_go_vp2.setVisibility(View.GONE);
                tvUserCurrentProduct.setVisibility(View.GONE);
                tvUserCurrentType.setVisibility(View.GONE);
                ll_user_server_plan.setVisibility(View.GONE);
                view_div.setVisibility(View.GONE);
                iv_go_vp1.setVisibility(View.GONE);
            }
            // The gift prompt is offered only while this page is the visible one inside
            // MainActivity.
            if (getActivity() instanceof MainActivity && getUserVisibleHint()) {
                ((MainActivity) getActivity()).showCodeGift();
            }
            // isTypeNone hides the bottom buy bar.
            if (SubscriptionManager.getInstance().isTypeNone()){
                rl_bottom.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread, so the handlers can touch views. Login, sign-up
        // and sign-out strings refetch product info, verify status, reload prices and, for a
        // logged-in user with a store purchase and neither tbu nor ubt, offer binding.
        // RefreshEvent refetches for isTypeFull or only verifies otherwise; AutoRefreshEvent runs
        // the pull-to-refresh flow.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event != null) {
                    if (event.equals("User_SignOut")
                            || event.equals("User_SignUp_Success")
                            || event.equals("User_Login_Success")){
                        SubscriptionManager2.getInstance().fetchProductInfo(null, SubscriptionManager.getInstance().isSubscribedType(), false, new SubscriptionManager2.DataCallback() {
                            @Override
                            public void onData(SubscriptionResponse.Data data) {
                                verifySp(new SubscriptionManager2.ToggleCallback() {
                                    @Override
                                    public void onResult(boolean success) {
                                        getPriceData();
                                        if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase() != null) {
                                            if (SessionManager2.isLoggedIn()) {
                                                if (!SessionManager2.getPersonalInfo().tbu && !SessionManager2.getPersonalInfo().ubt) {
                                                    showBindAccountDialog(LanguageManager.getInstance().getStringById(969),"2");
                                                }
                                            }
                                        }
                                    }
                                    @Override
                                    public void onError(String message) { }
                                });
                            }
                            @Override
                            public void onError(String errorMessage) { }
                        });
                    }else if (event instanceof RefreshEvent){
                        if (SubscriptionManager.getInstance().isTypeFull()){
                            SubscriptionManager2.getInstance().fetchProductInfo(null, SubscriptionManager.getInstance().isSubscribedType(), false, new SubscriptionManager2.DataCallback() {
                                @Override
                                public void onData(SubscriptionResponse.Data data) {
                                        verifySp(new SubscriptionManager2.ToggleCallback() {
                                            @Override
                                            public void onResult(boolean success) {
                                                getPriceData();
                                            }
                                            @Override
                                            public void onError(String message) { }
                                        });

                                }
                                @Override
                                public void onError(String errorMessage) {

                                }
                            });
                        }else{
                            verifySp(null);
                        }
                        // flag 0 opens the code gift once: the preference is cleared before the
                        // call, so later events skip it.
                        if (getActivity() != null && ((RefreshEvent) event).flag ==0){
                            if (PrefsUtil.getBoolean(App.getContext(), "showCodeGift", true)) {
                                PrefsUtil.putBoolean(App.getContext(), "showCodeGift", false);
                                ((MainActivity)getActivity()).onCodeGiftClick();
                            }
                        }
                    }else if (event instanceof AutoRefreshEvent){
                        swipeRefresh.autoRefresh();
                    }
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    private void verifySp(SubscriptionManager2.ToggleCallback resultCallback) {
        // Queries subscription status and stops the refresh animation. On success the result, cast
        // to Boolean, goes to the callback before the plan card is redrawn; on failure only the
        // animation stops and the callback's onError is not called from here. A null callback is
        // allowed.
        SubscriptionManager2.getInstance().queryStatus(new PurchaseListener() {
            @Override
            public void onSuccess(Object data) {
                if (swipeRefresh != null)
                    swipeRefresh.finishRefresh();
                if (resultCallback != null)
                    resultCallback.onResult((Boolean) data);
                setSubStatus();
            }

            @Override
            public void onFailure(Object error) {
                if (swipeRefresh != null)
                    swipeRefresh.finishRefresh();
            }
        });
    }



    private void setDiscountPrice(String type, String weekMoney, String money) {
        // Derives reference prices from the weekly price: weekly / 7 per day, times 30 for a month
        // and 365 for a year, with two decimals and the weekly price's currency symbol. E.g. if
        // the weekly price parses to 7.00, the month reference is 30.00 and a 20.00 monthly price
        // shows "-33%" from 1 - 20/30. Year types show "Best Price", visible only when no trial of
        // that kind exists; trial types set only the trial's old price. Parse errors are
        // swallowed.
        try {
            String str = ResourceUtils.getCurrencySymbol(weekMoney);
            double oneMonth = ResourceUtils.parsePrice(weekMoney) / 7;
            double oneMonthMonth = oneMonth * 30;
            double oneMonthYear = oneMonth * 365;
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");

            String month = decimalFormat.format(oneMonthMonth);
            String year = decimalFormat.format(oneMonthYear);
            NumberFormat nf = NumberFormat.getPercentInstance();
            if (TextUtils.equals(type, "year")) {
                tvIndYearOldPrice.setText(str + year);
                double v1 = ResourceUtils.parsePrice(money);
                String percentage = nf.format(1 - v1 / oneMonthYear);
                tvIndYearPercentage.setText("Best Price");
                if (g_p_trial_id == null) {
                    tvIndYearPercentage.setVisibility(View.VISIBLE);
                } else {
                    tvIndYearPercentage.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.equals(type, "f_year")) {
                tvIndYearOldPrice.setText(str + year);
                double v1 = ResourceUtils.parsePrice(money);
                String percentage = nf.format(1 - v1 / oneMonthYear);
                tvIndYearPercentage.setText("Best Price");
                if (g_f_trial_id == null) {
                    tvIndYearPercentage.setVisibility(View.VISIBLE);
                } else {
                    tvIndYearPercentage.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.equals(type, "month")) {
                tvIndMonthOldPrice.setText(str + month);
                double v1 = ResourceUtils.parsePrice(money);
                String percentage = nf.format(1 - v1 / oneMonthMonth);
                tvIndMonthPercentage.setText("-" + percentage);
            } else if (TextUtils.equals(type, "trialM")) {
                tvIndTrialOldPrice.setText(str + month);
            } else if (TextUtils.equals(type, "trialY")) {
                tvIndTrialOldPrice.setText(str + year);
            }
        } catch (Exception e) {
            System.out.println();
        }

    }

    /**
     * Regular price plus period suffix of the plan the current trial replaces; written by
     * setPriceShow and setFamilyPriceShow and read by selectBuyProduct, so prices must be drawn
     * before a trial is selected.
     */
    String indTrailOldPrice = "";

    private void setFamilyPriceShow(int type) {
        // Family counterpart of the individual branch in setPriceShow, drawing into the same
        // views: one-time family rows, then payLine 0 prices with an optional family trial, or
        // payLine 1 prices from the data1 family set. Its only caller is setPriceShow, whose catch
        // turns a missing entry into the retry frame.
        if (productBean == null) {
            return;
        }
        setProductName(type);
        if (tv_one_year_price != null && one_f_year_id != null) {
            tv_one_year_price.setText(one_f_year_id.getPrice());
            tv_one_month_price.setText(one_f_month_id.getPrice());
            tv_one_week_price.setText(one_f_week_id.getPrice());
        } else {
            ll_one_month.setVisibility(View.GONE);
            ll_one_week.setVisibility(View.GONE);
            ll_one_year.setVisibility(View.GONE);
        }
        SubscriptionResponse.BuyUser buyUser = productBean.getData1() == null || productBean.getData1().getFamily() == null ? null : productBean.getData1().getFamily();
        // As for individuals, payLine 0 draws only with a weekly entry, since every discount is
        // based on the weekly price; g_f_trial_id is assigned only inside this block.
        if (type == 0 && g_f_week_id != null) {//家庭下优惠
            SubscriptionResponse.PriceData familyTrial = productBean.getFamilyTrial();
            if (TextUtils.equals("1", familyTrial.getShow())) {
                String times = "";
                String timesType = "";
                if (!TextUtils.isEmpty(familyTrial.getCntNew())) {
                    times = familyTrial.getCntNew().split("##")[0];
                    timesType = familyTrial.getCntNew().split("##")[1];
                }
                llIndTrial.setVisibility(View.VISIBLE);
                String id = familyTrial.getName();
                switch (id) {
                    case "week":
                        llIndWeek.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_week_id.getPrice() + "/week";
                        break;
                    case "month":
                        llIndMonth.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_month_id.getPrice()+"/month";
                        tvIndTrialTitle.setText(LanguageManager.getInstance().getStringById(885));
                        setDiscountPrice("trialM", g_f_week_id.getPrice(), g_f_month_id.getPrice());
                        tvIndTrialPrice.setText(g_f_month_id.getPrice());
                        break;
                    case "year":
                        llIndYear.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_year_id.getPrice()+"/year";
                        tvIndTrialTitle.setText(LanguageManager.getInstance().getStringById(881));
                        setDiscountPrice("trialY", g_f_week_id.getPrice(), g_f_year_id.getPrice());
                        tvIndTrialPrice.setText(g_f_year_id.getPrice());
                        break;
                }
                g_f_trial_id = familyTrial;
            } else {
                llIndTrial.setVisibility(View.GONE);
                llIndMonth.setVisibility(View.VISIBLE);
                llIndYear.setVisibility(View.VISIBLE);
                llIndWeek.setVisibility(View.VISIBLE);
            }
            if (tvIndWeekPrice != null) tvIndWeekPrice.setText(g_f_week_id.getPrice());
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(g_f_month_id.getPrice());
                setDiscountPrice("month", g_f_week_id.getPrice(), g_f_month_id.getPrice());
            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(g_f_year_id.getPrice());
                // "f_year" makes the Best Price label check for a family trial instead of an
                // individual one.
                setDiscountPrice("f_year", g_f_week_id.getPrice(), g_f_year_id.getPrice());
            }

        } else if (type == 1 && buyUser != null) {
            if (tvIndWeekPrice != null) tvIndWeekPrice.setText(buyUser.getWeek().getPrice());
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(buyUser.getMonth().getPrice());
                setDiscountPrice("month", buyUser.getWeek().getPrice(), buyUser.getMonth().getPrice());
            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(buyUser.getYear().getPrice());
                setDiscountPrice("year", buyUser.getWeek().getPrice(), buyUser.getYear().getPrice());
            }
            llIndTrial.setVisibility(View.GONE);
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
        }
    }

    private void setProductName(int type) {
        // payLine 0 period titles come from LanguageManager; any other line uses fixed English
        // period titles.
        if (type == 0) {
            tvIndMonthTitle.setText(LanguageManager.getInstance().getStringById(885));
            tvIndYearTitle.setText(LanguageManager.getInstance().getStringById(881));
            tvIndWeekTitle.setText(LanguageManager.getInstance().getStringById(898));
        } else {
            tvIndMonthTitle.setText("1 month");
            tvIndYearTitle.setText("1 year");
            tvIndWeekTitle.setText("1 week");
        }
    }

    private void setProductValue(SubscriptionResponse.Data productBean) {
        // Copies entries from productBean into the fields. The string ids are updated only when
        // data1 has a person or family set; otherwise the ids from earlier data stay.
        if (productBean == null) {
            return;
        }
        g_p_week_id = productBean.getWeek();
        g_p_month_id = productBean.getMonth();
        g_p_year_id = productBean.getYear();
        one_year_id = productBean.getOneTimeYear();
        one_month_id = productBean.getOneTimeMonth();
        one_week_id = productBean.getOneTimeWeek();

        one_f_week_id = productBean.getOneTimeFamilyWeek();
        one_f_month_id = productBean.getOneTimeFamilyMonth();
        one_f_year_id = productBean.getOneTimeFamilyYear();

        SubscriptionResponse.BuyUser data = null;
        if (productBean.getData1() != null && productBean.getData1().getPerson() != null) {
            data = productBean.getData1().getPerson();
            p_week_id = data.getWeek().getId();
            p_month_id = data.getMonth().getId();
            p_year_id = data.getYear().getId();
        }
        g_f_week_id = productBean.getFamilyWeek();
        g_f_month_id = productBean.getFamilyMonth();
        g_f_year_id = productBean.getFamilyYear();

        if (productBean.getData1() != null && productBean.getData1().getFamily() != null) {
            data = productBean.getData1().getFamily();
            f_week_id = data.getWeek().getId();
            f_month_id = data.getMonth().getId();
            f_year_id = data.getYear().getId();
        }
    }
    private void  setSelectFam() {
        // Sets productFlag to 1 and restyles the tabs and plan-type title; callers redraw prices
        // with setPriceShow afterwards.
        productFlag = 1;
        tv_fam.setBackground(mActivity.getResources().getDrawable(R.drawable.s10tracking_actions));
        tv_ind.setBackground(mActivity.getResources().getDrawable(R.drawable.j18open_openwork));
        tvPlanTypeTitle.setTextColor(getResources().getColor(R.color.aFY));
        Drawable img = getResources().getDrawable(R.drawable.t25decreases_noblemen);
        tvPlanTypeTitle.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }

    private void setSelectInd(){
        // Individual counterpart of setSelectFam, setting productFlag to 0; resetProductStatus
        // uses it to make individual the default.
        productFlag = 0;
        tv_ind.setBackground(mActivity.getResources().getDrawable(R.drawable.s10tracking_actions));
        tv_fam.setBackground(mActivity.getResources().getDrawable(R.drawable.j18open_openwork));
        tvPlanTypeTitle.setTextColor(getResources().getColor(R.color.abC));
        Drawable img = getResources().getDrawable(R.drawable.f4serial_stall);
        tvPlanTypeTitle.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }


    private void setLayoutParams(LinearLayout ll, int width, int height) {
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ll.setLayoutParams(layoutParams);
    }

    private void showBindAccountDialog(String msg,String isHome) {
        // Confirm dialog whose continue refreshes the billing subscription and toasts success or
        // failure; msg becomes the description after show, and isHome is passed through as the
        // dialog's second argument.
        CommonDialog commonDialog = new CommonDialog(getActivity(),
                isHome,
                LanguageManager.getInstance().getStringById(948),
                LanguageManager.getInstance().getStringById(941),
                LanguageManager.getInstance().getStringById(589),
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onContinue() {
                        com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().refreshSubscription(new com.zenronor.lesy.core.manager.billing.SubscriptionManager.ResultCallback() {
                            @Override
                            public void onSuccess() {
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
        commonDialog.show();
        commonDialog.setDescText(msg);
    }

    private void upgradeSub(String productId) {
        SubscriptionManager2.getInstance().showTrialOffer(getActivity(), productId, new PurchaseListener() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showLong(ResourceUtils.getString(R.string.prodcat_sub_success));
                verifySp(null);
            }

            @Override
            public void onFailure(Object error) {
                ToastUtils.showLong("Error" + error);
            }
        });
    }

    private void resumeSub(String productId) {
        SubscriptionManager2.getInstance().showRenewOffer(getActivity(), productId, new PurchaseListener() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showLong(LanguageManager.getInstance().getStringById(884));
                verifySp(null);
            }

            @Override
            public void onFailure(Object error) {
                ToastUtils.showLong( "Error:" + error);
            }
        });
    }

    private void showSubErrorDialog(){
        // Returns when the fragment has no activity; otherwise offers the family-member screen.
        if (getActivity() == null) return;
        SubErrorDialog subErrorDialog = new SubErrorDialog(getActivity(), new SubErrorDialog.FamilyListener() {
            @Override
            public void onFamilyClicked() {
                FamilyMemberAddActivity.startActivity(getActivity());
            }

            @Override
            public void onCancel() {

            }
        });
        subErrorDialog.show();
    }

    private void showUserBuyStatusDialog(String msg, String positive, String negative, boolean flag) {
        // Information-only dialog whose buttons run no extra action. buyProduct always passes true
        // for flag, which hides the close button; negative is passed through as the dialog's
        // second button text.
        CommonDialog commonDialog = new CommonDialog(getActivity(),
                "",
                positive,
                negative,
                new CommonDialog.CommonDialogListener() {
                    @Override
                    public void onContinue() {
                    }
                    @Override
                    public void onClose() {
                    }
                });
        commonDialog.show();
        commonDialog.setDescText(msg);
        if (flag) commonDialog.hideCloseButton();
    }

    private void checkUserDoubleBill() {
        // Warns when the billing manager holds more than one purchase, unless the show_double_bill
        // preference is false or the dialog has already been shown in this process. Continue opens
        // a fixed web page through ScreenUtils2; the static flag is set right after showing, so
        // the dialog appears at most once per process.
        if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getPurchases().size() > 1  && PrefsUtil.getBoolean(getContext(), "show_double_bill", true)){
            if (!isShowDBDialog){
                return;
            }
            CommonDialog commonDialog = new CommonDialog(getActivity(),
                    LanguageManager.getInstance().getStringById(1145),
                    LanguageManager.getInstance().getStringById(930),
                    LanguageManager.getInstance().getStringById(1147),
                    new CommonDialog.CommonDialogListener() {
                        @Override
                        public void onContinue() {
                            ScreenUtils2.openUrl(getActivity(),"https://play.google.com/store/account/subscriptions");
                        }
                        @Override
                        public void onClose() {
                        }
                    });
            commonDialog.show();
            commonDialog.setDescText(LanguageManager.getInstance().getStringById(1146));
            commonDialog.showCheckBox();
            isShowDBDialog = false;
        }
    }
}
