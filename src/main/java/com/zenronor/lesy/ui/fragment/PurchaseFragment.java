/*
 * Shows a subscription offer screen. On view creation it picks one of six rotating backgrounds and
 * title pairs from a persisted counter. It then asks SubscriptionManager2 to restore purchases and
 * uses the returned price data to fill in either a trial offer or a monthly price. The chosen
 * price object is kept in g_p_trial_id, which the buy click passes on; while it is null the click
 * only re-requests prices. Buying first queries subscription status through verifySp and starts
 * the purchase only when that query succeeds.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.data.bean.DataListBean;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.List;

public class PurchaseFragment extends BaseFragment {


    @BindView(R.id.dGUR)
    ImageView iv_tri_logo;
    @BindView(R.id.dLQd)
    TextView tvIndTrialPrice;
    @BindView(R.id.dnsY)
    TextView tvIndTrialBtn;
    @BindView(R.id.dGLN)
    TextView tv_ind_trial_btn_price;
    @BindView(R.id.dDww)
    TextView tvChoose;
    @BindView(R.id.dmuz)
    ImageView iv_bg;
    @BindView(R.id.dNjb)
    TextView tv_title1;
    @BindView(R.id.dNiz)
    TextView tv_title2;

    /**
     * Origin of the screen, read from the "mSource" argument in onViewCreated and passed to every
     * analytics call here; stays 1 when no arguments are set.
     */
    private int mSource = 1;
    /**
     * Variant code sent with the show and click events, set in initView to 6 plus the background
     * index (6 to 11); stays 6 if no background list is available.
     */
    int sType = 6;

    /**
     * Stores both values as fragment arguments so they survive re-creation; onViewCreated reads
     * "mSource" back.
     */
    public static PurchaseFragment newInstance(boolean isAutoPurchase, int source) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceLoad", isAutoPurchase);
        bundle.putInt("mSource", source);
        PurchaseFragment fragment = new PurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.j2size_alignment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setViewText() {

    }

    /**
     * Rotates the offer banner: the stored count mod 6 gives an index, and the item at that index
     * in SubscriptionManager's list supplies the background. The count is saved as index + 1 so
     * the next showing moves on; for example, stored 7 gives index 1 and sType 7, and stores 2.
     */
    private void initView() {
        tvChoose.getPaint().setFlags(tvChoose.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvChoose.setText(LanguageManager.getInstance().getStringById(924));
        int index = PrefsUtil.getInt(getContext(), "MY_SHOW_P_BG_COUNT", 0) % 6;
        PrefsUtil.getString(getContext(), "MY_SHOW_P_BG", "");
        List<DataListBean.DataBean2> list = SubscriptionManager.getInstance().dataBeans;
        // Needs at least index + 1 items; otherwise no background, titles, counter update or show
        // event happen.
        if (list != null && list.size() > 0 && list.size() > index) {
            DataListBean.DataBean2 dataBean2 = list.get(index);
            // Index 5 reuses the background at position 2 and falls back to its own item if that
            // load throws; its titles also match index 2.
            if (index == 5) {
                try {
                    ImageLoader.load(getContext(), iv_bg, list.get(2).link);
                } catch (Exception e) {
                    ImageLoader.load(getContext(), iv_bg, dataBean2.link);
                }
            } else {
                ImageLoader.load(getContext(), iv_bg, dataBean2.link);
            }
            // The stored value can reach 6; the modulo on the next read wraps it back to 0.
            PrefsUtil.putInt(getContext(), "MY_SHOW_P_BG_COUNT", index + 1);
            if (index == 0) {
                sType = 6;
                tv_title1.setText(LanguageManager.getInstance().getStringById(1184));
                tv_title2.setText(LanguageManager.getInstance().getStringById(1176));

            } else if (index == 1) {
                sType = 7;
                tv_title1.setText(LanguageManager.getInstance().getStringById(1201));
                tv_title2.setText(LanguageManager.getInstance().getStringById(1173));
            } else if (index == 2) {
                sType = 8;
                tv_title1.setText(LanguageManager.getInstance().getStringById(1200));
                tv_title2.setText(LanguageManager.getInstance().getStringById(1174));
            } else if (index == 3) {
                sType = 9;
                tv_title1.setText(LanguageManager.getInstance().getStringById(1205));
                tv_title2.setText(LanguageManager.getInstance().getStringById(1171));
            } else if (index == 4) {
                sType = 10;
                tv_title1.setText(LanguageManager.getInstance().getStringById(1204));
                tv_title2.setText(LanguageManager.getInstance().getStringById(1172));
            } else if (index == 5) {
                sType = 11;
                tv_title1.setText(LanguageManager.getInstance().getStringById(1200));
                tv_title2.setText(LanguageManager.getInstance().getStringById(1174));
            }

            AnalyticsLogger.logPurchaseShow(mSource, sType);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read before initView, since mSource goes into the show event it logs.
        if (getArguments() != null) {
            mSource = getArguments().getInt("mSource");
        }
        initView();
        // Prices arrive asynchronously; until setPriceShow runs, g_p_trial_id stays null.
        getPriceData();

    }


    /**
     * Price chosen by setPriceShow (trial or month); null until restorePurchase returns data.
     */
    private SubscriptionResponse.PriceData g_p_trial_id;
    /**
     * Analytics click code for the buy button: 9 when the trial is shown, 2 for monthly.
     */
    int buyKid;


    /**
     * Close logs code 8 and finishes the activity. Choose logs 16, opens PurchaseActivity with the
     * same source and then finishes. Buy delegates to buyProduct, which does its own logging.
     */
    @OnClick({R.id.dDgE, R.id.dDww, R.id.dnKe})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.dnKe:
                AnalyticsLogger.logPurchaseClick(8, mSource, sType);
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.dDww:
                AnalyticsLogger.logPurchaseClick(16, mSource, sType);
                PurchaseActivity.startActivity(getActivity(), mSource);
                if (getActivity() != null)
                    getActivity().finish();
                break;
            case R.id.dDgE:
                buyProduct(g_p_trial_id);
                break;
        }
    }

    private void getPriceData() {
        SubscriptionManager2.getInstance().restorePurchase(new PurchaseListener() {
            @Override
            public void onSuccess(Object o) {
                // Only a SubscriptionResponse.Data result updates the prices; other results and
                // failures leave the screen unchanged.
                if (o instanceof SubscriptionResponse.Data) {
                    setPriceShow(((SubscriptionResponse.Data) o));
                }
            }

            @Override
            public void onFailure(Object o) {

            }

        });
    }

    /**
     * A null price means data has not loaded yet, so the click only retries the price request; a
     * later click can then purchase.
     */
    private void buyProduct(SubscriptionResponse.PriceData priceData) {
        if (priceData == null) {
            getPriceData();

        } else {
            AnalyticsLogger.logPurchaseClick(buyKid, mSource, sType);
            getProductUrl(priceData);
        }

    }

    /**
     * The purchase waits for the status query and then starts whatever boolean it reports, using
     * the daily type from SubscriptionManager and the stored price object. If the status query
     * fails, no purchase is started.
     */
    private void getProductUrl(Object o) {
        verifySp(new SubscriptionManager2.ToggleCallback() {
            @Override
            public void onResult(boolean b) {
                SubscriptionManager2.getInstance().purchaseProduct(getActivity(), SubscriptionManager.getInstance().typeDaily, o, new PurchaseListener() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(Object o) {

                    }
                });
            }

            @Override
            public void onError(String s) {

            }
        });

    }

    /**
     * 顯示支付信息
     */
    private void setPriceShow(SubscriptionResponse.Data data) {
        // Uses both month and trail; a "1" in trail's show flag selects the trial layout.
        SubscriptionResponse.PriceData month = data.getMonth();
        SubscriptionResponse.PriceData trail = data.getTrail();
        if (TextUtils.equals("1", trail.getShow())) {
            buyKid = 9;
            iv_tri_logo.setVisibility(View.VISIBLE);
            tvIndTrialPrice.setVisibility(View.VISIBLE);
            try {
                if (!TextUtils.isEmpty(trail.getCntNew())) {
                    // CntNew is split on "##": "A##3 days" gives button price A and the text "for
                    // 3 days trial". Without "##", split[1] throws after the price is set, and the
                    // whole string goes into tvIndTrialBtn instead.
                    String[] split = trail.getCntNew().split("##");
                    tv_ind_trial_btn_price.setText(split[0]);
                    tvIndTrialBtn.setText(String.format("for %s trial", split[1]));
                }
            } catch (Exception e) {
                tvIndTrialBtn.setText(trail.getCntNew());
            }

            // Fills string 1142 with "price/name" through TextSpanUtils.
            String result = TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(1142), trail.getPrice() + "/" + trail.getName());
            tvIndTrialPrice.setText(result);
            g_p_trial_id = trail;
        } else {
            buyKid = 2;
            iv_tri_logo.setVisibility(View.GONE);
            // Monthly mode shows only the price, with a literal "/Month" suffix, and hides the
            // trial logo and trial price line.
            tv_ind_trial_btn_price.setText(month.getPrice() + "/Month");
            tvIndTrialPrice.setVisibility(View.GONE);
            g_p_trial_id = month;
        }

    }

    /**
     * Asks SubscriptionManager2 for the subscription status and hands the result, cast to Boolean,
     * to the callback. A null callback just triggers the query, and on failure the callback is
     * never called.
     */
    private void verifySp(SubscriptionManager2.ToggleCallback callback) {
        SubscriptionManager2.getInstance().queryStatus(new PurchaseListener() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null)
                    callback.onResult((Boolean) o);
            }

            @Override
            public void onFailure(Object o) {

            }

        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-queries subscription status each time the screen resumes, without using the result
        // here.
        verifySp(null);
    }
}
