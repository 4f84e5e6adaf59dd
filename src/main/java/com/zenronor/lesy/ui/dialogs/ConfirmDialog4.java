/*
 * Confirmation dialog that reports which of its two buttons was pressed to a ConfirmListener and
 * then dismisses itself. Touch-outside is off and onKey consumes every key, so only the close and
 * submit views end it. On create, BaseDialog fills both texts from LanguageManager, and a
 * non-empty constructor message then replaces the description.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class ConfirmDialog4 extends BaseDialog implements DialogInterface.OnKeyListener {
    private String message;
    private ConfirmListener listener;
    @BindView(R.id.dgbV)
    TextView tvDesc;
    @BindView(R.id.dIdO)
    TextView tv_sure_txt;

    public ConfirmDialog4(Context context, String message, ConfirmListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.message = message;
        this.listener = listener;
    }

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private Activity hostActivity;

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        // BaseDialog.onCreate has already run updateTexts, so this overrides the default
        // description only when a message was given.
        if (!TextUtils.isEmpty(message)) {
            tvDesc.setText(message);
        }
    }

    @Override
    public void show() {
        // Context is cast to Activity here; if that activity is finishing, the dialog is not shown
        // at all.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer math gives four fifths of the screen width: 1080 / 5 = 216, times 4 = 864
        // pixels.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key too, so it never cancels the dialog.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.w10solemnly_cosmetics;
    }

    @OnClick(R.id.djet)
    public void onClose() {
        // The listener runs before dismiss, so it sees the dialog still showing; dismiss then
        // releases resources via BaseDialog.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.dbbj)
    public void onSubmitClick() {
        if (listener != null) {
            listener.onSubmit();
        }
        dismiss();
    }

    @Override
    public void updateTexts() {
        tvDesc.setText(LanguageManager.getInstance().getStringById(505));
        tv_sure_txt.setText(LanguageManager.getInstance().getStringById(643));
    }


    public interface ConfirmListener {
        void onSubmit();

        void onCancel();
    }
}
