/*
 * Shows a promotional dialog whose texts and cover image depend on a mode given at construction:
 * mode 0 uses one string and cover, and any other mode uses the other pair. The title is formatted
 * with the first entry of the stored "SHOW_c3" list. Tapping the cover or the watch text opens an
 * entry of the stored "SHOW_l3" list, the first in mode 0 and the second otherwise, wrapped as a
 * Firebase Dynamic Link tagged with linkSource as its analytics source. When the host is
 * PlaylistPlayerActivity, a watch tap first reports point "11" or "12" to it. Every handled tap
 * ends by dismissing, and a watch tap also sets App.isPendingCheck before dismissing.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.ui.activity.PlaylistPlayerActivity;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.List;

public class PromoDialog extends BaseDialog {
    @BindView(R.id.dnKe)
    ImageView ivClose;
    @BindView(R.id.dIhE)
    ImageView ivCover;
    @BindView(R.id.dDCB)
    RelativeLayout lay_root;
    @BindView(R.id.dJgn)
    TextView tv_watch;
    @BindView(R.id.dgbV)
    TextView tv_title;

    private OnConfirmListener listener;
    private int mode;
    private Activity activity;
    private String linkSource;

    public PromoDialog(Activity activity, int mode, String linkSource) {
        super(activity, R.style.NoBackGroundDialog);
        this.activity = activity;
        this.mode = mode;
        this.linkSource = linkSource;
    }

    /**
     * The watch link is used as the domain URI prefix, and the long link is built synchronously
     * through buildDynamicLink. The analytics source is the linkSource passed to the constructor.
     */
    private String buildShareLink(String watchLink) {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setDomainUriPrefix(watchLink)
                .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder().setSource(this.linkSource).build())
                .buildDynamicLink().getUri().toString();
    }

    @Override
    public void updateTexts() {

        tv_watch.setText(LanguageManager.getInstance().getStringById(1274));//xem lập tức

        // When this list is empty, the title is formatted with an empty string instead of a stored
        // title.
        List<String> titles = com.hdl.m3u8.utils.SpListUtils.getList(this.activity, "SHOW_c3");
        if (this.mode == 0) {
            tv_title.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(1277), titles.size() > 0 ? titles.get(0) : ""));
        } else {
            tv_title.setText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(1271), titles.size() > 0 ? titles.get(0) : ""));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.e25active_indent;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog also closes it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // If the host activity is already finishing, the dialog is not shown and the window is not
        // resized.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The window size and gravity are applied after super.show, on the window of the dialog
        // that is now showing.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is four fifths of the screen, e.g. 1080 px gives 864 px; integer division happens
        // first.
        params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        // Full height, with the content centred by the gravity set below.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        // Mode 0 gets its own cover and returns early; any other mode value falls through to the
        // second cover.
        if (this.mode == 0) {
            ivCover.setImageResource(R.drawable.c25days_alignment);
            return;
        }
        ivCover.setImageResource(R.drawable.h5redirect_date);
    }

    @OnClick({R.id.dnKe, R.id.dIhE, R.id.dJgn, R.id.dDCB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The root layout and the close icon only dismiss; they leave App.isPendingCheck
            // untouched.
            case R.id.dDCB:
            case R.id.dnKe:
                dismiss();
                return;
            case R.id.dIhE:
            case R.id.dJgn:
                List<String> titles = com.hdl.m3u8.utils.SpListUtils.getList(this.activity, "SHOW_c3");
                List<String> watchLinkes = com.hdl.m3u8.utils.SpListUtils.getList(this.activity, "SHOW_l3");
                // Both stored lists must be non-empty (two watch links outside mode 0), or the tap only dismisses.
                if (titles.size() > 0 && watchLinkes.size() > (this.mode == 0 ? 0 : 1)) {
                    if (this.mode == 0) {
                        if (context instanceof PlaylistPlayerActivity) {
                            ((PlaylistPlayerActivity) context).sentPoint("11");
                        }
                        ScreenUtils2.openLink(this.activity, buildShareLink(watchLinkes.get(0)));

                    } else {

                        if (context instanceof PlaylistPlayerActivity) {
                            ((PlaylistPlayerActivity) context).sentPoint("12");
                        }
                        // Non-zero modes use the second watch link, so that list needs at least
                        // two entries.
                        ScreenUtils2.openLink(this.activity, buildShareLink(watchLinkes.get(1)));

                    }
                }
                // The flag is set even when the lists were too short and no link was opened.
                App.isPendingCheck = true;
                dismiss();
                return;
            default:
                return;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();

    }
}
