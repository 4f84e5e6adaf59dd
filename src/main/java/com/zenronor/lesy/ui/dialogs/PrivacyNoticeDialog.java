/*
 * Shows a consent notice that cannot be closed by the back key or an outside tap, and records the
 * user's choice in preferences. updateTexts builds the notice from plain text and two clickable
 * spans, each of which opens WebViewActivity on a URL string resource. onCreate blocks those
 * dismissal paths and ties the checkbox to the KEY_SHOW_NOTICE preference. The reject button only
 * dismisses, while the agree button initializes the analytics SDK, sets the UMENG_INIT and
 * KEY_SHOW_NOTICE flags and then dismisses; the preference writes use the activity given through
 * setActivity rather than the constructor context.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.mvc.activity.WebViewActivity;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class PrivacyNoticeDialog extends BaseDialog
        implements DialogInterface.OnKeyListener {

    /**
     * Preference key written both by the checkbox, with its checked state, and by the agree
     * button, with true.
     */
    public static final String KEY_SHOW_NOTICE = "SHOW_NOTICE";
    private Activity activity;


    @BindView(R.id.dgbV)
    TextView tvDesc;
    @BindView(R.id.dbyg)
    CheckBox cb_next;

    @BindView(R.id.dCSz)
    TextView tv_button_text;

    @BindView(R.id.dilR)
    TextView tv_button_text_r;

    public PrivacyNoticeDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public void updateTexts() {
        // Button and notice texts here are fixed English strings, not taken from LanguageManager.
        tv_button_text.setText("Reject");
        tv_button_text_r.setText("Agree and continue");

        // setText starts the notice afresh, so a repeated updateTexts rebuilds it rather than
        // appending a second copy; every later append depends on this first call.
        tvDesc.setText("By tapping Agree and continue , you agree to our ");

// 1. 创建第一个服务条款的span
        SpannableString spanServiceTerms = new SpannableString("Terms of Service"); // 服务条款文本
        // Clicking starts WebViewActivity from the dialog context with the URL under the
        // BUNDLE_URL extra; the privacy span below does the same with a different string resource.
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 处理点击事件
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Service));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The default link styling of ClickableSpan (underline and link color) is applied
                // first, then the color is replaced, so both spans share one color and keep the
                // underline.
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        };
        // The span runs from 0 to the string's length, so the whole phrase is clickable;
        // EXCLUSIVE_EXCLUSIVE keeps it from stretching over text appended next to it.
        spanServiceTerms.setSpan(termsSpan, 0, spanServiceTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(spanServiceTerms);

// 2. 添加中间文本
        tvDesc.append(" " + "and acknowledge that you have read our" + " ");

// 3. 创建第二个隐私政策的span
        SpannableString spanPrivacyPolicy = new SpannableString("Privacy Policy"); // 隐私政策文本
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 处理点击事件
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("BUNDLE_URL", ResourceUtils.getString(R.string.Agreement));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        };
        spanPrivacyPolicy.setSpan(privacySpan, 0, spanPrivacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDesc.append(spanPrivacyPolicy);

// 4. 添加最后的文本
        tvDesc.append(" to learn how we collect ,use, and share your data.");

// 5. 设置movement method
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @OnClick({R.id.djet})
    public void onClose() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with onKey consuming every key, this leaves the buttons and the close view as
        // the only ways to dismiss the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        cb_next.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once through the activity from setActivity; unchecking
                // writes false.
                PrefsUtil.putBoolean(activity, KEY_SHOW_NOTICE, isChecked);
            }
        });

    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key event, including back, so the dialog cannot be
        // cancelled from keys.
        return true;
    }

    @OnClick({R.id.dbbj})
    public void onSubmitClick() {
        // The reject path writes no preference, so KEY_SHOW_NOTICE keeps whatever the checkbox
        // last stored.
        dismiss();

    }

    @OnClick({R.id.dCMr})
    public void onSubmitClick2() {
        // Analytics starts only on this path, and the page collection mode is set right after
        // init; both flags are then persisted before the dialog closes.
        UMConfigure.init(activity, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        PrefsUtil.putBoolean(activity, "UMENG_INIT", true);
        PrefsUtil.putBoolean(activity, KEY_SHOW_NOTICE, true);
        dismiss();
    }


    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // The dialog is 4/5 of the screen width in portrait or of the screen height in landscape;
        // the division comes first, so a width of 1082 gives 1082 / 5 = 216, then 216 * 4 = 864.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = ScreenUtils2.getScreenHeight(context) / 5 * 4;
        } else {
            lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
    }


    @Override
    public int getLayoutId() {
        return R.layout.e19longest_oakland;
    }

}
