package com.zenronor.lesy.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.android.player.VideoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.util.HandlerUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PreferenceStore;
import com.zenronor.lesy.view.MarqueeTextView;
import com.zenronor.lesy.view.videogesture.BrightnessHelper;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener
        , SeekBar.OnSeekBarChangeListener //SeekBar拖动
        , View.OnClickListener //所有View的点击监听
        , VideoGestureView.VideoGestureListener //屏幕触摸手势
        , VideoGestureView.VideoLockGestureListener
        , AnalyticsListener {
    @BindView(R.id.dhln)
    VideoScrollLayout scl;

    private WindowManager.LayoutParams mLayoutParams;
    private BrightnessHelper mBrightnessHelper;
    private AudioManager mAudioManager;
    private int oldVolume = 0;
    private long newProgress = 0;
    private long oldProgress = 0;
    private float brightness = 1;

    String title = "";
    private Context context = this;
    private String isShowFloatM = "0";
    private boolean isFirstShowVideo = false;

    com.zenronor.lesy.util.AudioFocusManager audioFocusManager;
    @BindView(R.id.dEdc)
    TextView end_time;
    @BindView(R.id.dGTK)
    TextView end_time_land;
    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;
    private String for_movielist_id;
    private boolean isClickPip;
    private boolean isPIPMode;
    boolean isScreenLockStatus;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.dGoq)
    ImageView iv_pip;
    @BindView(R.id.dbnT)
    LinearLayout ly_screen_da;
    private int mSource;
    private String martist;
    private String movie_id;
    private int movie_type;
    private String mtitle;
    @BindView(R.id.ddFD)
    ImageView next_player;
    private String nowPlayingUrl;
    private String pipPlayUrl;
    private VideoPlayer player;
    private int process;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.ddip)
    SeekBar progressSeekBarLand;
    @BindView(R.id.dLiZ)
    SeekBar progressSeekBarPip;
    @BindView(R.id.dFaj)
    View progress_adjustment;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar_multi_line;
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    @BindView(R.id.dMia)
    RelativeLayout rl_banner_all;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dHIJ)
    public RelativeLayout rl_playerview_container;
    private RelativeLayout.LayoutParams rl_playerview_container_layoutParams;
    private String season_id;
    private boolean shareDialogFlag;
    private boolean shareStatus;
    private long showFirstOpenTime;
    @BindView(R.id.dANJ)
    TypeTextView tv_already_down;
    @BindView(R.id.dfRu)
    TextView tv_episodes;
    @BindView(R.id.daYj)
    MarqueeTextView tv_paomadeng;
    @BindView(R.id.detz)
    TextView tv_playing_speed;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dAUx)
    TextView tv_x_speed;
    @BindView(R.id.dkuh)
    View view_line;
    @BindView(R.id.dcMP)
    View view_progress_bar;
    @BindView(R.id.dmGE)
    View view_progress_bar_multi_line;
    private long waiting_len;
    private String watch_id;
    private String ori_type = "1";
    private float mPlaySpeed = 1.0F;
    private boolean is_P_AND_D = false;
    private int alTextbutton = 0;
    private boolean fromPip = false;
    /**
     * This is read during field initialisation, before onCreate runs, and holds raw seconds until
     * onCreate converts it to milliseconds.
     */
    int jiange_data = (Integer) PreferenceStore.get(ResourceUtils.getContext(), "ADTIME_TIME_NEW3", 0);
    private boolean isClickPlayPause = false;
    private int clickPipType = 0;
    private com.avery.subtitle.b mSubtitleEngine = new com.avery.subtitle.b();
    private boolean isSeekBarTo = false;
    private int videoClarityState = 0;
    private boolean isExistHdResources = false;
    private boolean isHdShow = false;


    /**
     * Home按键广播接收器
     */
    private HomeKeyReceiver mHomeKeyReceiver;
    private boolean isClickHome = false;

    /**
     * This receiver treats the ACTION_CLOSE_SYSTEM_DIALOGS broadcast with reason "homekey" as a
     * Home press. It sets isClickHome before entering picture-in-picture, so that onPause does not
     * pause playback and leaving PiP relaunches the player.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    isClickHome = true;
                    enterPicInPic("2");
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ori_type = "2";
                showHideLandRemoveAdIv(true);
                ivScreenLock.setVisibility(View.VISIBLE);
                tv_title2.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.GONE);
                fl_comment_btn.setVisibility(View.GONE);
                ly_screen_da.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_back2.setVisibility(View.VISIBLE);
                tv_x_speed.setVisibility(View.VISIBLE);
                tv_episodes.setVisibility(View.VISIBLE);
                next_player.setVisibility(View.VISIBLE);
                iv_pip.setVisibility(View.GONE);
                // 横屏一分钟后，非订阅用户显示跑马灯
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                            tv_paomadeng.setVisibility(View.VISIBLE);
                            tv_paomadeng.setContent(SubscriptionManager.getInstance().marqueeText);
                        }
                    }
                }, 60000L);
                // In landscape the container fills the parent (-1 is MATCH_PARENT). Portrait
                // restores the layout params saved in rl_playerview_container_layoutParams.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                rl_playerview_container.setLayoutParams(params);
                view_progress_bar.setVisibility(View.GONE);
                view_progress_bar_multi_line.setVisibility(View.VISIBLE);
                view_progress_bar_multi_line.setLayoutParams(rlParamsLand_view_progress_bar_multi_line);
                setSubTitleLocation(1);
                setSubTitleLocation2();
                progress_adjustment.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rl_banner_all.getLayoutParams();
                // In landscape the banner takes half the window width.
                layoutParams.width = getMyWindowWidth() / 2;
                rl_banner_all.setLayoutParams(layoutParams);
                rl_banner_all.setVisibility(View.VISIBLE);
                tv_subtitle.setTextSize(2, 22.0F);
                goneSystemUi();
                hideControl();
                // The HD animation is shown only to users with no subscription, when HD resources
                // exist, and only while clarity state 1 is active. It is not shown again once
                // isHdShow is set. Every other case just labels the current clarity.
                if (!SubscriptionManager.getInstance().isSubscribedAnyChannel() && isExistHdResources && videoClarityState == 1) {
                    if (!isHdShow) {
                        startHDAnimator();
                    }
                } else {
                    setClarityLandTv(videoClarityState);
                }
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
                // Each switch to landscape adds 60 to the margin. Portrait restores the saved
                // alTextbutton value only when it is non-zero, so without a saved value the margin
                // keeps growing.
                layoutParams1.bottomMargin += 60;
                tv_already_down.setLayoutParams(layoutParams1);
            } else {
                PortraitModeHelper.apply(context);
                if (alTextbutton != 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
                    layoutParams.bottomMargin = alTextbutton;
                    tv_already_down.setLayoutParams(layoutParams);
                }
                // The PiP button is shown only on devices that report the picture_in_picture
                // feature, and it is always hidden in landscape.
                if (getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                    iv_pip.setVisibility(View.VISIBLE);
                }
                ori_type = "1";
                showHideLandRemoveAdIv(false);
                ivScreenLock.setVisibility(View.GONE);
                tv_x_speed.setVisibility(View.GONE);
                tv_episodes.setVisibility(View.GONE);
                next_player.setVisibility(View.GONE);
                tv_paomadeng.setVisibility(View.GONE);
                tv_paomadeng.stopRoll();
                // Going back to portrait always clears the screen lock, so the Back key works
                // normally again.
                isScreenLockStatus = false;
                ivScreenLock.setImageResource(R.drawable.p10resources_noblemen);
                tv_title2.setVisibility(View.GONE);
                view_line.setVisibility(View.VISIBLE);
                ly_screen_da.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                iv_back2.setVisibility(View.INVISIBLE);
                rl_playerview_container.setLayoutParams(rl_playerview_container_layoutParams);
                view_progress_bar_multi_line.setVisibility(View.GONE);
                view_progress_bar.setVisibility(View.VISIBLE);
                view_progress_bar.setLayoutParams(rlParamsPor_view_progress_bar);
                setSubTitleLocation(1);
                setSubTitleLocation2();
                progress_adjustment.setVisibility(View.GONE);
                visibleSystemUi();
                closeNativeAd3();
                rl_banner_all.setVisibility(View.GONE);
                tv_subtitle.setTextSize(2, 12.0F);
                closeNativeAd();
                goGuideMusi();
                fl_comment_btn.setVisibility(View.VISIBLE);
            }
            showFloatGuideMusic(rl_control.getVisibility() == View.VISIBLE, 1);
        } catch (Exception e) {
            System.out.println();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Any previous instance stored under this key is dropped before this one is registered, so
        // the collector holds only one player activity.
        com.zenronor.lesy.util.ActivityCollector.getInstance().removeActivity("cfvaz");
        com.zenronor.lesy.util.ActivityCollector.getInstance().addActivity("cfvaz", this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        movie_id = getIntent().getStringExtra("movie_id");
        watch_id = getIntent().getStringExtra("watch_id");
        season_id = getIntent().getStringExtra("season_id");
        mSource = getIntent().getIntExtra("Source", 0);
        movie_type = getIntent().getIntExtra("movie_type", 0);
        mtitle = getIntent().getStringExtra("title");
        for_movielist_id = getIntent().getStringExtra("movielist_id");
        pipPlayUrl = getIntent().getStringExtra("pipPlayUrl");
        martist = getIntent().getStringExtra("artist");
        isFirstShowVideo = getIntent().getBooleanExtra("isFirstShowVideo", false);
        shareStatus = getIntent().getBooleanExtra("shareStatus", false);
        shareDialogFlag = getIntent().getBooleanExtra("shareDialogFlag", false);
        fromPip = getIntent().getBooleanExtra("fromPip", false);
        is_P_AND_D = getIntent().getBooleanExtra("is_P_AND_D", false);
        mPlaySpeed = getIntent().getFloatExtra("playSpeed", 1.0F);
        initView();
        process = 1;
        loadDetail();
        initAd();
        initNativeAd();
        initBannerAd();
        initRewarded();
        // 广告间隔：未配置时默认30秒，否则秒转毫秒
        if (jiange_data == 0) {
            jiange_data = 30000;
        } else {
            jiange_data = jiange_data * 1000;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(mHomeKeyReceiver, filter);
        waiting_len = System.currentTimeMillis();
        showFirstOpenTime = System.currentTimeMillis();
        showControl();
        regAudioFocusListener();
        initChromecast();
        // The first-open flag is written once, and only while it is still at its default of 0.
        if (((Integer) PreferenceStore.get(this, "SHOW_M_OR_T_FIRST", Integer.valueOf(0))).intValue() == 0) {
            PreferenceStore.put(this, "SHOW_M_OR_T_FIRST", 1);
        }
    }

    @Override
    protected void onDestroy() {
        // The watch position is saved before super.onDestroy and before the player is released,
        // while the player can still report a position.
        saveHistoryTime();
        AnalyticsLogger.logFloatMusicState(isShowFloatM);
        super.onDestroy();
        mSubtitleEngine.destroy();
        stopProgressLoop();
        releasePlayer();
        mSubtitleEngine.destroy();
        RewardedAdManager.isActive = false;
        // This is a null check only. The receiver registered in onCreate must be unregistered
        // here, or the activity leaks.
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
        hideHdBubble();
        descryAdLister();
    }

    @Override
    public void onDoubleTapGesture(MotionEvent event) {
        // A double tap toggles playback. isClickPlayPause records that the user chose to pause, as
        // opposed to a pause from the lifecycle.
        if (isPlaying()) {
            isClickPlayPause = true;
            onVideoPlayPause();
        } else {
            onVideoPlayStart();
        }
    }

    @Override
    public void onDown(MotionEvent event) {
        if (player != null) {
            // The drag baseline is taken once per touch-down, so a gesture seeks relative to where
            // it started and not to the last seek.
            oldProgress = player.getExoPlayer().getContentPosition();
        }
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        // A window screenBrightness of -1 means no per-window override is set. The system value (0
        // to 255) is then normalised to the 0 to 1 range the window uses, e.g. 128 becomes about
        // 0.5.
        if (brightness == -1.0F) {
            // 未设置窗口亮度时取系统亮度
            brightness = mBrightnessHelper.getBrightness() / 255.0F;
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent event) {
        controllerTimer();
        isSeekBarTo = true;
        saveHistoryTime();
    }

    @Override
    public void onEndLongPress(MotionEvent event) {
        tv_playing_speed.setVisibility(View.GONE);
        setPlaySpeed(1.0F);
    }

    @Override
    public void onFF_REWGesture(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        isSeekBarTo = true;
        float offsetX = event1.getX() - event.getX();
        // Drags within 5 px either way count as jitter and leave newProgress unchanged, so the
        // seek below reuses the previous target.
        if (offsetX > 5.0F) {
            // 快进
            scl.setImageResource(R.drawable.h14screen_ring);
            // Each pixel of horizontal drag moves playback by 500 ms, measured from the position
            // saved in onDown. For example, a 40 px swipe right from 10000 ms seeks to 30000 ms.
            // The result is clamped to the duration here and to 0 on the rewind side.
            newProgress = (long) (oldProgress + offsetX * 500.0F);
            if (player != null && newProgress > player.getDuration()) {
                newProgress = player.getDuration();
            }
        } else if (offsetX < -5.0F) {
            // 快退
            scl.setImageResource(R.drawable.p10name_dialog);
            newProgress = (long) (oldProgress + offsetX * 500.0F);
            if (newProgress < 0L) {
                newProgress = 0L;
            }
        }
        if (player != null) {
            isSeekBarTo = true;
            // The seek bars take an int, so newProgress is cast down. This is exact only while the
            // position in ms fits in an int.
            progressSeekBar.setProgress((int) newProgress);
            progressSeekBarLand.setProgress((int) newProgress);
            player.seekTo(newProgress);
            String currentTime = TimeFormatUtil.formatSeconds(newProgress / 1000L);
            progressCurrentTime.setText(currentTime);
            if (TextUtils.equals("1", ori_type)) {
                scl.setTvProgress(currentTime + "/" + end_time.getText());
            } else if (TextUtils.equals("2", ori_type)) {
                scl.setTvProgress(currentTime + "/" + end_time_land.getText());
            }
            scl.setProgressVisibility(View.GONE);
            scl.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 锁屏状态下返回键只显示锁屏按钮
            if (isScreenLockStatus) {
                if (ivScreenLock != null) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv_playing_speed.setTextSize(15.0F);
        } else {
            tv_playing_speed.setTextSize(10.0F);
        }
        tv_playing_speed.setVisibility(View.VISIBLE);
        // Holding a long press plays at 3x, and lifting the finger always resets the speed to 1x
        // rather than to the speed that was set before.
        setPlaySpeed(3.0F);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback keeps going when the pause comes from Home or the PiP button, because the
        // activity is moving into picture-in-picture rather than being hidden.
        if (!isClickHome && !isClickPip) {
            onVideoPlayPause();
        }
        // A time point is sent on every pause, including Home and PiP transitions.
        sendTimePoint(1L);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        try {
            if (isInPictureInPictureMode) {
                progressSeekBarPip.setVisibility(View.VISIBLE);
                closeNativeAd();
                isPIPMode = true;
                FragmentTransaction fm = this.getSupportFragmentManager().beginTransaction();
                // Only the first MiniControllerFragment found is removed, and the cast mini
                // controller is not re-added when PiP ends.
                for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
                    if (TextUtils.equals(fragment.getClass().getSimpleName(), MiniControllerFragment.class.getSimpleName())) {
                        fm.remove(fragment);
                        break;
                    }
                }
                fm.commit();
            } else {
                isPIPMode = false;
                progressSeekBarPip.setVisibility(View.GONE);

                // clickPipType 0 is the only case that restores the player on leaving PiP. If the
                // Home key started PiP, a fresh instance is launched with fromPip set to true and
                // the current URL and speed, and then this one finishes.
                if (clickPipType == 0) {
                    HandlerUtils.getHandler(App.getContext()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (App.currentActivity != null) {
                                if (isClickHome) {
                                    MoviePlayerActivity.startMyActivity(App.currentActivity, movie_id, season_id, watch_id, title, movie_type, mSource, martist, for_movielist_id, true, shareStatus, shareDialogFlag, true, nowPlayingUrl, is_P_AND_D, mPlaySpeed);
                                    finish();
                                }
                            }
                            if (ActionInterstitialManager.getInstance().tryShowAd(App.getContext(), null)) {
                                AnalyticsLogger.sendSourceIdEvent(8);
                            }
                        }
                    });
                }
                // These flags are reset only after the Runnable has been posted. The Runnable
                // reads isClickHome later, on the handler thread, so it may already see false by
                // then.
                isClickPip = false;
                isClickHome = false;
            }

        } catch (Exception ignored) {

        }
    }

}
