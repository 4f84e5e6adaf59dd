/*
 * Shows a message in a centered, content-sized dialog with a localized tip line and two buttons.
 * Each button dismisses the dialog first and then reports to the optional ReplyListener: close
 * calls onCancel and view calls onConfirm. The text is filled in by updateTexts from the message
 * given to the constructor.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;

public class ReplyDialog extends BaseDialog {
    @BindView(R.id.dJnD)
    TextView tv_reply_content;
    @BindView(R.id.daJQ)
    TextView tv_feed_back_tips;

    /**
     * May be null; both click handlers check it before calling.
     */
    private ReplyDialog.ReplyListener listener;
    private String message;

    public ReplyDialog(Context context, String message, ReplyDialog.ReplyListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void updateTexts() {
        // String 317 is read from LanguageManager on each updateTexts call, so it follows the
        // current language.
        tv_feed_back_tips.setText(LanguageManager.getInstance().getStringById(317));
        tv_reply_content.setText(message);
    }

    @OnClick(R.id.dnKe)
    public void onClose() {
        // The dialog is dismissed before the callback, so a listener that opens another dialog
        // does so after this one is gone.
        dismiss();
        if (listener != null)
            listener.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.dbDJ)
    public void onView() {
        dismiss();
        if (listener != null)
            listener.onConfirm();
    }

    @Override
    public void show() {
        // The context must be an Activity or this cast throws; a finishing Activity gets no dialog
        // at all.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = getWindow();
        // Sizing is applied after super.show() so the window wraps its content and sits centered.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w7resources_underline;
    }

    public interface ReplyListener {
        void onConfirm();
        void onCancel();
    }
}
