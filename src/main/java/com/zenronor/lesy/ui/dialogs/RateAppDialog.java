/*
 * Shows a rating prompt over an activity that cannot be dismissed by the back key or by an outside
 * tap, so its three buttons are the only way out. Every button finishes the host activity and
 * dismisses the dialog. The first opens this app's store page, the second opens the feedback page
 * inside PageContainerActivity, and the third only closes. Each successful show also stores false
 * under SHOW_STARTS_GUIDE.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class RateAppDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.dgbV)
    TextView tvTitle;
    @BindView(R.id.dDKE)
    TextView tv_love_it;
    @BindView(R.id.dbZs)
    TextView tv_feed_back;
    @BindView(R.id.dECB)
    TextView tvClose;

    /**
     * The host activity, which every button finishes. show reads it without a null check, so a
     * null here fails there.
     */
    private Activity activity;

    public RateAppDialog(Activity activity) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
    }

    @Override
    public void updateTexts() {
        tvTitle.setText(LanguageManager.getInstance().getStringById(712));
        tv_love_it.setText(LanguageManager.getInstance().getStringById(710));
        tv_feed_back.setText(LanguageManager.getInstance().getStringById(709));
        tvClose.setText(LanguageManager.getInstance().getStringById(589));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the key listener set next, this leaves the buttons as the only way to
        // close the dialog.
        this.setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.y15public_hauled;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key event, including back, so the dialog never cancels
        // from a key press.
        return true;
    }

    @OnClick({R.id.dDKE, R.id.dbZs, R.id.dECB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dDKE:
                // rate
                if(activity != null) {
                    // Opens the Google Play details page for this package through ACTION_VIEW, and
                    // the activity finishes right after launching it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                    activity.finish();
                }
                dismiss();
                break;
            case R.id.dbZs:
                if(activity != null) {
                    Intent intent = new Intent(activity, PageContainerActivity.class);
                    // The feedback page's value travels as an extra under BUNDLE_KEY_PAGE.
                    intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK.getValue());
                    activity.startActivity(intent);
                    activity.finish();
                }
                dismiss();
                break;
            case R.id.dECB:
                if(activity != null) {
                    activity.finish();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        if (activity.isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils2.getScreenWidth(activity) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // Written on every show that passes the finishing check, so a prompt skipped for a
        // finishing activity leaves the flag unchanged.
        PrefsUtil.putBoolean(context, "SHOW_STARTS_GUIDE", false);
    }
}
