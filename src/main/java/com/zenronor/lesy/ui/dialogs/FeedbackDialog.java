/*
 * Shows a centered, content-sized popup with an image, a bracketed tips label and two localized
 * texts, and tells a listener which button closed it. The constructor stores the label, image URL
 * and listener. onCreate starts the image load and updateTexts fills the text views. Each of the
 * two click handlers dismisses the dialog before it calls the optional listener.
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
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;

public class FeedbackDialog extends BaseDialog {


    @BindView(R.id.dbDJ)
    TextView tv_view;
    @BindView(R.id.dJnD)
    TextView tv_reply_content;
    @BindView(R.id.daJQ)
    TextView tv_feed_back_tips;
    @BindView(R.id.dEkC)
    ImageView iv_msg;

    private FeedbackListener listener;
    private String tipsLabel;
    private String imageUrl;

    /**
     * The context must be an Activity, because show() casts it to one.
     */
    public FeedbackDialog(Context context, String tipsLabel, String imageUrl, FeedbackListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.tipsLabel = tipsLabel;
        this.imageUrl = imageUrl;
    }

    /**
     * Runs from onCreate, so the image request starts once each time the dialog is created, not on
     * every show.
     */
    private void loadImage() {
        ImageLoader.loadImage(getContext(), iv_msg, this.imageUrl, 0);
    }

    @Override
    public void updateTexts() {
        tv_reply_content.setText(LanguageManager.getInstance().getStringById(1180));
        tv_view.setText(LanguageManager.getInstance().getStringById(765));
        // Wraps the label in angle brackets, so "Help" becomes "< Help >". A null label prints as
        // "< null >" through string concatenation.
        tv_feed_back_tips.setText("< " + this.tipsLabel + " >");
    }

    @OnClick(R.id.dnKe)
    public void onClose() {
        // Dismisses first and then notifies. With a null listener only the dismiss happens.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImage();
    }

    @OnClick(R.id.dbDJ)
    public void onView() {
        // Same order as onClose: the dialog is gone before onViewClick runs.
        dismiss();
        if (listener != null) {
            listener.onViewClick();
        }
    }

    @Override
    public void show() {
        // Returns before super.show() when the host Activity is finishing, so no window is added
        // and no sizing is applied.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Sizes the window to its content and centers it. These attributes are set after
        // super.show(), when the window has been created.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.g0barrier_tube;
    }

    /**
     * Both callbacks arrive after the dialog is dismissed: onViewClick from the view text and
     * onCancel from the close button.
     */
    public interface FeedbackListener {
        void onViewClick();
        void onCancel();
    }

}
