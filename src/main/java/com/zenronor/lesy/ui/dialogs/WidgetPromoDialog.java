/*
 * Shows a widget promotion sheet anchored to the bottom of the screen, which slides up when shown.
 * Each time it actually shows, show() stores the current time in preferences under
 * "isHaveNext3Day". updateTexts logs an event and fills three labels from LanguageManager.
 * onCreate wires the close icon and sizes the window to the full screen width and to the height
 * declared on ly_all_view.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class WidgetPromoDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_widget_title)
    TextView tv_widget_title;
    @BindView(R.id.tv_widget_title1)
    TextView tv_widget_title1;
    @BindView(R.id.ly_all_view)
    RelativeLayout ly_all_view;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_add_widget_des)
    TextView tv_add_widget_des;

    public WidgetPromoDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // show() casts this context to Activity, so it must be an Activity.
        this.context = context;
    }

    private void bindCloseButton() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void updateTexts() {
        AnalyticsLogger.sendNoArgEvent();
        tv_add_widget_des.setText(LanguageManager.getInstance().getStringById(1138));
        tv_widget_title.setText(LanguageManager.getInstance().getStringById(1129));
        tv_widget_title1.setText(LanguageManager.getInstance().getStringById(1116));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindCloseButton();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        ViewGroup.LayoutParams params = ly_all_view.getLayoutParams();
        // The height is copied from ly_all_view's layout params. MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2) carry over with the same meaning for the window.
        lp.width = (ScreenUtils2.getScreenWidth(context)) ; // 宽度设置为屏幕
        lp.height = params.height;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.buttom_to_up);
        // This final setAttributes call is what applies the new width and height.
        dialogWindow.setAttributes(lp);

    }

    // Swallows every key event, so Back cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        // The timestamp is written before super.show(), and is skipped when the Activity is
        // finishing.
        PrefsUtil.putLong(App.getContext(), "isHaveNext3Day", System.currentTimeMillis());
        super.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z14unleashed_counter;
    }


}
