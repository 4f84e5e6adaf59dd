/*
 * Shows a centred confirmation with a title, a description, a submit text, a cancel text and a
 * close view, all texts fetched from LanguageManager by id in updateTexts. Each of the three
 * actions calls the matching listener method when a listener exists, and every one of them
 * dismisses. Outside touches are ignored and onKey consumes every key, so the user can leave the
 * dialog only through those three views.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.LanguageManager;

public class ConfirmDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    private Activity activity;
    private ConfirmListener listener;

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dCSz)
    TextView tv_button_text;
    @BindView(R.id.dgGi)
    TextView tv_calcel;


    /**
     * The listener may be null; the three actions still dismiss.
     */
    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
    }

    @Override
    public void updateTexts() {
        tv_calcel.setText(LanguageManager.getInstance().getStringById(589));
        tv_title.setText(LanguageManager.getInstance().getStringById(745));
        tv_desc.setText(LanguageManager.getInstance().getStringById(746));
        tv_button_text.setText(LanguageManager.getInstance().getStringById(747));
    }

    @Override
    public int getLayoutId() {
        return R.layout.r5pouches_openwork;
    }

    @OnClick(R.id.dgGi)
    public void oncalcel() {
        if (listener != null)
            listener.onCancel();
        dismiss();
    }


    @OnClick(R.id.dCSz)
    public void onSubmitClick() {
        if (listener != null)
            listener.onSubmit();
        dismiss();
    }

    @OnClick(R.id.dEIj)
    public void onClose() {
        if (listener != null)
            listener.onClose();
        dismiss();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the key listener, this stops both outside touches and the Back key from
        // closing the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public void show() {
        // context must be an Activity for this cast; a finishing one skips showing entirely.
        if (((Activity) context).isFinishing()) {
            return; //检查窗口是否处于活动状态
        }
        super.show();

        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer division runs first: a 1080-pixel screen gives 216 * 4 = 864, and 1082 also
        // gives 864 because the remainder is dropped.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    public interface ConfirmListener {
        void onSubmit();

        void onCancel();

        void onClose();
    }
}
