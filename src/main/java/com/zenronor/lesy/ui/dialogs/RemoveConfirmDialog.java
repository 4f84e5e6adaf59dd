/*
 * Asks for confirmation with three buttons and reports the choice to a ResultListener as
 * RESULT_REMOVE or RESULT_DISMISS. Outside taps and every key event are ignored, so only the
 * buttons end it. The "not again" button also stores false under a preference key. That button is
 * hidden when the dialog is built without the option. show sizes the window to four fifths of the
 * screen width.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class RemoveConfirmDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    public static final int REQUEST_CODE = 1111;
    public static final int RESULT_REMOVE = 0;
    public static final int RESULT_DISMISS = 1;

    @BindView(R.id.dgbV)
    TextView tvTitle;
    @BindView(R.id.dfQI)
    TextView tvRemoveNow;
    @BindView(R.id.dFJa)
    TextView tvNotAgain;
    @BindView(R.id.dECB)
    TextView tvClose;

    private Context hostContext;

    private ResultListener listener;
    /**
     * Read in show, which hides tvNotAgain when this is false.
     */
    private boolean showNotAgainOption;

    public RemoveConfirmDialog(Context context, boolean showNotAgainOption) {
        super(context, R.style.NoBackGroundDialog);
        this.hostContext = context;
        this.showNotAgainOption = showNotAgainOption;
    }

    @Override
    public void updateTexts() {
        tvTitle.setText(LanguageManager.getInstance().getStringById(544));
        tvRemoveNow.setText(LanguageManager.getInstance().getStringById(498));
        tvNotAgain.setText(LanguageManager.getInstance().getStringById(603));
        tvClose.setText(LanguageManager.getInstance().getStringById(589));

    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a18feller_password;
    }

    @OnClick({R.id.dfQI, R.id.dFJa, R.id.dECB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dfQI:
                // This branch does not call dismiss, so the dialog stays up unless the listener or
                // caller closes it.
                if (listener != null) {
                    listener.onResult(RESULT_REMOVE);
                }
                break;
            case R.id.dFJa:
                // Written before notifying, so a listener that reads the flag already sees false.
                PrefsUtil.putBoolean(hostContext, "IS_SHOW_SHARE_MOVIE_DIALOG", false);
                if (listener != null) {
                    listener.onResult(RESULT_DISMISS);
                }
                dismiss();
                break;
            case R.id.dECB:
                if (listener != null) {
                    listener.onResult(RESULT_DISMISS);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // context must be an Activity; nothing is shown once it is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Integer math: a 720-pixel-wide screen gives 720 / 5 * 4 = 576 pixels.
        params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        if (!showNotAgainOption) {
            tvNotAgain.setVisibility(View.GONE);
        }
    }

    // Swallows all key events, including back, so the dialog can only be closed by its buttons
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Receives RESULT_REMOVE (0) or RESULT_DISMISS (1).
     */
    public interface ResultListener {
        void onResult(int result);
    }
}
