/*
 * Shows a centred, content-sized message with a title, body text and two actions. Each action
 * dismisses the dialog first and then calls an optional FamilyListener. Texts come from
 * LanguageManager, and the cancel label is drawn underlined.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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

public class SubErrorDialog extends BaseDialog {

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.diqg)
    TextView tv_content;
    @BindView(R.id.dBKU)
    TextView tv_view_my_family;
    @BindView(R.id.dMQk)
    TextView tv_cancel;

    private FamilyListener listener;

    /**
     * Leaves the listener null, so both actions only dismiss.
     */
    public SubErrorDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public void updateTexts() {
        tv_title.setText(LanguageManager.getInstance().getStringById(968));
        tv_content.setText(LanguageManager.getInstance().getStringById(943));
        tv_view_my_family.setText(LanguageManager.getInstance().getStringById(939));
        tv_cancel.setText(LanguageManager.getInstance().getStringById(589));
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing is switched
        // back on in the next line.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.getPaint().setAntiAlias(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f2close_proxy;
    }

    /**
     * Passing the listener here is the only way to set it, because the class has no setter.
     */
    public SubErrorDialog(Context context, FamilyListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @OnClick(R.id.dBKU)
    public void onViewMyFamily() {
        // Dismissing before the callback means the listener runs with the dialog already closed.
        dismiss();
        if (listener != null) {
            listener.onFamilyClicked();
        }
    }

    @OnClick(R.id.dMQk)
    public void onClose() {
        dismiss();
        if(listener != null) {
            listener.onCancel();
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
        // WindowManager.LayoutParams inherits this same WRAP_CONTENT constant, so both dimensions
        // follow the layout's size.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    public interface FamilyListener {
        void onFamilyClicked();
        void onCancel();
    }
}
