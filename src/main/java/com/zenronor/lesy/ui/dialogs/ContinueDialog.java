/*
 * Shows a centred prompt whose message depends on a reason string, with a close link and a
 * continue button. Both buttons notify an optional ClickListener, log the reason with an outcome
 * code and dismiss. The constructor stores the reason and listener, and updateTexts fills the
 * labels from LanguageManager and picks the description by reason. show sizes the window to nine
 * tenths of a screen dimension and logs that the prompt was seen. Taps reach onClose and
 * onMoreClick through ContinueDialog_ViewBinding.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ScreenUtils2;

public class ContinueDialog extends BaseDialog {
    public static final int CODE = 108;
    private ClickListener listener;


    @BindView(R.id.dMQk)
    TextView tv_cancel;
    @BindView(R.id.dcfB)
    TextView tv_des;

    @BindView(R.id.dkAE)
    TextView tv_s;

    @BindView(R.id.djsv)
    LinearLayout ll_continue;
    /**
     * Compared as a string in updateTexts and passed unchanged to every analytics call; null is
     * allowed, and TextUtils.equals treats it as unequal to each code.
     */
    private String reason;



    public ContinueDialog(Context context, String reason,ClickListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.reason=reason;
    }

    @Override
    public int getLayoutId() {
        return R.layout.l15unit_smartly;
    }

    @Override
    public void updateTexts() {
        // setFlags replaces all existing paint flags, so anti-aliasing is set again on the next
        // line.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.getPaint().setAntiAlias(true);
        tv_cancel.setText(LanguageManager.getInstance().getStringById(902));
        tv_s.setText(LanguageManager.getInstance().getStringById(912));

        // Only reasons "2", "3", "7" and "8" set tv_des; any other value, null included, leaves
        // the layout's own text in place.
        if (TextUtils.equals(reason,"2")){

        tv_des.setText(LanguageManager.getInstance().getStringById(900));}else if (TextUtils.equals(reason,"3")){

            tv_des.setText(LanguageManager.getInstance().getStringById(899));
        }
        else if (TextUtils.equals(reason,"7")){
            tv_des.setText(LanguageManager.getInstance().getStringById(905));
        }else if (TextUtils.equals(reason,"8")){

            // With reason "8", fewer than three remaining casts picks its own message, while three
            // or more picks the same string reason "7" uses.
            if (SubscriptionManager.getInstance().getRemainingCast()<3){
                tv_des.setText(LanguageManager.getInstance().getStringById(904));
            }else {
                tv_des.setText(LanguageManager.getInstance().getStringById(905));
            }

        }
    }

    @OnClick({R.id.dMQk})
    public void onClose() {
        // The listener is optional; with none set, the tap still logs and dismisses.
        if (listener != null) {
            listener.onClosed();
        }
        // The second argument tells the outcomes apart: "2" here for close, "1" in onMoreClick for
        // continue.
        AnalyticsLogger.sendSourceIdEvent3(reason,"2");
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.djsv})
    public void onMoreClick() {
        if (listener != null) {
            listener.onMore();
        }
        AnalyticsLogger.sendSourceIdEvent3(reason,"1");
        dismiss();
    }



    @Override
    public void show() {
        // context must be an Activity or this cast throws; a finishing activity gets no dialog and
        // no analytics event.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses screen height in landscape and screen width otherwise, dividing before multiplying:
        // 1080 gives 108 * 9 = 972, and 1079 gives 107 * 9 = 963.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ScreenUtils2.getScreenHeight(context) / 10 * 9;
        } else {
            lp.width = ScreenUtils2.getScreenWidth(context) / 10 * 9;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Logged only after the window is shown, so shows skipped for a finishing activity are not
        // counted.
        AnalyticsLogger.sendSourceOnlyEvent2(reason);

    }

    public interface ClickListener {
        public void onMore();
        public void onClosed();
    }

}
