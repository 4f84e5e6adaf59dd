/*
 * A centred two-button confirmation with localised labels, four fifths of the screen width wide,
 * that calls onYes or onClose on the listener given to setListener and then dismisses.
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
import com.zenronor.lesy.util.ScreenUtils2;

public class TapConfirmDialog extends BaseDialog {

    private ClickListener listener;
    @BindView(R.id.dgtd)
    TextView tv_cfg;

    @BindView(R.id.dcEH)
    TextView tv_tap;

    public TapConfirmDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.t7length_number;
    }

    @Override
    public void updateTexts() {
        tv_tap.setText(LanguageManager.getInstance().getStringById(298));
        tv_cfg.setText(LanguageManager.getInstance().getStringById(617));
    }

    /**
     * Must be called before either button is tapped: onClose and onYes call the listener without
     * checking for null.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * The close and yes click targets have their own ids, separate from the two labelled text
     * fields.
     */
    @OnClick({R.id.dnFR})
    public void onClose() {
        listener.onClose();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.dJtG})
    public void onYes() {
        listener.onYes();
        dismiss();
    }

    @Override
    public void show() {
        // context must be an Activity; a finishing one gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division first: 1080 / 5 * 4 = 864, while 1079 gives 860.
        lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    public interface ClickListener {
        public void onYes();
        public void onClose();
    }
}
