/*
 * Shows a trial or monthly subscription offer and starts its purchase. After the view is created,
 * the source is read from the arguments and an analytics event is sent unless the source is 7.
 * Then restorePurchase on SubscriptionManager2 delivers price data to setPriceShow, which fills
 * the price texts and stores the chosen plan in g_p_trial_id. Tapping the offer row hands that
 * stored plan to buyProduct. If no plan is stored yet, buyProduct requests the prices again;
 * otherwise it queries the subscription status and, on success, asks SubscriptionManager2 to
 * purchase the plan. The other two buttons open the purchase screen or close the host activity.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.TextSpanUtils;
import com.zenronor.lesy.util.LanguageManager;

public class TrialPriceFragment extends BaseFragment {

    @BindView(R.id.dhwI)
    TextView t5;
    @BindView(R.id.dDww)
    TextView tvChoose;
    @BindView(R.id.dNjb)
    TextView tv_title1;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dLQd)
    TextView tvIndTrialPrice;
    @BindView(R.id.dnsY)
    TextView tvIndTrialBtn;
    @BindView(R.id.dDgE)
    LinearLayout llIndTrial;
    @BindView(R.id.dhWp)
    TextView t3;
    @BindView(R.id.dhXi)
    TextView t1;
    @BindView(R.id.dhWi)
    TextView t2;
    @BindView(R.id.dhVp)
    TextView t4;

    /**
     * Plan that the offer row buys: null until setPriceShow runs, then the trial when it is shown
     * and the monthly plan otherwise.
     */
    private SubscriptionResponse.PriceData g_p_trial_id;
    /**
     * Source passed to analytics and to the purchase screen; it stays 1 only when the fragment has
     * no arguments, since newInstance always supplies it.
     */
    private int mSource=1;

    /**
     * A null plan means prices have not arrived yet, so a tap reloads them instead of buying.
     */
    private void buyProduct(SubscriptionResponse.PriceData product){
        if(product==null){
            getPriceData();
        }else{
            getProductUrl(product);
        }
    }

    /**
     * Price data arrives through restorePurchase; results of any other type are dropped, and a
     * failure leaves the texts as they were.
     */
    private void getPriceData() {
        SubscriptionManager2.getInstance().restorePurchase(new PurchaseListener() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof SubscriptionResponse.Data) {
                    setPriceShow((SubscriptionResponse.Data)result);
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    /**
     * The purchase request is sent only from inside the status callback, so it waits for a
     * successful status query and uses the daily type from SubscriptionManager.
     */
    private void getProductUrl(Object product) {
        verifySp(new SubscriptionManager2.ToggleCallback() {
            @Override
            public void onResult(boolean active) {
                SubscriptionManager2.getInstance().purchaseProduct(getActivity(), SubscriptionManager.getInstance().typeDaily, product, new PurchaseListener() {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailure(Object error) {

                    }
                });
            }
            @Override
            public void onError(String error) {
            }
        });
    }

    private void initView() {
        //设置下划线
        tvChoose.getPaint().setFlags(tvChoose.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Like the labels in setViewText, this text is looked up in LanguageManager by a numeric
        // id; the line above ORs the underline flag into the existing paint flags, so other flags
        // are kept.
        tvChoose.setText(LanguageManager.getInstance().getStringById(924));
    }

    /**
     * Both values go into the arguments bundle so they survive recreation of the fragment;
     * onViewCreated reads mSource back.
     */
    public static TrialPriceFragment newInstance(boolean forceLoad, int mSource) {
        Bundle args = new Bundle();
        args.putBoolean("forceLoad", forceLoad);
        args.putInt("mSource",mSource);
        TrialPriceFragment fragment = new TrialPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The trial offer is chosen only when trail.getShow() equals "1"; any other value, including
     * null, falls back to the monthly plan.
     */
    private void setPriceShow(SubscriptionResponse.Data data) {
        SubscriptionResponse.PriceData month = data.getMonth();
        SubscriptionResponse.PriceData trail = data.getTrail();

        if(TextUtils.equals("1", trail.getShow())){
            tvIndTrialPrice.setVisibility(View.VISIBLE);

            try {
                if (!TextUtils.isEmpty(trail.getCntNew())) {
                    // getCntNew() holds two parts joined by "##", e.g. "A##B" gives temp[0]="A"
                    // and temp[1]="B" for the intr_price format; without "##", temp[1] throws and
                    // the catch shows the raw text.
                    String[] temp = trail.getCntNew().split("##");
                    tvIndTrialBtn.setText(String.format(ResourceUtils.getStringRes(R.string.intr_price),temp[0],temp[1]));
                }
            } catch (Exception e) {
                tvIndTrialBtn.setText(trail.getCntNew());
            }

            // The price part is price and name joined by a slash, e.g. price "9.99" and name
            // "Week" give "9.99/Week", inserted into string 1170.
            tvIndTrialPrice.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(1170), trail.getPrice()+"/"+trail.getName()));
            g_p_trial_id=trail;
        }else {
            // In the monthly case the trial price line is hidden and the button shows the month
            // price followed by "/Month".
            tvIndTrialBtn.setText(month.getPrice()+"/Month");
            tvIndTrialPrice.setVisibility(View.GONE);
            g_p_trial_id=month;
        }
    }

    /**
     * Queries the subscription status and passes the result, cast to Boolean, to callback; with a
     * null callback, as from onResume, only the query runs. On failure the callback is never
     * called.
     */
    private void verifySp(final SubscriptionManager2.ToggleCallback callback){
        SubscriptionManager2.getInstance().queryStatus(new PurchaseListener() {
            @Override
            public void onSuccess(Object result) {
                if(callback!=null){
                    callback.onResult((Boolean)result);
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.i18epigram_percent;
    }

    /**
     * Prices are loaded in onViewCreated instead, so lazy loading has nothing to do.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription status is queried again on every resume, with no callback to receive
        // it.
        verifySp(null);
    }

    @OnClick({R.id.dDww, R.id.dDgE, R.id.dnKe})
    public void onViewClicked(View view) {
        // Three targets: the offer row buys the stored plan, the choose link opens
        // PurchaseActivity, and dnKe only closes the activity.
        switch (view.getId()) {
            case R.id.dDgE:
                buyProduct(g_p_trial_id);
                break;
            case R.id.dDww:
                // Opens the purchase screen with the same source, then closes this screen so it is
                // not left behind it.
                PurchaseActivity.startActivity(getActivity(),mSource);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            // dnKe has no field in this class; it is wired up only as a click target.
            case R.id.dnKe:
                if(getActivity() != null) {
                    getActivity().finish();
                }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mSource must be set before the analytics check and the price load below, both of which
        // depend on it.
        if(getArguments() != null){
            mSource=getArguments().getInt("mSource");
        }
        // Source 7 sends no source event; every other source logs it with value 1.
        if(mSource!= 7){
            AnalyticsLogger.sendSourceTypeEvent(mSource, 1);
        }
        initView();
        // Prices load once per view creation; a tap on the offer before they arrive triggers
        // another load through buyProduct.
        getPriceData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Each label is looked up in LanguageManager by its own numeric id, one per text field and
     * title.
     */
    @Override
    public void setViewText() {
        t1.setText(LanguageManager.getInstance().getStringById(923));
        t2.setText(LanguageManager.getInstance().getStringById(1265));
        t3.setText(LanguageManager.getInstance().getStringById(918));
        t4.setText(LanguageManager.getInstance().getStringById(982));
        t5.setText(LanguageManager.getInstance().getStringById(933));
        tv_title1.setText(LanguageManager.getInstance().getStringById(1193));
        tv_title2.setText(LanguageManager.getInstance().getStringById(1207));
    }
}
