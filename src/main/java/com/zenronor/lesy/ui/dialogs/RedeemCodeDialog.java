/*
 * Presents a code read from the CODE_TIME_GIFT preference, with copy, share and OK actions, and
 * slides it up from the bottom of the screen. updateTexts() parses that preference, shows the
 * code, and picks one of two titles plus a matching analytics source value. The click handlers
 * later report that same source. show() refuses to display when the activity is finishing or the
 * preference is empty, and onKey() swallows key events.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.Utility;

public class RedeemCodeDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.dLmF)
    LinearLayout ly_all_view;
    @BindView(R.id.dLxj)
    ImageView iv_code_copy;
    @BindView(R.id.dDGd)
    ImageView iv_code_share;
    @BindView(R.id.dAPg)
    TextView tv_code;
    @BindView(R.id.dMUj)
    TextView tv_pop_title;
    @BindView(R.id.dIoB)
    TextView tv_you_code_title;
    @BindView(R.id.dniJ)
    TextView tv_cash_flow;
    @BindView(R.id.dMzC)
    TextView tv_cash_flow_des;
    @BindView(R.id.dNGj)
    TextView tv_matters;
    @BindView(R.id.dKbA)
    TextView tv_matters_des;
    @BindView(R.id.dFqI)
    TextView tv_ok;

    /**
     * The analytics source set by updateTexts(): 17 or 18 depending on the branch, and 0 until
     * that runs.
     */
    private int source;

    public RedeemCodeDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
    }

    private void bindListeners() {
        // Copy logs first and keeps the dialog open.
        iv_code_copy.setOnClickListener(view -> {
            AnalyticsLogger.logRedeemCodeAction(10, source);
            Utility.copyToClipboard(context, tv_code.getText().toString());
        });
        iv_code_share.setOnClickListener(view -> {
            AnalyticsLogger.logRedeemCodeAction(11, source);
            // The dialog is dismissed before the chooser starts. The shared text is a fixed prefix
            // followed by the code exactly as shown in tv_code.
            dismiss();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String shareBody = "https://play.google.com/redeem?code=" + tv_code.getText().toString();
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(shareIntent, ResourceUtils.getString(R.string.app_name)));
        });
        tv_code.setOnLongClickListener(view -> {
            AnalyticsLogger.logRedeemCodeAction(9, source);
            Utility.copyToClipboard(context, tv_code.getText().toString());
            // Returning false leaves the long press unconsumed, so the view's default long-click
            // handling can still run after the copy.
            return false;
        });
        tv_ok.setOnClickListener(view -> {
            AnalyticsLogger.logRedeemCodeAction(2, source);
            dismiss();
        });
    }

    @Override
    public void updateTexts() {
        // stored as "##"-separated parts: the first is the code, the third selects the title
        String redeemCodesStr = PrefsUtil.getString(App.getContext(), "CODE_TIME_GIFT", "");
        // split drops trailing empty strings, so the value needs at least three parts with a
        // non-empty third. For example, "ABC##x##7" gives code ABC and takes the 17 branch, while
        // "ABC##x" has no index 2 and throws.
        String[] redeemCodes = redeemCodesStr.split("##");
        tv_code.setText(redeemCodes[0]);
        // 7 + "" is the string "7", so the third part must match it exactly; "07" or " 7" goes to
        // the else branch.
        if (TextUtils.equals(redeemCodes[2], 7 + "")) {
            source = 17;
            tv_pop_title.setText(LanguageManager.getInstance().getStringById(1067));
        } else {
            source = 18;
            tv_pop_title.setText(LanguageManager.getInstance().getStringById(1043));
        }
        tv_you_code_title.setText(LanguageManager.getInstance().getStringById(1087));
        tv_cash_flow.setText(LanguageManager.getInstance().getStringById(1031));
        tv_cash_flow_des.setText(LanguageManager.getInstance().getStringById(1064));
        tv_matters.setText(LanguageManager.getInstance().getStringById(1061));
        tv_matters_des.setText(LanguageManager.getInstance().getStringById(1032));
        // Logged after source is set, so the show event carries the same value the click handlers
        // use.
        AnalyticsLogger.logRedeemCodeShow(source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it dereferences the bound views.
        bindListeners();
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setAttributes(params);
        ViewGroup.LayoutParams layoutParams = ly_all_view.getLayoutParams();
        // Width is the full screen width. Height copies ly_all_view's layout height, which may be
        // a pixel size or a WRAP_CONTENT/MATCH_PARENT constant.
        params.width = ScreenUtils2.getScreenWidth(context);
        params.height = layoutParams.height;
        win.setGravity(Gravity.BOTTOM);// 显示在底部
        win.setWindowAnimations(R.style.buttom_to_up);
        win.setAttributes(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.e18concern_insets;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // When this is the dialog's key listener, returning true marks every key, back included,
        // as handled, so no key can close the dialog.
        return true;
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        // An empty stored value stops the dialog here, before it is ever shown.
        if (TextUtils.isEmpty(PrefsUtil.getString(App.getContext(), "CODE_TIME_GIFT", ""))) {
            return;
        }
        super.show();
    }
}
