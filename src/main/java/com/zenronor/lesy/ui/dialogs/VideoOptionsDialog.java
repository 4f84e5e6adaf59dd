package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

/**
 * Presents an options sheet for one video with four actions: download, download and play, remove
 * ads, and add to favorites. Each action forwards to the OptionsListener and then dismisses.
 * Because dismiss is overridden to call listener.onCancel, every tapped action is followed by
 * onCancel. onCreate wires the actions, shows the favorite state for the given key from
 * MovieDownloadManager3, sets premium marks and row visibility from SubscriptionManager, and then
 * sizes the window. When layoutMode is 1 the sheet is full screen width at the bottom; otherwise
 * it is one third of the width, full height, on the right.
 */
public class VideoOptionsDialog extends BaseDialog implements DialogInterface.OnKeyListener {

    @BindView(R.id.dCmq)
    LinearLayout ly_remove_ad;
    @BindView(R.id.dKjQ)
    ImageView tv_remove_ads_prem_cast;

    @BindView(R.id.darU)
    TextView tv_dialog_remove;

    @BindView(R.id.ddOO)
    LinearLayout ly_download;
    @BindView(R.id.dfVK)
    ImageView tv_dialog_download_prem_cast;

    @BindView(R.id.dIFs)
    TextView tv_download;

    @BindView(R.id.dbLZ)
    LinearLayout ly_downlaod_and_play;
    @BindView(R.id.dCoP)
    ImageView tv_dialog_downlaod_and_play_prem_cast;
    @BindView(R.id.dEvJ)
    TextView tv_downlaod_and_play;//Tải về và chơi

    @BindView(R.id.dfeb)
    LinearLayout ly_favorite;
    @BindView(R.id.dkKz)
    TextView tv_dialog_favorite;

    @BindView(R.id.denR)
    ImageView ib_save_favorite;

    @BindView(R.id.dLmF)
    LinearLayout ly_all_view;

    private Activity activity;
    private OptionsListener listener;
    private int layoutMode;      //1: chiều rộng đầy đủ ở dưới, khác: một phần ba bên phải
    private int dialogStyle;
    private String videoKey;

    public VideoOptionsDialog(Context context, OptionsListener listener,
                              int i, int dialogStyle, String key, boolean favorite) {
        super(context, R.style.NoBackGroundDialog);
        // Stores the context in the inherited field that show later casts to Activity, so it must
        // be an Activity.
        this.context = context;
        this.listener = listener;
        // The raw int argument becomes layoutMode: 1 places the sheet at the bottom, and any other
        // value places it on the right.
        this.layoutMode = i;
        this.dialogStyle = dialogStyle;
        this.videoKey = key;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismiss, whether it comes from a tapped action or from elsewhere, so
        // the listener must never be null.
        listener.onCancel();
    }


    @Override
    public void updateTexts() {

        tv_download.setText(LanguageManager.getInstance().getStringById(137));
        tv_downlaod_and_play.setText(LanguageManager.getInstance().getStringById(803));
        tv_dialog_remove.setText(LanguageManager.getInstance().getStringById(671));
        tv_dialog_favorite.setText(LanguageManager.getInstance().getStringById(615));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, and both this call and the sizing below read the bound view
        // fields.
        bindActions();

        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();

        mWindow.setAttributes(mLayoutParams);

        // In bottom mode the window takes its height from the content layout's declared height.
        ViewGroup.LayoutParams params = ly_all_view.getLayoutParams();
        // layoutMode 为 1 时底部全宽显示，否则靠右占 1/3
        if (layoutMode == 1) {
            mLayoutParams.width = ScreenUtils2.getScreenWidth(context);
            mLayoutParams.height = params.height;
            mWindow.setGravity(Gravity.BOTTOM);
            mWindow.setWindowAnimations(R.style.buttom_to_up);
        } else {
            // For example, a 1080 px wide screen gives a 360 px wide sheet.
            mLayoutParams.width = ScreenUtils2.getScreenWidth(context) / 3;
            mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setGravity(Gravity.RIGHT);
            mWindow.setWindowAnimations(R.style.right_to_left);
        }

        mWindow.setAttributes(mLayoutParams);


    }

    private void bindActions() {

        ly_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears onDownload first, and then dismiss adds onCancel; the other
                // three actions follow the same order.
                listener.onDownload();
                dismiss();
            }
        });

        ly_downlaod_and_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onDownloadAndPlay();
                dismiss();
            }
        });

        ly_remove_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemoveAds();
                dismiss();
            }
        });

        ly_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddFavorite();
                dismiss();
            }
        });

        // The favorite state is read once at creation, so the row is not updated while the dialog
        // stays open.
        if (MovieDownloadManager3.getInstance().isFavorite(videoKey)) {            //Đã được thu thập
            ib_save_favorite.setSelected(true);
            tv_dialog_favorite.setText(LanguageManager.getInstance().getStringById(648));//Đã được thu thập
        } else {//Chưa được thu thập
            ib_save_favorite.setSelected(false);
            tv_dialog_favorite.setText(LanguageManager.getInstance().getStringById(615));//Thu thập

        }

        // This runs before the paid-user check below, so for unpaid users that check hides both
        // rows whatever this call chose.
        updatePremiumVisibility(SubscriptionManager.getInstance().isSubscribedAnyChannel());
        //Người dùng không trả tiền: ẩn tải về và chơi, xóa quảng cáo
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            ly_downlaod_and_play.setVisibility(View.GONE);
            ly_remove_ad.setVisibility(View.GONE);
        }

    }

    /**
     * The remove-ads row is set GONE in both branches, so after onCreate it is always hidden. In
     * the subscribed branch, all three premium marks are shown.
     */
    private void updatePremiumVisibility(boolean visibility) {
        if (visibility) {
            tv_remove_ads_prem_cast.setVisibility(View.VISIBLE);

            tv_dialog_download_prem_cast.setVisibility(View.VISIBLE);

            tv_dialog_downlaod_and_play_prem_cast.setVisibility(View.VISIBLE);
            ly_remove_ad.setVisibility(View.GONE);
        } else {

            //Số lần bây giờ <3 ẩn icon
            ly_remove_ad.setVisibility(View.GONE);

            // For example, 2 remaining hides the download mark, while 5 remaining shows it only
            // when isPaidUser returns true.
            int num = SubscriptionManager.getInstance().getRemainingDow();

            if (num < 3) {
                tv_dialog_download_prem_cast.setVisibility(View.GONE);
            } else if (SubscriptionManager.getInstance().isPaidUser()) {
                tv_dialog_download_prem_cast.setVisibility(View.VISIBLE);
            } else {
                tv_dialog_download_prem_cast.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.y5glared_update;
    }

    @Override
    public void show() {
        // If the host activity is finishing, the dialog is not shown; the context is cast to
        // Activity, as in the constructor note.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes every key event passed to this method, including back.
        return true;
    }

    /**
     * Every callback runs just before dismiss, and onCancel then runs on each dismiss.
     */
    public interface OptionsListener {

        void onRemoveAds();

        void onAddFavorite();

        void onDownload();

        void onDownloadAndPlay();

        void onCancel();

    }
}
