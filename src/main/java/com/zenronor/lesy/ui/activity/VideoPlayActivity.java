/*
 * Plays a local media file full screen with ExoPlayer, adding touch gestures for brightness,
 * volume, seeking and 3x speed, a screen lock mode and an ad shown while paused. startMyActivity
 * passes a path and title, and onCreate reads them. initView then builds the player, wires every
 * listener to this activity and, once storage access is granted, runs gotoPlay, initPlayer and
 * buildMediaSource. Player state callbacks then drive the loading spinner, the end time and two
 * progress updaters: a reactive loop and a handler runnable. Gesture handlers share baselines that
 * onDown captures, and the lock flag gates gestures, the controls and Back.
 */
package com.zenronor.lesy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.BaseMediaSource;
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
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.util.PlayerUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.view.videogesture.BrightnessHelper;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * One instance acts as the listener for the seek bar, all clicks, player state and video gestures,
 * so every callback shares the fields below.
 */
public class VideoPlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, Player.Listener, VideoGestureView.VideoGestureListener {

    /**
     * Period in milliseconds for the reactive progress loop; the handler runnable below uses its
     * own 300 ms period.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Request code matched in onRequestPermissionsResult, so only this storage request triggers
     * gotoPlay.
     */
    private static final int REQUEST_READ_STORAGE = 102;
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dcMP)
    View view_progress_bar;
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dIhw)
    ImageView startOrStop;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dEdc)
    TextView end_time;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;
    @BindView(R.id.deGz)
    VideoGestureView videoGestureView;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.detz)
    TextView tv_playing_speed;
    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dfeL)
    LinearLayout ll_ad_stop_view;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.dekW)
    ImageView tv_down;
    @BindView(R.id.dHWA)
    ImageView iv_screen_da;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dhln)
    VideoScrollLayout gestureHintView;
    @BindView(R.id.dJKh)
    ImageView iv_native_close;
    @BindView(R.id.dKhj)
    LinearLayout rl_native_all;
    @BindView(R.id.dHIJ)
    RelativeLayout rl_playerview_container;
    /**
     * Subscription of the progress loop. Null or disposed means no loop is running, which
     * isProgressLoopRunning reports and the loop's own filter checks on every tick.
     */
    protected Disposable progressUpdateReactor;
    /**
     * When true, the control bar stays hidden, gesture callbacks are detached and Back is
     * swallowed. Only the lock button toggles it.
     */
    boolean isScreenLockStatus;
    private String filePath, mtitle;
    /**
     * 1 after the user paused with the play button, 0 after they started it. onResume reads it so
     * a manual pause survives leaving and returning.
     */
    private int click_playing_Type;
    private ExoPlayer player;
    private AudioManager mAudioManager;
    private int maxVolume = 0;// 最大的声音
    private int oldVolume = 0;//记录调节音量的大小
    /**
     * Positions in milliseconds. oldProgress is captured in onDown as the seek gesture's start,
     * and newProgress is the target computed while dragging, kept between gestures.
     */
    private long newProgress = 0, oldProgress = 0;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Window brightness in 0..1, captured at touch-down. Brightness gestures add to this baseline
     * rather than to the live value, so a drag is measured from where it began.
     */
    private float brightness = 1.0f;

    /**
     * The extras keys "filePath" and "title" must match the keys onCreate reads.
     */
    public static void startMyActivity(Context context, String title, String filePath) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Removes the pause ad's views and hides its close button; runs when playback resumes or the
     * close button is tapped.
     */
    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.GONE);
    }

    /**
     * Hides the lock icon and control bar 5 seconds after each call. Each call posts its own
     * runnable and earlier ones are never cancelled, so after two taps 3 s apart the controls hide
     * 2 s after the second tap.
     */
    private void controllerTimer() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null != ivScreenLock && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
                if (null != rl_control && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    private int getMyWindowWidth() {
        return ScreenUtils2.getScreenWidth(this);
    }

    /**
     * Builds the periodic progress subscription at PROGRESS_LOOP_INTERVAL. A tick goes on only
     * while isProgressLoopRunning is true, and then calls triggerProgressUpdate, which writes to
     * views.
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
                    public void accept(Long aLong) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Plays filePath only when MediaFileUtils reports that it exists; otherwise nothing is
     * prepared. A path containing "20%" is first passed through Uri.encode, which percent-encodes
     * the whole string, slashes included. The encoded string then replaces filePath for later use.
     */
    private void gotoPlay() {
        if (MediaFileUtils.fileExists(filePath)) {
            if (filePath.contains("20%")) {
                filePath = Uri.encode(filePath);//编码字符串
            }
            initPlayer(filePath);
        }
    }


    /**
     * Requests an MREC ad up front. onAdLoaded only raises isOkBannnerNative; the ad is shown
     * later by showPauseAd, when the user pauses.
     */
    private void initNativeAd() {
        BannerAdManager.getInstance().loadMrec(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                isOkBannnerNative = true;

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        }, this);
    }

    /**
     * Prepares the player built in initView with the source for filePath, and does nothing if the
     * activity is finishing. The flags reset the position but keep player state. Playback starts
     * on its own because initView already set playWhenReady.
     */
    private void initPlayer(String filePath) {
        if (isFinishing()) {
            return;
        }
        MediaSource mediaSource = buildMediaSource(filePath, null);
        player.prepare(mediaSource, true, false);
    }

    /**
     * Wires the listeners, builds the player with decoder fallback and adaptive track selection,
     * and records the volume range and window brightness. It then plays or asks for storage
     * access. The player must exist before gotoPlay runs, since initPlayer calls prepare on it
     * without a null check.
     */
    private void initView() {
        ly_button.setVisibility(View.VISIBLE);
        iv_screen_da.setVisibility(View.GONE);
        startOrStop.setVisibility(View.VISIBLE);
        progressSeekBar.setOnSeekBarChangeListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        startOrStop.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        videoGestureView.setVideoGestureListener(this);
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, trackSelectionFactory);

        //创建播放器
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext()).setEnableDecoderFallback(true);
        player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        player_view.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(true);//准备好立马播放
        player.seekToDefaultPosition();
        videoGestureView.setVideoGestureListener(this);
        // maxVolume sets the pixels-per-step scale in onVolumeGesture, so it must be set before
        // any volume gesture.
        mAudioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音量值
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();// 获取当前屏幕的属性
        // Can be -1 when the window does not override brightness; onDown replaces that with the
        // system value before any gesture uses it.
        brightness = mLayoutParams.screenBrightness;// 当前screen的亮度
        // Without read access, playback waits for onRequestPermissionsResult, which calls gotoPlay
        // whatever the user chose.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        } else {
            gotoPlay();
        }
    }

    /**
     * Removes the listener before stopping so state callbacks no longer reach views. Nulling
     * player turns every null-guarded method into a no-op.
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
     * Changes speed while keeping pitch at 1. Any exception is swallowed, which leaves the
     * previous speed in effect.
     */
    private void setPlaySpeed(float speed) {
        try {
            if (player != null) {
                PlaybackParameters parameters = new PlaybackParameters(speed, 1f);
                player.setPlaybackParameters(parameters);
            }

        } catch (Exception e) {
        }
    }

    /**
     * One-shot flag: set when an ad finishes loading and cleared by showPauseAd, so each load is shown
     * at most once.
     */
    boolean isOkBannnerNative = false;

    /**
     * Shows the loaded MREC inside the given layout and reveals its close button; does nothing if
     * no ad has loaded since the last show.
     */
    private void showPauseAd(LinearLayout showView) {
        if (isOkBannnerNative) {
            isOkBannnerNative = false;
            BannerAdManager.getInstance().showMrec(showView, this);
            iv_native_close.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setViewText() {
        tv_playing_speed.setText(LanguageManager.getInstance().getStringById(844));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g3sickened_increased;
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Refreshes the time text and seek bar from the player. The seek bar range is the duration in
     * ms, so the buffered bar is max times percent/100: a 120000 ms video that is 50% buffered
     * gets secondary progress 60000.
     */
    private void triggerProgressUpdate() {
        if (player != null) {
            long totalBuffer = player.getBufferedPercentage();
            long progressBarCurrentTime = player.getContentPosition();
            long progressBarMaxTime = player.getDuration();
            // TimeFormatUtil takes whole seconds, so milliseconds are divided by 1000 first.
            String currentTimeString = TimeFormatUtil.formatDuration(progressBarCurrentTime / 1000);
            progressCurrentTime.setText(currentTimeString);
            progressSeekBar.setMax((int) progressBarMaxTime);
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (totalBuffer / 100f)));
            progressSeekBar.setProgress((int) progressBarCurrentTime);
        }
    }

    /**
     * Picks a media source by content type. The type is inferred from the URL, or from the file
     * name "." + override when override is non-empty, so override "m3u8" yields HLS. Paths without
     * a streaming extension such as .m3u8 or .mpd map to TYPE_OTHER and get a progressive source.
     * Unknown types throw IllegalStateException.
     */
    public MediaSource buildMediaSource(String url, String override) {
        int type = TextUtils.isEmpty(override) ? Util.inferContentType(Uri.parse(url)) : Util.inferContentType("." + override);
        Uri uri = Uri.parse(url);
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        // HTTP connects and reads time out after 8 s, and redirects between http and https are
        // followed.
        DefaultHttpDataSource.Factory httpDataSourcefactory = new DefaultHttpDataSource.Factory()
                .setConnectTimeoutMs(8000)
                .setReadTimeoutMs(8000)
                .setAllowCrossProtocolRedirects(true);

        // DefaultDataSource reads file and content URIs itself and hands http(s) to the HTTP
        // factory; the bandwidth meter observes transfers made through it.
        DefaultDataSource.Factory factory = new DefaultDataSource.Factory(this, httpDataSourcefactory);
        factory.setTransferListener(defaultBandwidthMeter.getTransferListener());
        BaseMediaSource baseMediaSource = null;
        switch (type) {
            case C.TYPE_SS:
                // The SS and DASH factories take the chunk factory for media segments and the HTTP
                // factory for loading manifests.
                baseMediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(factory), httpDataSourcefactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_DASH:
                baseMediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory), httpDataSourcefactory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_HLS:
                baseMediaSource = new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
                break;
            case C.TYPE_OTHER:
                baseMediaSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri));
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return new WeakReference<>(baseMediaSource).get();
    }

    /**
     * 全屏显示
     */
    public void goneSystemUi() {
        // On API 19+ this hides the status and navigation bars. The sticky immersive flag lets a
        // swipe show the bars briefly before they hide again, and FLAG_FULLSCREEN also hides the
        // status bar at window level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * True only when the player is ready and set to play. Buffering and paused states count as not
     * playing, which the play button and the runnable rely on.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    /**
     * This is also the loop's own filter, so disposing or nulling the subscription stops further
     * updates.
     */
    public boolean isProgressLoopRunning() {
        return null != progressUpdateReactor && !progressUpdateReactor.isDisposed();
    }

    @Override
    public void onBrightnessGesture(MotionEvent event1, MotionEvent event2, float x, float y) {
        // Dragging up the full height of the gesture view adds 1.0 to the baseline from onDown.
        // From 0.4, an upward drag of 250 px on a 1000 px view adds 0.25, giving 0.65, shown as
        // 65%.
        float percent = (event1.getY() - event2.getY()) / videoGestureView.getHeight();
        float newBrightness = brightness + percent;
        if (newBrightness < 0) {
            newBrightness = 0f;
        } else if (newBrightness > 1) {
            newBrightness = 1f; // 只能是 0 ~ 1 之间
        }
        // Writing the attributes back changes brightness for this window only, not the system
        // setting.
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);// 设置screen的属性
        gestureHintView.setProgress((int) (newBrightness * 100));
        gestureHintView.setTvProgress((int) (newBrightness * 100) + "%");
        gestureHintView.setImageResource(R.drawable.i18data_accurse);
        gestureHintView.show();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. The back buttons finish, the play button toggles playback and the
        // pause ad, and the lock button switches lock mode.
        switch (v.getId()) {
            case R.id.deFf:
                this.finish();
                break;
            case R.id.dESG:
                this.finish();
                break;
            case R.id.dEOB:
                btn_retry.setVisibility(View.GONE);
                break;
            // Player view tap. While locked only the lock icon toggles; otherwise the control bar
            // toggles, and in landscape the lock icon follows it. Showing either starts the 5 s
            // hide timer.
            case R.id.dCBn:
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
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.GONE);
                        }
                    } else {
                        rl_control.setVisibility(View.VISIBLE);
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ivScreenLock.setVisibility(View.VISIBLE);
                        }
                        controllerTimer();
                    }
                }
                break;
            case R.id.dIhw:
                if (player != null) {
                    if (isPlaying()) {
                        // Marks a manual pause so onResume won't restart playback, then shows the
                        // preloaded ad while paused.
                        click_playing_Type = 1;
                        onVideoPlayPause();
                        showPauseAd(ll_ad_stop_view);
                    } else {
                        click_playing_Type = 0;
                        onVideoPlayStart();
                        closeNativeAd();
                    }
                }
                break;
            case R.id.dJKh:
                closeNativeAd();
                break;
            case R.id.dlZE:
                // 锁屏切换
                controllerTimer();
                if (isScreenLockStatus) {
                    isScreenLockStatus = false;
                    ivScreenLock.setImageResource(R.drawable.p10resources_noblemen);
                    rl_control.setVisibility(View.VISIBLE);
                    videoGestureView.setVideoGestureListener(this);
                } else {
                    isScreenLockStatus = true;
                    ivScreenLock.setImageResource(R.drawable.i2crosses_flags);
                    rl_control.setVisibility(View.GONE);
                    // A null listener turns off every gesture while locked; unlocking attaches
                    // this activity again.
                    videoGestureView.setVideoGestureListener(null);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        goneSystemUi();// 隐藏导航
        // Extras must be read before initView, because initView may call gotoPlay, which uses
        // filePath at once.
        filePath = getIntent().getStringExtra("filePath");
        mtitle = getIntent().getStringExtra("title");
        tv_title2.setText(mtitle);
        initView();
        initNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is disposed and the player released and nulled. Runnables still posted
        // then find isPlaying false.
        stopProgressLoop();
        releasePlayer();
    }

    @Override
    public void onDown(MotionEvent e) {
        // Captures baselines for the gesture that follows: position for seeking, stream volume for
        // volume drags and window brightness for brightness drags.
        if (player != null) {
            oldProgress = player.getContentPosition();
        }
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前音量
        brightness = mLayoutParams.screenBrightness;//获取当前activity亮度
        // -1 means the window follows the system. The helper's 0–255 value is scaled to 0..1, so
        // 128 becomes about 0.5.
        if (brightness == -1) {//如果当前不是由用户调节亮度的，则获取当前系统的亮度（0-255）对其归一化
            brightness = (mBrightnessHelper.getBrightness() / 255f);
        }
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {

    }

    @Override
    public void onEndFF_REW(MotionEvent e) {

    }

    @Override
    public void onEndLongPress(MotionEvent e) {
        // When the long press ends, the speed label hides and playback returns to normal speed.
        tv_playing_speed.setVisibility(View.GONE);
        setPlaySpeed(1f);
    }

    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float x, float y) {
        // Horizontal drag seeks by 500 ms per pixel from the touch-down point. A 40 px drag right
        // from 10000 ms goes to 30000 ms, capped at the duration; leftward drags stop at 0. A drag
        // within 5 px either way leaves newProgress at its previous value, which is still sought
        // to.
        float distance = (e2.getX() - e1.getX());
        if (distance > 5) {
            gestureHintView.setImageResource(R.drawable.h14screen_ring);
            newProgress = (long) (oldProgress + (distance * 500));
            if (player != null && newProgress > player.getDuration()) {
                newProgress = player.getDuration();
            }
        } else if (distance < -5) {
            gestureHintView.setImageResource(R.drawable.p10name_dialog);
            newProgress = (long) (oldProgress + (distance * 500));
            if (newProgress < 0) {
                newProgress = 0;
            }
        }
        if (this.player != null) {
            // Seek bar units are milliseconds, matching the max set in triggerProgressUpdate. The
            // hint shows the current time over the end time text.
            progressSeekBar.setProgress((int) newProgress);
            this.player.seekTo(newProgress);
            String currentTimeString = TimeFormatUtil.formatDuration(newProgress / 1000);
            progressCurrentTime.setText(currentTimeString);
            gestureHintView.setTvProgress(currentTimeString + "/" + end_time.getText());
            gestureHintView.setProgressVisibility(View.GONE);
            gestureHintView.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While locked, Back is consumed and only reveals the lock icon, so the user must
            // unlock before leaving.
            if (isScreenLockStatus) {
                if (null != ivScreenLock) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Holding a press plays at triple speed until onEndLongPress runs; the label is larger in
        // landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tv_playing_speed.setTextSize(15);
        } else {
            tv_playing_speed.setTextSize(10);
        }
        tv_playing_speed.setVisibility(View.VISIBLE);
        setPlaySpeed(3f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Always pauses when the activity loses the foreground; onResume decides whether to
        // restart.
        onVideoPlayPause();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // READY hides the spinner, restarts the progress loop, shows the total length and starts
        // the handler runnable. BUFFERING shows the spinner and stops that runnable. ENDED stops
        // the loop.
        switch (playbackState) {
            case Player.STATE_READY:
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                startProgressLoop();
                if (player != null) {
                    String totalLength = TimeFormatUtil.formatDuration(player.getDuration() / 1000);
                    end_time.setText(totalLength);
                    handler.post(runnable);
                }
                break;
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                handler.removeCallbacks(runnable);
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_ENDED:
                stopProgressLoop();
                System.out.println();
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // gotoPlay runs for this request code whatever the grant results say; it plays only when
        // the file exists.
        if (requestCode == REQUEST_READ_STORAGE) {
            gotoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback unless the last button action was a pause. The type starts at 0, so
        // the first resume after onCreate also calls onVideoPlayStart.
        if (click_playing_Type == 1) {

        } else {
            onVideoPlayStart();
        }
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {
        // Same visibility toggling as a tap on the player view in onClick.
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
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
            } else {
                rl_control.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ivScreenLock.setVisibility(View.VISIBLE);
                }
                controllerTimer();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once, when the user lets go. onProgressChanged ignores drags, so nothing seeks
        // mid-drag. Progress is in milliseconds.
        if (player != null) {
            player.seekTo(seekBar.getProgress());
        }
    }

    public void onVideoPlayPause() {
        if (player != null) {
            // Pauses through PlayerUtils and by clearing playWhenReady, then swaps the button icon
            // and stops the handler runnable.
            PlayerUtils.onPlaybackPaused(this);
            player.setPlayWhenReady(false);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.b13added_comments));
            handler.removeCallbacks(runnable);
        }
    }

    public void onVideoPlayStart() {
        if (player != null) {
            PlayerUtils.onPlaybackStarted(this);
            String totalLength = TimeFormatUtil.formatDuration(player.getDuration() / 1000);
            // When the shown current time reads the same as the total length text, the video
            // counts as finished and restarts from 0. The comparison works at the one-second
            // resolution of the formatted text.
            if (TextUtils.equals(progressCurrentTime.getText(), totalLength)) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(true);
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
            handler.post(runnable);
        }
    }

    @Override
    public void onVolumeGesture(MotionEvent event1, MotionEvent event2, float x, float y) {
        // One volume step per height*0.5/maxVolume pixels, so half the view's height spans the
        // full range. On a 1000 px view with maxVolume 15, a 100 px upward drag is 3 steps above
        // the volume from onDown. FLAG_SHOW_UI shows the system volume panel.
        float volumeSteps = (event1.getY() - event2.getY()) / (float) (videoGestureView.getHeight() * 0.5 / maxVolume);
        int volume = (int) (volumeSteps + oldVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    protected void startProgressLoop() {
        // Disposing any earlier subscription first means repeated READY callbacks never leave two
        // loops running.
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        progressUpdateReactor = getProgressReactor();
    }

    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }
        // Nulling the field makes isProgressLoopRunning return false.
        progressUpdateReactor = null;
    }


    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Keeps only the fullscreen flag on API 19+, dropping hide-navigation and immersive,
            // so the navigation bar comes back.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Every 300 ms, moves the seek bar to the current position while playing, then posts itself
     * again until pause or buffering removes it. It reads handler, declared below, only when it
     * runs, and by then the field is set.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                progressSeekBar.setProgress((int) player.getCurrentPosition());
            }
            handler.postDelayed(this, 300);
        }
    };
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so posted
     * runnables may touch views.
     */
    private Handler handler = new Handler();

}
