/*
 * A centred prompt that shows a count under a localised title and offers a get-premium action and
 * an underlined cancel link. Both actions log an analytics event, dismiss, and then call the
 * optional ClickListener, so listener code runs after the dialog has begun closing. The window
 * wraps its content and logs a display event only when it is actually shown.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;

public class PremiumPromptDialog2 extends BaseDialog {

    private ClickListener listener;

    @BindView(R.id.dgbV)
    TextView tv_title;

    @BindView(R.id.dLgf)
    TextView tv_title_num;

    @BindView(R.id.diqg)
    TextView tv_content;

    @BindView(R.id.dgNY)
    TextView tv_get_premium;

    @BindView(R.id.dMQk)
    TextView tv_cancel;
    /**
     * Shown as decimal text in tv_title_num; the one-argument constructor leaves it 0 and the
     * listener null.
     */
    private int count;

    public PremiumPromptDialog2(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public PremiumPromptDialog2(Context context, int count, ClickListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.i14consent_pages;
    }

    /**
     * Logs 5 with source 16 before dismissing; the listener is skipped when null.
     */
    @OnClick({R.id.dgNY})
    public void getPremium() {
        AnalyticsLogger.sendIdSourceEvent(5, 16);
        dismiss();
        if (listener != null) {
            listener.onPremium();
        }
    }

    @Override
    public void updateTexts() {
        tv_title.setText(LanguageManager.getInstance().getStringById(800));
        tv_content.setText(LanguageManager.getInstance().getStringById(978));
        tv_cancel.setText(LanguageManager.getInstance().getStringById(589));
        // Underline only; setFlags replaces all flags, so anti-aliasing is restored after it.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.getPaint().setAntiAlias(true);
        // String.valueOf turns a count of 3 into "3"; passing the int straight to setText would
        // treat it as a resource id.
        tv_title_num.setText(String.valueOf(count));
    }

    @OnClick({R.id.dMQk})
    public void onCancel() {
        // Uses the same source 16 as getPremium, with 2 in place of 5 so the two actions can be
        // told apart.
        AnalyticsLogger.sendIdSourceEvent(2, 16);
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // context must be an Activity; nothing is shown or logged while it is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions wrap content, unlike the dialogs here that take a fraction of the screen
        // width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        AnalyticsLogger.sendSourceOnlyIntEvent(16);
    }

    public interface ClickListener {
        public void onCancel();

        public void onPremium();
    }
}
