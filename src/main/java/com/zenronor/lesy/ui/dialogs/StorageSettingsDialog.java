/*
 * Asks the user to open the device's internal storage settings, showing a localized title, a
 * formatted description and an underlined cancel text. Submit notifies the listener, launches the
 * storage settings screen and dismisses; cancel only dismisses. Both buttons act only when a
 * listener was passed in. show() centers the window at four fifths of a screen dimension that
 * widthMode selects.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.TextSpanUtils;

public class StorageSettingsDialog extends BaseDialog {

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dlvT)
    TextView tv_go_storage;
    @BindView(R.id.dgGi)
    TextView tv_calcel;
    @BindView(R.id.dmyE)
    TextView tv_desc;

    private OnConfirmListener listener;
    /**
     * A value of 2 takes the width from the screen height; any other value uses the screen width.
     */
    private int widthMode;
    private String descriptionText;

    public StorageSettingsDialog(Context context, OnConfirmListener listener, int widthMode, String descriptionText) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.widthMode = widthMode;
        this.descriptionText = descriptionText;
    }

    @Override
    public void updateTexts() {
        tv_title.setText(LanguageManager.getInstance().getStringById(986));
        // TextSpanUtils.formatString merges descriptionText into the localized template.
        tv_desc.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(989), this.descriptionText));
        // setFlags replaces every paint flag with the underline flag and clears anti-aliasing, so
        // anti-aliasing is turned back on in the next line.
        tv_calcel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_calcel.getPaint().setAntiAlias(true);
        tv_calcel.setText(ResourceUtils.getString(R.string.cancel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

   

    @OnClick(R.id.dlvT)
    public void onSubmitClick() {
        // With a null listener the tap does nothing: there is no callback, no settings screen and
        // no dismiss.
        if(listener != null){
            listener.onConfirm();
            // Launched with the system internal storage settings action after onConfirm has
            // returned.
            Intent intent = new Intent("android.settings.INTERNAL_STORAGE_SETTINGS");
            context.startActivity(intent);
            dismiss();
        }

    }

    @OnClick({R.id.dgGi})
    public void onCancelClick() {
        // Same rule as submit: without a listener, cancel leaves the dialog open.
        if(listener != null){
            dismiss();
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Four fifths of the screen height in mode 2, of the screen width otherwise
        if (widthMode == 2) {
            // Division comes before multiplication. A 2340 px height gives 2340/5 = 468 and 468*4
            // = 1872. A 1081 px width gives 216*4 = 864, dropping the remainder.
            lp.width = ScreenUtils2.getScreenHeight(context) / 5 * 4;
        } else {
            lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.l17author_update;
    }

    /**
     * Called before the settings screen opens and before the dialog is dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

}
