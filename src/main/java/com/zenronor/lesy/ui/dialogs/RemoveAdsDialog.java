/*
 * Offers to remove ads in exchange for a rewarded ad, with a description, a card acting as the
 * submit button and a close text. onCreate colours the card and sets its label according to
 * whether RewardedAdManager reports an ad ready for the host Activity. onSubmitClick checks
 * readiness again at tap time. Outside touches and all keys are blocked, so the user closes the
 * dialog through the card, when an ad is ready, or through the close text.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;

public class RemoveAdsDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    private Activity activity;
    private RemoveAdsListener listener;
    private String text;

    @BindView(R.id.dgbV)
    TextView tvDesc;
    @BindView(R.id.dkJN)
    CardView rl_remove_ads;
    @BindView(R.id.dnUv)
    TextView tv_remove_ads;
    @BindView(R.id.dECB)
    TextView tvClose;

    public RemoveAdsDialog(Context context, RemoveAdsListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void updateTexts() {
        tvDesc.setText(LanguageManager.getInstance().getStringById(699));
        tv_remove_ads.setText(LanguageManager.getInstance().getStringById(671));
        tvClose.setText(LanguageManager.getInstance().getStringById(637));
    }

    @Override
    public int getLayoutId() {
        return R.layout.e16shovel_common;
    }

    /**
     * The listener gets onSubmit whether or not an ad is ready, but the dialog is dismissed only
     * when one is; otherwise it stays open.
     */
    @OnClick(R.id.dkJN)
    public void onSubmitClick() {

        if (RewardedAdManager.getInstance().isAdReady((Activity) context)) {
            if (listener != null)
                listener.onSubmit();
            dismiss();
        } else {
            if (listener != null)
                listener.onSubmit();
        }
    }

    /**
     * Closes without calling the listener, so neither onSubmit nor onClose is reported on this
     * path.
     */
    @OnClick(R.id.dECB)
    public void onClose() {
        dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With onKey returning true, neither outside touches nor keys such as Back dismiss the
        // dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // Readiness is read once here; this class does not change the card colour again while the
        // dialog stays open.
        if (RewardedAdManager.getInstance().isAdReady((Activity) context)) {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.aEn));
            tv_remove_ads.setText(LanguageManager.getInstance().getStringById(671));
        } else {
            rl_remove_ads.setCardBackgroundColor(getContext().getResources().getColor(R.color.aBG));
            tv_remove_ads.setText(ResourceUtils.getString(R.string.loadings));
        }
    }

    @Override
    public void show() {
        // context must be an Activity; onCreate and onSubmitClick use the same cast for the ad
        // check.
        if (((Activity) context).isFinishing()) {
            return; //检查窗口是否处于活动状态
        }
        super.show();

        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Four fifths of the screen width with integer division first, e.g. 720 / 5 * 4 = 576.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface RemoveAdsListener {
        void onSubmit();

        void onClose();
    }
}
