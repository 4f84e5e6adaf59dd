/*
 * Shows a prompt whose texts depend on a type string. Types "1" and "4" show a description, a main
 * label and an underlined tv_as_vip link, and "4" also shows the epsText line. Type "5" hides the
 * link and keeps the dialog open after submit. Any other type shows a formatted description with a
 * cancel link. Taps log an analytics event with code "1", "2" or "4" and forward to an
 * ActionListener. show sizes the window from the orientation given at construction and logs a show
 * event.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;
import com.zenronor.lesy.util.AnalyticsLogger;

public class UnlockDialog extends BaseDialog {

    @BindView(R.id.dgbV)
    TextView tvDesc;
    @BindView(R.id.dNjb)
    TextView tvDesc1;
    @BindView(R.id.dnUv)
    TextView tv_remove_ads;
    @BindView(R.id.dlPM)
    TextView tv_as_vip;
    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.dfut)
    TextView tv_eps;

    /**
     * text, source and type go unchanged into every analytics call; text also fills the
     * description.
     */
    private String text;
    private String source;
    private String type;
    /**
     * Only the seven-argument constructor sets this. With the other one it stays null, and type
     * "4" shows an empty tv_eps.
     */
    private String epsText;
    private ActionListener listener;
    /**
     * Compared with Configuration.ORIENTATION_LANDSCAPE in show, instead of reading the current
     * configuration.
     */
    private int orientation;

    public UnlockDialog(Context context, String type, String text, String source, ActionListener listener, int orientation) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.text = text;
        this.source = source;
        this.type = type;
        this.orientation = orientation;
    }

    @Override
    public void updateTexts() {
        // Types "1" and "4" share this branch; "4" only adds the visible tv_eps text.
        if (TextUtils.equals("1", type) || TextUtils.equals("4", type)) {
            if (TextUtils.equals("4", type)) {
                tv_eps.setVisibility(View.VISIBLE);
                tv_eps.setText(epsText);
            }
            tvDesc1.setText(LanguageManager.getInstance().getStringById(767));
            tvDesc.setText(text);
            tvDesc.setVisibility(View.VISIBLE);
            tv_remove_ads.setText(LanguageManager.getInstance().getStringById(765));
            tv_as_vip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_as_vip.getPaint().setAntiAlias(true);
            // An empty or null searchKeyword selects the plain label; otherwise the keyword is
            // formatted into another string.
            if (TextUtils.isEmpty(StoragePaths.searchKeyword)) {
                tv_as_vip.setText(LanguageManager.getInstance().getStringById(766));
            } else {
                tv_as_vip.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(763), StoragePaths.searchKeyword));
            }
            // When isPaidUser is false the link is INVISIBLE, so it keeps its space and the layout
            // does not shift.
            if (!SubscriptionManager.getInstance().isPaidUser())
                tv_as_vip.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals("5", type)) {
            tvDesc1.setText(LanguageManager.getInstance().getStringById(1192));
            tv_as_vip.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(StoragePaths.searchKeyword)) {
                tv_remove_ads.setText(LanguageManager.getInstance().getStringById(766));
            } else {
                // Here the keyword is concatenated directly, e.g. keyword "abc" gives "abc Get
                // Premium".
                tv_remove_ads.setText(StoragePaths.searchKeyword + " Get Premium");
            }
        } else {
            // Fallback for every other type, null included, since TextUtils.equals accepts null.
            tvDesc1.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(914), text));
            tv_remove_ads.setText(LanguageManager.getInstance().getStringById(774));
            tv_as_vip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_as_vip.getPaint().setAntiAlias(true);
            tv_as_vip.setText(ResourceUtils.getString(R.string.cancel));
        }
    }

    public UnlockDialog(Context context, String type, String text, String epsText, String source, ActionListener listener, int orientation) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.text = text;
        this.source = source;
        this.type = type;
        this.orientation = orientation;
        this.epsText = epsText;
    }

    @OnClick(R.id.dnKe)
    public void onClose() {
        AnalyticsLogger.sendTypeEvent2(type, source, text, "2");
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b4auto_fired;
    }

    @OnClick(2131363477)
    public void onSubmitClick() {
        // With no listener nothing is logged and the dialog stays open.
        if (listener != null) {
            AnalyticsLogger.sendTypeEvent2(type, source, text, "1");
            listener.onSubmit();
            // Type "5" keeps the dialog open after submit; all other types close it.
            if (!TextUtils.equals(type,"5"))
                dismiss();
        }
    }

    @OnClick(R.id.dlPM)
    public void onVipSubmitClick() {
        // Logs code "4" and closes only when a listener is set.
        if (listener != null) {
            AnalyticsLogger.sendTypeEvent2(type, source, text, "4");
            listener.onVipSubmit();
            dismiss();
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
        // Uses the orientation given at construction; in landscape a screen height of 1080 gives
        // 1080 / 5 * 4 = 864.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ScreenUtils2.getScreenHeight(context) / 5 * 4;
        } else {
            params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        // Logged only after the dialog is actually shown; a finishing Activity returns early
        // without it.
        AnalyticsLogger.sendSourceStringEvent(type, source, text);
    }

    /**
     * onSubmit comes from the view bound to onSubmitClick, and onVipSubmit from tv_as_vip.
     */
    public interface ActionListener {
        void onSubmit();

        void onVipSubmit();
    }
}
