/*
 * Shows an ad-removal prompt that keys and outside taps cannot dismiss. Each of its three buttons
 * reports a click through EventReporter and then dismisses. The first also calls the optional
 * RemoveAdListener, the second also stores false under IS_SHOW_GUIDE_INVITE_DIALOG, and the third
 * only closes. Showing sizes the window to four fifths of the screen width and reports one show
 * event.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class RemoveAdDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.dgbV)
    TextView tvTitle;
    @BindView(R.id.dfQI)
    TextView tvRemoveNow;
    @BindView(R.id.dFJa)
    TextView tvNotAgain;
    @BindView(R.id.dECB)
    TextView tvClose;
    @BindView(R.id.daEa)
    TextView tv_item_remove_ad_dev;

    /**
     * Optional; when it is unset, the first button still reports its click and dismisses.
     */
    private RemoveAdListener listener;
    /**
     * The context given to the constructor, kept here for the preference write.
     */
    private Context dialogContext;

    public RemoveAdDialog(Context ctx) {
        super(ctx, R.style.NoBackGroundDialog);
        this.dialogContext = ctx;
    }

    @Override
    public void updateTexts() {
        tvTitle.setText(LanguageManager.getInstance().getStringById(362));
        tvRemoveNow.setText(LanguageManager.getInstance().getStringById(498));
        tvNotAgain.setText(LanguageManager.getInstance().getStringById(603));
        tvClose.setText(LanguageManager.getInstance().getStringById(589));
        // Device info is read through the App instance rather than through the dialog's context.
        tv_item_remove_ad_dev.setText(DeviceUtil.getDeviceInfo(App.getInstance()));
    }

    public void setListener(RemoveAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.j21share_stall;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every key, back included. With outside touches also disabled, the buttons are
        // the only way to close the dialog.
        return true;
    }

    @OnClick({R.id.dfQI, R.id.dFJa, R.id.dECB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dfQI:
                // Each button reports a different first argument (1, 3 or 2) with 1 as the second,
                // before taking any other action.
                EventReporter.reportDialogClick(1, 1);
                if(listener != null) {
                    listener.onClick();
                }
                dismiss();
                break;
            case R.id.dFJa:
                EventReporter.reportDialogClick(3, 1);
                // Only this button writes the preference; closing leaves it unchanged.
                PrefsUtil.putBoolean(dialogContext, "IS_SHOW_GUIDE_INVITE_DIALOG", false);
                dismiss();
                break;
            case R.id.dECB:
                EventReporter.reportDialogClick(2, 1);
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        // Reported only after the dialog is actually shown, so a finishing activity produces no
        // show event.
        EventReporter.reportDialogShow(1);
    }

    public interface RemoveAdListener {
        void onClick();
    }
}
