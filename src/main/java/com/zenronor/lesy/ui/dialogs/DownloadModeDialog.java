/*
 * Shows a modal notice with a close button and a login button, with texts localized by numeric id.
 * Whether the download line is visible depends on two stored preference switches, read once while
 * the dialog is built. Close only dismisses and logs. Login dismisses, reports key 1 and value 1
 * to the optional ResultListener, and logs. show sizes the window to three quarters of the screen
 * width and centres it.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class DownloadModeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView closeView;
    private TextView loginView;

    private TextView messageView, downloadView;


    /**
     * Optional; when it is null, a login tap still dismisses and logs but reports nothing.
     */
    private ResultListener listener;

    public DownloadModeDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        initDialog();
    }

    private void bindViews(View view) {
        messageView = view.findViewById(R.id.dgbV);
        downloadView = view.findViewById(R.id.dKbV);
        loginView = view.findViewById(R.id.djvL);
        closeView = view.findViewById(R.id.dMQk);
        closeView.setText(LanguageManager.getInstance().getStringById( 589));
        loginView.setText(LanguageManager.getInstance().getStringById( 634));
        loginView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        messageView.setText(LanguageManager.getInstance().getStringById( 532));
        downloadView.setText(LanguageManager.getInstance().getStringById( 232));

        // The two switches are read through different PrefsUtil methods, both defaulting to false,
        // so the line hides only when both are false or unset. Because this runs during
        // construction, later preference changes show only in a newly built dialog.
        boolean downloadSw = PrefsUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean prioritySw = PrefsUtil.getValue(context, "PRIORITY_SWITCH_STATUS", false);
        if (downloadSw || prioritySw){
            downloadView.setVisibility(View.VISIBLE);
        } else {
            downloadView.setVisibility(View.GONE);
        }
        // Fires from bindViews, so the event is logged when the dialog is constructed, not when it
        // is shown.
        AnalyticsLogger.ignoreNoArgO();
    }

    private void initDialog() {
        // Back key and outside touches are ignored, so only the two buttons close the notice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View inflate = LayoutInflater.from(context).inflate(R.layout.e8onerous_mannered, null, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflate);
        bindViews(inflate);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dMQk:
                dismiss();
                AnalyticsLogger.ignoreIntN(1);//关闭弹窗
                break;
            case R.id.djvL:
                dismiss();
                if (listener != null) listener.onResult(1, 1);
                AnalyticsLogger.ignoreIntN(2);//点击登录
                break;
            default:
                break;
        }
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same three-quarter width as other dialogs: 1080 / 4 * 3 = 810 px, with any remainder of
        // the division by 4 dropped.
        lp.width = ScreenUtils2.getScreenWidth(context) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }


    /**
     * Login callback; the login tap passes key 1 and an obj of 1, autoboxed to Integer.
     */
    public interface ResultListener {
        void onResult(int key, Object obj);
    }
}
