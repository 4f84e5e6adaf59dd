/*
 * Shows a centred, full-width notice with a title, a tappable description text that acts as the
 * continue action, an underlined close text and an optional "don't show again" checkbox. The
 * constructors only store strings and the listener. updateTexts pushes them into the bound views
 * and installs the close handler. The description view's click reaches onContinueClick through the
 * binding class. When a non-empty prefKey was given, show and onContinueClick each send an
 * analytics event keyed by it, and both actions call the listener first and then dismiss, but only
 * when a listener is present.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

public class CommonDialog extends BaseDialog {

    private String title;
    private String description;
    private String closeText;
    /**
     * May be null; then neither the close text nor the continue text does anything and the dialog
     * stays open.
     */
    private CommonDialogListener listener;
    /**
     * Only set by the six-argument constructor; the five-argument one leaves it null, which turns
     * off both analytics events.
     */
    private String prefKey;

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dMdX)
    TextView tv_desc1;
    @BindView(R.id.dAlm)
    TextView tv_introductory_m;
    @BindView(R.id.dECB)
    TextView tv_close;
    @BindView(R.id.dMFt)
    RelativeLayout rl_bg;
    @BindView(R.id.dAYu)
    CheckBox cb_show_again;


    public CommonDialog(Context context, String title, String descrption, String closeText, CommonDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.title = title;
        this.description = descrption;
        this.closeText = closeText;
        this.listener = listener;

    }

    @Override
    public void updateTexts() {
        // A null or empty title hides the view; this class never makes it visible again.
        if (TextUtils.isEmpty(title))
            tv_title.setVisibility(View.GONE);
        tv_title.setText(title);

        // Long descriptions shrink both texts: a 25-character description gives 12sp, while
        // exactly 20 characters or a null or empty description gives 16sp.
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 20) {
                tv_introductory_m.setTextSize(12);
                tv_close.setTextSize(12);
            } else {
                tv_introductory_m.setTextSize(16);
                tv_close.setTextSize(16);
            }
        } else {
            tv_introductory_m.setTextSize(16);
            tv_close.setTextSize(16);
        }

        tv_introductory_m.setText(description);
        tv_close.setText(closeText);
        // Adds UNDERLINE to the existing paint flags, keeping any others, such as
        // antialiasing.
        tv_close.getPaint().setFlags(tv_close.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rl_bg.setBackgroundColor(ResourceUtils.getColor(R.color.aIl));



        // Installed every time updateTexts runs, so a call after showCheckBox would bring back the
        // close handler that showCheckBox removed.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                    dismiss();
                }


            }
        });
    }

    /**
     * Same as the five-argument constructor but also records prefKey, which enables the show and
     * continue analytics events.
     */
    public CommonDialog(Context context, String prefKey, String title, String descrption, String closeText, CommonDialogListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.prefKey =  prefKey;
        this.title = title;
        this.description = descrption;
        this.closeText = closeText;
        this.listener = listener;

    }

    /**
     * The null check makes this a silent no-op if it is called before the views are bound;
     * showCheckBox has no such check and must run after binding.
     */
    public void hideCloseButton() {
        if (tv_close != null)
            tv_close.setVisibility(View.GONE);
    }
    public void setDescBackground(Drawable background) {
        if (tv_introductory_m != null)
            tv_introductory_m.setBackground(background);
    }

    /**
     * Tapping the close text does nothing after this. The checkbox state is stored inverted under
     * the "show_double_bill" key: checking it writes false, unchecking writes true.
     */
    public void showCheckBox() {
        tv_close.setOnClickListener(null);
        cb_show_again.setVisibility(View.VISIBLE);
        cb_show_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtil.putBoolean(context, "show_double_bill", !isChecked);
            }
        });
    }

    /**
     * Reached through the binding's debounced listener on the description view. The analytics
     * event goes out before onContinue, and dismiss follows both.
     */
    @OnClick(R.id.dAlm)
    public void onContinueClick() {
        if (listener != null) {
            if (!TextUtils.isEmpty(prefKey))
                AnalyticsLogger.sendSourceIdEvent5(prefKey, "1");
            listener.onContinue();
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void show() {
        // context must be an Activity or this cast throws; for a finishing Activity, show returns
        // without displaying or logging anything.
        if (((Activity) context).isFinishing()) {
            return; //检查窗口是否处于活动状态
        }
        super.show();
        Window window = getWindow();

        // Applied after super.show, overriding the window size with the full screen width and a
        // height that wraps the content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils2.getScreenWidth(context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(prefKey))
            AnalyticsLogger.sendSourceOnlyEvent5(prefKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h8resources_animated;
    }


    public interface CommonDialogListener {
        void onContinue();

        void onClose();
    }

    public void setDescSpannable(SpannableString desc) {
        tv_desc1.setVisibility(View.VISIBLE);
        tv_desc1.setText(desc);
    }
    public void setDescText(String desc) {
        tv_desc1.setVisibility(View.VISIBLE);
        tv_desc1.setText(desc);
    }
}
