/*
 * Plays a video whose address is scraped from a web page. onCreate reads the page URL, a regex and
 * display texts from the launching intent, builds one ExoPlayer, and starts a background fetch of
 * the page's HTML. The fetch takes capture group 1 of the regex as the stream URL and prepares it
 * on the player on the main thread. Player callbacks drive the spinner, the retry button, the
 * end-time label and a 500 ms progress loop for the seek bar. Clicks toggle playback or the
 * control overlay, and lifecycle callbacks pause on stop and release the player on destroy.
 */
package com.zenronor.lesy.ui.x.zenronor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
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
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.zenronor.lesy.R;
import com.zenronor.lesy.common.LogUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.util.PlayerUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.ExoCacheUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlayerActivity extends BaseActivity implements Player.Listener, View.OnClickListener {
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;
    @BindView(R.id.deFf)//返回
    ImageView iv_back;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.dEdc)
    TextView end_time;
    @BindView(R.id.dIhw)
    ImageView startOrStop;
    @BindView(R.id.dgXc)
    TextView tv_sub;
    @BindView(R.id.djFw)
    TextView tv_genres;
    @BindView(R.id.dFAd)
    TextView tv_release;
    @BindView(R.id.dcOH)
    TextView tv_description;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dHIJ)
    RelativeLayout rl_playerview_container;
    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dEOB)
    Button btn_retry;

    /**
     * Built in initExoPlayer and set to null by releasePlayer, so every method that uses it checks
     * for null first.
     */
    private SimpleExoPlayer player;
    private String htmlurl;
    private String title;
    private String genres;
    private String release;
    private String description;
    /**
     * Regex applied to the fetched HTML; its capture group 1 must hold the stream URL.
     */
    private String vreg;

    @Override
    protected int getLayoutId() {
        return R.layout.u22logging_proxy;
    }
    @Override
    protected String pageName() {
        return null;
    }
    @Override
    protected void setViewText() {
        // Sets the initial label to prodcat_sub_success1, the state the tv_sub toggle in initview
        // flips away from on the first tap.
        tv_sub.setText(ResourceUtils.getString(R.string.prodcat_sub_success1));
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole time this screen is visible, not only during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        genres = getIntent().getStringExtra("genres");
        htmlurl = getIntent().getStringExtra("htmlurl");
        title = getIntent().getStringExtra("title");
        release = getIntent().getStringExtra("release");
        description = getIntent().getStringExtra("description");
        vreg = getIntent().getStringExtra("vreg");
        // The player must exist before initview runs, because initview starts the URL fetch whose
        // result is prepared on this player.
        initExoPlayer();
        initview();
    }
    /**
     * Fetches the page and runs the regex off the main thread through ThreadUtils.runScheduled,
     * then posts initPlayer back to the main thread. It is called once from initview and again
     * each time the retry button is pressed.
     */
    private void getPlayerUrl() {
        btn_retry.setVisibility(View.GONE);
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                try {
                    String html = getWebHtml("GET",htmlurl, null);
                    String streamUrl = findStreamUrl(vreg,html);
                    String unescapedUrl = streamUrl.replaceAll("\\\\u0026","&");
                    // The unescaped copy is used only when the extracted text still contains a
                    // backslash; without one, both strings are identical and streamUrl is passed as is.
                    if (streamUrl.lastIndexOf("\\") !=-1){
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer(unescapedUrl);
                            }
                        });
                    }else {
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer(streamUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    /**
     * Only the exact method string "POST" takes the first branch. Anything else is a GET that
     * sends a gzip/deflate Accept-Encoding header and a desktop browser user agent. Any exception
     * returns an empty string, which then yields an empty URL from findStreamUrl.
     */
    private String getWebHtml(String method, String url, HashMap<String, String> data){
        try {
            Connection conn;
            String html="";
            if(method.equals("POST")){
                conn = Jsoup
                        .connect(url)
                        .data(data)
                        .maxBodySize(0)
                        .timeout(10000);
                html = conn.post().html();
            }else{
                conn = Jsoup
                        .connect(url)
                        .header("Accept-Encoding", "gzip, deflate")
                        .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                        .maxBodySize(0)
                        .timeout(600000);
                html = conn.get().html();
            }
            return html;
        }catch(Exception ex)
        {
            return "";
        }
    }
    @SuppressLint("SuspiciousIndentation")
    private String findStreamUrl(String vreg ,String html) {
        String url = "";
        if (vreg != null && !vreg.isEmpty()) {
            Pattern pattern = Pattern.compile(vreg);
            Matcher matcher = pattern.matcher(html);
            while(matcher.find()){
                MatchResult result = matcher.toMatchResult();
                url = result.group(1);
                System.out.println();
            }
        }
        return url;
    }
    private void initExoPlayer() {
        // Adaptive track selection lets the player switch between renditions of adaptive streams
        // such as HLS or DASH as bandwidth changes.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player_view.setPlayer(player);
        // Registers this activity so that onPlayerStateChanged and onPlayerError receive the
        // player's events.
        player.addListener(this);
        // With playWhenReady already true, playback begins as soon as initPlayer prepares a
        // source, with no separate start call.
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }
    private void initPlayer(String mainurl) {
        // A null fileType makes buildMediaSource infer the stream type from the URL itself.
        MediaSource mediaSource = buildMediaSource(mainurl,null);
        // The fetch can finish after onDestroy has released the player, in which case the source
        // is dropped.
        if (player != null) {
            player.prepare(mediaSource);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The play button and a rapid tap on the video area both toggle playback through
        // isPlaying. A single, non-rapid tap on the video area toggles the control overlay
        // instead.
        switch (v.getId()) {
            case R.id.djLL:
                if (player != null) {
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }
                break;
            case R.id.deFf:
                finish();
                break;
            case R.id.dHIJ:
                // ClickThrottle.isRapidClickWithin(500) decides whether this tap counts as a
                // playback toggle or an overlay toggle.
                if (ClickThrottle.isRapidClickWithin(500)){
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }else {
                    toggleControl();
                }

                break;
            default:
        }
    }
    /**
     * Hides the overlay if it is visible; otherwise shows it. Auto-hiding after a delay is armed
     * only in landscape, so in portrait the overlay stays until it is tapped again.
     */
    private void toggleControl() {
        if (rl_control.getVisibility() == View.VISIBLE) {
            rl_control.setVisibility(View.GONE);
        } else {
            rl_control.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controllerTimer();
            }
        }
    }
    private void controllerTimer() {
        // After 5000 ms the overlay is hidden only if it is still visible, so a manual hide in the
        // meantime is left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }
    /**
     * Fills the labels from the intent extras, wires all click listeners, and starts the first URL
     * fetch last, once the retry button exists to be shown on failure.
     */
    private void initview() {
        ly_button.setVisibility(View.VISIBLE);
        rl_playerview_container.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_title2.setText(title);
        tv_genres.setText("TAG: "+genres);
        tv_release.setText("Release: "+release);
        tv_description.setText(description);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayerUrl();
            }
        });
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text is the only state here: prodcat_sub_success switches to
                // prodcat_sub_success1 with colour aek, and any other text switches back with
                // colour aGq.
                if (tv_sub.getText().toString().equals(ResourceUtils.getString(R.string.prodcat_sub_success))){
                    tv_sub.setText(ResourceUtils.getString(R.string.prodcat_sub_success1));
                    tv_sub.setTextColor(ResourceUtils.getColor(R.color.aek));
                }else {
                    tv_sub.setText(ResourceUtils.getString(R.string.prodcat_sub_success));
                    tv_sub.setTextColor(ResourceUtils.getColor(R.color.aGq));
                }
            }
        });
        getPlayerUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback on every return to the foreground, pairing with the pause in onStop.
        onVideoPlayStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress subscription is disposed before the player goes away, and releasePlayer
        // then nulls the player so later callbacks and a late initPlayer do nothing.
        stopProgressLoop();
        releasePlayer();
    }
    private void releasePlayer() {
        if (player != null) {
            // The listener is removed before stop, so the resulting state change never reaches
            // onPlayerStateChanged during teardown.
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * ---------PlayerLoop START
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Holds the periodic progress subscription; null or disposed means the loop is not running.
     */
    protected Disposable progressUpdateReactor;
    /**
     * Stop progress loop and try to restart
     */
    protected void startProgressLoop() {
        // Disposing the old subscription first means repeated STATE_READY events, for example
        // after each rebuffer, never leave two loops running at once.
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = getProgressReactor();
    }

    /**
     * Disposes of the update reactor disposable.
     */
    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) progressUpdateReactor.dispose();
        progressUpdateReactor = null;
    }

    /**
     * Reactor that periodically triggers activity UI updates.
     */
    private Disposable getProgressReactor() {
        // Ticks every PROGRESS_LOOP_INTERVAL milliseconds. The Predicate consults
        // isProgressLoopRunning, and the Consumer calls triggerProgressUpdate.
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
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
     * Check weather a progress loop is already running.
     *
     * @return true if the progress loop is running.
     */
    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }
    /**
     * Read the position and duration values from the player
     * and update the UI.
     */

    private void triggerProgressUpdate() {
        // Seek bar units are milliseconds, and the secondary (buffered) bar is scaled from the
        // buffered percentage. For example, duration 120000, buffered 25 and position 45000 give
        // max 120000, secondary 30000, progress 45000, and a label of formatDuration(45).
        if (player != null) {
            final int bufferPercent = player.getBufferedPercentage();
            final long position = player.getContentPosition();
            final long duration = player.getDuration();
            progressCurrentTime.setText(TimeFormatUtil.formatDuration(position/1000));
            progressSeekBar.setMax((int)duration);
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * (bufferPercent / 100.0F)));
            progressSeekBar.setProgress((int)position);
        }
    }
    /**
     * ---------PlayerLoop END
     */
    public MediaSource buildMediaSource(String video_url,String fileType) {
        // A non-empty fileType overrides URL inference: "m3u8" becomes ".m3u8" and selects HLS.
        // Each call creates a fresh bandwidth meter and an HTTP factory with 8-second connect and
        // read timeouts, and redirects between http and https are followed. Any type not handled
        // below throws IllegalStateException.
        Uri uri = Uri.parse(video_url);
        @C.ContentType int type;
        if (TextUtils.isEmpty(fileType)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + fileType);
        }
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        DefaultHttpDataSource.Factory http_factory = new DefaultHttpDataSource.Factory();
        http_factory.setConnectTimeoutMs(8 * 1000);
        http_factory.setReadTimeoutMs(8 * 1000).setAllowCrossProtocolRedirects(true);
        // This factory serves the media data, while DASH and SmoothStreaming manifests are loaded
        // through http_factory directly.
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(this, defaultBandwidthMeter, http_factory);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(factory), http_factory)
                        .createMediaSource(MediaItem.fromUri(uri));
                LogUtils.info(ExoCacheUtil.TAG,"..buildMediaSource...TYPE_DASH...");
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(factory), http_factory)
                        .createMediaSource(MediaItem.fromUri(uri));
                LogUtils.info(ExoCacheUtil.TAG,"..buildMediaSource...TYPE_SS...");
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(factory)
                        .createMediaSource(MediaItem.fromUri(uri));
                LogUtils.info(ExoCacheUtil.TAG,"..buildMediaSource...TYPE_HLS...");
                break;
            case C.TYPE_OTHER:
                mediaSource = new ProgressiveMediaSource.Factory(factory)
                        .createMediaSource(MediaItem.fromUri(uri));
                LogUtils.info(ExoCacheUtil.TAG,"..buildMediaSource...TYPE_OTHER...");
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return mediaSource;
    }
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                break;
            case Player.STATE_READY:
                btn_retry.setVisibility(View.GONE);
                control_progress_bar.setVisibility(View.GONE);
                if(player!=null){
                    long duration = player.getDuration();
                    // The duration is converted to whole seconds before formatting, so 5400000 ms
                    // becomes formatDuration(5400).
                    end_time.setText(TimeFormatUtil.formatDuration(duration/1000));
                }
                startProgressLoop();
                break;
            case Player.STATE_ENDED:
                stopProgressLoop();
                break;
            default:
        }
    }
    @Override
    public void onPlayerError(PlaybackException error) {
        control_progress_bar.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        System.out.println();
    }
    /**
     * Returns true only when the player is ready and set to play. While buffering it returns
     * false, so a tap then calls onVideoPlayStart.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY
                && player.getPlayWhenReady();
    }
    /**
     * Notifies PlayerUtils, resumes playback, swaps the play/pause icon and starts the repeating
     * runnable. Nothing happens once the player has been released.
     */
    public void onVideoPlayStart() {
        if (player != null) {
            PlayerUtils.onPlaybackStarted(this);
            player.setPlayWhenReady(true);
            startOrStop.setImageResource(R.drawable.j3dotage_scale);
            handler.post(runnable);
        }
    }
    /**
     * Mirrors onVideoPlayStart: pauses without releasing, swaps the icon and removes the
     * runnable's pending posts.
     */
    public void onVideoPlayPause() {
        if (player != null) {
            PlayerUtils.onPlaybackPaused(this);
            player.setPlayWhenReady(false);
            startOrStop.setImageResource(R.drawable.c12frontiers_been);
            handler.removeCallbacks(runnable);
        }
    }
    private Handler handler = new Handler();
    /**
     * Reposts itself every 300 ms from the time onVideoPlayStart posts it until onVideoPlayPause
     * removes it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            handler.postDelayed(this, 300);
        }
    };
    /**
     * Puts the extras under the same keys onCreate reads. The vreg argument must contain a capture
     * group, because findStreamUrl reads group 1.
     */
    public static void startMyActivity(Context context, String htmlurl,String title,String genres,String release,String description,String vreg) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("genres", genres);
        intent.putExtra("htmlurl", htmlurl);
        intent.putExtra("title", title);
        intent.putExtra("release", release);
        intent.putExtra("description", description);
        intent.putExtra("vreg", vreg);
        context.startActivity(intent);
    }
}
