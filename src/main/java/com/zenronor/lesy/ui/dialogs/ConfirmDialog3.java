/*
 * Shows a centered two-button confirmation popup whose four texts come from LanguageManager by
 * numeric id. The cancel view only dismisses. The confirm view first calls the optional
 * OnConfirmListener and then dismisses. show() stretches the window to the full screen width after
 * the base show, and does nothing when the host activity is finishing.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class ConfirmDialog3 extends BaseDialog {
    //标题
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dMQk)
    TextView tv_cancel;
    @BindView(R.id.dgBf)
    TextView tv_confirm;
    @BindView(R.id.dmyE)
    TextView tv_desc;

    /**
     * May be null; a confirm click then just dismisses.
     */
    private OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog3(FragmentActivity context, OnConfirmListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public void updateTexts() {
        tv_title.setText(LanguageManager.getInstance().getStringById(1238));
        tv_desc.setText(LanguageManager.getInstance().getStringById(1276));
        tv_cancel.setText(LanguageManager.getInstance().getStringById(589));
        tv_confirm.setText(LanguageManager.getInstance().getStringById(598));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.dMQk,
            R.id.dgBf})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dMQk:
                dismiss();
                break;
            // The listener runs before dismiss(), so its callback sees the dialog still showing.
            case R.id.dgBf:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The cast requires the dialog's context to be an Activity; when that activity is
        // finishing, the dialog is not shown at all.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Sizing is reapplied after super.show() on every call: full screen width, height wrapping
        // the content, centered.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils2.getScreenWidth(context);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4font_ratio;
    }
}
