/*
 * Shows a full-height quality picker on the right side of the screen, offering HD, SD or a camera
 * option for one video. Picking an option dismisses the dialog, does nothing if that option is
 * already the current quality, and otherwise tells the QualityListener. HD is first checked by
 * canPlayHd. Subscribers always pass. Other users are judged by a count from
 * SubscriptionManager.getRemainingPlayHd, which the code treats as trials already used, and by
 * LiteOrm VideoRecord rows. Replaying a video that is already recorded needs no new trial. When
 * the count is 3 or more and the video is new, the purchase page opens instead of confirming HD.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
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

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.VideoRecord;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;

public class VideoQualityDialog extends BaseDialog

{
    @BindView(R.id.dIiY)
    RelativeLayout rl_hd;
    @BindView(R.id.dfbx)
    TextView tv_hd;
    @BindView(R.id.dkeI)
    TextView tv_sd;
    @BindView(R.id.dCsI)
    ImageView iv_hd_prem;
    @BindView(R.id.dasH)
    ImageView iv_hd_red_dot;

    @BindView(R.id.dbJi)
    TextView tv_cam;

    private boolean showHd = false;
    private boolean showSd = false;
    private String videoId;
    /**
     * quality 1 marks SD as current, 2 marks HD and 3 shows only the camera option. tv_hd and
     * tv_sd use it to ignore a tap on the option that is already current.
     */
    private int quality;
    private QualityListener listener;
    /**
     * This flag only affects whether updateTexts may show the HD red dot.
     */
    private boolean hdRedDotDismissed = false;
    private LiteOrm liteOrm = LiteOrmHelper.getInstance();
    /**
     * context4 keeps the constructor's context for PurchaseActivity and PremiumPromptDialog2.
     */
    private Context context4;

    @Override
    public int getLayoutId() {
        return R.layout.c24titles_host;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void show() {

        //设置窗口高宽
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // One third of the screen width, full height, anchored to the right edge.
        lp.width = ScreenUtils2.getScreenWidth(context) / 3;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        mWindow.setGravity(Gravity.RIGHT);
        mWindow.setWindowAnimations(R.style.right_to_left);

        // The width, height and right-edge position are set after super.show().
        mWindow.setAttributes(lp);
    }

    public interface QualityListener {
        void onHdRequested();

        void onHdConfirmed();

        void onSdSelected();

        void onCameraSelected();
    }

    public VideoQualityDialog(Context context, int quality, boolean showHd, boolean showSd, String videoId, boolean hdRedDotDismissed, QualityListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.context4 = context;
        this.quality = quality;
        this.showHd = showHd;
        this.showSd = showSd;
        this.videoId = videoId;
        this.hdRedDotDismissed = hdRedDotDismissed;
    }

    public VideoQualityDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
        // This constructor leaves quality at 0, which matches no case in updateTexts. showHd and
        // showSd stay false, so both the HD and SD options are hidden, and listener stays null.
        this.context4 = context;
    }

    @OnClick(R.id.dbJi)
    public void tv_cam() {
        dismiss();
    }

    @OnClick(R.id.dfbx)
    public void tv_hd() {
        // The picker is dismissed first, so a trial prompt or the purchase page opens after it has
        // closed.
        dismiss();
        if (quality == 2) {
            return;
        }
        if (listener != null) {
            // onHdRequested fires even when HD is refused afterwards. onHdConfirmed fires only
            // when canPlayHd returns true.
            listener.onHdRequested();
        }
        if (!canPlayHd()) {
            // 试用次数已用完，已打开会员页
            return;
        }
        // 回调确认使用HD
        if (listener != null) {
            listener.onHdConfirmed();
        }
    }

    @OnClick(R.id.dkeI)
    public void tv_sd() {
        dismiss();
        if (quality == 1) {
            return;
        }
        if (listener != null) {
            listener.onSdSelected();
        }
    }

    private void recordVideo(String videoId) {
        // The query matches VideoRecord rows whose "video" column equals videoId.
        ArrayList<VideoRecord> list = liteOrm.query(QueryBuilder.create(VideoRecord.class).whereIn("video", videoId));

        // The row is inserted only when none exists. recordVideo is reached only through
        // showTrialDialog, which returns early for videos that are already recorded.
        if (list == null || list.size() <= 0) {
            VideoRecord record = new VideoRecord();
            record.videoId = videoId;
            liteOrm.insert(record);
        }
        SubscriptionManager.getInstance().addPlayHdExperience();
    }

    private boolean hasVideoRecord(String videoId) {
        ArrayList<VideoRecord> list = liteOrm.query(QueryBuilder.create(VideoRecord.class).whereIn("video", videoId));

        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    private boolean canPlayHd() {
        // All three values are read before the subscriber check, so the count and the database
        // lookup are fetched even for subscribers.
        boolean isVip = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        int experienceTimes = SubscriptionManager.getInstance().getRemainingPlayHd();
        boolean playedVideo = hasVideoRecord(videoId);
        if (isVip) {
            // 实际订阅用户不记录，因为都解锁
            return true;
        }
        // 免费用户试看三次
        if (!SubscriptionManager.getInstance().isTypeNone()) {
            // 看过这个视频不会减免费试用次数
            if (experienceTimes >= 3 && !playedVideo) {
                openVipPage();
                return false;
            } else {
                showTrialDialog(3-(experienceTimes+1));
            }
            return true;
        }
        if (SubscriptionManager.getInstance().isTypeNone()) {
            // 看过这个视频不会减免费试用次数
            if (experienceTimes >= 3 && !playedVideo) {
                openVipPage();
                return false;
            } else {
                showTrialDialog(3-(experienceTimes+1));
            }
            return true;
        }
        return false;
    }

    private void openVipPage() {
        PurchaseActivity.startActivity(context4, 23);
    }

    private void showTrialDialog(int canTry) {
        // A recorded video neither shows the prompt nor reaches recordVideo below.
        if (hasVideoRecord(videoId)) {
            // 之前看过的视频不会再提示弹窗
            return;
        }
          new PremiumPromptDialog2(context4,  canTry, new PremiumPromptDialog2.ClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onPremium() {
                        // The purchase page opens only when isTypeNone() returns false.
                        if (!SubscriptionManager.getInstance().isTypeNone()) {
                            openVipPage();
                        } else {
                            SubscriptionManager.getInstance().isTypeNone();
                        }
                    }
                }).show();

        // The count is read again after the prompt has been shown. Only below 3 is the video
        // stored and addPlayHdExperience called.
        if (SubscriptionManager.getInstance().getRemainingPlayHd() < 3) {
            recordVideo(videoId);
        }
    }

    @Override
    public void updateTexts() {
        tv_hd.setText(LanguageManager.getInstance().getStringById(984));
        tv_sd.setText(LanguageManager.getInstance().getStringById(987));
        tv_cam.setText(LanguageManager.getInstance().getStringById(983));

        boolean isVip = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        int experienceTimes = SubscriptionManager.getInstance().getRemainingPlayHd();

        // The HD badge appears for a non-subscriber who sees both options after 3 or more trials,
        // and for a subscriber whenever HD is shown. The red dot is set only in the else branch,
        // so in the first two branches it keeps its layout state. When HD is shown without SD, the
        // red dot is hidden even if it was just made visible.
        if (!isVip && showHd && showSd && experienceTimes >= 3) {
            iv_hd_prem.setVisibility(View.VISIBLE);
        } else if (isVip && showHd) {
            iv_hd_prem.setVisibility(View.VISIBLE);
        } else {
            iv_hd_prem.setVisibility(View.GONE);
            if (!hdRedDotDismissed && !SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                iv_hd_red_dot.setVisibility(View.VISIBLE);
            }
            if (showHd && !showSd) {
                iv_hd_red_dot.setVisibility(View.GONE);
            }
        }

        if (showHd) {
            rl_hd.setVisibility(View.VISIBLE);
        } else {
            rl_hd.setVisibility(View.GONE);
        }
        if (showSd) {
            tv_sd.setVisibility(View.VISIBLE);
        } else {
            tv_sd.setVisibility(View.GONE);
        }
        // This switch runs after the visibility settings above. Case 3 therefore hides both
        // options even when showHd or showSd is true.
        switch (quality) {
            case 1 -> {
                tv_sd.setTextColor(ResourceUtils.getColor(R.color.aJq));
                tv_hd.setTextColor(ResourceUtils.getColor(R.color.aFY));
            }
            case 2 -> {
                tv_sd.setTextColor(ResourceUtils.getColor(R.color.aFY));
                tv_hd.setTextColor(ResourceUtils.getColor(R.color.aJq));
            }
            case 3 -> {
                tv_sd.setVisibility(View.GONE);
                rl_hd.setVisibility(View.GONE);
                tv_cam.setVisibility(View.VISIBLE);
                tv_cam.setTextColor(ResourceUtils.getColor(R.color.aJq));
            }
        }

    }
}
