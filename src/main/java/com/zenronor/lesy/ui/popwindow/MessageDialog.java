/*
 * A dialog whose layout draws on a transparent window background, with a message the caller can
 * set before showing it.
 */
package com.zenronor.lesy.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;

//带说明文字的对话框
public class MessageDialog extends Dialog {
    private TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        // Clearing the default window background leaves only the layout's own drawing visible; the
        // null check covers a dialog that has no window.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.q11updates_expounded);
        messageView = findViewById(R.id.dDMC);
        // Tapping outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Forces the message visible whatever its state in the layout, and returns the dialog so a
     * call to show() can follow in the same chain.
     */
    public MessageDialog setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return this;
    }
}
