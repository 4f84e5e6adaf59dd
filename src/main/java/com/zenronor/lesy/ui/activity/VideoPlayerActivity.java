package com.zenronor.lesy.ui.activity;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.avery.subtitle.SubtitleEngine;
import com.avery.subtitle.model.Subtitle;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DownloadCallback;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.data.bean.TvEpisodeListBean;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.downservice.movieservice.MovieWebLoader;
import com.zenronor.lesy.ui.adapter.EpisodeAdapter;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.util.AudioFocusManager;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.PlayerUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.PremiumPromptUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.SessionManager;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.view.SrtView.SubtitleView;
import com.zenronor.lesy.view.videogesture.BrightnessHelper;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 基于 ExoPlayer 的视频播放器
 */
public class VideoPlayerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Player.Listener, VideoGestureView.VideoGestureListener {


    /**
     * Each picture-in-picture RemoteAction broadcasts an Intent with this action, and
     * EXTRA_CONTROL_TYPE carries CONTROL_TYPE_PLAY or CONTROL_TYPE_PAUSE.
     */
    private static final String ACTION_MEDIA_CONTROL = "media_control";
    private static final String EXTRA_CONTROL_TYPE = "control_type";

    /**
     * Play and pause use different request codes because PendingIntent.getBroadcast treats intents
     * with the same action and request code as one PendingIntent. With equal codes, the pause
     * action could reuse the play action's extras.
     */
    private static final int REQUEST_TYPE_PLAY = 1;
    private static final int CONTROL_TYPE_PLAY = 1;
    private static final int REQUEST_TYPE_PAUSE = 2;
    private static final int CONTROL_TYPE_PAUSE = 2;
    /**
     * Period in milliseconds of the Rx progress loop that calls triggerProgressUpdate. The Handler
     * runnable below repeats on its own 300 ms period.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;


    /**
     * mWindow and mLayoutParams are captured in initView, and the brightness gesture writes
     * screenBrightness back through them.
     */
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.deGz)
    VideoGestureView videoGestureLayout;
    /**
     * Created lazily in regAudioFocusListener; onDestroy releases the focus through it.
     */
    AudioFocusManager audioFocusManager;


    /**
     * Volume gestures start from oldVolume, which onDown captures, and scale against maxVolume,
     * the STREAM_MUSIC maximum read in initView.
     */
    private AudioManager mAudioManager;//调节音量
    //最大音量
    private int maxVolume = 0;
    //手机当前音量
    private int oldVolume = 0;
    /**
     * Positions in milliseconds for swipe seeking. onDown stores oldProgress, and each
     * onFF_REWGesture call works out newProgress from it.
     */
    private long newProgress = 0;
    private long oldProgress = 0;

    /**
     * The loop counts as running only while this is non-null and not disposed. The loop's own
     * filter checks that through isProgressLoopRunning, so stopProgressLoop halts ticks even if
     * one is already pending.
     */
    protected Disposable progressUpdateReactor;
    @BindView(R.id.daZD)
    ImageButton next_player;
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;

    @BindView(R.id.dIeJ)
    ImageView ib_share;

    @BindView(R.id.daxO)
    TextView adj_player_fast_forward;
    @BindView(R.id.dntk)
    ImageView adj_player_state;
    @BindView(R.id.dKeD)
    TextView adj_player_retreat_quickly;
    @BindView(R.id.denR)
    ImageView ib_save_favorite;
    @BindView(R.id.dbIn)
    ImageView iv_screen_da2;
    @BindView(R.id.dekW)
    ImageView tv_down;
    @BindView(R.id.dnJl)
    TextView tv_x_speed;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dcMP)
    View view_progress_bar;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dFaj)
    View progress_adjustment;
    @BindView(R.id.dIhw)
    ImageView startOrStop;
    @BindView(R.id.dHWA)
    ImageView iv_screen_da;
    @BindView(R.id.dbnT)
    LinearLayout ly_screen_da;
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dGoq)
    ImageView iv_pip;
    @BindView(R.id.dJsB)
    LinearLayout ll_adcontainer;
    @BindView(R.id.dKhj)
    LinearLayout rl_native_all;
    @BindView(R.id.dJKh)
    ImageView iv_native_close;

    @BindView(R.id.dJSv)
    ImageView iv_banner_close;
    @BindView(R.id.dfeL)
    RelativeLayout ll_ad_stop_view;
    @BindView(R.id.dMia)
    RelativeLayout rl_banner_all;
    @BindView(R.id.dHIJ)
    RelativeLayout rl_playerview_container;
    private BrightnessHelper mBrightnessHelper;
    private String mTVtitle;
    /**
     * Episode list passed in by the caller. When it is null, initView hides the episode-list and
     * next-episode controls, and showPop and setNextOnePlayer are not reachable from those
     * buttons.
     */
    private List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> mbeanlist;
    private String tv_id;


    private String mseason_id;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private HomeKeyReceiver mHomeKeyReceiver;


    /**
     * Full path of the current subtitle file, set by getSubtitleData before setSubtitle hands it
     * to the engine.
     */
    private String subtitlePath;
    private SubtitleSelectDialog movieSubtitleDialog;
    /**
     * Preference key built as watch id plus subtitle language. The key itself stores the user's
     * own offset, and the key plus "server" stores the offset that came with the subtitle entry.
     */
    private String MOVIE_SUBTITLE;
    private String watch_id;
    private String mtitle;
    private String mcover;
    private String ttsource;
    /**
     * Whatever the intent carries, onCreate overwrites this with 2 before it is logged.
     */
    private int mSource;
    @BindView(R.id.dANJ)
    TypeTextView tv_already_down;
    @BindView(R.id.dDqa)
    ImageView iv_movie_subtitle;

    @BindView(R.id.dgtN)
    ImageView iv_movie_subtitle_line;

    @BindView(R.id.detz)
    TextView tv_playing_speed;
    private ExoPlayer player;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dEdc)
    TextView end_time;


    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.dLiZ)
    SeekBar progressSeekBarPip;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dhln)
    VideoScrollLayout progressHud;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.dGuO)
    ImageView iv_remove_ad2;


    private int mCurrentProgress;
    private float mPlaySpeed = 1.0f;
    //首次初始化播放器
    private boolean isFirstPlayer = true;
    /**
     * Set to true once the user finishes a seek-bar drag or a swipe seek, and cleared again when
     * the player next enters BUFFERING.
     */
    private boolean isSeekBarTo = false;

    /**
     * Limits setHistoryProgress to one seek per activity instance. It is set even when no matching
     * history exists, and setNext_player does not clear it.
     */
    private boolean isSetHistory;


    /**
     * While true, control taps only show or hide the lock icon, swipe gestures are detached, and
     * Back is consumed.
     */
    boolean isScreenLockStatus;
    /**
     * Window brightness in the 0..1 range, or -1 while the window follows the system setting.
     * onDown turns -1 into a ratio taken from the system value.
     */
    private float brightness = 1f;
    /**
     * Web page link of the current episode. localParsing needs it; when it is empty, that fallback
     * ends straight at the retry button.
     */
    private String tv_html_link;

    /**
     * Requires API 26 and does nothing below that. The builder is shared with enterPicInPic, so
     * the 16:9 aspect ratio set there stays in the params built here. Only one RemoteAction is
     * set, and its title is used for both title and content description.
     */
    void updatePictureInPictureActions(@DrawableRes int iconId, String title, int controlType, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mPictureInPictureParamsBuilder == null) {
                mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
            }
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            final PendingIntent intent = PendingIntent.getBroadcast(this, requestCode, new Intent(ACTION_MEDIA_CONTROL)
                    .putExtra(EXTRA_CONTROL_TYPE, controlType), 0);
            final Icon icon = Icon.createWithResource(this, iconId);
            actions.add(new RemoteAction(icon, title, title, intent));
            mPictureInPictureParamsBuilder.setActions(actions);
            setPictureInPictureParams(mPictureInPictureParamsBuilder.build());
        }
    }

    /**
     * Offers a pause action while isPlaying() is true and a play action otherwise, both with an
     * empty title.
     */
    private void initPictureInPictureActions() {
        if (isPlaying()) {
            updatePictureInPictureActions(R.drawable.o2sublimer_delta, "", CONTROL_TYPE_PAUSE, REQUEST_TYPE_PAUSE);
        } else {
            updatePictureInPictureActions(R.drawable.b13added_comments, "", CONTROL_TYPE_PLAY, REQUEST_TYPE_PLAY);
        }
    }


    /**
     * Captured at construction and used in the subtitle listener, where this would refer to the
     * anonymous listener.
     */
    private Context context = this;

    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;


    /**
     * Timing statistics sent from onPause. link_len and flixer_len first hold a start timestamp in
     * milliseconds and are replaced by elapsed seconds when their request finishes. cache_len
     * stays as the raw timestamp from initPlayer, and total_len becomes the duration in
     * milliseconds on READY.
     */
    private long total_len = 0;
    private long link_len = 0;
    private long m123_len = 0;
    private long flixer_len = 0;
    private long server_len = 0;
    private long cache_len = 0;
    /**
     * firsttime ends in whole seconds and firsttime2 in milliseconds, both measured from the first
     * BUFFERING to the first READY. -1 means no measurement, and onPause puts that value back
     * after logging.
     */
    private long firsttime = -1;//第一次播放用时  秒
    private long firsttime2 = -1;//第一次播放用时 毫秒


    private Handler handler = new Handler();
    /**
     * Runs every 300 ms until it is removed. While playing, it moves both seek bars to the
     * position in milliseconds and gives the subtitle dialog the position plus the subtitle
     * offset. Pausing, entering BUFFERING and onDestroy remove it, and resuming and READY post it
     * again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                long currentPosition = player.getCurrentPosition();
                if (movieSubtitleDialog != null) {
                    movieSubtitleDialog.updateProgress(currentTime + currentPosition);
                }
                progressSeekBar.setProgress((int) currentPosition);
                progressSeekBarPip.setProgress((int) currentPosition);
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * 1 after the user pauses with a button and 0 after they resume. onResume and the subtitle
     * dialog's play click resume automatically only when it is not 1.
     */
    private int click_playing_Type;

    /**
     * cc_lang is the subtitle language code sent with analytics. cc_switch mirrors the
     * SUBTITLE_TYPE preference and decides whether subtitle text is drawn.
     */
    String cc_lang = DeviceUtil.getLanguage();
    boolean cc_switch = true;
    /**
     * Subtitle entries filled when the engine reports it is prepared, and passed to the subtitle
     * dialog.
     */
    private List<Subtitle> mSubtitles = new ArrayList<>();


    private SubtitleEngine mSubtitleEngine = new SubtitleEngine();

    /**
     * Kept as a field so onDestroy can cancel a web load that is still running.
     */
    private MovieWebLoader tvSeriesAnalysisUtils2;
    /**
     * 0 means a picture-in-picture exit should relaunch the player. onStop sets it to 1 before
     * finishing from PiP mode so that relaunch is skipped.
     */
    private int clickPipType = 0;
    private String lname = "0";  //当前源key
    private long is_back = 1;
    private long is_local = 1;
    /**
     * Label of the stream variant being played, such as "720p" or "mflx_vid"; playback error
     * analytics report it.
     */
    private String nowPlayUrlType;
    private String nowPlayingUrl;

    /**
     * Sets control visibility and click targets, builds the player, reads the audio and window
     * baselines and applies the initial speed. It must run before loadData, because every playback
     * path ends in initPlayer, which calls player.prepare.
     */
    private void initView() {

        tv_x_speed.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);

        ly_screen_da.setVisibility(View.VISIBLE);
        iv_screen_da.setVisibility(View.GONE);
        iv_screen_da2.setVisibility(View.VISIBLE);
        tv_down.setVisibility(View.GONE);

        next_player.setVisibility(View.VISIBLE);
        startOrStop.setVisibility(View.VISIBLE);
        // A single title has no episode list, so the episode-list and next buttons are hidden.
        if (mbeanlist == null) {
            ly_screen_da.setVisibility(View.GONE);
            next_player.setVisibility(View.GONE);
        }


        // The remove-ads entry is shown only to users who have no subscription on any channel.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            iv_remove_ad2.setVisibility(View.GONE);
        } else {
            iv_remove_ad2.setVisibility(View.VISIBLE);
        }
        progress_adjustment.setVisibility(View.VISIBLE);


        progressSeekBar.setOnSeekBarChangeListener(this);
        progressSeekBarPip.setOnSeekBarChangeListener(this);


        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        iv_remove_ad2.setOnClickListener(this);

        startOrStop.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        next_player.setOnClickListener(this);
        ly_screen_da.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        tv_x_speed.setOnClickListener(this);
        iv_pip.setOnClickListener(this);
        ib_save_favorite.setOnClickListener(this);
        videoGestureLayout.setVideoGestureListener(this);
        adj_player_fast_forward.setOnClickListener(this);
        adj_player_state.setOnClickListener(this);
        adj_player_retreat_quickly.setOnClickListener(this);

        // Adaptive track selection lets the player switch variants of HLS, DASH or SmoothStreaming
        // streams by bandwidth. Decoder fallback lets a renderer try another decoder when the
        // first one fails to initialise.
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.getApplicationContext())
                .setEnableDecoderFallback(true);

        player = new ExoPlayer.Builder(VideoPlayerActivity.this, renderersFactory)
                .setTrackSelector(trackSelector)
                .build();


        player_view.setPlayer(player);
        player.addListener(this);
        // With playWhenReady already true, playback starts as soon as a later prepare reaches
        // READY, without another start call.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
        videoGestureLayout.setVideoGestureListener(this);

        /*音量预处理*/
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // maxVolume becomes the divisor in onVolumeGesture, so the full gesture range maps onto
        // the device's volume steps.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Baseline for brightness gestures. It can be -1 here, meaning the window follows the
        // system brightness.
        brightness = mLayoutParams.screenBrightness;
        // 初始化画中画
        PackageManager systemInfo = getPackageManager();
        // The PiP button stays hidden on devices that lack the picture-in-picture feature.
        if (systemInfo.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            iv_pip.setVisibility(View.VISIBLE);
        }

        // Starts subtitles at the lower 10 dp margin used while the control bar is hidden.
        setSubTitleLocation(0);
        // mPlaySpeed already holds the intent's playSpeed extra here, because onCreate reads it
        // before calling initView. The player exists by now, so setPlaySpeed applies it and sets
        // the label.
        setPlaySpeed(mPlaySpeed);

        // SUBTITLE_TYPE defaults to true, so the subtitle marker line shows unless the user turned
        // subtitles off.
        Boolean cc_type = (Boolean) PrefsUtil.get(this, "SUBTITLE_TYPE", true);
        if (cc_type) {
            iv_movie_subtitle_line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Read as seconds when the field is initialised. onCreate turns it into milliseconds and uses
     * 30000 ms when the stored value is 0. startVideoAd compares it with the time since the last
     * reward.
     */
    int jiange_data = (Integer) PrefsUtil.get(ResourceUtils.getAppContext(), "ADTIME_TIME_NEW3", 0);

    /**
     * Rewarded-ad callbacks. onAdHidden clears the pending flag and preloads the next ad.
     * onUserRewarded stores the time of the reward and sets isiVideoAdShowing back to true. If the
     * ad is hidden without a reward, isiVideoAdShowing stays false (showAdRewarded set it), so
     * onResume does not resume playback and the next onVideoPlayStart tries another rewarded ad.
     */
    private void initRewarded() {

        MaxRewardedAdListener listener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

                RewardedAdManager.adShowPending = false;
                RewardedAdManager.getInstance().preloadAd(VideoPlayerActivity.this);
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // Rewarded ad was displayed and user should receive the reward
                showTime = System.currentTimeMillis();
                isiVideoAdShowing = true;
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }
        };
        RewardedAdManager.getInstance().setAdListener(listener, this);
        RewardedAdManager.getInstance().preloadAd(this);
    }

    /**
     * Set when an MREC finishes loading and cleared by showAD2 when it shows one, so each load is
     * shown at most once.
     */
    boolean isOkBannnerNative = false;

    /**
     * Only loads the MREC; showAD2 displays it later on the pause overlay.
     */
    private void initNativeAd() {
        MaxAdViewAdListener l = new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                isOkBannnerNative = true;

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        };
        BannerAdManager.getInstance().loadMrec(l, this);
    }


    /**
     * Shows the loaded MREC in anchorLayout only in landscape, only for users without a
     * subscription, and only if a load has completed since the last show. It is called when the
     * user pauses, so the ad appears over the paused video.
     */
    private void showAD2(RelativeLayout anchorLayout) {

        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                return;
            }
            // 控制native广告展示（native不是每次都显示）
            if (isOkBannnerNative) {
                isOkBannnerNative = false;
                BannerAdManager.getInstance().showMrec(anchorLayout, this);
                iv_native_close.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 关闭native广告
     */
    private void closeNativeAd() {
        // The close button is made INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.INVISIBLE);
    }

    /*关闭banner广告*/
    private void closeNativeAd3() {
        // Both flags are reset as well, so after a close the banner's close button comes back only
        // when showAD3 runs again and a new load completes.
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
        banner3Loaded = false;
        banner3Showed = false;
    }

    /**
     * The banner's close button shows only when both flags are true, so whichever event happens
     * second, the load callback or showAD3, makes it visible.
     */
    private boolean banner3Loaded = false;
    private boolean banner3Showed = false;

    /**
     * Loads the secondary banner. Only the load callback does anything: it marks the banner loaded
     * and shows the close button if the banner was already placed.
     */
    public void initBannerAd() {
        BannerAdManager.getInstance().loadSecondaryBannerWithListener(new MaxAdViewAdListener() {


            @Override
            public void onAdLoaded(MaxAd maxAd) {
                banner3Loaded = true;
                if (banner3Showed && banner3Loaded) {
                    // 加载完成且已展示时显示关闭按钮
                    if (iv_banner_close.getVisibility() == View.GONE) {
                        iv_banner_close.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        }, this);
    }

    /**
     * Places the secondary banner in ll_adcontainer for users without a subscription. The close
     * button appears at once only if the load has already finished; otherwise onAdLoaded shows it
     * later.
     */
    private void showAD3() {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        banner3Showed = true;
        BannerAdManager.getInstance().showSecondaryBanner(ll_adcontainer, this);
        if (banner3Showed && banner3Loaded) {
            // 加载完成且已展示时显示关闭按钮
            if (iv_banner_close.getVisibility() == View.GONE) {
                iv_banner_close.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Time in milliseconds of the last rewarded reward. It starts at 0, so the first interval
     * check in startVideoAd passes.
     */
    private long showTime;
    //首次弹出广告变量
    private boolean isFirstShowVideo = false;
    /**
     * Holds the playback seconds at which an ad has already been shown. The progress loop ticks
     * about twice per second, so the same second reaches startVideoAd more than once, and this map
     * keeps that second to a single ad. It is cleared when the episode changes.
     */
    private HashMap<Long, Long> startVideoAdtime = new HashMap<Long, Long>();

    /**
     * Buffering counts as not playing, because the state must be READY as well as playWhenReady.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * Set by HomeKeyReceiver when Home is pressed. onBackPressed uses it to open the main screen
     * once and then clears it.
     */
    private boolean isClickHome;
    /**
     * Set to false while a rewarded ad is up and not yet rewarded, and back to true by
     * onUserRewarded. onResume and onVideoPlayStart use it to decide whether to resume or to ask
     * for another ad.
     */
    private boolean isiVideoAdShowing = true;

    /**
     * current is the playback position in whole seconds. Ads fire on multiples of cacheSeconds,
     * never at 0 and never in picture-in-picture. With pageNumber 1, a rewarded ad needs the
     * jiange_data interval since the last reward; otherwise an interstitial is tried. Example with
     * cacheSeconds 600: seconds 600, 1200, and so on qualify, and a second already in
     * startVideoAdtime is skipped. When a full-screen ad is shown, the method returns before the
     * banner check.
     */
    private void startVideoAd(long current) {
        if (isPIPMode) {
            // 画中画模式下 不展示
            return;
        }

        long nowAdTime = current % SubscriptionManager.getInstance().cacheSeconds;
        if (SubscriptionManager.getInstance().pageNumber == 1) {
            // 激励广告，间隔时间
            Long aLong = startVideoAdtime.get(current);
            if (current > 0 && nowAdTime == 0 && (System.currentTimeMillis() - showTime > jiange_data && aLong == null)) {
                if (RewardedAdManager.getInstance().isAdReady(this)) {
                    startVideoAdtime.put(current, current);
                    showAdRewarded();
                    return;
                } else {
                    RewardedAdManager.getInstance().preloadAd(this);
                }
            }
        } else {
            // 插屏
            Long aLong2 = startVideoAdtime.get(current);
            if (current > 0 && nowAdTime == 0 && aLong2 == null) {
                if (ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getAppContext(), null)) {
                    startVideoAdtime.put(current, current);
                    return;
                }
            }
        }


        // Banner schedule. Up to cTime (half of cacheSeconds) the banner fires when current %
        // cTime is 0. After that it fires when (current - 360) % cacheSeconds is 0. Example with
        // cacheSeconds 600: cTime is 300, so banners fire at 300, 360, 960, 1560 and so on, but
        // only in landscape and only while the banner close button is hidden.
        long cTime = SubscriptionManager.getInstance().cacheSeconds / 2;
        long nowTime = 0;
        if (current <= cTime) {
            nowTime = current % cTime;
        } else {
            nowTime = (current - 360) % SubscriptionManager.getInstance().cacheSeconds;
        }
        if (current > 0 && nowTime == 0 && iv_banner_close.getVisibility() == View.GONE &&
                getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
            showAD3();
        }
    }

    /**
     * 2 when a download record exists and its file is played, 1 when the record exists but the
     * file is missing or has no path. It is reported with playback errors.
     */
    private int page_type;
    //0解析失败  1成功 2本地视频
    private int if_success = 3;
    /**
     * 1 for URLs from the share-link API and 5 for the web-loader fallback. onPlayerError falls
     * back to localParsing only when this is 1.
     */
    private int playSource; // 播放源

    /**
     * Set when the engine reports subtitles prepared. The dialog's dismiss handler saves the user
     * offset only while it is true, and choosing a new subtitle clears it until that subtitle is
     * prepared.
     */
    private boolean loadSubtitleStatus;

    /**
     * The content type is inferred from the URI, or from "." plus m_type when a type is given. For
     * example, a path ending in .m3u8 gives TYPE_HLS and an .mp4 file gives TYPE_OTHER, which
     * plays as a progressive source. HTTP uses 8-second connect and read timeouts and follows
     * redirects between http and https. DefaultDataSource wraps that HTTP factory, so local file
     * paths from downloads also open. Any other type throws IllegalStateException.
     */
    public MediaSource buildMediaSource(String m_uri, String m_type) {
        Uri uri = Uri.parse(m_uri);
        int type;
        if (TextUtils.isEmpty(m_type)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + m_type);
        }
        DefaultBandwidthMeter.Builder bm_builder = new DefaultBandwidthMeter.Builder(this);


        MediaSource mediaSource;
        DefaultHttpDataSource.Factory h = new DefaultHttpDataSource.Factory();
        //8秒超时
        h.setConnectTimeoutMs(8000).setReadTimeoutMs(8000).setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, h);
        DataSource.Factory dataSourceFactory = factory;
        // A new bandwidth meter is built on every call, so its measurements begin fresh for each
        // source.
        factory.setTransferListener(bm_builder.build().getTransferListener());
        switch (type) {
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), h)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), h)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(uri));
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        // The local variable still holds the source strongly, so the WeakReference returns the
        // same object here.
        return new WeakReference<>(mediaSource).get();
    }


    /**
     * Returns early once the activity is finishing, because network and loader callbacks can call
     * this late. The URL and watch id are stored in mdatabean so the next READY looks up subtitles
     * for this episode. prepare with resetPosition true starts from the default position;
     * setHistoryProgress applies any saved position after READY.
     */
    private void initPlayer(String url, String watchId) {
        if (this.isFinishing()) {
            return;
        }
        nowPlayingUrl = url;
        cache_len = new Date().getTime();
        mdatabean.watchId = watchId;
        mdatabean.playUrl = url;
        MediaSource mediaSource = buildMediaSource(url, null);
        player.prepare(mediaSource, true, false);
    }

    /**
     * 播放电影优先级处理  1080-720-360-mflx_fast-mflx_vid
     */
    private void playMovie(String backup_720, String backup_360, String start_1080, String fast, String vid, String watchId) {
        if (!TextUtils.isEmpty(start_1080)) {
            nowPlayUrlType = "1080p";
            initPlayer(start_1080, watchId);
        } else if (!TextUtils.isEmpty(backup_720)) {
            nowPlayUrlType = "720p";
            initPlayer(backup_720, watchId);
        } else if (!TextUtils.isEmpty(backup_360)) {
            nowPlayUrlType = "360p";
            initPlayer(backup_360, watchId);
        } else if (!TextUtils.isEmpty(fast)) {
            nowPlayUrlType = "mflx_fast";
            initPlayer(fast, watchId);
        } else if (!TextUtils.isEmpty(vid)) {
            nowPlayUrlType = "mflx_vid";
            initPlayer(vid, watchId);
        }
    }


    private void loadData(String watchId) {
        //截取拼接数据
        List<String> mList = MovieDownloadManager2.getInstance().splitUrls(mtitle);
        if (mList.size() == 4) {
            mtitle = mList.get(3);
        }
        AddHistoryData();
        if (!TextUtils.isEmpty(mtitle))
            tv_title2.setText(mtitle.replace(".m3u8", ""));//电影标题

        ArrayList<DownloadTask> query = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadTask.class).whereIn("tv_id", watchId + "@@" + tv_id + "@@TV@@mp4"));
        // An empty watchId skips the local branch even when a record was found, and goes to the
        // network path.
        if (query != null && query.size() > 0 && !TextUtils.isEmpty(watchId)) {
            page_type = 2;
            String local_address = query.get(0).local_address;
            if (!TextUtils.isEmpty(local_address)) {
                if (new File(local_address).exists()) {
                    control_progress_bar.setVisibility(View.GONE);
                    initPlayer(local_address, watchId);
                    showAlreadyText();
                } else {
                    //本地文件不存在，重新获取播放地址
                    page_type = 1;
                    control_progress_bar.setVisibility(View.VISIBLE);
                    loadShareLink(watchId);
                }
            } else {
                page_type = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                loadShareLink(watchId);
            }
        } else {
            loadShareLink(watchId);
        }


        //收藏状态
        boolean isFavorite = MovieDownloadManager3.getInstance().isFavorite(tv_id + "TV2");
        ib_save_favorite.setSelected(isFavorite);
    }

    /**
     * Types out the "already downloaded" notice, then hides it 3 seconds after typing ends. The
     * null check covers the delay running after the views are gone.
     */
    private void showAlreadyText() {
        tv_already_down.setVisibility(View.VISIBLE);
        tv_already_down.start(LanguageManager.getInstance().getStringById(191));
        tv_already_down.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null)
                            tv_already_down.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }

    /**
     * 分享链接API
     */
    private void loadShareLink(final String watchId) {

        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);

        link_len = new Date().getTime();

        ApiService.getTtInfo151(watchId, new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                link_len = (new Date().getTime() - link_len) / 1000;
                MovieShareBean ret = GsonUtils.fromJson2(json, MovieShareBean.class);
                if (!TextUtils.isEmpty(ret.data.v_1080p) || !TextUtils.isEmpty(ret.data.v_720p) || !TextUtils.isEmpty(ret.data.v_360p)
                        || !TextUtils.isEmpty(ret.data.mflx_fast) || !TextUtils.isEmpty(ret.data.mflx_vid)) {
                    playSource = 1;
                    playMovie(ret.data.v_720p, ret.data.v_360p, ret.data.v_1080p, ret.data.mflx_fast, ret.data.mflx_vid, watchId);
                } else {
                    localParsing(watchId);
                }
                System.out.println();
            }

            @Override
            public void onFailed(int code, String result) {
                localParsing(watchId);
                System.out.println();
            }
        });
    }

    /**
     * Switches to episode i of mbeanlist without recreating the activity. Ad state is reset so the
     * new episode gets its first rewarded ad and fresh ad seconds. The player is stopped and
     * playUrl cleared before loadData resolves the new stream.
     */
    private void setNext_player(int i) {
        isFirstShowVideo = false;
        startVideoAdtime.clear();
        watch_id = mbeanlist.get(i).sid;
        mtitle = mbeanlist.get(i).title;
        tv_html_link = mbeanlist.get(i).slink;
        player.stop();
        mdatabean.watchId = watch_id;
        mdatabean.playUrl = "";
        loadData(watch_id);
        AnalyticsLogger.logEpisodePlay(mSource, tv_id, mtitle,
                "", "", 3, mbeanlist.size(), 0, 2, "2");

    }


    /**
     * Packs every field the new instance reads in onCreate. link travels as the episode web page
     * link, and currentProgress and playSpeed carry the position and speed. It then asks
     * SessionManager to finish the activity registered under "cfzle", the same key onCreate
     * registers with.
     */
    public static void startMyActivity(Context context, String TVtitle, String title, String cover,
                                       String link, String tv_id, String watch_id, String mseason_id,
                                       int source, List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2> beanlist,
                                       boolean isFirstShowVideo, int position, String ttsource, float playSpeed) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("watch_id", watch_id);
        intent.putExtra("tv_id", tv_id);
        intent.putExtra("title", title);
        intent.putExtra("TVtitle", TVtitle);
        intent.putExtra("season_id", mseason_id);
        intent.putExtra("cover", cover);
        intent.putExtra("Source", source);
        intent.putExtra("currentProgress", position);
        intent.putExtra("isFirstShowVideo", isFirstShowVideo);
        intent.putExtra("beanlist", (Serializable) beanlist);
        intent.putExtra("ttsource", ttsource);
        intent.putExtra("playSpeed", playSpeed);
        context.startActivity(intent);
        SessionManager.getInstance().finishActivity("cfzle");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m9rating_running;
    }


    /**
     * If the subtitle file is already on disk, the offset is the saved user offset plus the saved
     * server offset. Otherwise the zip is downloaded next to it and unzipped into the subtitle
     * folder. The server offset then comes from the entry: mflx_forward when positive, else minus
     * mflx_delay when positive, else 0, in milliseconds. For example, forward 1.5 gives 1500 and
     * delay 2 gives -2000. That value is saved under the "server" key. Both paths end in
     * setSubtitle.
     */
    private void getSubtitleData(SubtitleInfoBean.MovieSubittleInfoBean2 bean, boolean isChoose, String watch_id) {
        subtitlePath = StoragePaths.getSubtitlePath() + File.separator + bean.t_name;
        //不同字幕 单独存储
        this.MOVIE_SUBTITLE = watch_id + bean.lang;
        //字幕文件存在
        if (new File(StoragePaths.getSubtitlePath() + File.separator + bean.t_name).exists()) {
            currentTime = PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0L) + PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);
            setSubtitle(isChoose);
        } else {
            ApiService.fetchRequest(bean.sub, StoragePaths.getSubtitlePath() + File.separator + bean.t_name + ".zip", new DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    try {
                        MediaFileUtils.unzip(file.getAbsolutePath(), StoragePaths.getSubtitlePath(), true);
                        double s_len = bean.mflx_forward > 0 ? bean.mflx_forward : (bean.mflx_delay > 0 ? -bean.mflx_delay : 0);//记录字幕差
                        currentTime = (long) (s_len * 1000);

                        //不同字幕 单独存储
                        PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE + "server", currentTime);

                        setSubtitle(isChoose);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (control_progress_bar != null)
                            control_progress_bar.setVisibility(View.GONE);
                    }
                    System.out.println();
                }

                @Override
                public void onFailed(String msg) {
                    if (control_progress_bar != null)
                        control_progress_bar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 字幕 时间偏移值
     */
    private long currentTime;
    /**
     * 字幕配置
     */
    private SubtitleInfoBean SubittleInfoBean;


    /**
     * Reads the subtitle switch and the saved language, fetches the list for watch_id and sorts it
     * by l_display. When subtitles are on, an entry whose l_display equals the saved language is
     * chosen first. An entry whose l_short equals the device language replaces it and ends the
     * search. Entries already flagged isSclect are skipped. The chosen entry is flagged and
     * downloaded. Every READY calls this with isChoose false; the subtitle button calls it with
     * true.
     */
    private void loadSubTitleInfo(boolean isChoose, String watch_id) {

        cc_switch = (Boolean) PrefsUtil.get(VideoPlayerActivity.this, "SUBTITLE_TYPE", true);
        subtitle_language = (String) PrefsUtil.get(VideoPlayerActivity.this, "SUBTITLE_LANG_TYPE", "");

        ApiService.getVideoInfo163(watch_id, "2", new ResultCallback() {
            @Override
            public void onSuccess(int code, String json) {
                SubittleInfoBean = GsonUtils.fromJson2(json, SubtitleInfoBean.class);
                try {
                    // Sorting can throw, for example on a null l_display or a null list. The
                    // exception is swallowed, so the list keeps its server order.
                    Collections.sort(SubittleInfoBean.data.subtitle, new Comparator<SubtitleInfoBean.MovieSubittleInfoBean2>() {
                        @Override
                        public int compare(SubtitleInfoBean.MovieSubittleInfoBean2 o1, SubtitleInfoBean.MovieSubittleInfoBean2 o2) {
                            if (o1.l_display.compareTo(o2.l_display) > 0) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                } catch (Exception e) {
                }

                if (cc_switch) {
                    String mAvailableLanguage = DeviceUtil.getLanguage();
                    SubtitleInfoBean.MovieSubittleInfoBean2 bean = null;
                    //有记录的进记录，匹配网络
                    for (SubtitleInfoBean.MovieSubittleInfoBean2 bean2 : SubittleInfoBean.data.subtitle) {
                        if (bean2.isSclect) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(subtitle_language) && TextUtils.equals(subtitle_language, bean2.l_display)) {
                            bean = bean2;
                            break;
                        }
                    }
                    for (SubtitleInfoBean.MovieSubittleInfoBean2 bean2 : SubittleInfoBean.data.subtitle) {
                        if (bean2.isSclect) {
                            continue;
                        }
                        //找到匹配直接跳出循环
                        if (bean2.l_short != null && bean2.l_short.equals(mAvailableLanguage)) {
                            bean = bean2;
                            break;
                        }
                        if (bean2.l_short != null && bean2.l_short.equals(DeviceUtil.getLanguage())) {
                            bean = bean2;
                        } else {
                            if (control_progress_bar != null)
                                control_progress_bar.setVisibility(View.GONE);
                        }
                    }
                    if (bean != null) {
                        bean.isSclect = true;
                        getSubtitleData(bean, isChoose, watch_id);
                    }
                }


            }

            // Failure always hides the spinner and the subtitle view. Toasts are shown only when
            // the user asked for subtitles: a 404 with body "fail" gets one message and every
            // other failure another.
            @Override
            public void onFailed(int code, String result) {
                control_progress_bar.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
                if (isChoose) {
                    if (code == 404 && result.equals("fail")) {
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(278));
                    } else {
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(466));
                    }
                }
                System.out.println();
            }
        });


    }


    /**
     * 设置字幕位置
     *
     * @param type 0控制栏隐藏,1控制栏显示
     */
    private void setSubTitleLocation(int type) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_subtitle.getLayoutParams();
        if (type == 0) {
            layoutParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 10));
        } else if (type == 1) {
            layoutParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 45));
        }
        tv_subtitle.setLayoutParams(layoutParams);
    }


    /**
     * Marks the current episode by matching sid against watch_id, then shows the episodes in a
     * 5-column grid. Picking one calls setNext_player, and the popup stays open. Tapping the popup
     * background destroys its banner, dismisses it and hides the system bars again.
     */
    private void showPop() {

        for (int i = 0; i < mbeanlist.size(); i++) {
            mbeanlist.get(i).isPlaying = false;
        }
        for (int i = 0; i < mbeanlist.size(); i++) {
            if (mbeanlist.get(i).sid.equals(watch_id)) {
                mbeanlist.get(i).isPlaying = true;
                break;
            }
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.f13onerous_center, null);
        PopupWindow popupWindow = new PopupHolder(contentView, null).getPopupWindow();

        RecyclerView recycle_view = contentView.findViewById(R.id.dioF);
        LinearLayout layout_ad = contentView.findViewById(R.id.dDlQ);

        recycle_view.setLayoutManager(new GridLayoutManager(VideoPlayerActivity.this, 5));
        EpisodeAdapter adapter = new EpisodeAdapter(VideoPlayerActivity.this);
        adapter.setOnMoreClick(new EpisodeAdapter.OnEpisodeClickListener() {
            @Override
            public void onEpisodeClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 bean, int position) {
                setNext_player(position);
                AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 25, "", mtitle, 3, 2, "", 0, 0);
            }
        });

        // The adapter shows episode rows by title and playing flag; these rows copy both.
        List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> episodes = new ArrayList<>();
        for (TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2 bean : mbeanlist) {
            MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 episode = new MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3();
            episode.title = bean.title;
            episode.isPlaying = bean.isPlaying;
            episodes.add(episode);
        }
        adapter.setDatas(episodes);
        recycle_view.setAdapter(adapter);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerAdManager.getInstance().destroyBanner();
                popupWindow.dismiss();
                goneSystemUi();
            }
        });

        BannerAdManager.getInstance().showBanner(layout_ad, this);
    }


    /**
     * Clicks are routed by view id, and most branches also send an analytics event. Both back
     * buttons and the 10-second skip buttons share handlers with other entry points.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dESG:
            case R.id.deFf:
                onBackPressed();
                AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 1, "", mtitle, 3, 2, "", 0, 0);
                break;
            case R.id.dlZE:
                //锁定关闭
                controllerTimer();
                if (isScreenLockStatus) {
                    isScreenLockStatus = false;
                    ivScreenLock.setImageResource(R.drawable.p10resources_noblemen);
                    rl_control.setVisibility(View.VISIBLE);
                    setSubTitleLocation(1);
                    videoGestureLayout.setVideoGestureListener(this);
                } else {
                    isScreenLockStatus = true;
                    ivScreenLock.setImageResource(R.drawable.i2crosses_flags);
                    setSubTitleLocation(0);
                    rl_control.setVisibility(View.GONE);
                    videoGestureLayout.setVideoGestureListener(null);
                }
                break;

            case R.id.dDqa: //字幕选择
                rl_control.setVisibility(View.GONE);
                setSubTitleLocation(0);
                // total_len is non-zero only after the first READY, so subtitles cannot be opened
                // before the duration is known.
                if (total_len != 0) {
                    control_progress_bar.setVisibility(View.VISIBLE);
                    subtitleSetting(true);
                }
                break;

            case R.id.dIeJ:
                //分享
                goShare();

                break;

            case R.id.dbnT: //剧集列表
                AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 16, "", mtitle, 3, 2, "", 0, 0);

                showPop();
                rl_control.setVisibility(View.GONE);

                break;

            case R.id.dGuO: //去广告
                PurchaseActivity.startActivity(this, 3);
                AnalyticsLogger.logPlayerButtonClick(tv_id, mTVtitle, mSource, 32, "", mtitle, 3, 0, lname);
                break;

            case R.id.daxO: //10s快进
                progressAdjustment(1, 10);
                AnalyticsLogger.logPlayerButtonClick(tv_id, mTVtitle, mSource, 71, "", mtitle, 3, 0, lname);

                break;
            case R.id.dKeD: //10s快退
                progressAdjustment(2, -10);
                AnalyticsLogger.logPlayerButtonClick(tv_id, mTVtitle, mSource, 70, "", mtitle, 3, 0, lname);
                break;
            // Same toggle as onSingleTapGesture: while locked, only the lock icon is switched;
            // otherwise the control bar is, and in landscape the lock icon follows it.
            case R.id.dCBn: //控制原件显示
                if (isScreenLockStatus) {
                    if (ivScreenLock.getVisibility() == View.VISIBLE) {
                        ivScreenLock.setVisibility(View.GONE);
                    } else {
                        ivScreenLock.setVisibility(View.VISIBLE);
                        controllerTimer();
                    }
                } else {
                    if (rl_control.getVisibility() == View.VISIBLE) {
                        rl_control.setVisibility(View.GONE);
                        setSubTitleLocation(0);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.GONE);
                        }
                    } else {
                        setSubTitleLocation(1);
                        rl_control.setVisibility(View.VISIBLE);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.VISIBLE);
                        }
                        controllerTimer();
                    }
                }
                break;
            case R.id.dntk:
            case R.id.dIhw: //开始暂停
                // Pausing from a button records click_playing_Type 1, so onResume will not restart
                // playback, and offers the pause MREC. Resuming clears the flag and removes the
                // MREC.
                if (player != null) {
                    if (isPlaying()) {
                        //暂停
                        click_playing_Type = 1;
                        onVideoPlayPause();
                        showAD2(ll_ad_stop_view);
                        AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 2, "", mtitle, 3, 2, "", 0, 0);

                    } else {
                        click_playing_Type = 0;
                        onVideoPlayStart();
                        closeNativeAd();
                        AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 3, "", mtitle, 3, 2, "", 0, 0);
                    }
                }

                break;
            case R.id.dEOB: //重试按钮
                btn_retry.setVisibility(View.GONE);
                loadData(watch_id);
                break;

            // Closing the pause ad replaces it with the premium prompt in the same overlay.
            case R.id.dJKh: //广告关闭

                closeNativeAd();
                showNativeAdRemoveView();
                break;
            case R.id.dGoq: //画中画
                AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 31, "", mtitle, 3, 2, "", 0, 0);
                enterPicInPic("1");
                break;
            case R.id.dJSv:  //banner关闭
                iv_banner_close.setVisibility(View.GONE);
                closeNativeAd3();
                break;
            case R.id.denR: //收藏
                saveFav();
                break;

            case R.id.dnJl:
                // 视频播放倍数
                showXSpeedDialog();
                break;

            case R.id.daZD://下一集
                AnalyticsLogger.logPlayerClick(tv_id, mTVtitle, mSource, 15, "", mtitle, 3, 2, "", 0, 0);
                setNextOnePlayer();
                break;
            default:
                break;
        }
    }

    /**
     * The prompt is sized to the overlay's current width and height, and its own close listener
     * empties the overlay.
     */
    private void showNativeAdRemoveView() {
        PremiumPromptUtils.addPremiumPromptSized(this, ll_ad_stop_view, ll_ad_stop_view.getWidth(), ll_ad_stop_view.getHeight(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_ad_stop_view.removeAllViews();
            }
        });
    }


    /**
     * Captures the baselines every gesture is measured from: position, volume and brightness. When
     * the window follows the system brightness (-1), the system value on its 0–255 scale is turned
     * into a 0–1 ratio. For example, 128 becomes about 0.50.
     */
    @Override
    public void onDown(MotionEvent event) {
        if (player != null) {
            //当前进度
            oldProgress = player.getContentPosition();
        }
        //当前音量
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1) {
            // 一开始是默认亮度的时候，获取系统亮度，计算比例值
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
    }

    /**
     * Half the view height covers the whole volume range. Example: height 1000 and maxVolume 15
     * give about 33.3 px per step, so dragging up 100 px from volume 5 sets volume 8. The last
     * argument, 1, is AudioManager.FLAG_SHOW_UI.
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //滑动距离为控件高度一半时对应最大音量，得出每个滑动距离对应的音量
        double perHeight = videoGestureLayout.getHeight() * 0.5 / maxVolume;
        float deltaY = e1.getY() - e2.getY();
        int volume = (int) (deltaY / ((float) perHeight) + oldVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 1);
    }

    /**
     * The full view height covers the whole 0–1 range, added to the onDown baseline and clamped.
     * Example: baseline 0.5 and a drag up by a quarter of the height gives 0.75, shown as 75%.
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float deltaY = e1.getY() - e2.getY();
        float newBrightness = deltaY / videoGestureLayout.getHeight() + brightness;
        if (newBrightness < 0) {
            newBrightness = 0;
        } else if (newBrightness > 1f) {
            newBrightness = 1f;
        }
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);
        int percent = (int) (newBrightness * 100);
        progressHud.setProgress(percent);

        progressHud.setTvProgress(percent + "%");

        progressHud.setImageResource(R.drawable.i18data_accurse);
        progressHud.show();
    }

    @Override
    public void onSingleTapGesture(MotionEvent event) {
        if (isScreenLockStatus) {
            if (ivScreenLock.getVisibility() == View.VISIBLE) {
                ivScreenLock.setVisibility(View.GONE);
            } else {
                ivScreenLock.setVisibility(View.VISIBLE);
                controllerTimer();
            }
        } else {
            if (rl_control.getVisibility() == View.VISIBLE) {
                rl_control.setVisibility(View.GONE);
                setSubTitleLocation(0);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
            } else {
                setSubTitleLocation(1);
                rl_control.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }

                controllerTimer();
            }
        }
    }


    /**
     * 播放器控制器收起
     */

    private void controllerTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    setSubTitleLocation(0);
                }
            }
        }, 5000);
    }

    @Override
    public void onDoubleTapGesture(MotionEvent event) {
    }

    /**
     * Holding a press plays at 3x and shows the speed label, larger in landscape. setPlaySpeed
     * also stores 3 in mPlaySpeed.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 长按屏幕控制3倍速播放
            tv_playing_speed.setTextSize(15);
        } else {
            tv_playing_speed.setTextSize(10);
        }
        tv_playing_speed.setVisibility(View.VISIBLE);
        speedBeforeLongPress = mPlaySpeed;
        setPlaySpeed(3);
    }

    private float speedBeforeLongPress = 1.0f;

    @Override
    public void onEndLongPress(MotionEvent e) {

        tv_playing_speed.setVisibility(View.GONE);
        setPlaySpeed(speedBeforeLongPress);
    }


    private int getMyWindowWidth() {
        return ScreenUtils2.getScreenWidth(this);

    }

    /**
     * Horizontal distance from the gesture's start maps to 500 ms per pixel from the onDown
     * position, clamped to the duration or to 0. Example: start 60000 ms and a 20 px drag right
     * gives 70000 ms. Within ±5 px, newProgress keeps its previous value. The player seeks on
     * every move event, and the HUD shows the target time over the total.
     */
    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x = e2.getX() - e1.getX();
        if (x > 5f) {
            progressHud.setImageResource(R.drawable.h14screen_ring);
            newProgress = (long) (oldProgress + x * 500);    //每像素0.5秒
            if (player != null && newProgress > player.getDuration()) {
                newProgress = player.getDuration();
            }
        } else if (x < -5f) {
            progressHud.setImageResource(R.drawable.p10name_dialog);
            newProgress = (long) (oldProgress + x * 500);
            if (newProgress < 0) {
                newProgress = 0;
            }
        }
        if (player != null) {
            progressSeekBar.setProgress((int) newProgress);
            player.seekTo(newProgress);
            String currentPlayTime = TimeFormatUtil.formatDuration(newProgress / 1000);
            progressCurrentTime.setText(currentPlayTime);
            String allTime = end_time.getText().toString();
            progressHud.setTvProgress(currentPlayTime + "/" + allTime);
            progressHud.setProgressVisibility(View.GONE);
            progressHud.show();
        }
    }

    /**
     * A swipe seek counts like a seek-bar drag: the flag is set and the new position is saved to
     * history.
     */
    @Override
    public void onEndFF_REW(MotionEvent event) {
        isSeekBarTo = true;
        saveHistoryTime();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }


    /**
     * Seek-bar units are milliseconds, because triggerProgressUpdate sets max to the duration, so
     * the progress goes straight to seekTo.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeekBarTo = true;
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
        saveHistoryTime();
    }


    /**
     * 推荐源 切换下一集
     */
    private void setNextOnePlayer() {
        if (mbeanlist == null || mbeanlist.size() < 1) return;
        int currentIndex = 0;
        int tag = 0;
        for (int i = 0; i < mbeanlist.size(); i++) {
            if (mbeanlist.get(i).sid.equals(watch_id)) {
                if (i == (mbeanlist.size() - 1)) {
                    tag = 0;
                    currentIndex = i;
                } else {
                    tag = 1;
                    currentIndex = i;
                }
                break;
            }
        }
        if (tag == 1) {
            setNext_player(currentIndex + 1);
        } else {
            setNext_player(0);
        }
    }


    /**
     * second is signed (+10 or -10), and type picks the clamp: 1 caps at the duration, 2 floors at
     * 0. Example: position 5000 ms with type 2 and -10 gives -5000, clamped to 0. The controls
     * then hide after 5 seconds.
     */
    public void progressAdjustment(int type, int second) {
        long newPosition = 0;
        long oldPosition = 0;
        if (player != null) {
            oldPosition = player.getContentPosition();
        }
        if (type == 1) {
            //快进
            newPosition = oldPosition + second * 1000;
            if (player != null && newPosition > player.getDuration()) {
                newPosition = player.getDuration();
            }
        } else if (type == 2) {
            //后退
            newPosition = oldPosition + second * 1000;
            if (newPosition < 0) {
                newPosition = 0;
            }
        }
        if (player != null) {
            progressSeekBar.setProgress((int) newPosition);
            player.seekTo(newPosition);
            String currentPlayTime = TimeFormatUtil.formatDuration(newPosition / 1000);
            progressCurrentTime.setText(currentPlayTime);

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    setSubTitleLocation(0);
                }
                if (ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }


    /**
     * super runs first and finishes the activity. If Home was pressed earlier, the main screen is
     * opened as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isClickHome) {
            //按下home
            IntentHelper.openPlayerMain(this);
            isClickHome = false;

        }
    }

    /**
     * stayTime is the number of seconds since onResume set openTime. isfirst starts false, so the
     * first onPause only sets it to true without logging. Each later onPause logs the play
     * statistics and resets the first-start timings and openTime.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //赋值给离开页面时间
        stayTime = 0;
        long leavetime = new Date().getTime();
        stayTime = (leavetime - openTime) / 1000;
        if (stayTime < 0) {
            stayTime = Math.abs(stayTime);
        }
        if (isfirst) {
            AnalyticsLogger.sendPlaybackEvent(tv_id,
                    mTVtitle, watch_id, mtitle, 3, stayTime, if_success, total_len,
                    link_len, m123_len, flixer_len, server_len, cache_len, lname, is_back, is_local, mSource + "",
                    firsttime, lagtimes, lagtimes, 3, firsttime2);
            //是否第一次播放成功 清除
            firsttime = -1;
            firsttime2 = -1;
            //初始页面进入时间
            openTime = 0;
        }
        if (!isfirst) isfirst = true;
    }


    private long lagtimes = 0;// 卡顿次数 客户端
    private long lagtimes_server = 0;// 卡顿次数 服务端

    private String subtitle_language;

    /**
     * Fallback when the server gives no playable URL or its URL fails. Without a page link, the
     * spinner is replaced by the retry button. Otherwise MovieWebLoader resolves a URL from the
     * page: one containing ".m3u8" is labelled mflx_vid and anything else mflx_fast. A loader
     * error shows the retry button.
     */
    private void localParsing(String watch_id) {
        playSource = 5;
        if (TextUtils.isEmpty(tv_html_link)) {
            //解析失败状态
            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            return;
        }
        flixer_len = new Date().getTime();
        long s_time = System.currentTimeMillis();
        tvSeriesAnalysisUtils2 = new MovieWebLoader();
        tvSeriesAnalysisUtils2.start(s_time, tv_id, "GET", tv_html_link, ttsource, new MovieWebLoader.LoadListener() {
            @Override
            public void onSuccess(String url) {
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                if (url.contains(".m3u8")) {
                    nowPlayUrlType = "mflx_vid";
                } else {
                    nowPlayUrlType = "mflx_fast";
                }
                initPlayer(url, watch_id);

            }

            @Override
            public void onError(String erroMsg, long is_repeat) {
                flixer_len = (new Date().getTime() - flixer_len) / 1000;
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress) {

            }
        }, null, watch_id, null);


    }

    /**
     * While locked, Back is consumed and only reveals the lock icon, so the screen cannot be left
     * by mistake.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isScreenLockStatus) {
                    //锁屏幕
                    if (ivScreenLock != null) {
                        ivScreenLock.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 播放停止
     */
    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
        if (isPIPMode) {
            clickPipType = 1;
            finish();
        }
    }


    /**
     * Resumes automatically unless the user paused on purpose or a rewarded ad is still waiting
     * for its reward.
     */
    @Override
    protected void onResume() {
        super.onResume();
        openTime = new Date().getTime();
        if (click_playing_Type != 1 && isiVideoAdShowing) {
            onVideoPlayStart();
        }
    }


    /**
     * Order matters. Extras are read before initView so mPlaySpeed and mbeanlist are ready there.
     * initView builds the player before loadData starts playback. jiange_data is turned into
     * milliseconds before any ad check can read it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SessionManager.getInstance().addActivity("cfzle", this);

        goneSystemUi();

        tv_html_link = getIntent().getStringExtra("link");
        //从列表传过来的watch_id
        watch_id = getIntent().getStringExtra("watch_id");
        mdatabean.watchId = watch_id;
        mdatabean.playUrl = "";
        //季id
        mseason_id = getIntent().getStringExtra("season_id");
        isFirstShowVideo = getIntent().getBooleanExtra("isFirstShowVideo", false);
        tv_id = getIntent().getStringExtra("tv_id");
        //影片标题
        mtitle = getIntent().getStringExtra("title");
        mTVtitle = getIntent().getStringExtra("TVtitle");
        //获取封面
        mcover = getIntent().getStringExtra("cover");
        ttsource = getIntent().getStringExtra("ttsource");
        //来源
        mSource = getIntent().getIntExtra("Source", 0);
        mSource = 2;
        //播放位置
        mCurrentProgress = getIntent().getIntExtra("currentProgress", 0);
        //倍速
        mPlaySpeed = getIntent().getFloatExtra("playSpeed", 1.0f);
        //剧集数据
        mbeanlist = (List<TvEpisodeListBean.MovieTVSeriesMyflixerDetailEPSBean2>) getIntent().getSerializableExtra("beanlist");
        initView();
        loadData(watch_id);

        initNativeAd();

        initBannerAd();
        if (jiange_data == 0) {
            jiange_data = 30 * 1000;
        } else {
            jiange_data = jiange_data * 1000;
        }
        initRewarded();
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is the broadcast HomeKeyReceiver uses
        // to detect Home and enter picture-in-picture.
        IntentFilter file = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(mHomeKeyReceiver, file);

        AnalyticsLogger.logEpisodePlay(mSource, tv_id, mtitle,
                "", "", 3, mbeanlist == null ? 0 : mbeanlist.size(), 0, 2, "2");


        regAudioFocusListener();
    }


    private long stayTime;
    private long openTime;//视频页 首次进入时间
    private boolean isfirst = false;

    /**
     * History is saved first, while the seek bar still holds the position. The web loader is
     * cancelled so its callbacks do not start playback, and the player is released. The handler's
     * callbacks are removed so the 300 ms runnable stops.
     */
    @Override
    protected void onDestroy() {
        saveHistoryTime();
        if (tvSeriesAnalysisUtils2 != null) {
            tvSeriesAnalysisUtils2.cancel();
        }
        mSubtitleEngine.destroy();
        super.onDestroy();
        mSubtitleEngine.destroy();
        stopProgressLoop();
        releasePlayer();
        RewardedAdManager.adShowPending = false;


        if (mHomeKeyReceiver != null) {//注销广播
            unregisterReceiver(mHomeKeyReceiver);
        }

        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
        // 移除 Handler 的 Callbacks 和 Messages
        if (null != handler) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    private BroadcastReceiver mReceiver;


    private boolean isPIPMode;

    /**
     * Returns false when the duration is 0 or negative; ExoPlayer reports an unknown duration as
     * C.TIME_UNSET, which is negative. On API 26+ with the PiP feature it enters at 16:9 and
     * returns true. Any exception, such as the system refusing the request, gives false. type is
     * "1" for the button and "2" for Home, sent only to analytics.
     */
    private boolean enterPicInPic(String type) {

        try {


            if (player != null) {
                if (player.getDuration() <= 0) {
                    return false;
                }
            }

            PackageManager systemInfo = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && systemInfo.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                AnalyticsLogger.logEnterPip(type);
                if (mPictureInPictureParamsBuilder == null) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }
                Rational aspectRatio = new Rational(16, 9);
                mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio);
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());

                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;

    }

    /**
     * Entering PiP shows the thin PiP seek bar and removes the pause ad. isPIPMode then stops ads
     * and subtitle text. Leaving PiP with clickPipType 0 relaunches the player from
     * App.currentActivity with the current progress and isFirstShowVideo true, then posts an
     * interstitial attempt.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if (isInPictureInPictureMode) {
            progressSeekBarPip.setVisibility(View.VISIBLE);

            // 不展示native广告
            closeNativeAd();

            isPIPMode = true;
        } else {
            isPIPMode = false;
            progressSeekBarPip.setVisibility(View.GONE);
            mReceiver = null;
            if (clickPipType == 0) {
                // 用户手动关闭，回到主界面

                if (App.currentActivity != null) {
                    // 记录 当前播放进度
                    int progress = 0;
                    if (progressSeekBar != null) {
                        progress = progressSeekBar.getProgress();
                    }
                    startMyActivity(App.currentActivity, mTVtitle, mtitle, mcover, tv_html_link,
                            tv_id, watch_id, mseason_id, mSource, mbeanlist, true, progress, ttsource, mPlaySpeed);
                }

                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // 展示插屏广告
                        boolean shown = ActionInterstitialManager.getInstance().tryShowAd(App.getContext(), null);
                        if (shown) {
                            AnalyticsLogger.logInterstitialShown(8);
                        }
                    }
                });
            }
        }
    }

    /**
     * BUFFERING shows the spinner and stops the runnable. Until the first READY, every buffering
     * restarts the first-start clock. READY fetches subtitles on every occurrence, including after
     * seeks. It then works out the first-start time, for example 2500 ms as firsttime2 2500 and
     * firsttime 2, starts the progress loop, restores history once and stores total_len in
     * milliseconds. ENDED moves to the next episode, wrapping to the first.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                //控制进度条的消息
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(runnable);
                //进入缓冲的消息
                if (isFirstPlayer) {
                    firsttime = System.currentTimeMillis();
                    firsttime2 = System.currentTimeMillis();
                }
                isSeekBarTo = false;
                break;
            case Player.STATE_READY:
                loadSubTitleInfo(false, mdatabean.watchId);
                System.out.println();
                // 初始化完毕
                control_progress_bar.setVisibility(View.GONE);
                if (isFirstPlayer) {
                    isFirstPlayer = false;
                    //记录第一次渲染完成时间
                    firsttime = (System.currentTimeMillis() - firsttime) / 1000;
                    firsttime2 = (System.currentTimeMillis() - firsttime2);
                }
                startProgressLoop();

                if (player != null) {
                    // 总时长
                    long duration = player.getDuration();
                    player.getContentPosition();
                    String durationString = TimeFormatUtil.formatDuration(duration / 1000);
                    end_time.setText(durationString);
                    setHistoryProgress();

                    handler.post(runnable);
                    if (if_success == 0 || if_success == 3) {
                        //成功
                        if_success = 1;
                    }
                    total_len = duration;

                    if (!isFirstShowVideo) {
                        // 第一次，弹框
                        isFirstShowVideo = true;
                        showAdRewarded();
                    }
                }
                break;
            case Player.STATE_ENDED:
                //播放完成之后切下一集
                stopProgressLoop();
                System.out.println();
                setNextOnePlayer();
                break;
            default:
                break;
        }
    }


    /**
     * A failed server URL falls back to the web loader. A failure of any other source only sets
     * if_success to 2 and logs; no retry button is shown here.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        if (playSource == 1)//服务器解析
        {
            //服务器解析失败
            localParsing(watch_id);
            AnalyticsLogger.logPlayError(tv_id,
                    page_type + "", "5",
                    error.getMessage(), playSource + "", "", 0, nowPlayUrlType, watch_id);
        } else {
            if_success = 2;
            AnalyticsLogger.logPlayError(tv_id,
                    page_type + "", "5",
                    error.getMessage(), playSource + "", "", 0, nowPlayUrlType, watch_id);
        }
    }

    /**
     * Expects a title like "Name - S1 E3 Title": splitting on " - " gives the series name, and the
     * first two words of the rest give "S1 E3". A title without " - ", or with fewer than two
     * words after it, throws an index exception that is swallowed, and no history is saved.
     */
    private void AddHistoryData() {
        try {
            String[] split = mtitle.split(" - ");
            String s_name = split[0];
            String[] split1 = split[1].split(" ");
            String e_name = split1[0] + " " + split1[1];
            HistoryBean bean = new HistoryBean();
            bean.movieId = tv_id;
            bean.postUrl = mcover;
            bean.title = mTVtitle;
            bean.videofrom = 2;
            bean.listId = watch_id;
            bean.eps_cnts = mseason_id;
            bean.sName = s_name;
            bean.eName = e_name;
            MovieDownloadManager2.getInstance().saveHistory(bean, true);
        } catch (Exception e) {

        }

    }


    /**
     * 设置当前app的窗口显示状态
     */

    public void goneSystemUi() {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT > 11 && SDK_INT < 19) {
            View view = this.getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * On API 19+ only the fullscreen flag is kept, so the navigation bar shows again.
     */
    public void visibleSystemUi() {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        if (SDK_INT > 11 && SDK_INT < 19) {

            View view = this.getWindow().getDecorView();
            view.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 保存播放信息类
     */
    private class PlayInfo {
        private String watchId;
        private String playUrl;

    }

    private PlayInfo mdatabean = new PlayInfo();


    /**
     * 广播接收home点击事件
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    // 进入画中画
                    isClickHome = true;
                    enterPicInPic("2");
                }
            }
        }
    }

    /**
     * Runs only when the seek bar has moved past 0, and updates an existing history record looked
     * up by tv_id, the one AddHistoryData writes; it never creates a new record. Both values are
     * in milliseconds from the seek bar.
     */
    private void saveHistoryTime() {
        if (progressSeekBar.getProgress() > 0) {
            HistoryBean historyByMovieId = MovieDownloadManager2.getInstance().getHistoryByMovieId(tv_id);
            if (historyByMovieId != null) {
                historyByMovieId.playProgress = progressSeekBar.getProgress();
                historyByMovieId.totalPlayProgress = progressSeekBar.getMax();
                MovieDownloadManager2.getInstance().saveHistory(historyByMovieId, false);
            }
        }
    }

    /**
     * Only for logged-in users, and only once per instance. It seeks when the stored history
     * belongs to the current watch id and its position is above 0. The flag is set even when
     * nothing matched, so later READY events do not seek.
     */
    private void setHistoryProgress() {

        if (!SessionManager2.isLoggedIn()) {
            return;
        }
        if (!isSetHistory) {
            HistoryBean historyByMovieId = MovieDownloadManager2.getInstance().getHistoryByMovieId(tv_id);
            if (historyByMovieId != null) {
                // 判定当前播放id一致
                if (historyByMovieId.listId.equals(mdatabean.watchId)) {
                    int playProgress = historyByMovieId.playProgress;
                    if (playProgress > 0) {
                        if (player != null)
                            player.seekTo(playProgress);
                    }
                }
            }
            isSetHistory = true;
        }
    }

    @BindView(R.id.djLL)
    LinearLayout ly_button;


    /**
     * The toggle stores the switch and shows or hides the subtitle text. Choosing the entry whose
     * lang equals the localized "off" string turns subtitles off; any other entry is downloaded
     * and shown. loadSubtitleStatus is cleared so the dismiss handler does not save an offset
     * until the new subtitle is prepared.
     */
    SubtitleSelectDialog.SubtitleSelectListener subtitleSelectListener = new SubtitleSelectDialog.SubtitleSelectListener() {
        @Override
        public void onSubtitleToggled(boolean enabled) {
            cc_switch = enabled;
            PrefsUtil.put(context, "SUBTITLE_TYPE", cc_switch);
            if (enabled) {
                tv_subtitle.setVisibility(View.VISIBLE);
                AnalyticsLogger.logSubtitleSwitch(6, mdatabean.watchId, mtitle, "", "", 2);
            } else {
                tv_subtitle.setVisibility(View.GONE);
                AnalyticsLogger.logSubtitleSwitch(5, mdatabean.watchId, mtitle, "", "", 2);
            }
        }

        @Override
        public void onSubtitleChosen(SubtitleInfoBean.MovieSubittleInfoBean2 bean) {


            if (bean != null) {
                mSubtitles.clear();


                String offStr = context.getResources().getString(R.string.submit_off);

                if (TextUtils.equals(bean.lang, offStr)) {
                    cc_switch = false;
                    iv_movie_subtitle_line.setVisibility(View.GONE);
                    tv_subtitle.setText("");
                    tv_subtitle.setVisibility(View.GONE);
                    iv_movie_subtitle_line.setVisibility(View.GONE);
                } else {
                    cc_lang = bean.l_short;
                    cc_switch = true;
                    getSubtitleData(bean, false, mdatabean.watchId);
                    iv_movie_subtitle_line.setVisibility(View.VISIBLE);
                    tv_subtitle.setVisibility(View.VISIBLE);
                    iv_movie_subtitle_line.setVisibility(View.VISIBLE);
                }


                PrefsUtil.put(context, "SUBTITLE_TYPE", cc_switch);

                loadSubtitleStatus = false;
                movieSubtitleDialog.dismiss();
            }
        }


        @Override
        public void onCancel() {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {

                goneSystemUi();
            }
        }
    };

    /**
     * 字幕设置
     */
    private void subtitleSetting(boolean isChoose) {
        SubtitleInfoBean subtitleInfoBean = SubittleInfoBean;
        if (subtitleInfoBean == null || subtitleInfoBean.data.subtitle == null
                || subtitleInfoBean.data.subtitle.size() <= 0) {
            if (mdatabean != null && !TextUtils.isEmpty(mdatabean.watchId)) {
                loadSubTitleInfo(isChoose, mdatabean.watchId);
            }
            return;
        }
        control_progress_bar.setVisibility(View.GONE);
        int type = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;

        ViewGroup.LayoutParams pl;
        pl = rl_playerview_container.getLayoutParams();
        if (movieSubtitleDialog != null && movieSubtitleDialog.isShowing()) {
            return;
        }
        cc_switch = (Boolean) PrefsUtil.get(VideoPlayerActivity.this, "SUBTITLE_TYPE", true);

        int type2 = 2;

        movieSubtitleDialog = new SubtitleSelectDialog(this, cc_switch, mdatabean.watchId, mtitle, type, SubittleInfoBean.data.subtitle, pl.height, subtitleSelectListener, type2);
        movieSubtitleDialog.show();

        long subtitlePosition = 0;

        if (player != null && total_len != 0) {
            subtitlePosition = player.getCurrentPosition() + currentTime;
        }
        movieSubtitleDialog.setSubtitles(mSubtitles, subtitlePosition);


        movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {

                    goneSystemUi();
                }
            }
        });
        // time -100 means no line was picked. Otherwise the offset becomes the picked line's time
        // minus the position. Example: a line at 65000 ms picked at position 63000 gives an offset
        // of 2000, so the positive-offset toast shows "2.0s". Playback resumes unless the user had
        // paused on purpose.
        movieSubtitleDialog.setPlayClickListener(new SubtitleView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                if (player != null) {
                    if (time != -100) {
                        currentTime = time - player.getContentPosition();
                        mSubtitleEngine.setTimeOffset(currentTime);


                        if (currentTime > 0) {

                            ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(435), String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                        } else {
                            ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(326), String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                        }
                    }

                    if (!isPlaying() && click_playing_Type != 1) {
                        onVideoPlayStart();

                        handler.post(runnable);
                    }


                    return true;
                }
                return false;

            }

            @Override
            public void onPause() {
                if (player != null) {
                    onVideoPlayPause();
                    handler.removeCallbacks(runnable);
                }

            }
        });

        // Each step moves the offset 500 ms earlier. The toast shows only the user's part, the
        // offset minus the server value. Example: server 1500 and offset 1500 become 1000, so userOffset
        // is -500 and the negative-branch message shows "0.5s".
        movieSubtitleDialog.setForwardSecClickListener(v -> {

            currentTime = currentTime - 500;
            mSubtitleEngine.setTimeOffset(currentTime);
            long userOffset = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);

            if (userOffset > 0) {
                ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(405), String.format("%.1f", Math.abs(userOffset / 1000.0)) + "s"));
            } else {
                ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(572), String.format("%.1f", Math.abs(userOffset / 1000.0)) + "s"));
            }

        });

        // Each step moves the offset 500 ms later. Its toast uses the same calculation and a
        // different pair of messages.
        movieSubtitleDialog.setDelaySecClickListener(v -> {
            currentTime = currentTime + 500;
            mSubtitleEngine.setTimeOffset(currentTime);
            long userOffset = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);

            if (userOffset > 0) {
                ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(650), String.format("%.1f", Math.abs(userOffset / 1000.0)) + "s"));
            } else {
                ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(456), String.format("%.1f", Math.abs(userOffset / 1000.0)) + "s"));
            }

        });


        // Puts the offset back to the server value and stores 0 as the user adjustment.
        movieSubtitleDialog.setResetProgressClickListener(v -> {
            currentTime = PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);
            mSubtitleEngine.setTimeOffset(currentTime);
            PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE, 0L);
            ToastUtils.showShort(LanguageManager.getInstance().getStringById(620));
        });
        // A Dialog keeps one dismiss listener, so this one takes the place of the listener set
        // above. Once subtitles are loaded, it logs whether the user offset is zero ("3"),
        // positive ("1") or negative ("2") and saves it under MOVIE_SUBTITLE, where
        // getSubtitleData adds it back next time.
        movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //提交字幕时间差统计

                if (loadSubtitleStatus) {
                    long userOffset = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);
                    String offsetText = String.format("%.1f", Math.abs(userOffset / 1000.0));
                    if (userOffset == 0) {
                        AnalyticsLogger.logSubtitleOffset(mtitle, 1, mdatabean.watchId,
                                offsetText, "3", 3 + "", cc_lang);
                    } else if (userOffset > 0) {
                        AnalyticsLogger.logSubtitleOffset(mtitle, 1, mdatabean.watchId,
                                offsetText, "1", 3 + "", cc_lang);
                    } else {
                        AnalyticsLogger.logSubtitleOffset(mtitle, 1, mdatabean.watchId,
                                offsetText, "2", 3 + "", cc_lang);
                    }
                    //不同字幕 单独存储
                    PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE, userOffset);
                }
            }
        });
        // Opens subtitle feedback for the current watch id and language, then closes the dialog.
        movieSubtitleDialog.setReportErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //反馈
                IntentHelper.reportSubtitleError(context, "", mdatabean.watchId, 3, cc_lang);
                movieSubtitleDialog.dismiss();
            }
        });
    }

    /**
     * Gives the engine the player and subtitlePath. When the engine reports it is prepared, it
     * starts, the list is copied into mSubtitles and the dialog gets it if open, and the stored
     * offset is applied again. Each change shows newSubtitle.content in tv_subtitle only while subtitles
     * are on and not in PiP. isChoose reopens the selection dialog.
     */
    private void setSubtitle(boolean isChoose) {

        mSubtitleEngine.bindToPlayer(player);
        mSubtitleEngine.setSubtitlePath(subtitlePath);
        mSubtitleEngine.setOnSubtitlePreparedListener(new SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<Subtitle> subtitles) {

                mSubtitleEngine.start();
                mSubtitles.clear();
                mSubtitles.addAll(subtitles);

                loadSubtitleStatus = true;
                if (movieSubtitleDialog != null && player != null && total_len != 0) {

                    movieSubtitleDialog.setSubtitles(mSubtitles, 0);
                }
                //还原字幕偏移设置
                mSubtitleEngine.setTimeOffset(currentTime);
            }
        });


        mSubtitleEngine.setOnSubtitleChangeListener(new SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable Subtitle newSubtitle) {
                if (cc_switch && !isPIPMode) {
                    if (newSubtitle != null && !TextUtils.isEmpty(newSubtitle.content)) {
                        tv_subtitle.setVisibility(View.VISIBLE);
                        tv_subtitle.setText(newSubtitle.content);
                    } else {
                        tv_subtitle.setVisibility(View.GONE);
                        tv_subtitle.setText("");
                    }
                }
                System.out.println();

            }
        });

        if (isChoose) {
            subtitleSetting(true);
        }
    }

    /**
     * Builds a Disposable from a chain timed by PROGRESS_LOOP_INTERVAL milliseconds. Its predicate
     * lets ticks through only while isProgressLoopRunning, and each tick that passes calls
     * triggerProgressUpdate.
     */
    private Disposable getProgressReactor() {

        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    public boolean isProgressLoopRunning() {
        return (progressUpdateReactor != null) && !progressUpdateReactor.isDisposed();
    }

    /**
     * Disposes any earlier loop first, because every READY calls this and loops would otherwise
     * stack.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = null;
    }

    /**
     * Both seek bars work in milliseconds with the duration as max, and the secondary progress
     * follows the buffered percentage. Example: duration 1,200,000 ms with 25% buffered gives
     * 300,000. The position also goes to the subtitle engine, and the whole-second position goes
     * to startVideoAd.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            final int bufferedPercent = player.getBufferedPercentage();
            long position = player.getContentPosition();
            long duration = player.getDuration();
            long encPosition = position / 1000;
            String currentPlayTime = TimeFormatUtil.formatDuration(encPosition);
            progressCurrentTime.setText(currentPlayTime);
            progressSeekBar.setMax((int) duration);
            progressSeekBarPip.setMax((int) duration);
            float percent = bufferedPercent / 100.0f;
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * percent));
            progressSeekBarPip.setSecondaryProgress((int) (progressSeekBar.getMax() * percent));
            progressSeekBar.setProgress((int) position);
            progressSeekBarPip.setProgress((int) position);

            if (mSubtitleEngine != null && player != null) {
                mSubtitleEngine.onProgress(isPlaying(), player.getCurrentPosition());
            }

            startVideoAd(encPosition);
        }
    }

    /**
     * The player is paused by clearing playWhenReady, and the icons switch to play. The runnable
     * stops, and history is saved even when there is no player.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            PlayerUtils.onPlaybackPaused(this);
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.b13added_comments));
            adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.b13added_comments));
            handler.removeCallbacks(runnable);
        }

        // 记录播放进度
        saveHistoryTime();
    }


    /**
     * With pageNumber 1 and a rewarded ad still waiting for its reward, it first calls
     * showAdRewarded, which pauses if an ad is shown. playWhenReady is then set to true straight
     * after, whether or not an ad appeared. All other paths just resume and restart the runnable.
     */
    public void onVideoPlayStart() {
        PlayerUtils.onPlaybackStarted(this);
        if (SubscriptionManager.getInstance().pageNumber == 1) {
            if (isiVideoAdShowing) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    handler.post(runnable);
                }
            } else {
                // 弹出激励广告 ，然后继续播放
                showAdRewarded();
                if (player != null) {
                    player.setPlayWhenReady(true);
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    handler.post(runnable);
                }
            }
        } else {
            if (player != null) {
                player.setPlayWhenReady(true);
                startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                handler.post(runnable);
            }
        }
    }

    /**
     * Skipped entirely when the INVITE_FRIEND_FULL_NEW preference is true. A ready ad marks the
     * reward as pending, pauses and shows; otherwise a preload is started for next time.
     */
    private void showAdRewarded() {
        AnalyticsLogger.logRewardedAdTrigger(6);
        boolean flag = PrefsUtil.getBoolean(ResourceUtils.getAppContext(), "INVITE_FRIEND_FULL_NEW", false);
        if (flag) {
            return;
        }
        boolean adReady = RewardedAdManager.getInstance().isAdReady(this);
        if (adReady) {
            // 弹出广告
            isiVideoAdShowing = false;
            onVideoPlayPause();
            RewardedAdManager.getInstance().showAd2(this);
        } else {
            RewardedAdManager.getInstance().preloadAd(this);
        }
    }

    /**
     * @param playbackRate 设置播放速度
     */
    private void setPlaySpeed(float playbackRate) {
        if (this.player != null) {
            tv_x_speed.setText(playbackRate + "X");
            mPlaySpeed = playbackRate;
            PlaybackParameters playbackParameters = new PlaybackParameters(playbackRate, 1f);
            this.player.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Remembers whether video was playing when audio focus was lost, so regaining focus resumes
     * only playback that focus loss interrupted.
     */
    boolean audioFocusChangeBeforePlayerState = false;

    private void regAudioFocusListener() {

        if (audioFocusManager == null) {
            audioFocusManager = new AudioFocusManager(this);
        }
        audioFocusManager.requestFocus(new AudioFocusManager.PlaybackControl() {
            @Override
            public void play() {
                if (audioFocusChangeBeforePlayerState) {
                    onVideoPlayStart();
                }

            }

            @Override
            public void pause() {
                audioFocusChangeBeforePlayerState = isPlaying();
                if (audioFocusChangeBeforePlayerState) {
                    onVideoPlayPause();
                }
            }
        });
    }

    /**
     * The listener is removed before stop so the change to IDLE does not call back into the
     * activity. Setting player to null makes isPlaying false and skips later player calls.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Toggles the favourite, then queries it again to learn the new state. Only when it is now a
     * favourite are the red-dot flags set and "DOWN_POINT" posted. Any exception leaves the button
     * as it was.
     */
    private void saveFav() {
        try {
            FavoriteMovie favoriteMovie = new FavoriteMovie();
            favoriteMovie.videofrom = 2;
            favoriteMovie.movieId = tv_id + "TV" + favoriteMovie.videofrom;
            favoriteMovie.postUrl = mcover;
            favoriteMovie.title = mtitle;
            MovieDownloadManager3.getInstance().toggleFavorite(favoriteMovie, true);
            // 查询是否收藏成功
            boolean favorite = MovieDownloadManager3.getInstance().isFavorite(favoriteMovie.movieId);
            if (favorite) {
                //本地持久化利于多次提示
                PrefsUtil.putBoolean(VideoPlayerActivity.this, "TV_DOWN_SAVE_RED_DOT", true);
                //持久化利于小红点
                PrefsUtil.putBoolean(ResourceUtils.getAppContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            }
            ib_save_favorite.setSelected(favorite);
        } catch (Exception e) {
        }

    }

    private void goShare() {
        DataResetHelper.share(this, "tt", tv_id, mtitle, 3);
    }


    /**
     * Highlights the option equal to the current speed. A speed not in the list, such as 3 from a
     * long press, highlights nothing. Each option applies its speed and closes the popup, and
     * tapping outside the options just closes it.
     */
    private void showXSpeedDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.r14wishes_trackers, null);
        PopupWindow popupWindow = new PopupHolder(contentView, null).getPopupWindow();


        LinearLayout ll_dialog = contentView.findViewById(R.id.dmWe);
        TextView speed_2 = contentView.findViewById(R.id.dNHc);
        TextView speed_1_5 = contentView.findViewById(R.id.dJZG);
        TextView speed_1_25 = contentView.findViewById(R.id.dKtk);
        TextView normal = contentView.findViewById(R.id.dMuH);
        TextView speed_0_75 = contentView.findViewById(R.id.dIeU);
        if (mPlaySpeed == 1.0f) {
            normal.setTextColor(getResources().getColor(R.color.aaO));
        } else if (mPlaySpeed == 2.0f) {
            speed_2.setTextColor(getResources().getColor(R.color.aaO));
        } else if (mPlaySpeed == 1.5f) {
            speed_1_5.setTextColor(getResources().getColor(R.color.aaO));
        } else if (mPlaySpeed == 1.25f) {
            speed_1_25.setTextColor(getResources().getColor(R.color.aaO));
        } else if (mPlaySpeed == 0.75f) {
            speed_0_75.setTextColor(getResources().getColor(R.color.aaO));
        }
        ll_dialog.setOnClickListener(v -> popupWindow.dismiss());
        speed_2.setOnClickListener(v -> {
            setPlaySpeed(2.0f);
            popupWindow.dismiss();
        });
        speed_1_5.setOnClickListener(v -> {
            setPlaySpeed(1.5f);
            popupWindow.dismiss();
        });
        speed_1_25.setOnClickListener(v -> {
            setPlaySpeed(1.25f);
            popupWindow.dismiss();
        });
        normal.setOnClickListener(v -> {
            setPlaySpeed(1.0f);
            popupWindow.dismiss();
        });
        speed_0_75.setOnClickListener(v -> {
            setPlaySpeed(0.75f);
            popupWindow.dismiss();
        });

    }

    @Override
    protected void setViewText() {
        tv_playing_speed.setText(LanguageManager.getInstance().getStringById(844));
    }

    @Override
    protected String pageName() {
        return null;
    }
}
