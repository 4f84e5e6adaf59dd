/*
 * Toast-like bar that shows a formatted message near the bottom of the screen, with a close view
 * and an action that opens the purchase page. The constructor sets up the window, listeners and
 * text, and also schedules an automatic dismiss after LONG_DURATION_MS. Close, the back key and
 * the action each send an analytics event before dismissing. show proceeds only for an Activity
 * that is not finishing, then logs a display event.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TextSpanUtils;

public class ToastDialog extends Dialog {

    public static final int SHORT_DURATION_MS = 1500;
    public static final int LONG_DURATION_MS = 5000;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the dialog must
     * be created on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private Context context;
    TextView messageView;

    public ToastDialog(@NonNull Context context) {
        super(context, R.style.XToastDialogStyle);
        this.context = context;
        Window window = getWindow();
        LayoutParams wl = getWindow().getAttributes();

        wl.width = LayoutParams.MATCH_PARENT;
        wl.height = LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        // Assigned rather than OR-ed, so this replaces any window flags; with
        // FLAG_NOT_TOUCH_MODAL, touches outside the bar reach the window behind.
        wl.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A fraction of the container height: on a 2000 px tall screen the bar sits about 180 px
        // above the bottom.
        wl.verticalMargin = 0.09f;

        window.setBackgroundDrawableResource(R.color.aIl);
        // Zero dim leaves the content behind fully visible.
        window.setDimAmount(0);
        window.setAttributes(wl);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    AnalyticsLogger.sendSourceNameIdEvent("1", "2");
                    dialog.dismiss();

                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still runs.
                return false;
            }
        });

        setContentView(R.layout.c8public_initial);

        findViewById(R.id.dhYb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.sendSourceNameIdEvent("1", "2");
                dismiss();
            }
        });

        findViewById(R.id.diYs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsLogger.sendSourceNameIdEvent("1", "1");
                dismiss();
                // Dismisses first, then opens the purchase page with source 27.
                PurchaseActivity.startActivity(context, 27);
            }
        });

        messageView = findViewById(R.id.dEDx);
        String msg = LanguageManager.getInstance().getStringById(1244);
        // The phrase with id 1244 is filled with StoragePaths.searchKeyword as it stands at
        // construction; later changes to the keyword do not update the text.
        msg = TextSpanUtils.formatString(msg, StoragePaths.searchKeyword);
        messageView.setText(msg);

        // The countdown starts at construction, not at show: a dialog shown 2000 ms after creation
        // stays up about 3000 ms. The isShowing check skips a dialog that is already closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, LONG_DURATION_MS);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        AnalyticsLogger.sendSourceOnly2Event("1");
    }
}
