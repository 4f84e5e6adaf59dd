/*
 * Offers a purchase for one product id. onCreate starts an asynchronous price query and stores any
 * result in priceData. onSub buys with that price, or, while none has arrived, queries again and
 * shows a toast. show sizes the window to four fifths of the screen height in landscape and of the
 * width otherwise. It then records the show time in preferences and logs an analytics event.
 * Closing logs another event.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.billing.SubscriptionManager2;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class ResubscribeDialog extends BaseDialog {

    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dGFo)
    TextView tv1;
    @BindView(R.id.dGhQ)
    TextView tv2;
    @BindView(R.id.dGGa)
    TextView tv3;
    @BindView(R.id.dGEK)
    TextView tv4;
    @BindView(R.id.dGEB)
    TextView tv5;
    @BindView(R.id.dGgL)
    TextView tv0;
    @BindView(R.id.dnmD)
    TextView tv_re_sub;

    /**
     * Stays null until queryUserStatus reports success with a non-null object; onSub checks it to
     * decide whether to buy.
     */
    private SubscriptionResponse.PriceData priceData;
    private String productId;

    public ResubscribeDialog(Context context, String productId) {
        super(context, R.style.NoBackGroundDialog);
        this.productId = productId;
    }

    private void loadPrice() {
        // The success result is cast to PriceData, so the listener must deliver that type; a
        // failure leaves priceData unchanged.
        SubscriptionManager2.getInstance().queryUserStatus(productId, new PurchaseListener() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    priceData = (SubscriptionResponse.PriceData) o;
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    @Override
    public void updateTexts() {
        tv0.setText(LanguageManager.getInstance().getStringById(1168));
        tv_title.setText(LanguageManager.getInstance().getStringById(1183));
        tv1.setText(LanguageManager.getInstance().getStringById(923));
        tv2.setText(LanguageManager.getInstance().getStringById(982));
        tv3.setText(LanguageManager.getInstance().getStringById(918));
        tv4.setText(LanguageManager.getInstance().getStringById(933));
        tv5.setText(LanguageManager.getInstance().getStringById(1265));
    }

    @OnClick(R.id.dnKe)
    public void onClose() {
        // Logged before dismiss; onSub logs the same three-int event with a different first value.
        AnalyticsLogger.sendThreeIntEvent(2, 19,2);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the price query as soon as the dialog is created, so priceData may already be set
        // when onSub runs.
        loadPrice();
    }

    @Override
    public int getLayoutId() {
        return R.layout.m10solemnly_trigger;
    }

    @OnClick(R.id.dnmD)
    public void onSub() {
        // With no price yet, a new query is started and a toast is shown; this tap buys nothing.
        if (priceData == null) {
            loadPrice();
            ToastUtils.showLong(LanguageManager.getInstance().getStringById(1018));
        } else {
            AnalyticsLogger.sendThreeIntEvent(5, 19,2);
            // context must be an Activity for the purchase flow. The dialog closes only on success
            // and stays open after a failure.
            SubscriptionManager2.getInstance().purchaseProduct((Activity) context, SubscriptionManager.getInstance().typeDaily, priceData, new PurchaseListener() {
                @Override
                public void onSuccess(Object o) {
                    dismiss();
                }

                @Override
                public void onFailure(Object o) {
                }
            });
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Reads the current configuration. In landscape with a screen height of 1080, the width is
        // 1080 / 5 * 4 = 864.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ScreenUtils2.getScreenHeight(context) / 5 * 4;
        } else {
            params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        // Stored only after the dialog is actually shown; the early return for a finishing
        // Activity skips both this and the event.
        PrefsUtil.putLong(App.getContext(), "SHOW_RE_SUB_DIALOG", System.currentTimeMillis());
        AnalyticsLogger.sendSourceOnlyIntEvent(19);
    }
}
