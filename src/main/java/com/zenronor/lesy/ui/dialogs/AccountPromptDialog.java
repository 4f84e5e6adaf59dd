/*
 * Shows a modal prompt that offers to open the login screen. The constructor inflates the layout
 * and localizes its texts through LanguageManager by numeric id, then wires both buttons to
 * onClick. Callers may set an email with setAccountEmail before showing it. A login tap dismisses
 * the prompt, starts LoginActivity with the source tag and the email when one is set, and logs an
 * analytics pair; a cancel tap only dismisses and logs. show sizes the window and logs a display
 * event.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.LoginActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class AccountPromptDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Tag handed unchanged to LoginActivity as the "source" extra.
     */
    private String source;
    /**
     * Stays null until setAccountEmail receives a non-empty value; a later empty or null value
     * does not clear an email already stored.
     */
    private String accountEmail;
    private TextView loginView, cancelView;

    public AccountPromptDialog(Context context, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.source = source;
        initDialog();
    }


    private void bindViews(View view) {
        loginView = view.findViewById(R.id.djvL);
        cancelView = view.findViewById(R.id.dECB);
        ((TextView) view.findViewById(R.id.diWF)).setText(LanguageManager.getInstance().getStringById(335));
        ((TextView) view.findViewById(R.id.diSA)).setText(LanguageManager.getInstance().getStringById(336));
        cancelView.setText(LanguageManager.getInstance().getStringById( 589));
        loginView.setText(LanguageManager.getInstance().getStringById( 328));
        loginView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void initDialog() {
        // With both flags off, the back key and outside touches do nothing, so the prompt closes
        // only through one of its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.t18shewed_left, null, false);
        // The window feature must be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        bindViews(view);
    }

    public void setAccountEmail(String accountEmail) {
        if (!TextUtils.isEmpty(accountEmail)) {
            this.accountEmail = accountEmail;
        }
    }


    @Override
    public void onClick(View v) {

        // Both branches dismiss first, so the prompt is gone before LoginActivity starts or the
        // event is logged.
        switch (v.getId()) {
            case R.id.dECB:
                dismiss();
                AnalyticsLogger.ignorePairT(2, 2);
                break;
            case R.id.djvL:
                dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("source", source);
                if (!TextUtils.isEmpty(accountEmail)) {
                    intent.putExtra("EMAIL_ACCOUNT", accountEmail);
                }
                context.startActivity(intent);
                AnalyticsLogger.ignorePairT(2, 1);
                break;
            default:
                break;
        }
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division runs before the multiply: a 1080 px screen gives 1080 / 4 = 270, then
        // 270 * 3 = 810 px; a 1081 px screen also gives 810 because the remainder is dropped.
        lp.width = ScreenUtils2.getScreenWidth(context) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        AnalyticsLogger.ignoreIntU(2);
    }
}
