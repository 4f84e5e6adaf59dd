/*
 * A modal dialog that asks for a phone number and hands it back through PhoneNumberListener. Its
 * view fields are filled by PhoneNumberDialog_ViewBinding, which also routes the two buttons to
 * onYes and onClose. updateTexts fills the labels from LanguageManager and prefills the input with
 * initialName. onYes trims and checks the input before calling onConfirmed and dismissing. onClose
 * calls onClosed and then dismisses. Both buttons use listener without a null check, so
 * setListener must be called before the dialog is shown.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.common.ToastUtils;

public class PhoneNumberDialog extends BaseDialog {
    @BindView(R.id.dgbV)
    TextView tv_title;

    @BindView(R.id.dLPX)
    TextView tv_yes;

    @BindView(R.id.dbKM)
    TextView tv_cloae;

    @BindView(R.id.dcUT)
    Spinner spinner_coude;

    @BindView(R.id.dMvd)
    EditText ed_name;

    /**
     * Receives the result; it must be set before either button can be clicked.
     */
    private PhoneNumberListener listener;
    /**
     * Only read in updateTexts, so it must be set before that method runs for the prefill to
     * appear.
     */
    private String initialName;

    @Override
    public void updateTexts() {
        // Each label is looked up by numeric id in LanguageManager, so the text follows the
        // language LanguageManager serves.
        tv_yes.setText(LanguageManager.getInstance().getStringById(619));
        tv_cloae.setText(LanguageManager.getInstance().getStringById(589));
        tv_title.setText(LanguageManager.getInstance().getStringById(793));
        ed_name.setHint(LanguageManager.getInstance().getStringById(553));
        // A null or empty initialName leaves the field as it is, so only the hint shows; a
        // non-empty one fills the field and hides the hint.
        if (!TextUtils.isEmpty(initialName))
            ed_name.setText(initialName);
    }

    public interface PhoneNumberListener {
        void onClosed();

        void onConfirmed(String phoneNumber);
    }

    public void setListener(PhoneNumberListener listener) {
        this.listener = listener;
    }

    public PhoneNumberDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    public void setInitialName(String initialName) {
        this.initialName = initialName;
    }

    @OnClick(R.id.dbKM)
    public void onClose() {
        // The listener is told first, then the dialog closes.
        this.listener.onClosed();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.dLPX)
    public void onYes() {
        // Trimming makes whitespace-only input count as empty; for example, "  1234 " becomes
        // "1234", which is non-empty but still fails the length rule below.
        String input = this.ed_name.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.show(this.context, "Can not be empty");
            return;
        }
        // Only the character count is checked: "12345" passes and "1234" is rejected with a toast,
        // whatever the characters are.
        if (input.length() < 5) {
            ToastUtils.show(this.context, "Mobile phone number is not up to standard");
            return;
        }
        // Only input that passed both checks reaches the listener, and it is already trimmed.
        this.listener.onConfirmed(input);
        this.dismiss();
    }

    @Override
    public void show() {
        // The context must be an Activity or the cast throws; when that activity is finishing,
        // nothing is shown.
        if (((Activity) this.context).isFinishing()) {
            return;
        }
        super.show();
        // The window attributes are changed after super.show().
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // The division happens before the multiplication, so the width is rounded down; for
        // example, a width of 1079 gives 215 * 4 = 860.
        wlp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w23updates_article;
    }
}
