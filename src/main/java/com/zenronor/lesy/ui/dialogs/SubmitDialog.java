/*
 * Shows a modal message dialog with a title chosen by a numeric type, a message, and one button
 * whose label can be replaced. Touching outside does not close it, and onKey consumes every key
 * event. Within this class, the button is therefore the only way out: it calls the optional
 * SubmitListener and then dismisses. show sizes the window to four fifths of the screen width and
 * centers it.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class SubmitDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dCSz)
    TextView tv_button_text;

    private SubmitDialog.SubmitListener listener;
    private String message;
    private int dialogType;
    private String buttonText;

    public SubmitDialog(Context context, int dialogType, String message, String buttonText, SubmitDialog.SubmitListener listener) {
        super(context, R.style.NoBackGroundDialog);
        // listener may be null; onSubmitClick checks it before calling.
        this.listener = listener;
        this.message = message;
        this.buttonText = buttonText;
        this.dialogType = dialogType;
    }

    @Override
    public void updateTexts() {
        tv_desc.setText(message);
        // An empty or null buttonText keeps the label the layout provides.
        if (!TextUtils.isEmpty(buttonText)) {
            tv_button_text.setText(buttonText);
        }
        // the title depends on the kind of message shown
        switch (dialogType) {
            // Types 300 and 302 use string 821, types 304 and 200 use string 836, and any other
            // type leaves the title untouched.
            case 300:
            case 302:
                tv_title.setText(LanguageManager.getInstance().getStringById(821));
                break;
            case 304:
            case 200:
                tv_title.setText(LanguageManager.getInstance().getStringById(836));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // The dialog is its own key listener, and because onKey always returns true, even the back
        // key is swallowed.
        setOnKeyListener(this);
    }

    @OnClick(R.id.dCSz)
    public void onSubmitClick() {
        if (listener != null) {
            // The callback runs before dismiss, which is the reverse of ReplyDialog's order.
            listener.onSubmit();
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void show() {
        // The context must be an Activity for this cast; a finishing Activity gets no dialog.
        if (((Activity) context).isFinishing())
            return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Division happens before multiplication, so a width of 1081 gives 1081/5 = 216, and 216 *
        // 4 = 864 pixels.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }


    @Override
    public int getLayoutId() {
        return R.layout.r12glared_moments;
    }

    public interface SubmitListener {
        void onSubmit();
    }
}
