/*
 * A centred yes/close confirmation whose title, message and yes label can be overridden by strings
 * given to the constructor. Those strings are copied into the views on each show, after the window
 * is sized to four fifths of the screen width. Each button calls the ClickListener set through
 * setListener and then dismisses, and taps outside the window do not close it.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ScreenUtils2;

public class DownloadSelectDialog extends BaseDialog {

    private ClickListener listener;


    public interface ClickListener {
        public void onClose();

        public void onYes();
    }

    @BindView(R.id.dgbV)
    TextView tv_title;

    @BindView(R.id.dLPX)
    TextView tv_yes;


    @BindView(R.id.dAWG)
    TextView cb_downloadding_select;

    /**
     * Sets nothing; the texts come from the layout or from applyCustomTexts.
     */
    @Override
    public void updateTexts() {
    }

    public DownloadSelectDialog(Context context, String title, String desc, String yes) {
        super(context, R.style.NoBackGroundDialog);
        this.titleText = title;
        this.selectText = desc;
        this.yesText = yes;
    }

    /**
     * Leaves all three custom strings null, so the layout's own texts are shown.
     */
    public DownloadSelectDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    private String titleText, selectText, yesText;

    /**
     * An empty or null string keeps the view's current text; for example, passing "" as yes keeps
     * the layout's label while a non-empty title still replaces the title.
     */
    private void applyCustomTexts() {
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
        if (!TextUtils.isEmpty(selectText)) {
            cb_downloadding_select.setText(selectText);
        }
        if (!TextUtils.isEmpty(yesText)) {
            tv_yes.setText(yesText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.n13footer_table;
    }

    public void release() {

    }

    public void reset() {

    }

    /**
     * Must be called before either button can be tapped, since onClose and onYes call the listener
     * without a null check.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }


    @OnClick({R.id.dbKM})
    public void onClose() {
        listener.onClose();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only taps outside the window are blocked from closing it; the buttons still dismiss.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.dLPX})
    public void onYes() {
        listener.onYes();
        dismiss();
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division comes first: 1080 / 5 * 4 = 864, while 1079 gives 215 * 4 = 860.
        lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // Runs on every show after super.show(), so reopening the dialog reapplies the same
        // strings.
        applyCustomTexts();
    }


}
