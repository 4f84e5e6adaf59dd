/*
 * Shows a full-width bottom prompt. A signed-out user is sent to sign in, and a signed-in user
 * without ubt is offered a subscription refresh. Analytics go out under type id 8: every dismissal
 * logs click type 4, and each tap on the login text logs 3 after any dismissal that tap causes.
 * onCreate starts an animation on the two images and, when dialogType is 1, sends code event 9.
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
import com.zenronor.lesy.core.manager.billing.SubscriptionManager;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MyAnimationUtils;

public class LoginPromptDialog extends BaseDialog {

    @BindView(R.id.dAOY)
    TextView tv_Login;
    @BindView(R.id.dmyE)
    TextView tv_desc;
    @BindView(R.id.dkBY)
    ImageView iv_login_header;

    @BindView(R.id.dEaY)
    ImageView iv_login_music;
    /**
     * Only the value 1 has an effect in this class: it makes onCreate send code event 9.
     */
    private final int dialogType;

    public LoginPromptDialog(Context context, int dialogType) {
        super(context, R.style.NoBackGroundDialog);
        this.dialogType = dialogType;
    }

    /**
     * All events are sent with type id 8, and clickType distinguishes the action.
     */
    private void reportEvent(int clickType) {
        AnalyticsLogger.sendTypeIdEvent(8, clickType);
    }


    /**
     * Opens a CommonDialog whose close button does nothing, and tips becomes its description. Its
     * continue button triggers a subscription refresh.
     */
    private void showConfirmDialog(String tips, String tag) {
        CommonDialog confirmDialog = new CommonDialog(context, tag, LanguageManager.getInstance().getStringById(948), LanguageManager.getInstance().getStringById(941), LanguageManager.getInstance().getStringById(589), new CommonDialog.CommonDialogListener() {
            @Override
            public void onClose() {
              //ignore
            }

            @Override
            public void onContinue() {
                // The refresh runs only if the user presses continue. Its callbacks only show a
                // long toast for success or failure; this prompt was dismissed right after the
                // confirm dialog opened.
                SubscriptionManager.getInstance().refreshSubscription(new SubscriptionManager.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showLong( LanguageManager.getInstance().getStringById(972));

                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showLong( LanguageManager.getInstance().getStringById(970));
                    }
                });

            }
        });

        confirmDialog.show();
        confirmDialog.setDescText(tips);
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, whatever the trigger, so event 4 is logged on both the close
        // path and the login path.
        super.dismiss();
        reportEvent(4);
    }

    @Override
    public void updateTexts() {
        tv_desc.setText(LanguageManager.getInstance().getStringById(1251));
        tv_Login.setText(LanguageManager.getInstance().getStringById(421));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate, so the animation begins once per creation of the dialog.
        MyAnimationUtils.playAnimation(iv_login_header, iv_login_music,
                0, 2);

        if(dialogType == 1){
            AnalyticsLogger.sendTypeCodeEvent(9);
        }

    }

    @OnClick(R.id.dAOY)
    public void onYes() {


        // Signed out: hands off through IntentHelper.openMessage and dismisses.
        if (!SessionManager2.isLoggedIn()) {
            IntentHelper.openMessage(context, "2");
            dismiss();
        } else if (SessionManager2.isLoggedIn() && !SessionManager2.getPersonalInfo().ubt) {
            showConfirmDialog(LanguageManager.getInstance().getStringById(958), "1");
            dismiss();
        }

        // Logged on every tap. When a branch dismissed the dialog, event 4 was already sent, so
        // the order is 4 then 3.
        reportEvent(3);



    }



    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full width and content height, pinned to the bottom edge of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.r0slider_dialog;
    }
}
