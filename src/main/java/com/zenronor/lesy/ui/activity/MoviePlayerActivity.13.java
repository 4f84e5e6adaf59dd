package com.zenronor.lesy.ui.activity;
import android.media.AudioManager;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.android.player.VideoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.PlayerUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.view.ColorClickableSpan;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import java.util.Date;

public class MoviePlayerActivity extends BaseActivity
        implements Player.Listener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        VideoGestureView.VideoGestureListener,
        VideoGestureView.VideoLockGestureListener,
        AnalyticsListener {

    @BindView(R.id.deGz)
    VideoGestureView ly_VG;
    @BindView(R.id.deWC)
    TextView tv_remind_click2;
    @BindView(R.id.dgJk)
    TextView tv_episodes_main;
    @BindView(R.id.detz)
    TextView tv_playing_speed;
    @BindView(R.id.dlvc)
    TextView tvToast;

    @BindView(R.id.dmFZ)
    LinearLayout ly_toast;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dibQ)
    ImageView iv_vipPlayer_bg;
    @BindView(R.id.dIXm)
    ImageView iv_remove_ad;
    @BindView(R.id.diiu)
    ImageView iv_stop_show;
    @BindView(R.id.dCys)
    View player_mask;
    @BindView(R.id.dEOB)
    Button btn_retry;                    //重试按钮
    @BindView(R.id.dfeL)
    RelativeLayout ll_ad_stop_view;
    @BindView(R.id.dfRu)
    TextView tv_episodes;
    @BindView(R.id.dEdc)
    TextView end_time;
    @BindView(R.id.dGTK)
    TextView end_time_land;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dmRX)
    TextView progressCurrentTimeLand;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.ddip)
    SeekBar progressSeekBarLand;

    public EpisodeListAdapter mAdapter;

    private long openTime;
    private int process;
    private boolean isClickHome;
    private boolean isClickPip;
    private int page_load;
    private boolean isLockMovie;
    private MovieShareBean movieShareBean;
    @BindView(R.id.dikR)
    TextView tv_goto_music_s;

    @BindView(R.id.dgsr)
    View ic_remind_server2;
    SubtitleSelectDialog movieSubtitleDialog;


    @BindView(R.id.dntk)
    ImageView adj_player_state;
    @BindView(R.id.dIhw)
    ImageView startOrStop;
    @BindView(R.id.dIcV)
    ImageView startOrStopLand;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;


    private String movie_id;
    private int page_type;


    private String msig;
    private int click_playing_Type;
    private String mfmunctionName;

    //是不是画中画模式
    private boolean isPIPMode;
    private AudioManager mAudioManager;
    private int maxVolume = 0;
    private int oldVolume = 0;
    @BindView(R.id.dHCz)
    TextView tv_progress_message2;

    @BindView(R.id.dCBT)
    TextView tv_progress_message;     //加载中提示文本
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar; //加载中圆圈
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private boolean is_P_AND_D = false;
    String seasonname = "";
    boolean isShowAlreadyText = false;
    private MovieDetailResponse movieTVHomeBean;
    private MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    private int mSource;
    private String ori_type = "1";
    private boolean isSetHistory;
    private int localParsingmSource;

    boolean mVideoCached = false;   //是否取缓存
    boolean isFirstDecoderFailed = false;
    private class HistoryEntry{

            private String movieId;
            private String movieUrl;
            private int episodeIndex;

    }
    private HistoryEntry mdatabean=new HistoryEntry();
    // 总时长
    private long total_len = 0L;
    private boolean clickServiceType = false;
    private long STATE_READY_time = 0L;

    // 加载开始时间
    private long STATE_BUFFERING_time = 0L;

    // 加载次数
    private long BUFFERING_NUM = 0L;

    private boolean isFirstShowVideo = false;
    private boolean isiVideoAdShowing = true;
    private boolean isClickPlayPause = false;
    private int clickPipType = 0;



    private boolean isFirstPlayer = true;
    private boolean isSeekBarTo = false;
    private int play_type = 1;
    private int if_success = 3;
    private long cache_len = 0L;
    private long is_local = 0L;
    private long firsttime = -1L;
    private long firsttime2 = -1L;
    private long lagtimes = 0L;
    private long lagtimes_server = 0L;
    private long waiting_len;

    private VideoPlayer player;

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                System.out.println();
                break;
            case Player.STATE_READY://准备好了
                iv_vipPlayer_bg.setVisibility(View.GONE);
                STATE_READY_time = System.currentTimeMillis();
                if (clickServiceType) {
                    clickServiceType = false;
                }

                // A ready state reached more than 10 s (10 * 1000 ms) after the last buffering
                // start counts as a long wait. Example: buffering at 1000 ms and ready at 12500 ms
                // gives 11500 ms, which qualifies.
                boolean longWait = (STATE_READY_time - STATE_BUFFERING_time) > 10 * 1000;
                // The popup needs three things together: a download speed above 2, a real
                // buffering start (STATE_BUFFERING_time above zero), and no seek in progress. Then
                // either a long wait or at least three counted stalls is enough. BUFFERING_NUM is
                // reset only when the popup is shown.
                if (ScreenUtils2.getDownloadSpeed() > 2 && STATE_BUFFERING_time > 0 && !isSeekBarTo && (longWait || BUFFERING_NUM >= 3)) {
                    BUFFERING_NUM = 0L;
                    showPlayWhileownloadingPOP();
                }
                // Clearing the buffering start here keeps the next ready state from measuring
                // against a stale stall.
                STATE_BUFFERING_time = 0L;
                player_mask.setVisibility(View.GONE);
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                tv_progress_message.setVisibility(View.GONE);
                tv_progress_message2.setVisibility(View.INVISIBLE);
                btn_retry.setVisibility(View.GONE);
                startProgressLoop();

                // The first ready state turns the timestamps taken at the first buffering into
                // elapsed values. firsttime becomes seconds and firsttime2 stays in milliseconds.
                // For example, buffering at 5000 ms and ready at 8200 ms gives firsttime 3 and
                // firsttime2 3200. This block must run at most once, or the elapsed values would
                // be subtracted again.
                if (isFirstPlayer) {
                    isFirstPlayer = false;
                    // waiting_len is turned from a start stamp into a duration here, so it has to
                    // be set to a start time before the first ready state.
                    waiting_len = System.currentTimeMillis() - waiting_len;
                    firsttime = (System.currentTimeMillis() - firsttime) / 1000L;
                    firsttime2 = System.currentTimeMillis() - firsttime2;

                    showColView(0);
                    rl_control.setVisibility(View.VISIBLE);
                    controllerTimer();
                }
                if (player != null) {
                    long duration = player.getDuration();
                    long current = player.getExoPlayer().getContentPosition();

                    long d1 = duration / 1000;
                    String s2 = TimeFormatUtil.formatTime(d1);
                    end_time.setText(s2);
                    end_time_land.setText(s2);
                    setHistoryProgress(mdatabean);
                    if (!isFirstShowVideo) {
                        isFirstShowVideo = true;
                    }
                    // if_success starts at 3. It moves to 1 on the first ready state with a
                    // player, so cache_len is turned from a start stamp into seconds only once.
                    if (if_success == 3) {
                        if_success = 1;
                        cache_len = (new Date().getTime() - cache_len) / 1000L;
                    }
                    total_len = d1;
                    // Playback is paused again when the app is in the background or
                    // isiVideoAdShowing is false, even though the player has just become ready.
                    if (!ResourceUtils.isAppForeground(this) || isiVideoAdShowing == false) {
                        onVideoPlayPause();
                    }
                    if (ResourceUtils.isAppForeground(this) && !isShowAlreadyText) {
                        if (isPlaying()) {
                            if (mVideoCached) showAlreadyText(true);
                            else if (is_local == 1L) showAlreadyText(false);
                        }
                    }


                }

                // A seek ends at the next ready state. This flag kept the stall counters and the
                // popup check from treating the seek's buffering as a stall.
                if (isSeekBarTo) {
                    isSeekBarTo = false;
                }
                movieLinkShare(mdatabean);
                break;
            case Player.STATE_BUFFERING://缓冲

                boolean isSub = SubscriptionManager.getInstance().isSubscribedAnyChannel();
                if (isSub) {
                    tv_progress_message.setVisibility(View.GONE);
                } else {
                    tv_progress_message.setVisibility(View.VISIBLE);
                }
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message2.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.GONE);
                System.out.println();

                // The start stamps are set on every buffering state until the first ready state,
                // so they mark the latest buffering before playback began.
                if (isFirstPlayer) {
                    firsttime = System.currentTimeMillis();
                    firsttime2 = System.currentTimeMillis();
                }

                STATE_BUFFERING_time = System.currentTimeMillis();

                // A buffering state within 500 ms of the last ready state is not counted as a
                // stall. STATE_READY_time is zeroed at the end of this case, so a second buffering
                // state with no ready state in between always passes this test.
                boolean isBufferingInterval = STATE_BUFFERING_time - STATE_READY_time > 500;

                // Stalls are counted only during normal playback: not after a seek, not before the
                // first ready state, and not after a playback error set clickServiceType. Sources
                // 1 and 5 share one counter and source 8 has its own. Any other source is not
                // counted.
                if (!isSeekBarTo && !isFirstPlayer && isBufferingInterval && !clickServiceType) {
                    switch (this.localParsingmSource) {
                        case 1:
                        case 5:
                            lagtimes++;
                            break;
                        case 8:
                            lagtimes_server++;
                            break;
                    }
                }

                // buffInterval is computed the same way as isBufferingInterval, so BUFFERING_NUM
                // goes up under the same rules as the stall counters, but for every source.
                boolean buffInterval = STATE_BUFFERING_time - STATE_READY_time > 500;
                if (!isSeekBarTo && !isFirstPlayer && isBufferingInterval && !clickServiceType && buffInterval) {
                    BUFFERING_NUM++;
                }

                STATE_READY_time = 0L;
                break;
            case Player.STATE_ENDED:
                stopProgressLoop();
                setNextOnePlayer(mdatabean);
                System.out.println();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // The message comes from the cause when there is one. The stack frames are appended so the
        // report and the "Decoder failed" match see the full text.
        String error_message = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
        for (StackTraceElement traceElement : error.getStackTrace()) {
            String methodName = traceElement.getMethodName();
            error_message += "\n" + traceElement.toString();
        }

        // The first "Decoder failed" error causes one reload of the current entry and nothing
        // else. Later decoder failures, and all other errors, go to the retry UI and the report.
        if (!isFirstDecoderFailed && error_message.contains("Decoder failed")) {
            isFirstDecoderFailed = true;
            if (mdatabean != null) {
                if(!TextUtils.isEmpty(mdatabean.movieId)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPlayer(mdatabean.movieUrl , mdatabean.movieId);
                        }
                    });
                }
            }
        } else {
            // This flag stops the next buffering state from being counted as a stall and is
            // cleared at the next ready state.
            clickServiceType = true;
            String error_cflink = "";
            if (movieShareBean != null) {
                MovieShareBean.MovieTVSeriesMyflixerDetailShareBean2 shareBean = movieShareBean.data;
                // A reason for the missing cflink is filled in only when share data exists and its
                // cflink is empty. The reason names the first empty value found, checked in this
                // order: script context, function name, then sig.
                if (shareBean != null && TextUtils.isEmpty(shareBean.cflink)) {
                    if (TextUtils.isEmpty(MediaFileUtils.getJsContext())) {
                        error_cflink = "JsContext==null";
                    } else if (TextUtils.isEmpty(mfmunctionName)) {
                        error_cflink = "mfmunctionName==null";
                    } else if (TextUtils.isEmpty(msig)) {
                        error_cflink = "sig==null";
                    } else {
                        error_cflink = mfmunctionName + "====" + msig + "===cflink==null";
                    }
                }
            }

            if (movieTVSeasonBean4 != null) {
                EventReporter.sendProcessNoteEvent(movie_id, "" + page_type, "5", error_message, "" + localParsingmSource, error_cflink, 6, "cdn", mdatabean.movieId, process, page_load, mdatabean.movieUrl);
            }

            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The seek bar works in milliseconds, while the label shows whole seconds.
            long d1 = progress / 1000;
            String s2 = TimeFormatUtil.formatTime(d1);

            progressCurrentTime.setText(s2);
            progressCurrentTimeLand.setText(s2);
            controllerTimer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        chromecastResume();
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) isLockMovie = false;
        openTime = new Date().getTime();
        // On resume, playback restarts only when click_playing_Type is not 1 and isiVideoAdShowing
        // is true.
        if (click_playing_Type != 1 && isiVideoAdShowing) {
            onVideoPlayStart();
        }
        showPremFlag();
    }

    @Override
    public void onSingleLockTapGesture(MotionEvent e) {
        showScreenControl();
    }

    @Override
    public void onSingleTapGesture(MotionEvent e) {
        showControl();
    }

    @Override
    protected void onStop() {
        super.onStop();
        chromecastPause();
        // Playback is not paused when leaving through the home button or picture-in-picture, so
        // the video can keep going in those cases.
        if (!isClickHome && !isClickPip) {
            onVideoPlayPause();
        }

        // Stopping while in picture-in-picture closes the activity. isSetHistory is cleared and
        // clickPipType is set to 1 before finishing.
        if (isPIPMode) {
            isSetHistory = false;
            clickPipType = 1;
            finish();
        }
        saveHistoryTime();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        play_type = 2;
        isSeekBarTo = true;
        // The seek is flagged first, so the buffering it causes is neither counted as a stall nor
        // allowed to trigger the popup.
        if (player != null) player.seekTo(seekBar.getProgress());
        if (movieSubtitleDialog != null) movieSubtitleDialog.updateProgress(seekBar.getProgress());
        saveHistoryTime();
        controllerTimer();
    }

    public void onVideoPlayPause() {
        if (player != null) {
            PlayerUtils.releaseKeepScreenOn(this);
            stopProgressLoop();
            iv_stop_show.setVisibility(View.VISIBLE);
            player.pause();
            startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.b13added_comments));
            startOrStopLand.setImageDrawable(getResources().getDrawable(R.drawable.b13added_comments));
            adj_player_state.setImageDrawable(null);
            if (isClickPlayPause) {
                showAD2(ll_ad_stop_view);
            }
        }
        saveHistoryTime();
    }

    public void onVideoPlayStart() {
        PlayerUtils.keepScreenOn(this);
        startProgressLoop();
        isiVideoAdShowing = true;
        isClickPlayPause = false;
        // Every branch here starts the player in the same way. isiVideoAdShowing was just set to
        // true, so the branch that shows the rewarded ad is never reached.
        if (SubscriptionManager.getInstance().pageNumber == 1) {
            if (isiVideoAdShowing) {
                if (player != null) {
                    iv_stop_show.setVisibility(View.GONE);
                    player.start();
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    startOrStopLand.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                }
            } else {
                showAdRewarded();
                if (player != null) {
                    iv_stop_show.setVisibility(View.GONE);
                    player.start();
                    startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    startOrStopLand.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                    adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                }
            }
        } else {
            if (player != null) {
                iv_stop_show.setVisibility(View.GONE);
                player.start();
                startOrStop.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                startOrStopLand.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
                adj_player_state.setImageDrawable(getResources().getDrawable(R.drawable.o2sublimer_delta));
            }
        }
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Half the view height is split into maxVolume steps. The vertical drag is converted into
        // steps and added to oldVolume. For example, a 1000 px view with maxVolume 15 gives about
        // 33.3 px per step, so an upward drag of 100 px adds 3. maxVolume has to be set above zero
        // first.
        int volumeLight2 = (int) (((e1.getY() - e2.getY()) / (float) (ly_VG.getHeight() * 0.5 / maxVolume) + oldVolume));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLight2, AudioManager.FLAG_PLAY_SOUND);
    }

    //进度调整
    //1快进 2快退
    public void progressAdjustment(int status, int s) {
        isSeekBarTo = true;
        long currentPosition = player != null ? player.getExoPlayer().getContentPosition() : 0L;
        long position = 0L;
        switch (status) {
            case 1:
                // s is in seconds, and moving forward is capped at the duration.
                position = currentPosition + s * 1000;
                if (null != player && position > player.getDuration()){
                    position = player.getDuration();
                }
                break;
            case 2:
                // status 2 adds s as well, so moving back needs a negative s. If the result would
                // go below zero, position stays 0. Any other status also seeks to 0.
                long p = currentPosition + s * 1000;
                if (p >= 0L){
                    position = currentPosition + s * 1000;
                }
                break;
        }

        if (player != null) {
            // The int cast limits seek bar positions to about 24.8 days in milliseconds.
            progressSeekBar.setProgress((int) position);
            progressSeekBarLand.setProgress((int) position);
            player.seekTo(position);
            long d1 = position / 1000;
            String s2 = TimeFormatUtil.formatTime(d1);
            progressCurrentTime.setText(s2);
        }
        // The controls, the lock icon and the remove-ad icon are hidden 1.5 s after the
        // adjustment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //只有在显示的情况下才隐藏
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    setSubTitleLocation(0);
                }
                if (ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }
                showHideLandRemoveAdIv(false);

            }
        }, 1500);
    }

    public void sendPoint(int playInfo){
        try{
            int num=0;
            if(mAdapter!=null){
                num=mAdapter.getItemCount();
            }
            // Any exception is swallowed, including one from missing detail data or a missing
            // season list, so a failed report never interrupts playback.
            EventReporter.sendSeasonEvent(movie_id,movieTVHomeBean.data.title,mSource,playInfo,movieTVSeriesMyflixerDetailEPSBeanNew3!=null?""+movieTVSeriesMyflixerDetailEPSBeanNew3.id:"",movieTVSeriesMyflixerDetailEPSBeanNew3!=null?""+movieTVSeriesMyflixerDetailEPSBeanNew3.title:"",3,2, seasonname,num,movieTVHomeBean.data.ssn_list.size(),ori_type,"","","");
        }catch (Exception e){}
    }


    @Override
    protected void setViewText() {
        tv_episodes.setText(LanguageManager.getInstance().getStringById(733));
        tv_episodes_main.setText(LanguageManager.getInstance().getStringById(733));
        tv_playing_speed.setText(LanguageManager.getInstance().getStringById(844));
        tv_goto_music_s.setText(LanguageManager.getInstance().getStringById(1269));
        String string = LanguageManager.getInstance().getStringById(801);
        String change = LanguageManager.getInstance().getStringById(803);
        String remindStr = String.format(string, change);
        SpannableString spanStr = new SpannableString(remindStr);
        final ColorClickableSpan clickableSpan = new ColorClickableSpan(ResourceUtils.getAppContext(), "#3CA9FF", new ColorClickableSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                startP_And_D();

                EventReporter.sendIdSourceEvent(1, 8);

                ic_remind_server2.setVisibility(View.GONE);
            }
        });
        // The clickable span covers the first place the inserted text appears in the formatted
        // string. If that text did not appear, indexOf would return -1 and setSpan would fail.
        spanStr.setSpan(clickableSpan,remindStr.indexOf(change),remindStr.indexOf(change)+change.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_remind_click2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_remind_click2.setHighlightColor(getResources().getColor(R.color.aIl));
        tv_remind_click2.setText(spanStr);
    }

    public void showDToast(boolean isD) {
        // No toast is shown while is_P_AND_D is set.
        if (is_P_AND_D) return;
        if (isD) {
            tvToast.setText(LanguageManager.getInstance().getStringById(126));
        } else {
            tvToast.setText(LanguageManager.getInstance().getStringById(70));
        }
        ly_toast.setVisibility(View.VISIBLE);
        toastTimer();
    }

    public void showHideLandRemoveAdIv(boolean status) {
        if (iv_remove_ad == null) return;
        //status false时强行隐藏
        if (!status && iv_remove_ad.getVisibility() == View.VISIBLE) iv_remove_ad.setVisibility(View.GONE);
        //如果是sub用户不显示
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) return;
        //status true时才判断是否显示
        if (status) iv_remove_ad.setVisibility(View.VISIBLE);

    }
}
