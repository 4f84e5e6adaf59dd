/*
 * The source code and background image URL come from the arguments; onViewCreated reads them, and
 * then initView loads the image and starts a restorePurchase request. A successful restore that
 * yields SubscriptionResponse.Data stores its trial price in g_p_trial_id. A later tap on the
 * background hands that value to buyTopicProduct, so the purchase depends on that request having
 * finished. The source code is sent to analytics when the view is created and each time the
 * fragment becomes visible to the user.
 */
package com.zenronor.lesy.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;

/**
 * Subscription offer page: tapping the background starts a purchase with the trial price, the text
 * link opens the purchase screen, and close finishes the activity.
 */
public class VipPurchaseFragment extends BaseFragment {
    @BindView(R.id.dmuz)
    ImageView iv_bg;

    @BindView(R.id.dnKe)
    ImageView iv_close;

    @BindView(R.id.dDww)
    TextView tv_choose;

    /**
     * Stays at 1 when no arguments are set, and also until onViewCreated reads them.
     */
    private int mSource = 1;
    private String mBgImg;
    /**
     * Stays null until restorePurchase succeeds with SubscriptionResponse.Data; a failed restore
     * leaves it null.
     */
    private SubscriptionResponse.PriceData g_p_trial_id;

    public static VipPurchaseFragment newInstance(int source, String bg_img) {
        Bundle bundle = new Bundle();
        bundle.putInt("mSource", source);
        bundle.putString("mBgImg", bg_img);
        VipPurchaseFragment fragment = new VipPurchaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        // The price request runs asynchronously, so tapping right after the view appears can still
        // find no price data.
        getPriceData();
        ImageLoader.loadImage(getActivity(), iv_bg, mBgImg, 0);

        // OR-ing the underline flag keeps the paint's existing flags while adding the underline.
        tv_choose.getPaint().setFlags(tv_choose.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_choose.setText(LanguageManager.getInstance().getStringById(924));
    }

    private void buyTopicProduct(Object purchaseModel) {
        // With no price data yet, the price is requested again and a toast is shown, so a later
        // tap can go ahead once the data arrives.
        if (null == purchaseModel) {
            getPriceData();
            ToastUtils.showLong(ResourceUtils.getString(R.string.no_login_google_text));
            return;
        }
        // Purchases use the daily type with the trial price; both listener callbacks are empty, so
        // this fragment does nothing with the result.
        SubscriptionManager2.getInstance().purchaseProduct(getActivity(), SubscriptionManager.getInstance().typeDaily, purchaseModel, new PurchaseListener() {
            @Override
            public void onFailure(Object sku) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    private void getPriceData() {
        SubscriptionManager2.getInstance().restorePurchase(new PurchaseListener() {
            @Override
            public void onFailure(Object order) {


            }

            @Override
            public void onSuccess(Object data) {

                // Only SubscriptionResponse.Data results set the price, and any other result type
                // is ignored.
                if (data instanceof SubscriptionResponse.Data) {
                    setPriceShow((SubscriptionResponse.Data) data);
                }

            }
        });
    }

    private void setPriceShow(SubscriptionResponse.Data purchaseModel) {
        g_p_trial_id = purchaseModel.getTrail();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.b1logout_front;
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getInt("mSource");
            mBgImg = getArguments().getString("mBgImg");
        }
        initView();

        AnalyticsLogger.sendSourceTypeEvent(mSource, 2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before onViewCreated has read the arguments, this event carries the default source
            // of 1.
            AnalyticsLogger.sendSourceTypeEvent(mSource, 2);
        }
    }

    @OnClick({R.id.dmuz, R.id.dnKe, R.id.dDww})
    public void onViewClicked(View view) {
        // A single handler serves all three views, so the view id decides the action.
        switch (view.getId()) {
            case R.id.dmuz:// bg
                AnalyticsLogger.sendThreeIntEvent(9, mSource, 2);
                buyTopicProduct(g_p_trial_id);
                break;
            case R.id.dnKe:// close
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.dDww:// tv_choose
                if (getActivity() != null) {
                    // The purchase screen is started before finish so the new screen opens from this
                    // activity.
                    PurchaseActivity.startActivity(getActivity(), mSource);
                    getActivity().finish();
                }
                break;
        }
    }
}
