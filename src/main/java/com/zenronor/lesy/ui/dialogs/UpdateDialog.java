/*
 * Shows an update notice built from a GdNstllBean. The body text, title, update and cancel labels
 * come from the bean, with LanguageManager strings used when a label is empty. The dialog cannot
 * be closed by outside touches or keys. The update button opens the bean's link without closing;
 * what cancel does depends on mode and the bean's status, and mode also decides whether the body
 * text is recoloured.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.ConfigResponse;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;

public class UpdateDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.dMiR)
    TextView tv_txt;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dBjl)
    TextView tv_update;
    @BindView(R.id.dMQk)
    TextView tv_cancel;
    /**
     * Read by updateTexts and onViewClicked, which both dereference it without a check, so it must
     * be non-null.
     */
    private ConfigResponse.DataBean.GdNstllBean dataBean;
    /**
     * The same context passed to the base class, kept here for resources and for the MainActivity
     * check.
     */
    private Context hostContext;

    private int mode;

    @Override
    public int getLayoutId() {
        return R.layout.a17blocking_reachable;
    }

    @Override
    public void updateTexts() {
        // The body text has no fallback, unlike the three labels below.
        tv_txt.setText(dataBean.getText());
        if (TextUtils.isEmpty(dataBean.getTitle())) {
            tv_title.setText(LanguageManager.getInstance().getStringById(883));
        } else {
            tv_title.setText(dataBean.getTitle());
        }
        if (TextUtils.isEmpty(dataBean.getUpdate())) {
            tv_update.setText(LanguageManager.getInstance().getStringById(679));
        } else {
            tv_update.setText(dataBean.getUpdate());
        }
        if (TextUtils.isEmpty(dataBean.getCancel())) {
            tv_cancel.setText(LanguageManager.getInstance().getStringById(589));
        } else {
            tv_cancel.setText(dataBean.getCancel());
        }


        // Recolouring with R.color.ahi happens in mode 1 only when status is 2, and in every other
        // mode always. For example, mode 1 with status 0 keeps the layout's color.
        if (mode == 1) {

            if (dataBean.getStatus() == 2)
                tv_txt.setTextColor(hostContext.getResources().getColor(R.color.ahi));
        } else
            tv_txt.setTextColor(hostContext.getResources().getColor(R.color.ahi));

    }


    public UpdateDialog(Context context, ConfigResponse.DataBean.GdNstllBean dataBean, int mode) {
        super(context, R.style.NoBackGroundDialog);
        this.hostContext = context;
        this.dataBean = dataBean;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onKey consuming every key, this leaves the two buttons as the only way to
        // act on the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

    }

    @OnClick({R.id.dBjl, R.id.dMQk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dBjl:
                // Opens the link without dismissing, so the dialog stays open.
                StoragePaths.openUri(hostContext, dataBean.getLink());
                break;
            case R.id.dMQk:
                // In mode 1, status 2 closes the dialog. Any other status leaves it open and opens
                // the link again when the host is a MainActivity, doing nothing otherwise. Any
                // other mode closes.
                if (mode == 1) {
                    if (dataBean.getStatus() == 2) {
                        dismiss();
                    } else {
                        if (hostContext instanceof MainActivity)
                            StoragePaths.openUri(hostContext, dataBean.getLink());
                    }
                } else {
                    dismiss();
                }

                break;
        }
    }

    @Override
    public void show() {
        // Skips showing for a finishing host activity; context must be an Activity for this cast.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer division happens first: 720 / 5 * 4 = 576 pixels, with the height left to the
        // content.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consume every key, so the dialog cannot be dismissed with back
        return true;
    }
}
