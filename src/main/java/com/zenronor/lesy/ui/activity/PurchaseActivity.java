/*
 * Shows the subscription purchase screen: it loads price data, renders recurring, one-time and
 * trial products for one of two payment lines, tracks which product is selected, and starts a
 * purchase when the buy button is tapped. getPriceData fetches a SubscriptionResponse.Data into
 * productBean, setFinalShowData picks the line, resetProductStatus copies the products into fields
 * through setProductValue, and setPriceShow renders prices through setFamilyPriceShow and picks a
 * selection through selectBuyProduct. payLine, selectTrailType and the product fields are shared
 * state that every click handler reads, so prices must be loaded before anything can be selected
 * or bought. buyProduct branches on payment type and stored account flags to show a status dialog
 * or to hand off to getProductUrl, which reports an event and calls SubscriptionManager2.purchase.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.data.event.AutoRefreshEvent;
import com.zenronor.lesy.data.event.RefreshEvent;
import com.zenronor.lesy.ui.dialogs.CommonDialog;
import com.zenronor.lesy.ui.dialogs.EmailChoiceDialog;
import com.zenronor.lesy.ui.dialogs.SubErrorDialog;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DialogItems;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PurchaseActivity extends BaseActivity {
    /**
     * Shown instead of ll_product when isTypeNone reports no available payment type, together with
     * the notices set in setNoSubNotice.
     */
    @BindView(R.id.dcWq)
    LinearLayout llNoSub;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dAGf)
    TextView tv_no_sub_notice_1;
    @BindView(R.id.dAGZ)
    TextView tv_no_sub_notice_2;
    @BindView(R.id.dfCj)
    TextView tv_product_current_des;
    @BindView(R.id.dhXi)
    TextView headerText1;
    @BindView(R.id.dhWi)
    TextView headerText2;
    @BindView(R.id.dhWp)
    TextView headerText3;
    @BindView(R.id.dhVp)
    TextView headerText4;
    @BindView(R.id.dhwI)
    TextView headerText5;
    @BindView(R.id.dhvb)
    TextView headerText6;
    /**
     * The three one-time price views are filled only when one-time data exists; otherwise
     * setFamilyPriceShow hides their rows.
     */
    @BindView(R.id.dfgk)
    TextView tv_one_year_price;
    @BindView(R.id.djtY)
    TextView tv_one_year_title;
    @BindView(R.id.deXK)
    TextView tv_one_week_price;
    @BindView(R.id.dKVV)
    TextView tv_one_week_title;
    @BindView(R.id.dlta)
    TextView tv_one_month_price;
    @BindView(R.id.dlRP)
    TextView tv_one_month_title;
    @BindView(R.id.dMHU)
    TextView tvIndYearPrice;
    @BindView(R.id.dhPl)
    TextView tvIndYearTitle;
    @BindView(R.id.dHvd)
    TextView tvIndWeekPrice;
    @BindView(R.id.dLiq)
    TextView tvIndWeekTitle;
    @BindView(R.id.dCae)
    TextView tvIndMonthPrice;
    @BindView(R.id.dior)
    TextView tvIndMonthTitle;
    @BindView(R.id.dHqn)
    LinearLayout llIndMonth;
    @BindView(R.id.dljb)
    LinearLayout llIndWeek;
    @BindView(R.id.dcjo)
    LinearLayout llIndYear;
    @BindView(R.id.dGiL)
    LinearLayout ll_one_month;
    @BindView(R.id.deMn)
    LinearLayout ll_one_week;
    @BindView(R.id.dJJW)
    LinearLayout ll_one_year;
    /**
     * ll_product and ll_product_retry are swapped as a pair: any load or render failure shows the
     * retry frame and hides the products, and setFinalShowData swaps them back.
     */
    @BindView(R.id.dhJI)
    RelativeLayout ll_product;
    @BindView(R.id.dgFu)
    FrameLayout ll_product_retry;
    @BindView(R.id.dclU)
    NestedScrollView scroll_view;
    /**
     * Pulling runs verifySp, and verifySp calls finishRefresh on both success and failure so the
     * indicator always stops.
     */
    @BindView(R.id.dKOQ)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.dEOB)
    TextView btn_retry;
    @BindView(R.id.dDgE)
    LinearLayout llIndTrial;             //免费试用
    @BindView(R.id.dEFs)
    FrameLayout tv_ind_flag_trail;      //免费标识
    @BindView(R.id.dmia)
    TextView tvIndTrialOldPrice;      //免费试用原来的价格
    @BindView(R.id.dJCJ)
    TextView tvIndTrialTitle;         //免费试用标题
    @BindView(R.id.ddTi)
    TextView tvIndMonthOldPrice;
    @BindView(R.id.deQc)
    TextView tvIndYearOldPrice;
    /**
     * Receives text such as "-33%" from setDiscountPrice, comparing the monthly price with four
     * weeks' worth of the weekly price scaled to 30 days.
     */
    @BindView(R.id.dDwP)
    TextView tvIndMonthPercentage;//月的百分比

    @BindView(R.id.dLQd)
    TextView tvIndTrialPrice;    //免费试用现在的价格

    @BindView(R.id.dCJL)
    TextView tvIndYearPercentage;    //年的百分比

    /**
     * The two payment-line rows are made visible only when isTypeFull is true; otherwise
     * resetProductStatus hides them and the line is fixed.
     */
    @BindView(R.id.dDPU)
    RelativeLayout r_pay_google;
    @BindView(R.id.dklN)
    RelativeLayout r_pay_pal;
    @BindView(R.id.dKKS)
    RadioButton rb_google;
    @BindView(R.id.dgXq)
    RadioButton rb_paypal;

    @BindView(R.id.dnRr)
    TextView btn_buy_p;    //订阅按钮

    /**
     * Null means nothing is chosen yet: setPriceShow then picks a default, and a tap on the buy
     * button is ignored.
     */
    private SubscriptionResponse.PriceData selectTrailType;      //当前选择试用的类型：年，月，周，和免费开启试用


    /**
     * Last Data delivered by loadPriceData; the rendering methods return early while it is null.
     */
    private SubscriptionResponse.Data productBean;
    //产品ID
    private String f_week_id, f_year_id, f_month_id, f_trial_id, mtID;

    /**
     * These are the PriceData objects themselves, and selectBuyProduct finds the selected row by
     * reference comparison against them, so a selection only highlights a row if it is one of
     * these same instances.
     */
    private SubscriptionResponse.PriceData
            g_f_week_id, g_f_month_id, g_f_year_id,    //周，月，年
            one_f_week_id, one_f_month_id, one_f_year_id,    //一次性周，月，年
            g_f_trial_id;          //试用产品

    /**
     * Overwritten in onCreate from the intent extra, so the initializer only matters before that;
     * it is sent with reported events and passed to the help screen.
     */
    private int mSource = 1;               //订阅来源
    /**
     * 0 is the line that uses the g_f_* and one_f_* PriceData objects and typeDaily purchases; 1
     * uses the f_* id strings and typeMonthly purchases.
     */
    private int payLine = 0;               //支付方式
    /**
     * Built in setFamilyPriceShow as the regular price plus period, for example "$9.99/month", and
     * inserted into the trial description by selectBuyProduct.
     */
    String indTrailOldPrice = "";//免费试用的旧价格

    /**
     * The extra key "mSource" must match the key read in onCreate.
     */
    public static void startActivity(Context mContext, int source) {
        Intent intent = new Intent(mContext, PurchaseActivity.class);
        intent.putExtra("mSource", source);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the starter did not put the extra.
        mSource = getIntent().getIntExtra("mSource", 0);
        // Every source except 7 is reported, always with 3 as the second argument.
        if (mSource != 7) {
            //上报订阅来源
            AnalyticsLogger.sendSourceTypeEvent(mSource, 3);
        }

        // initView runs first so the titles, refresh listener and default Google radio are in
        // place before the price callbacks render into the views.
        initView();
        getPriceData();
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event ->
                {
                    // RefreshEvent re-verifies with no callback, which only stops the refresh
                    // indicator; AutoRefreshEvent starts pull-to-refresh, whose listener from
                    // initView re-verifies with a PriceRefreshCallback.
                    if (event instanceof RefreshEvent) {
                        verifySp(null);
                    } else if (event instanceof AutoRefreshEvent) {
                        swipeRefresh.autoRefresh();
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    private void initView() {
        // All visible labels are fetched by numeric string id from LanguageManager, so changing a
        // label means changing the id passed here.
        tv_title.setText(LanguageManager
                .getInstance()
                .getStringById(1026));

        tv_one_year_title.setText("1 Year");
        tv_one_month_title.setText("1 Month");
        tv_one_week_title.setText("1 Week");

        headerText1.setText(LanguageManager
                .getInstance()
                .getStringById(923));
        headerText2.setText(LanguageManager
                .getInstance()
                .getStringById(1265));
        headerText3.setText(LanguageManager
                .getInstance()
                .getStringById(920));
        headerText4.setText(LanguageManager
                .getInstance()
                .getStringById(933));
        headerText5.setText(LanguageManager
                .getInstance()
                .getStringById(982));
        headerText6.setText(LanguageManager
                .getInstance()
                .getStringById(918));
        // headerText3 alone gets the highlight color and a left drawable, drawn at the drawable's
        // intrinsic size.
        headerText3.setTextColor(getResources().getColor(R.color.aFY));

        Drawable drawable = getResources().getDrawable(R.drawable.t25decreases_noblemen);
        headerText3.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        tv_no_sub_notice_2.setText(LanguageManager
                .getInstance()
                .getStringById(922));
        // Sets line-0 row titles as placeholders; setPriceShow sets them again for the actual line
        // once prices arrive.
        setProductName(0);

        // setFlags replaces the paint's flag set rather than adding to it, leaving the
        // strike-through as the flag applied to these two labels.
        tvIndYearOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //年旧价格添加删除线
        tvIndMonthOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //月旧价格添加删除线
        // Every pull creates a fresh PriceRefreshCallback and passes it to verifySp.
        swipeRefresh.setOnRefreshListener(layout ->
        {
            verifySp(new PriceRefreshCallback(this::getPriceData));
        });
        // The Google radio starts checked to match the initial payLine of 0.
        rb_google.setChecked(true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.j9pouches_bottom;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    public void setViewText() {

    }

    @OnClick({R.id.dnRr, R.id.dKre, R.id.deMn, R.id.dljb, R.id.dGiL, R.id.dHqn, R.id.dcjo, R.id.dJJW, R.id.dDgE, R.id.dDPU, R.id.dklN, R.id.dEOB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dKre:     //返回界面
                finish();
                break;
            case R.id.dljb:      //周订阅
                selectBuyProduct(f_week_id, g_f_week_id);
                break;
            case R.id.deMn:      //一次性周订阅
                selectBuyProduct(f_week_id, one_f_week_id);
                break;
            case R.id.dHqn:      //月订阅
                selectBuyProduct(f_month_id, g_f_month_id);
                break;
            case R.id.dGiL:      //一次性月订阅
                selectBuyProduct(f_month_id, one_f_month_id);
                break;
            case R.id.dcjo:      //年订阅
                selectBuyProduct(f_year_id, g_f_year_id);
                break;
            case R.id.dJJW:      //一次性年订阅
                selectBuyProduct(f_year_id, one_f_year_id);
                break;
            case R.id.dDgE:      //免费开启试用
                selectBuyProduct(f_trial_id, g_f_trial_id);
                break;
            case R.id.dDPU:      //点击选择Google支付
                // The payment line changes only when the user taps the other option; setPriceShow
                // then re-renders prices and maps the current selection onto the matching product
                // of the new line.
                if (payLine != 0) {
                    payLine = 0;
                    rb_google.setChecked(true);
                    rb_paypal.setChecked(false);
                    setPriceShow(0);
                }
                break;
            case R.id.dklN:      //点击选择paypal支付
                if (payLine != 1) {
                    payLine = 1;
                    rb_google.setChecked(false);
                    rb_paypal.setChecked(true);
                    setPriceShow(1);
                }
                break;
            case R.id.dnRr:      //点击购买选择好的产品
                if (selectTrailType != null) {
                    String buyType2 = (payLine == 0) ? SubscriptionManager.getInstance().typeDaily : SubscriptionManager.getInstance().typeMonthly;

                    buyProduct(buyType2, selectTrailType.getId(), selectTrailType);
                }
                break;
            case R.id.dEOB:  //重试刷新界面
                // Starts pull-to-refresh, which triggers the listener installed in initView rather
                // than calling getPriceData directly.
                if (swipeRefresh != null) {
                    swipeRefresh.autoRefresh();
                }
                break;
        }
    }

    /**
     * 初始化产品数据，也就是刷新界面
     */
    private void resetProductStatus(int line) {
        // Clearing the selection here makes setPriceShow choose a default product instead of
        // remapping an old one.
        payLine = line;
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
        // setProductValue must run before setPriceShow, which reads the product fields it fills.
        setProductValue(productBean);
        setPriceShow(line);
    }

    final void getPriceData() {
        // With no payment type available the product area is replaced by the notice panel and no
        // price request is made.
        if (SubscriptionManager.getInstance().isTypeNone()) {
            ll_product.setVisibility(View.GONE);
            llNoSub.setVisibility(View.VISIBLE);
            setNoSubNotice();//设置notice
        } else {   //获取数据刷新界面

            ll_product.setVisibility(View.VISIBLE);
            llNoSub.setVisibility(View.GONE);
            // Only a SubscriptionResponse.Data result is rendered; any other success object and
            // any failure both show the retry frame.
            SubscriptionManager2.getInstance().restorePurchase(new PurchaseListener() {
                @Override
                public void onSuccess(Object bean) {
                    if (bean instanceof SubscriptionResponse.Data) {
                        productBean = (SubscriptionResponse.Data) bean;
                        setFinalShowData();
                    } else {
                        if (ll_product_retry != null) {
                            ll_product_retry.setVisibility(View.VISIBLE);
                            ll_product.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    if (ll_product_retry != null) {
                        ll_product_retry.setVisibility(View.VISIBLE);
                        ll_product.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void setNoSubNotice() {
        // Subscribed users on any channel get a single notice line with the second hidden; others
        // get a different first line plus the second.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            tv_no_sub_notice_2.setVisibility(View.GONE);
            tv_no_sub_notice_1.setText(LanguageManager
                    .getInstance()
                    .getStringById(926));
        } else {
            tv_no_sub_notice_2.setVisibility(View.VISIBLE);
            tv_no_sub_notice_1.setText(LanguageManager
                    .getInstance()
                    .getStringById(929));
        }
    }

    /**
     * 最终显示数据
     */
    private void setFinalShowData() {   //最终显示数据

        // A previous failure may have left the retry frame visible, so it is hidden again before
        // rendering.
        if (ll_product_retry != null) {
            ll_product_retry.setVisibility(View.GONE);
            ll_product.setVisibility(View.VISIBLE);
        }
        llNoSub.setVisibility(View.GONE);
        ll_product.setVisibility(View.VISIBLE);

        if (SubscriptionManager.getInstance().isTypeFull() || SubscriptionManager.getInstance().isTypeDaily()) {
            resetProductStatus(0);
        } else {
            resetProductStatus(1);
        }

    }

    /**
     * 给产品赋值
     */
    private void setProductValue(SubscriptionResponse.Data data) {
        // A null payload leaves all product fields holding whatever they held before.
        if (data == null) {
            return;
        }
        one_f_week_id = data.getOneTimeFamilyWeek();
        one_f_month_id = data.getOneTimeFamilyMonth();
        one_f_year_id = data.getOneTimeFamilyYear();

        g_f_week_id = data.getFamilyWeek();
        g_f_month_id = data.getFamilyMonth();
        g_f_year_id = data.getFamilyYear();

        // The f_* ids are filled only when data1 and its family entry exist; getWeek, getMonth and
        // getYear are dereferenced without checks, so all three must be present then.
        if (data.getData1() != null) {
            if (data.getData1().getFamily() != null) {
                SubscriptionResponse.BuyUser fullData = data.getData1().getFamily();
                f_week_id = fullData.getWeek().getId();
                f_month_id = fullData.getMonth().getId();
                f_year_id = fullData.getYear().getId();
            }
        }
    }

    /**
     * 根据不同类型设置价格
     */
    private void setFamilyPriceShow(int line) {
        // Nothing is rendered before prices have loaded.
        if (productBean == null) return;

        setProductName(line);

        // One-time prices are shown only when the yearly one-time product exists, and then month
        // and week are read too; if it is missing all three one-time rows are hidden together.
        if (tv_one_year_price != null && one_f_year_id != null) {
            tv_one_year_price.setText(one_f_year_id.getPrice());
            tv_one_month_price.setText(one_f_month_id.getPrice());
            tv_one_week_price.setText(one_f_week_id.getPrice());
        } else {
            ll_one_month.setVisibility(View.GONE);
            ll_one_week.setVisibility(View.GONE);
            ll_one_year.setVisibility(View.GONE);
        }

        SubscriptionResponse.BuyUser gData = null;

        if (productBean.getData1() != null) {
            if (productBean.getData1().getFamily() != null) {
                gData = productBean.getData1().getFamily();
            }
        }

        if (line == 0 && g_f_week_id != null)

        {
            if (tvIndWeekPrice != null) {
                tvIndWeekPrice.setText(g_f_week_id.getPrice());
            }
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(g_f_month_id.getPrice());
                // Both discounts are measured against the weekly price, and only when the row's
                // price view is bound.
                setDiscountPrice("month", g_f_week_id.getPrice(), g_f_month_id.getPrice());
            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(g_f_year_id.getPrice());
                setDiscountPrice("year", g_f_week_id.getPrice(), g_f_year_id.getPrice());

            }
            //先显示试用
            SubscriptionResponse.PriceData trial = productBean.getFamilyTrial();

            // The trial shows only when show is exactly "1". cntNew is split on "##": "$0.99##7
            // days" gives the price "$0.99" and the period "7 days"; an empty cntNew leaves both
            // empty.
            if (TextUtils.equals("1", trial.getShow())) {    //开启了试用
                String showAllPrice = "";
                String trialPeriod = "";
                if (!TextUtils.isEmpty(trial.getCntNew())) {
                    showAllPrice = trial.getCntNew().split("##")[0];
                    trialPeriod = trial.getCntNew().split("##")[1];
                }
                llIndTrial.setVisibility(View.VISIBLE);
                //布局含有免费试用时，不显示同周期的订阅
                String weekMonthYear = trial.getName();
                // The trial replaces the regular row of the same period and takes that row's price
                // for the old-price text; the "week" case keeps the current trial title, and a
                // name not listed hides no row and keeps the previous indTrailOldPrice.
                switch (weekMonthYear) {
                    case "week":
                        llIndWeek.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_week_id.getPrice() + "/week";
                        break;
                    case "month":
                        llIndMonth.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_month_id.getPrice() + "/month";
                        tvIndTrialTitle.setText(LanguageManager
                                .getInstance()
                                .getStringById(885));
                        break;
                    case "year":
                        llIndYear.setVisibility(View.GONE);
                        indTrailOldPrice = g_f_year_id.getPrice() + "/year";
                        tvIndTrialTitle.setText(LanguageManager
                                .getInstance()
                                .getStringById(881));
                        break;
                }
                // g_f_trial_id is assigned only here, so setPriceShow's default can choose the
                // trial only after a trial has been rendered.
                g_f_trial_id = trial;
                tvIndTrialPrice.setText(showAllPrice);
                // Produces text such as "for the 7 days" from the period split out above.
                tvIndTrialOldPrice.setText("for the " + trialPeriod);
            } else {
                // Without a trial all three regular periods are visible.
                llIndTrial.setVisibility(View.GONE);
                llIndMonth.setVisibility(View.VISIBLE);
                llIndYear.setVisibility(View.VISIBLE);
                llIndWeek.setVisibility(View.VISIBLE);
            }
        } else if (line == 1 && gData != null)
        {
            if (tvIndWeekPrice != null) {
                tvIndWeekPrice.setText(gData.getWeek().getPrice());
            }
            if (tvIndMonthPrice != null) {
                tvIndMonthPrice.setText(gData.getMonth().getPrice());
                setDiscountPrice("month", gData.getWeek().getPrice(), gData.getMonth().getPrice());
            }
            if (tvIndYearPrice != null) {
                tvIndYearPrice.setText(gData.getYear().getPrice());
                setDiscountPrice("year", gData.getWeek().getPrice(), gData.getYear().getPrice());
            }
            //不显示免费试用，显示周、月、年订阅
            llIndTrial.setVisibility(View.GONE);
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 计算优惠百分比
     *
     * @param period 周期
     * @param week   周价格
     * @param price  当前价格
     */

    private void setDiscountPrice(String period, String week, String price) {
        // Example: if parsePrice gives 7.0 for a weekly "$7.00", the daily price is 1.0, the month
        // equivalent 30.00 and the year equivalent 365.00; a monthly price of 20 gives 1 - 20/30 ≈
        // 0.333, shown as "-33%" in US English. Any exception leaves the labels unchanged.
        try {
            String currency = ResourceUtils.getCurrencySymbol(week);
            // The weekly price over 7 is a per-day price, then scaled by 30 days for a month and
            // 365 for a year.
            double intWeek = ResourceUtils.parsePrice(week) / 7f;
            double month = intWeek * 30f;
            double year = intWeek * 365f;
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");

            String formatMonth = decimalFormat.format(month);
            String formatYear = decimalFormat.format(year);

            // The percent instance uses the default locale, so the symbol, placement and rounding
            // of the ratio follow the device settings.
            NumberFormat percent = NumberFormat.getPercentInstance();


            if (TextUtils.equals(period, "year")) {
                tvIndYearOldPrice.setText(currency + formatYear);
                double x = 1.0 - ResourceUtils.parsePrice(price) / year;
                String ratio = percent.format(x);
                tvIndYearPercentage.setText("-" + ratio);


            } else if (TextUtils.equals(period, "month")) {
                tvIndMonthOldPrice.setText(currency + formatMonth);
                double x = 1.0 - ResourceUtils.parsePrice(price) / month;
                String ratio = percent.format(x);
                tvIndMonthPercentage.setText("-" + ratio);


            } else if (TextUtils.equals(period, "trialM")) {

                // These two cases only set the trial's old-price text and compute no ratio.
                tvIndTrialOldPrice.setText(currency + formatMonth);
            } else if (TextUtils.equals(period, "trialY")) {

                tvIndTrialOldPrice.setText(currency + formatYear);
            }
        } catch (Exception ignored) {
            System.out.println();
        }
    }

    /**
     * Renders the current line's prices and then either picks a default selection or maps the old
     * selection onto the same period on the new line.
     */
    private void setPriceShow(int line) {
        try {
            if (productBean == null) {
                return;
            }
            // Rows are made visible first because setFamilyPriceShow may then hide the one that
            // the trial replaces.
            llIndMonth.setVisibility(View.VISIBLE);
            llIndYear.setVisibility(View.VISIBLE);
            llIndWeek.setVisibility(View.VISIBLE);

            setProductName(line);

            setFamilyPriceShow(line);
            //设置默认值
            if (selectTrailType == null) {
                // The default is the trial when one was rendered and the line is 0, otherwise the
                // recurring monthly product.
                if (g_f_trial_id != null && line == 0) {    //有试用就选择试用
                    selectBuyProduct(f_trial_id, g_f_trial_id);
                } else {                                    //否则选择月订阅
                    selectBuyProduct(f_month_id, g_f_month_id);
                }
            } else {
                if (TextUtils.equals(selectTrailType.getpType(), "0")) {
                    if (selectTrailType.getId().contains("month")) {
                        if (g_f_trial_id != null
                                && TextUtils.equals(g_f_trial_id.getShow(), "1")
                                && g_f_trial_id.getId().contains("month")) {
                            selectBuyProduct(f_trial_id, g_f_trial_id);
                        } else {
                            selectBuyProduct(f_month_id, g_f_month_id);
                        }
                    } else if (selectTrailType.getId().contains("year")) {
                        if (g_f_trial_id != null
                                && TextUtils.equals(g_f_trial_id.getShow(), "1")
                                && g_f_trial_id.getId().contains("year")) {
                            selectBuyProduct(f_trial_id, g_f_trial_id);
                        } else {
                            selectBuyProduct(f_year_id, g_f_year_id);
                        }
                    } else if (selectTrailType.getId().contains("week")) {
                        selectBuyProduct(f_week_id, g_f_week_id);
                    }
                } else {
                    // Any other pType is treated as one-time and mapped to the one-time product of
                    // the same period.
                    if (selectTrailType.getId().contains("month")) {
                        selectBuyProduct(f_month_id, one_f_month_id);
                    } else if (selectTrailType.getId().contains("year")) {
                        selectBuyProduct(f_year_id, one_f_year_id);
                    } else if (selectTrailType.getId().contains("week")) {
                        selectBuyProduct(f_week_id, one_f_week_id);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while rendering or selecting, such as a missing product field,
            // replaces the product area with the retry frame.
            if (ll_product_retry != null) {
                ll_product_retry.setVisibility(View.VISIBLE);
                ll_product.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 选中产品，刷新选中状态和购买按钮上的价格
     */
    private void selectBuyProduct(String productId, SubscriptionResponse.PriceData product) {
        if (payLine == 0 && product == null) {
            return;
        }
        // All rows and badges are reset to the unselected background before the chosen one is
        // highlighted.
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

        String priceText;
        if (payLine == 0) {
            selectTrailType = product;
            tv_product_current_des.setTextColor(getResources().getColor(R.color.acD));
            tv_product_current_des.setVisibility(View.VISIBLE);
            // The default description is shown here, then replaced by a highlighted text for the
            // trial or hidden for one-time products.
            tv_product_current_des.setText("* " + LanguageManager.getInstance().getStringById(925));
            if (product == g_f_trial_id) {
                tv_product_current_des.setTextColor(getResources().getColor(R.color.aJq));
                tv_ind_flag_trail.setBackgroundResource(R.drawable.a16agreeably_keywords);
                llIndTrial.setBackgroundResource(R.drawable.b25tacitly_cloud);
                // The trial description is formatted with indTrailOldPrice, and string 1143 inside
                // it is colored with the accent color.
                String desc = TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(1142), indTrailOldPrice);
                String highlight = LanguageManager.getInstance().getStringById(1143);
                SpannableString spannable = DialogItems.colorSpan(getResources().getColor(R.color.acD), desc, highlight);
                tv_product_current_des.setText(spannable);
                priceText = tvIndTrialPrice.getText().toString();
            } else if (product == g_f_month_id) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                llIndMonth.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndMonthPrice.getText().toString();
            } else if (product == g_f_year_id) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                llIndYear.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndYearPrice.getText().toString();
            } else if (product == g_f_week_id) {
                llIndWeek.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndWeekPrice.getText().toString();
            } else if (product == one_f_week_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_week.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tv_one_week_price.getText().toString();
            } else if (product == one_f_month_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_month.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tv_one_month_price.getText().toString();
            } else if (product == one_f_year_id) {
                tv_product_current_des.setVisibility(View.INVISIBLE);
                ll_one_year.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tv_one_year_price.getText().toString();
            } else {
                priceText = "";
            }
        } else if (payLine == 1) {
            tv_product_current_des.setVisibility(View.INVISIBLE);
            selectTrailType.setId(productId);
            if (TextUtils.equals(productId, f_trial_id)) {
                tv_ind_flag_trail.setBackgroundResource(R.drawable.a16agreeably_keywords);
                llIndTrial.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndTrialPrice.getText().toString();
            } else if (TextUtils.equals(productId, f_month_id)) {
                tvIndMonthPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                llIndMonth.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndMonthPrice.getText().toString();
            } else if (TextUtils.equals(productId, f_year_id)) {
                tvIndYearPercentage.setBackgroundResource(R.drawable.a16agreeably_keywords);
                llIndYear.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndYearPrice.getText().toString();
            } else if (TextUtils.equals(productId, f_week_id)) {
                llIndWeek.setBackgroundResource(R.drawable.b25tacitly_cloud);
                priceText = tvIndWeekPrice.getText().toString();
            } else {
                priceText = "";
            }
        } else {
            priceText = "";
        }
        // The button shows string 1144, a space and the price text of the highlighted row; with no
        // matching row the price part is empty.
        btn_buy_p.setText(LanguageManager.getInstance().getStringById(1144) + " " + priceText);
    }

    private void setProductName(int line) {
        if (line == 0) {
            tvIndMonthTitle.setText(LanguageManager
                    .getInstance()
                    .getStringById(885));
            tvIndYearTitle.setText(LanguageManager
                    .getInstance()
                    .getStringById(881));
            tvIndWeekTitle.setText(LanguageManager
                    .getInstance()
                    .getStringById(898));

        } else {
            tvIndMonthTitle.setText("1 month");
            tvIndYearTitle.setText("1 year");
            tvIndWeekTitle.setText("1 week");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 182 triggers a refresh; other results are left to the superclass.
        if (requestCode == 182) {

            if (SubscriptionManager.getInstance().isTypeFull()) {

                // For isTypeFull, subscription data is queried again, then verified, then the
                // screen is re-rendered regardless of isSuccess; errors at either step change
                // nothing.
                SubscriptionManager2.getInstance().fetchProductInfo(null, SubscriptionManager.getInstance().isSubscribedType(), false, new SubscriptionManager2.DataCallback() {
                    @Override
                    public void onData(SubscriptionResponse.Data response) {

                        verifySp(new SubscriptionManager2.ToggleCallback() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                setFinalShowData();
                            }

                            @Override
                            public void onError(String errMsg) {

                            }
                        });
                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                });

            } else {
                // Otherwise the subscription is only verified, and the result is not used.
                verifySp(new SubscriptionManager2.ToggleCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                });
            }

        }
    }

    /**
     * 刷新服务器订阅信息
     */
    private void verifySp(SubscriptionManager2.ToggleCallback callback) {
        // On success the result object is cast to Boolean and handed on; on failure only the
        // indicator stops and the callback is never called, so callers' onResult runs only after a
        // successful verification.
        SubscriptionManager2.getInstance().queryStatus(new PurchaseListener() {
            @Override
            public void onSuccess(Object obj) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                if (callback != null) {
                    callback.onResult((Boolean) obj);
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * 购买选中的产品
     *
     * @param purchaseType 购买类型
     * @param productId    产品ID
     * @param product      产品
     */
    private void buyProduct(String purchaseType, String productId, SubscriptionResponse.PriceData product) {
        // Rapid repeat taps are dropped before any dialog or purchase starts.
        if (ClickThrottle.isRapidClick()) {
            return;
        }

        // A logged-in account for which isMaster2 is true gets the error dialog and cannot buy
        // here.
        if (SessionManager2.isLoggedIn() && SessionManager2.isMaster2()) {
            showSubErrorDialog();
            return;
        }

        // The typeMonthly path needs a logged-in user, otherwise openMessage is called with "8".
        // An empty id reloads prices instead of buying; otherwise the id string, not the
        // PriceData, goes to getProductUrl.
        if (TextUtils.equals(purchaseType, SubscriptionManager.getInstance().typeMonthly)) {
            if (!SessionManager2.isLoggedIn()) {
                IntentHelper.openMessage(this, "8");
            } else {

                if (TextUtils.isEmpty(productId)) {
                    getPriceData();
                } else {
                    getProductUrl(purchaseType, productId);
                }
            }
        } else if (TextUtils.equals(purchaseType, SubscriptionManager.getInstance().typeDaily)) {//谷歌支付
            // The typeDaily path needs a PriceData; without one prices are reloaded and a toast is
            // shown.
            if (product == null) {
                getPriceData();
                ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
                return;
            }
            // Whether a current Google purchase exists decides which of the two branches below
            // applies.
            Purchase purchase = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase();

            //未登录则直接购买
            if (!SessionManager2.isLoggedIn()) {
                // Without login the purchase starts directly, skipping all account checks.
                getProductUrl(purchaseType, product);
                return;
            }
            // With a current purchase: tbu, ubt and bb all set buys directly; tbu and ubt without
            // bb shows the status dialog; tbu without ubt asks which email to use; ubt alone shows
            // the status dialog; neither buys directly.
            if (purchase != null) {
                if (SessionManager2.getPersonalInfo().tbu) {
                    if (SessionManager2.getPersonalInfo().ubt) {
                        if (SessionManager2.getPersonalInfo().bb) {//不需要弹框提醒，直接订阅
                            getProductUrl(purchaseType, product);
                        } else {  //需要弹框提醒
                            showGoogleSubStatus(purchase, purchaseType, product);
                        }
                    } else {//选择用于订阅的邮箱
                        // Each email choice starts a Google purchase bound to that account's uid
                        // or brand_uid; cancelling does nothing.
                        EmailChoiceDialog emailChoiceDialog = new EmailChoiceDialog(this, "", SessionManager2
                                .getPersonalInfo().brand_mail, SessionManager2.getPersonalInfo().email, LanguageManager
                                .getInstance().getStringById(589), new EmailChoiceDialog.Listener() {

                            @Override
                            public void onCloseClicked() {

                            }

                            @Override
                            public void onSecondClicked() {
                                getProductUrlGoogle(product, SessionManager2.getPersonalInfo().uid);
                            }

                            @Override
                            public void onContinueClicked() {
                                getProductUrlGoogle(product, SessionManager2.getPersonalInfo().brand_uid);
                            }
                        });
                        emailChoiceDialog.show();
                        emailChoiceDialog.showDesc(LanguageManager.getInstance().getStringById(960));
                    }
                } else if (SessionManager2.getPersonalInfo().ubt) {
                    showGoogleSubStatus(purchase, purchaseType, product);
                } else {
                    getProductUrl(purchaseType, product);
                }
            } else {     //没有查询到Google订阅
                // With no current purchase, ubt set only shows an informational dialog and never
                // buys; otherwise the purchase proceeds.
                if (SessionManager2.getPersonalInfo().ubt) {
                    if (isSameProduct(product.getId())) {

                        showUserBuyStatusDialog(LanguageManager
                                                        .getInstance()
                                                        .getStringById(957), LanguageManager
                                                        .getInstance()
                                                        .getStringById(619), "",
                                true);
                    } else {
                        if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                            showUserBuyStatusDialog(LanguageManager
                                                            .getInstance()
                                                            .getStringById(961), LanguageManager
                                                            .getInstance()
                                                            .getStringById(619), "",
                                    true);
                        } else {
                            // StoragePaths.appId is turned into a string so it can be compared
                            // with the stored app_id; a mismatch names the other app from
                            // app_name.
                            if (TextUtils.equals("" + StoragePaths.appId, SessionManager2.getPersonalInfo()
                                    .app_id)) {
                                showUserBuyStatusDialog(TextSpanUtils
                                                                .formatString(LanguageManager
                                                                                      .getInstance()
                                                                                      .getStringById(962), getGoogleSubName(product.getId())), LanguageManager
                                                                .getInstance()
                                                                .getStringById(619), "",
                                        true);
                            } else {
                                showUserBuyStatusDialog(TextSpanUtils
                                                                .formatString(LanguageManager
                                                                                      .getInstance()
                                                                                      .getStringById(963), getGoogleSubName(product.getId()), SessionManager2
                                                                                      .getPersonalInfo().app_name), LanguageManager
                                                                .getInstance()
                                                                .getStringById(619), "",
                                        true);
                            }
                        }
                    }
                } else {
                    getProductUrl(purchaseType, product);
                }
            }

        }
    }

    /**
     * 根据当前Google订阅和所选产品提示用户
     */
    private void showGoogleSubStatus(Purchase purchase, String purchaseType, SubscriptionResponse.PriceData product) {
        // Four cases from two tests, whether element 0 of purchase.getProducts() equals the product
        // id and whether isSameProduct holds; element 0 is read each time, so the list must not be
        // empty.
        // The two cases where the first test holds only inform; the two others ask for
        // confirmation.
        if (TextUtils.equals(purchase.getProducts().get(0), product.getId()) && isSameProduct(product.getId())) {
            showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(957),
                    LanguageManager.getInstance().getStringById(619),
                    "",
                    true);
        } else if (TextUtils.equals(purchase.getProducts().get(0), product.getId()) && !isSameProduct(product.getId())) {
            // Same-id but not-same-product dialogs differ only by shelf and app id, mirroring the
            // choice in buyProduct.
            if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(955),
                        LanguageManager.getInstance().getStringById(619),
                        "",
                        true);
            } else {
                if (TextUtils.equals("" + StoragePaths.appId, SessionManager2.getPersonalInfo().app_id)) {
                    showUserBuyStatusDialog(LanguageManager.getInstance().getStringById(956),
                            LanguageManager.getInstance().getStringById(619),
                            "",
                            true);
                } else {
                    showUserBuyStatusDialog(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(953),
                                    SessionManager2.getPersonalInfo().app_name),
                            LanguageManager.getInstance().getStringById(619),
                            "",
                            true);
                }
            }
        } else if (!TextUtils.equals(purchase.getProducts().get(0), product.getId()) && isSameProduct(product.getId())) {
            // Both confirmation dialogs continue to getProductUrl only on the positive button; the
            // negative button does nothing.
            CommonDialog dialog = new CommonDialog(this, "", LanguageManager.getInstance()
                    .getStringById(942), LanguageManager.getInstance()
                    .getStringById(589), new CommonDialog.CommonDialogListener() {

                @Override
                public void onContinue() {
                    getProductUrl(purchaseType, product);
                }

                @Override
                public void onClose() {

                }
            });
            dialog.show();
            dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(954), getGoogleSubName(product.getId())));
        } else if (!TextUtils.equals(purchase.getProducts().get(0), product.getId()) && !isSameProduct(product.getId())) {
            CommonDialog dialog = new CommonDialog(this, "", LanguageManager.getInstance()
                    .getStringById(942), LanguageManager.getInstance()
                    .getStringById(589), new CommonDialog.CommonDialogListener() {

                @Override
                public void onContinue() {
                    getProductUrl(purchaseType, product);
                }

                @Override
                public void onClose() {

                }
            });
            dialog.show();
            // The description is chosen after show by the same shelf and app id rules as the
            // informational dialogs.
            if (TextUtils.equals(SessionManager2.getPersonalInfo().shelf, "1")) {
                dialog.setDescText(LanguageManager.getInstance().getStringById(951));
            } else {
                if (TextUtils.equals("" + StoragePaths.appId, SessionManager2.getPersonalInfo().app_id)) {
                    dialog.setDescText(LanguageManager.getInstance().getStringById(952));
                } else {
                    String name = SessionManager2.getPersonalInfo().app_name;
                    dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(959), name));
                }
            }
        }
    }

    /**
     * 根据产品ID获取Google订阅名称，如 Individual-Monthly
     */
    private String getGoogleSubName(String string) {
        // Period substrings are tested in the order week, month, year: "family_year" gives
        // "Family-Yearly", an id without "family" but with "month" gives "Individual-Monthly", and
        // an id with no period gives "".
        if (TextUtils.isEmpty(string)) return "";
        String result = "";
        if (string.contains("family")) {
            if (string.contains("week")) {
                result = "Family-Weekly";
            } else if (string.contains("month")) {
                result = "Family-Monthly";
            } else if (string.contains("year")) {
                result = "Family-Yearly";
            }
        } else {
            if (string.contains("week")) {
                result = "Individual-Weekly";
            } else if (string.contains("month")) {
                result = "Individual-Monthly";
            } else if (string.contains("year")) {
                result = "Individual-Yearly";
            }
        }
        return result;
    }

    /**
     * @param buyType 购买类型，Google支付和Paypal支付
     * @param aim     订阅标志位，可能标志位是字符串，也可能是产品对象
     */
    private void getProductUrl(String buyType, Object aim) {
        //获取产品ID上报
        String pId = "7", pStyle, getContent;
        // The reported id defaults to "7". A string target maps "month" to "2" and "year" to "3",
        // keeps "7" when only "week" matches, and becomes "" when no period matches.
        if (aim instanceof String) {
            getContent = (String) aim;

            if (getContent.contains("month")) {
                pId = "2";
            } else if (getContent.contains("year")) {
                pId = "3";
            } else if (!getContent.contains("week")) {
                pId = "";
            }
        } else if (!(aim instanceof SubscriptionResponse.PriceData)) {
            pId = "";
        } else if (aim == g_f_trial_id) {
            pId = "9";
        } else {
            // For a PriceData, pType "1" reports "20" for month, "21" for year and "19" for week;
            // otherwise month gives "2", year "3" and week keeps "7". Month is checked first, so
            // an id containing both month and year reports as month.
            SubscriptionResponse.PriceData product = (SubscriptionResponse.PriceData) aim;
            if (product.getId().contains("month")) {
                if (TextUtils.equals("1", product.getpType())) {
                    pId = "20";
                } else {
                    pId = "2";
                }
            } else if (product.getId().contains("year")) {
                if (TextUtils.equals("1", product.getpType())) {
                    pId = "21";
                } else {
                    pId = "3";
                }
            } else if (product.getId().contains("week")) {
                if (TextUtils.equals("1", product.getpType())) {
                    pId = "19";
                }
            } else {
                pId = "";
            }
        }
        //获取支付方式上报
        String pType = (TextUtils.equals(buyType, SubscriptionManager.getInstance().typeDaily)) ? "1" : "2";

        //获取支付来源上报
        pStyle = pType;

        //上报
        AnalyticsLogger.sendRenewEvent(pId, mSource, "3", pType, pStyle);

        // The event is reported before purchasing, with pType "1" for typeDaily and "2" otherwise
        // and pStyle always equal to pType. typeDaily purchases pass no listener and show no
        // progress; other types show a progress dialog that both outcomes dismiss, with a toast on
        // failure.
        if (TextUtils.equals(buyType, SubscriptionManager.getInstance().typeDaily)) {

            SubscriptionManager2.getInstance().purchaseProduct(this, buyType, aim, null);

        } else {

            showProgressDialog(0);

            SubscriptionManager2.getInstance().purchaseProduct(this, buyType, aim, new PurchaseListener() {
                @Override
                public void onSuccess(Object obj) {
                    dismissProgressDialog();

                }

                @Override
                public void onFailure(Object obj) {
                    dismissProgressDialog();
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(1266));

                }
            });

        }
    }

    private void getProductUrlGoogle(SubscriptionResponse.PriceData product, String uid) {
        // The coupon purchase starts only after verifySp succeeds, because verifySp never calls
        // the callback on failure; isSuccess itself is not checked, and the purchase outcome is
        // ignored here.
        verifySp(new SubscriptionManager2.ToggleCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onResult(boolean isSuccess) {
                SubscriptionManager2.getInstance().purchaseWithCoupon(PurchaseActivity.this,
                                                                      "", product, uid,
                                                                      new PurchaseListener() {
                                                                          @Override
                                                                          public void onSuccess(Object obj) {

                                                                          }

                                                                          @Override
                                                                          public void onFailure(Object obj) {

                                                                          }
                                                                      });
            }
        });
    }

    /**
     * 判断是否与已订阅的产品相同
     */

    private boolean isSameProduct(String string) {
        // With no stored pid nothing counts as the same product. Example: "ind_month_a" against
        // pid "ind_month_b" is the same product because neither is family and both contain
        // "month".
        String puid = SessionManager2.getPersonalInfo().pid;
        if (TextUtils.isEmpty(puid)) {
            return false;
        }
        //两个字段相同，即是两字段相同
        if (TextUtils.equals(string, puid)) {
            return true;
        }
        //家庭,个人不相同
        if (string.contains("family")) {
            if (!puid.contains("family")) {
                return false;
            } else {
                return TextUtils.equals(string, puid);
            }
        } else { //string个人，puid家庭
            if (puid.contains("family")) {
                return false;
            }
        }
        //个人V个人
        if (string.contains("month") && puid.contains("month")) {
            return true;
        }
        if (string.contains("week") && puid.contains("week")) {
            return true;
        }
        return string.contains("year") && puid.contains("year");
    }

    /**
     * The title argument becomes the description text set after show, while des is passed to the
     * constructor; cancelAble true hides the close button. Both buttons do nothing, so the dialog
     * only informs.
     */
    private void showUserBuyStatusDialog(String title, String des, String positiveButtonText, boolean cancelAble) {
        CommonDialog dialog = new CommonDialog(this, "", des, positiveButtonText, new CommonDialog
                .CommonDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onContinue() {

            }
        });
        dialog.show();
        dialog.setDescText(title);
        if (cancelAble) {
            dialog.hideCloseButton();
        }
    }

    private void showSubErrorDialog() {
        // Confirming opens FamilyMemberAddActivity; cancelling only closes the dialog.
        SubErrorDialog dialog = new SubErrorDialog(this, new SubErrorDialog.FamilyListener() {
            @Override
            public void onFamilyClicked() {
                FamilyMemberAddActivity.startActivity(PurchaseActivity.this);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

}
