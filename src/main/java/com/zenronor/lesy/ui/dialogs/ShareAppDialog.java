/*
 * Offers two cast apps for sharing a text. For each app, the user either shares through it when it
 * is installed or is sent to its store page. updateTexts hides each app's store label when that
 * app is installed. Each continue button calls shareOrInstall and then dismisses. Every choice is
 * logged with the source tag, campaign tag and position given to the constructor, using an item
 * code that depends on the app and the outcome.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.share.AppChecker;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class ShareAppDialog extends BaseDialog {
    /**
     * Each package name is used as the install check, the share target and the store-page key.
     */
    public static final String PACKAGE_CASTIFY = "com.castify";
    public static final String PACKAGE_WEB_VIDEO = "com.instantbits.cast.webvideo";

    @BindView(R.id.daIj)
    TextView tv_gp_1;

    @BindView(R.id.dair)
    TextView tv_gp_2;

    @BindView(R.id.dGMM)
    TextView tv_cast_app_notice;

    @BindView(R.id.dnVN)
    TextView tv_txt_1;

    @BindView(R.id.devG)
    TextView tv_txt_2;
    private String shareText;
    private String sourceTag;
    private String campaignTag;
    /**
     * Used only as an analytics argument.
     */
    private int position;

    public ShareAppDialog(Context context,
                          String shareText, String sourceTag, String campaignTag, int position) {
        super(context, R.style.NoBackGroundDialog);
        this.shareText = shareText;
        this.sourceTag = sourceTag;
        this.campaignTag = campaignTag;
        this.position = position;
    }

    // Shares through the installed cast app, otherwise sends the user to install it
    private void shareOrInstall(String packageName) {
        if (AppChecker.isInstalled(context, packageName)) {
            // Installed path: records a cast experience, then logs 80 for PACKAGE_WEB_VIDEO or 82
            // for any other package, so PACKAGE_CASTIFY gives 82.
            SubscriptionManager.getInstance().addCastNormalExperience();
            AnalyticsLogger.sendItemEvent2(sourceTag, campaignTag, position,
                    TextUtils.equals(packageName, PACKAGE_WEB_VIDEO)? 80 : 82, "", "", 1, 0, "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // setPackage limits the chooser to that app's share targets. The chooser title "Share"
            // is a fixed string and is not localized.
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, "Share"));

        } else {
            // Missing app: logs 79 for PACKAGE_WEB_VIDEO or 81 otherwise, and opens the store page
            // instead of sharing.
            AnalyticsLogger.sendItemEvent2(sourceTag, campaignTag, position,
                    TextUtils.equals(packageName, PACKAGE_WEB_VIDEO)? 79 : 81, "", "", 1, 0, "");

            DeviceUtil.openStorePage(context, packageName);
        }


    }

    @Override
    public void updateTexts() {

        // Install state is checked again on each call, so the labels follow the current state.
        if(AppChecker.isInstalled(context, PACKAGE_WEB_VIDEO)){
            tv_gp_1.setVisibility(View.GONE);
        }else {
            tv_gp_1.setVisibility(View.VISIBLE);
        }

        if(AppChecker.isInstalled(context, PACKAGE_CASTIFY)){
            tv_gp_2.setVisibility(View.GONE);

        }else {
            tv_gp_2.setVisibility(View.VISIBLE);
        }

        tv_txt_1.setText(LanguageManager.getInstance().getStringById(1066));
        tv_txt_2.setText(LanguageManager.getInstance().getStringById(1070));
        tv_cast_app_notice.setText(LanguageManager.getInstance().getStringById(1079));

    }

    @OnClick(R.id.dnKe)
    public void onClose() {
        dismiss();
    }

    @OnClick(R.id.dAwV)
    public void onContinueClick1() {
        shareOrInstall(PACKAGE_WEB_VIDEO);
        // Dismisses after the share or store intent has been started, whichever path ran.
        dismiss();
    }

    @OnClick(R.id.dAwX)
    public void onContinueClick2() {
        shareOrInstall(PACKAGE_CASTIFY);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full screen width and content height, centered.
        lp.width = ScreenUtils2.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.q24crosses_preview;
    }
}
