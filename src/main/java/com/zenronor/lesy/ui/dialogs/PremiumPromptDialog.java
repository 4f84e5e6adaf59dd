/*
 * Shows a centered premium prompt with a buy button and a cancel button. show() checks the hosting
 * Activity, sizes the window from the screen width, hides the system bars and logs a view event.
 * The two buttons log their own events, using the same second argument 7 as that view event.
 * Touches outside are ignored and onKey swallows keys, so within this class dismiss() is reached
 * only from the cancel button.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ScreenUtils2;

public class PremiumPromptDialog extends BaseDialog implements DialogInterface.OnKeyListener {
    @BindView(R.id.tv_getprem)
    TextView tv_getprem;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Context passed to the constructor; it is used only to start the purchase screen.
     */
    private Context context2;

    public PremiumPromptDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context2 = context;
    }

    public void hideSystemBars() {
        // API 12 to 18 get the hide-navigation and fullscreen flags. API 11 and below match
        // neither branch and keep their bars.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Immersive sticky lets a swipe show the bars briefly before they hide again; the
            // window flag below also makes the window itself fullscreen.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(this);
    }

    @OnClick({R.id.tv_getprem, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getprem:
                AnalyticsLogger.sendIdSourceEvent(1, 7);
                // This branch does not call dismiss(), so the prompt is not closed here.
                PurchaseActivity.startActivity(context2, 18);
                break;
            case R.id.tv_cancel:
                AnalyticsLogger.sendIdSourceEvent(2, 7);
                dismiss();
                break;
        }

    }


    @Override
    public void show() {
        // The inherited context is cast to Activity, so the dialog must be built from an Activity.
        // If that Activity is finishing, nothing is shown.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For a 1080 px wide screen, width is 540 + 50 - 100 = 490 and height is 590 * 3 / 5 - 100
        // = 354 - 100 = 254. All of this is integer math, with the multiply done before the
        // divide.
        p.width = (ScreenUtils2.getScreenWidth(context) / 2 + 50)-100;
        p.height = ((ScreenUtils2.getScreenWidth(context) / 2 + 50) * 3/5)-100;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        // Runs after super.show(), on the window that is now on screen.
        hideSystemBars();

        AnalyticsLogger.sendSourceOnlyIntEvent(7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v20cloister_logged;
    }

    @Override
    public void updateTexts() {

    }

    // Swallows every key event, so Back cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
