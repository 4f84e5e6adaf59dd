/*
 * Shows a full-width bottom sheet of actions for one video file, with the file name as its title.
 * onCreate always hides the save row, and hides the play row when hidePlay is set. updateTexts
 * fills the labels from LanguageManager. Delete and play clicks go to the Callback2 given through
 * setListener and then dismiss the dialog, so setListener must be called before the user can
 * click.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.OptionItem;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class VideoOptionsDialog2 extends BaseDialog {
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.v_ytb)
    LinearLayout vYtb;
    @BindView(R.id.v_delete)
    LinearLayout vDelete;
    @BindView(R.id.v_rename)
    LinearLayout vRename;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_play)
    LinearLayout ll_play;
    @BindView(R.id.tv_desc_rename)
    TextView tvDescRename;
    @BindView(R.id.tv_desc_delete)
    TextView tv_desc_delete;
    @BindView(R.id.tv_desc_play)
    TextView tv_desc_play;
    /**
     * Receives the delete and play actions. It must be set before those rows are tapped, or the
     * click throws a NullPointerException.
     */
    Callback2 listener;
    private String filePath;
    private final int position;
    private final int total;
    private final String fileName;

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public VideoOptionsDialog2(Context context, String path, String fileName, int position, int total, boolean hidePlay) {
        super(context, R.style.NoBackGroundDialog);
        this.filePath = path;
        this.position = position;
        this.total = total;
        this.fileName = fileName;
        this.hidePlay = hidePlay;
        // Window features must be requested before content is added, so this runs in the
        // constructor, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
    }

    private final boolean hidePlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The save row is hidden whatever hidePlay is.
        ll_save.setVisibility(View.GONE);
        if (hidePlay) {
            ll_play.setVisibility(View.GONE);
        } else {
            ll_play.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(fileName)) {
            // For example, "trip.m3u8" shows as "trip", and every occurrence of ".m3u8" is
            // removed. A null or empty name leaves the layout's own text in place.
            tvname.setText(fileName.replace(".m3u8", ""));
        }

    }

    @OnClick({R.id.v_delete, R.id.v_rename, R.id.ll_save, R.id.ll_play})
    public void onFunction(View v) {
        switch (v.getId()) {
            case R.id.v_delete:
                // The callback runs before dismiss(), so the listener sees the dialog still open.
                listener.onDelete();
                dismiss();
                break;
            case R.id.ll_play:
                listener.onPlay();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateTexts() {
        tvDescRename.setText(LanguageManager.getInstance().getStringById(535));
        tv_desc_delete.setText(LanguageManager.getInstance().getStringById(661));
        tv_desc_play.setText(LanguageManager.getInstance().getStringById(751));
    }


    @Override
    public int getLayoutId() {
        return R.layout.l5between_with;
    }

    @Override
    public void show() {
        // Requires the context to be an Activity. If that Activity is finishing, the dialog is
        // skipped.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window dialogWindow = getWindow();
        // Set after super.show(), on the live window, along with the full-screen width and bottom
        // gravity.
        dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ScreenUtils2.getScreenWidth(context); // 宽度设置为屏幕
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }


    public interface Callback2 {
        void onSave(OptionItem position);

        void onDelete();

        void onPlay();
    }
}
