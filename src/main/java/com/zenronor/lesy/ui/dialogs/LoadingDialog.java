/*
 * Loading overlay with a single message line, built fully in the constructor and cancelable by
 * default. show does nothing unless the context is an Activity that is not finishing. The text
 * setters hide the message line for empty text.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zenronor.lesy.R;

public class LoadingDialog extends Dialog {

    private Context context;
    TextView messageView;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.progress_dialog_no_frame);
        this.context = context;
        // Requested before setContentView, which Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.b6never_keys);
        messageView = findViewById(R.id.dcqh);
    }

    /**
     * Sets the text from a resource but leaves visibility as it was.
     */
    public void setMessageRes(@StringRes int res) {
        if (messageView != null) {
            messageView.setText(res);
        }
    }

    public void setMessageText(CharSequence charSequence) {
        // Empty or null text hides the line instead of showing a blank.
        if (TextUtils.isEmpty(charSequence) || messageView == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(charSequence);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        if (TextUtils.isEmpty(message) || messageView == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Non-activity contexts, such as the application context, never show the overlay.
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
