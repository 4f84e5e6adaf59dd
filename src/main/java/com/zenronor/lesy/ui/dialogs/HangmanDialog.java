/*
 * Shows a centered, content-sized notice dialog with a localized title and description and one
 * close control. Each time it is actually shown, it stores the current day value in preferences
 * under "HANGMAN_DAY".
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;

public class HangmanDialog extends BaseDialog {
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dEkC)
    ImageView iv_msg;
    public HangmanDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.p9supported_hangman;
    }

    @Override
    public void updateTexts() {
        // Both strings are looked up by numeric id in LanguageManager at call time, so calling
        // this again after a language change refreshes the labels.
        tv_desc.setText(LanguageManager.getInstance().getStringById(1188));
        tv_title.setText(LanguageManager.getInstance().getStringById(968));
    }

    @OnClick(R.id.dFqI)
    public void onClose(){
        dismiss();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }



    @Override
    public void show() {
        // Returns without showing or recording anything when the host activity is finishing,
        // because adding a dialog window to a finishing activity fails; context must be an
        // Activity for this cast to succeed.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Written only after super.show(), so a skipped show leaves the stored day unchanged.
        PrefsUtil.putLong(context, "HANGMAN_DAY", DateFormatUtil.getCurrentDayTime());

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The size is set after show so it replaces the window size from the style; WRAP_CONTENT
        // on both axes lets the layout decide.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

    }


}
