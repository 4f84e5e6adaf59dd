/*
 * Prompt dialog that invites the user to sign in by email. Its view is inflated and wired in the
 * constructor, so setContent and setEmailAccount work before show. Cancel dismisses and logs an
 * analytics event. Submit dismisses, then starts EmailLoginActivity carrying the source and any
 * stored account. show sizes the window to four fifths of the screen width and logs that the
 * prompt appeared.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.mvc.activity.EmailLoginActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class EmailPromptDialog extends Dialog implements View.OnClickListener {
    private TextView submitView;
    private TextView cancelView;
    private ImageView iconView;
    private TextView messageView;
    private TextView hintView;
    /**
     * Passed unchanged to EmailLoginActivity as the "source" extra.
     */
    private String source;
    private String emailAccount;
    private Context context;

    public EmailPromptDialog(Context context, String source) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.source = source;
        initDialog();
    }

    /**
     * The hint is visible only when the string with id 633 equals "values-ko-rKR", ignoring case;
     * any other value hides it.
     */
    private void updateHintVisibility() {
        String language = LanguageManager.getInstance().getStringById(633);
        String koreanKey = "values-ko-rKR";
        if (koreanKey.equalsIgnoreCase(language)) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        submitView = view.findViewById(R.id.djvL);
        cancelView = view.findViewById(R.id.dECB);
        iconView = view.findViewById(R.id.dFrM);
        messageView = view.findViewById(R.id.dhOL);
        hintView = view.findViewById(R.id.dlxc);
        TextView content2 = view.findViewById(R.id.diWF);
        content2.setText(LanguageManager.getInstance().getStringById(528));
        TextView contentView3 = view.findViewById(R.id.diSA);
        contentView3.setText(LanguageManager.getInstance().getStringById(879));
        submitView.setText(LanguageManager.getInstance().getStringById(418));
        cancelView.setText(LanguageManager.getInstance().getStringById(589));
        hintView.setText(LanguageManager.getInstance().getStringById(311));
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Runs last, so hintView is already found and has its text when visibility is chosen.
        updateHintVisibility();
    }


    private void initDialog() {
        // Neither the back key nor outside taps close the dialog; only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.g8innately_smartly, null, false);
        // Must come before setContentView, since Android rejects window feature requests after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        initViews(view);
    }

    /**
     * An empty message or icon URL leaves the current text or image as it is.
     */
    public void setContent(String message, String iconUrl) {
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(iconUrl) && iconView != null) {
            // Loads through the application context rather than the dialog's context.
            ImageLoader.loadImage(App.getContext(), iconView, iconUrl, R.mipmap.o22trace_choices);
        }
    }

    public void setEmailAccount(String emailAccount) {
        // Empty input keeps the previously stored account.
        if (TextUtils.isEmpty(emailAccount)) {
            return;
        }
        this.emailAccount = emailAccount;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dECB) {
            dismiss();
            AnalyticsLogger.ignorePairT(1, 2);
        } else if (id == R.id.djvL) {
            // Dismissed before the activity starts; the account extra is added only when one was
            // stored.
            dismiss();
            Intent intent = new Intent(context, EmailLoginActivity.class);
            intent.putExtra("source", source);
            if (!TextUtils.isEmpty(emailAccount)) {
                intent.putExtra("EMAIL_ACCOUNT", emailAccount);
            }
            context.startActivity(intent);
            AnalyticsLogger.ignorePairT(1, 1);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A 1080 px screen gives 1080 / 5 * 4 = 864 px; integer division truncates first, so 1081
        // also gives 864.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        // Logged after the window is shown and resized.
        AnalyticsLogger.ignoreIntU(1);
    }
}
