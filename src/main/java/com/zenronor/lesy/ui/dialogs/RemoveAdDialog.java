/*
 * Shows a dialog with a cover bitmap supplied by the caller and a text line taken from
 * DeviceUtil.getDeviceInfo. The dialog is cancelable by an outside touch. Taps on the close icon
 * or the root layout only dismiss. Taps on the cover image or on the view with id dJgn notify the
 * OnSignInListener, if one is set, and then dismiss.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.ScreenUtils2;

public class RemoveAdDialog extends BaseDialog {

    /**
     * Stored here and put into ivCover in show(), once the views exist. A null bitmap leaves the
     * image empty.
     */
    private Bitmap cover;
    private Context ownerContext;

    @BindView(R.id.daEa)
    TextView tv_item_remove_ad_dev;
    @BindView(R.id.dnKe)
    ImageView ivClose;
    @BindView(R.id.dIhE)
    ImageView ivCover;
    @BindView(R.id.dDCB)
    RelativeLayout lay_root;

    public RemoveAdDialog(Context context, Bitmap cover) {
        super(context, R.style.NoBackGroundDialog);
        this.cover = cover;
        this.ownerContext = context;
    }

    @Override
    public void updateTexts() {
        tv_item_remove_ad_dev.setText(DeviceUtil.getDeviceInfo(App.getInstance()));
    }

    /**
     * Optional and set through setListener. When it is null, cover taps only dismiss.
     */
    private OnSignInListener listener;

    public void setListener(OnSignInListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.dnKe, R.id.dJgn, R.id.dIhE, R.id.dDCB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dnKe:
                dismiss();
                break;
            // Taps on the root layout that no clickable child handles close the dialog, as the
            // close icon does.
            case R.id.dDCB: {
                dismiss();
                break;
            }
            case R.id.dIhE:
            case R.id.dJgn:{
                if (listener != null) listener.onRemoveAdClicked();
                dismiss();
                break;
            }
        }
    }

    @Override
    public void show() {
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        // The width is four fifths of the screen width (1080 gives 864), and the height fills the
        // window rather than wrapping the content.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.CENTER);
        ivCover.setImageBitmap(cover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.e7titles_header;
    }

    public interface OnSignInListener {
        void onRemoveAdClicked();
    }
}
