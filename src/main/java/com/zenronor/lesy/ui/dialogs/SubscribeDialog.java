/*
 * Shows a centered popup with a title, a color-highlighted description, a continue button, an
 * underlined "more" text, a close icon and a checkbox. Each of the three buttons calls its
 * matching OnSubscribeListener method and then dismisses. Callers read the checkbox state through
 * isSubChecked(). show() sizes the window from the layoutMode passed at construction.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.DialogItems;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class SubscribeDialog extends BaseDialog {

    //标题
    @BindView(R.id.dNjb)
    TextView tv_title1;
    @BindView(R.id.dgbV)
    TextView tvDesc;
    //关闭按钮
    @BindView(R.id.dnKe)
    ImageView iv_close;
    @BindView(R.id.deoI)
    TextView tv_continue;
    @BindView(R.id.dfvi)
    TextView tv_more;//更多

    @BindView(R.id.dJxB)
    CheckBox cb_sub;

    private OnSubscribeListener listener;//监听
    /**
     * Compared against Configuration.ORIENTATION_LANDSCAPE in show(); any other value gets the
     * width-based size.
     */
    private int layoutMode;

    /**
     * Reads the live checkbox, so the result is only meaningful while the views are bound.
     */
    public boolean isSubChecked(){
        return cb_sub.isChecked();
    }

    public SubscribeDialog(Context context,int layoutMode, OnSubscribeListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.layoutMode=layoutMode;
    }

    @Override
    public void updateTexts() {
        tv_title1.setText(LanguageManager.getInstance().getStringById(776));

        int color = context.getResources().getColor(R.color.aJq);
        // buildColoredText receives the resolved color and the two localized strings; tvDesc gets
        // the resulting span.
        SpannableString tvStr= DialogItems.buildColoredText(color,LanguageManager.getInstance().getStringById(1059),LanguageManager.getInstance().getStringById(1049));
        tvDesc.setText(tvStr);

        tv_continue.setText(LanguageManager.getInstance().getStringById(774));
        tv_more.setText(LanguageManager.getInstance().getStringById(770));
        cb_sub.setText(LanguageManager.getInstance().getStringById(784));
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on right after.
        tv_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_more.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.dnKe})
    public void onClose() {
        // With no listener, the close tap neither notifies anyone nor dismisses; the same holds
        // for the other two buttons.
        if (listener != null) {
            listener.onClose();
            dismiss();
        }
    }

    @OnClick({R.id.deoI})
    public void onContinueClick() {
        if (listener != null) {
            // The callback runs before dismiss(), while the dialog is still showing.
            listener.onContinue();
            dismiss();
        }
    }

    @OnClick({R.id.dfvi})
    public void onMoreClick() {
        if (listener != null) {
            listener.onMore();
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.t15footer_effect;
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if(layoutMode== Configuration.ORIENTATION_LANDSCAPE){
            // Integer division runs first, so a height of 1081 gives 1081 / 5 = 216, then 216 * 4
            // = 864.
            lp.width = ScreenUtils2.getScreenHeight(context) / 5 * 4;
        }else {
            // Portrait and any other mode use four fifths of the screen width, with the same
            // divide-first rounding.
            lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        }
        // Attributes are applied after super.show(), with the height wrapping the content and the
        // window centered.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public interface OnSubscribeListener {
        void onContinue();

        void onClose();
        void onMore();
    }
}
