/*
 * Shows a centered resubscription offer for one product id. onCreate asks SubscriptionManager2 for
 * the product's price data and fills the price views from its text; the subscribe button then
 * starts a purchase with that data. A subscribe tap before the price data has arrived re-requests
 * it and shows a toast instead. Showing the dialog records the time in preferences and logs an
 * analytics event, and closing and subscribing log their own events.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class ResubscribeDialog extends BaseDialog {


    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dnQo)
    TextView tv_price;
    @BindView(R.id.dgAg)
    TextView tv_price_des;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dGgL)
    TextView tv0;
    @BindView(R.id.dnmD)
    TextView tv_re_sub;
    /**
     * The product whose price and status are queried; set once in the constructor.
     */
    private String productId;
    String priceText;
    String priceDesc;
    /**
     * Null until a queryUserStatus call succeeds with data; onSub uses it to decide whether a
     * purchase can start.
     */
    private SubscriptionResponse.PriceData priceData;

    public ResubscribeDialog(Context context, String productId) {
        super(context, R.style.NoBackGroundDialog);
        this.productId = productId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v18diplomats_operation;
    }

    private void loadPrice() {
        // The request is asynchronous and results arrive through the PurchaseListener. A failure
        // leaves priceData and the price views unchanged.
        SubscriptionManager2.getInstance().queryUserStatus(productId, new PurchaseListener() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    priceData = (SubscriptionResponse.PriceData) data;
                    // cntNew holds "price##period"
                    if (!TextUtils.isEmpty(priceData.getCntNew())) {
                        // For example, "4.99##month" gives priceText "4.99" and priceDesc "month",
                        // shown as "4.99" and "for the month". When cntNew is empty, the previous
                        // priceText and priceDesc are shown again.
                        priceText = priceData.getCntNew().split("##")[0];
                        priceDesc = priceData.getCntNew().split("##")[1];
                    }
                    tv_price.setText(priceText);
                    tv_price_des.setText("for the " + priceDesc);
                }
            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }

    @Override
    public void updateTexts() {

        tv0.setText(LanguageManager.getInstance().getStringById(1186));
        tv_title.setText(LanguageManager.getInstance().getStringById(1183));

    }

    @OnClick(R.id.dnKe)
    public void onClose() {
        // The numbers are passed to AnalyticsLogger as they stand; onSub sends 5 in the first
        // position where this sends 2.
        AnalyticsLogger.sendThreeIntEvent(2,20,2);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the price request when the dialog is created, so it is already under way before
        // the user can tap subscribe.
        loadPrice();
    }

    @OnClick(R.id.dnmD)
    public void onSub() {
        // A tap before the price arrives triggers another request and a toast; the user has to tap
        // again once that request succeeds.
        if (priceData == null) {
            loadPrice();
            ToastUtils.showLong(LanguageManager.getInstance().getStringById(1018));
            return;
        }
        AnalyticsLogger.sendThreeIntEvent(5,20,2);
        // The context is cast to Activity for the purchase flow. The dialog dismisses only on
        // success and stays open on failure.
        SubscriptionManager2.getInstance().purchaseProduct((Activity) context, SubscriptionManager.getInstance().typeDaily , priceData, new PurchaseListener() {
            @Override
            public void onSuccess(Object data) {
                dismiss();
            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // In landscape the width is taken from getScreenHeight instead of getScreenWidth. Either
        // way integer division comes first, e.g. 1080 / 5 * 4 = 864.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            layoutParams.width = ScreenUtils2.getScreenHeight(context)/ 5 * 4;
        else
            layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Uses the application context and wall-clock milliseconds. The value is written only
        // after the early return for a finishing activity, so skipped shows are not recorded.
        PrefsUtil.putLong(App.getContext(), "SHOW_RE_SUB_DIALOG",System.currentTimeMillis());
        AnalyticsLogger.sendSourceOnlyIntEvent(20);

    }



}
