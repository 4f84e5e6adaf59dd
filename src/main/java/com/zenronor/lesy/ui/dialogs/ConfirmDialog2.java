/*
 * Shows a centred two-button confirmation dialog and reports the user's choice to a
 * ConfirmListener. The dialog puts the caller's message into a localized title template. Each
 * button first tells the listener, if one was given, and then dismisses the dialog. Touches
 * outside the dialog and all key events are ignored, so the user closes it with one of the two
 * buttons. show() sets the window width after super.show().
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

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.TextSpanUtils;

public class ConfirmDialog2 extends BaseDialog implements DialogInterface.OnKeyListener {

    private final String message;
    private final ConfirmListener listener;

    @BindView(R.id.dLgb)
    TextView tv_calcle;

    @BindView(R.id.deoI)
    TextView tv_continue;

    @BindView(R.id.dgbV)
    TextView tvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.j0rosary_events;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works together with onKey, which consumes every key. Without both, the dialog could
        // close without either listener callback running.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public void updateTexts() {
        tvTitle.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(744), message));
        tv_calcle.setText(LanguageManager.getInstance().getStringById(629));
        tv_continue.setText(LanguageManager.getInstance().getStringById(473));
    }

    @OnClick(R.id.dLgb)
    public void onClose() {
        // The listener is optional. When it is null, the button only closes the dialog.
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.deoI)
    public void onContinue() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void show() {

        //设置窗口高宽
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // The division runs before the multiplication in integer math. For example, a 1080 px
        // screen gives 1080 / 5 * 4 = 864 px, and 1083 px gives the same 864 px.
        lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog2(Context context, ConfirmListener listener, String message) {
        super(context, R.style.NoBackGroundDialog);
        // context is not declared in this class. It is the field that show() casts to Activity.
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for every key, including Back, stops the dialog from being cancelled from
        // the keyboard.
        return true;
    }
}
