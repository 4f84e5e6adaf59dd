/*
 * Lets the user share a title and link, copy them to the clipboard, or close, and logs each choice
 * with the sourceType given at construction. Sharing goes either to the system share sheet or to
 * SharePopup, depending on popupTag, and copying is offered only on the share-sheet path. The
 * dialog ignores outside taps and consumes every key, so its three buttons are what close it, and
 * each one dismisses after acting. show sizes the window to four fifths of the screen width and
 * logs the display.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.popwindow.SharePopup;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ScreenUtils2;

public class ShareDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.dgbV)
    TextView tvTitle;

    @BindView(R.id.dcfB)
    TextView tvDes;

    @BindView(R.id.dAVM)
    TextView tvShareLink;

    @BindView(R.id.dghY)
    TextView tvCopy;

    @BindView(R.id.dECB)
    TextView tvClose;
    private Activity activity;

    /**
     * An empty or null popupTag shares through the system chooser; otherwise SharePopup is
     * used and the copy button is hidden.
     */
    private String shareTitle, shareLink, popupTag;
    private int sourceType;

    /**
     * popupTitle is stored as popupTag and only tested for emptiness; shareType becomes the
     * sourceType attached to every analytics event.
     */
    public ShareDialog(Activity activity, String shareTitle, String shareLink, int shareType, String popupTitle) {
        super(activity, R.style.NoBackGroundDialog);
        this.shareTitle = shareTitle;
        this.activity = activity;
        this.shareLink = shareLink;
        this.popupTag = popupTitle;
        this.sourceType = shareType;
    }

    @Override
    public void updateTexts() {
        tvTitle.setText(LanguageManager.getInstance().getStringById(241));
        tvDes.setText(LanguageManager.getInstance().getStringById(673));
        tvShareLink.setText(LanguageManager.getInstance().getStringById(312));
        tvCopy.setText(LanguageManager.getInstance().getStringById(618));
        tvClose.setText(LanguageManager.getInstance().getStringById(589));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // The dialog is its own key listener; see onKey.
        setOnKeyListener(this);
    }

    /**
     * One handler serves all three buttons, told apart by view id.
     */
    @OnClick({R.id.dAVM, R.id.dghY, R.id.dECB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dECB:
                // Action codes passed with sourceType: 3 for close, 1 for share, 2 for copy.
                AnalyticsLogger.sendIdSourceEvent2(3, sourceType);
                dismiss();
                break;
            case R.id.dAVM:
                AnalyticsLogger.sendIdSourceEvent2(1, sourceType);
                if (TextUtils.isEmpty(popupTag)) {
                    // The field itself is rewritten with the link appended: title "Title" and link
                    // "L" give "Title\nL". The dialog dismisses right after, so the text is joined
                    // once per tap.
                    shareTitle = shareTitle + "\n" + shareLink;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareTitle);
                    // Started from the dialog's context, with the chooser title taken from
                    // LanguageManager.
                    context.startActivity(Intent.createChooser(intent, LanguageManager.getInstance().getStringById(331)));
                } else {
                    // The new SharePopup receives the title and link unjoined and is not kept; the
                    // dialog dismisses right after.
                    new SharePopup(activity, shareTitle, shareLink);
                }

                dismiss();
                break;
            case R.id.dghY:

                shareTitle = shareTitle + "\n" + shareLink;
                AnalyticsLogger.sendIdSourceEvent2(2, sourceType);
                // Copies the same title-newline-link text the share sheet would send, then
                // confirms with a toast.
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                myClipboard.setText(shareTitle);
                ToastUtils.show(activity, LanguageManager.getInstance().getStringById(542));
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Division comes first: 1080 / 5 * 4 = 864, and 1079 gives 215 * 4 = 860.
        lp.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        AnalyticsLogger.sendSourceIntEvent2(sourceType);

        // Checked on every show, after the window is set up.
        if (!TextUtils.isEmpty(popupTag)) {
            tvCopy.setVisibility(View.GONE);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.c5handle_insanely;
    }

    // Consumes every key event, so the back key cannot close the dialog.
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return true;
    }
}
