/*
 * Shows a centred, content-sized dialog with a localized description and three buttons: WhatsApp,
 * Telegram and close. Each button forwards to a JoinGroupListener supplied at construction. None
 * of the handlers dismisses the dialog, so the listener decides when it closes.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;

public class JoinGroupDialog extends BaseDialog {

    @BindView(R.id.dmyE)
    TextView tvDesc;

    /**
     * May be null; every handler checks it and then does nothing when it is unset.
     */
    private JoinGroupListener listener;
    public JoinGroupDialog(Context context, JoinGroupListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public void updateTexts() {
        tvDesc.setText(LanguageManager.getInstance().getStringById(936));
    }

    @Override
    public int getLayoutId() {
        return R.layout.w2icon_reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface JoinGroupListener {
        void onTelegramClicked();
        void onWhatsappClicked();
        void onClose();
    }

    @OnClick(R.id.dFme)
    public void onJoinWhatsapp() {
        if(listener != null) {
            listener.onWhatsappClicked();
        }
    }

    @OnClick(R.id.ddyP)
    public void onJoinTelegram() {
        if(listener != null) {
            listener.onTelegramClicked();
        }
    }

    /**
     * Only notifies the listener; the dialog stays open unless the listener dismisses it.
     */
    @OnClick(R.id.dnKe)
    public void onClose() {
        if(listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void show() {
        // The cast requires an Activity context, and nothing is shown once that activity is
        // finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions follow the layout's own size rather than a fraction of the screen.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }
}
