package com.zenronor.lesy.ui.activity;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import com.android.player.VideoCacheProxy;
import com.android.player.VideoPlayer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.EpisodeResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.manager.ad.config.AdConfigManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.manager.user.UserManager;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.dialogs.ContinueDialog;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.fragment.CommentListFragment;
import com.zenronor.lesy.ui.fragment.EpisodeDataFragment;
import com.zenronor.lesy.ui.fragment.MovieInfoFragment;
import com.zenronor.lesy.ui.fragment.RelatedMoviesFragment;
import com.zenronor.lesy.ui.popwindow.SharePopupWindow;
import com.zenronor.lesy.ui.popwindow.TitleListPopup;
import com.zenronor.lesy.ui.popwindow.comment.LoginPopWindow;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.util.AudioFocusManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.SpUtils;
import com.zenronor.lesy.view.CommentInputView;
import com.zenronor.lesy.view.MarqueeTextView;
import com.zenronor.lesy.view.videogesture.BrightnessHelper;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    /**
     * Holds the activity itself. Used by the cache listener to set the player's data source.
     */
    private Context context = this;
    public static final String TAG = "WWWWW";
    private String MOVIE_SUBTITLE;
    private SubtitleInfoBean SubittleInfoBean;
    AudioFocusManager audioFocusManager;
    @BindView(R.id.dgTt)
    RelativeLayout ll_down;
    @BindView(R.id.dANJ)
    TypeTextView tv_already_down;
    @BindView(R.id.dDIn)
    RelativeLayout ib_chromecast;
    @BindView(R.id.dDVc)
    RelativeLayout ib_rl;
    @BindView(R.id.dKTj)
    MediaRouteButton mMediaRouteButton;
    @BindView(R.id.denR)
    ImageView ib_save_favorite;
    @BindView(R.id.dIeJ)
    ImageView ib_share;
    @BindView(R.id.dmma)
    ImageView ib_tv;
    @BindView(R.id.dNiz)
    TextView tv_title2;
    @BindView(R.id.dnqA)
    ImageView iv_movie_more;
    ImageView iv_d_share;
    ImageView iv_d_save;
    ImageView iv_feedback;
    @BindView(R.id.djoS)
    ImageView iv_float_back;
    @BindView(R.id.ddFD)
    ImageView next_player;
    public EpisodeListAdapter mAdapter;
    @BindView(R.id.daYj)
    MarqueeTextView tv_paomadeng;
    @BindView(R.id.dCBn)
    StyledPlayerView player_view;
    @BindView(R.id.dNDc)
    TextView tv_remind_desc;
    @BindView(R.id.dJjN)
    TextView progressCurrentTime;
    @BindView(R.id.dHHK)
    TextView tv_subscribe;
    @BindView(R.id.dlvc)
    TextView tvToast;
    @BindView(R.id.detz)
    TextView tv_playing_speed;
    @BindView(R.id.dIhw)
    ImageView startOrStop;//竖屏播放
    @BindView(R.id.deFf)
    ImageView iv_back;
    @BindView(R.id.dESG)
    ImageView iv_back2;
    @BindView(R.id.dKeD)
    TextView adj_player_retreat_quickly;
    @BindView(R.id.daxO)
    TextView adj_player_fast_forward;
    @BindView(R.id.dntk)
    ImageView adj_player_state;
    @BindView(R.id.dDec)
    SeekBar progressSeekBar;
    @BindView(R.id.dEdc)
    TextView end_time;
    @BindView(R.id.dgsr)
    View ic_remind_server2;
    @BindView(R.id.dhhA)
    View ic_remind_server;
    @BindView(R.id.dCys)
    View player_mask;
    @BindView(R.id.dgvT)
    ImageView iv_hd_sd_red_dot;
    @BindView(R.id.deGz)
    VideoGestureView ly_VG;
    @BindView(R.id.dhln)
    VideoScrollLayout scl;
    @BindView(R.id.dCBT)
    TextView tv_progress_message;
    @BindView(R.id.dHCz)
    TextView tv_progress_message2;
    @BindView(R.id.dcMP)
    View view_progress_bar;
    @BindView(R.id.dmGE)
    View view_progress_bar_multi_line;
    @BindView(R.id.dkuh)
    View view_line;

    private HistoryEntry mdatabean = new HistoryEntry();
    private String nowPlayingUrl;
    private VideoPlayer player;
    private String hitTxt;
    private String gWord;
    private String for_movielist_id;
    private String mfmunctionName;
    private String msig;
    private String mtitle;
    private String martist;
    /**
     * Milliseconds between progress UI refreshes driven by progressUpdateReactor, so the time
     * labels and seek bars update twice a second.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    protected io.reactivex.disposables.b progressUpdateReactor;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dhfy)
    LinearLayout ly_all_header;
    /**
     * Kept as a string, "1" by default.
     */
    private String ori_type = "1";
    private String mBoardName;
    private long waiting_len;
    /**
     * Byte and time counters for buffering statistics. They start at zero, and STATE_READY_time
     * and STATE_BUFFERING_time hold timestamps of the last state changes.
     */
    private long total_len = 0;
    private long STATE_READY_time = 0;
    private long STATE_BUFFERING_time = 0;
    private long BUFFERING_NUM = 0;

    /**
     * Volume values use AudioManager's integer scale. Zero here means they have not been read from
     * AudioManager yet.
     */
    private int maxVolume = 0;
    private int oldVolume = 0;
    private long newProgress = 0;
    private long oldProgress = 0;
    /**
     * Window brightness runs from 0 to 1, starting at full brightness until a gesture changes it.
     */
    private float brightness = 1f;
    private AudioManager mAudioManager;
    private BrightnessHelper mBrightnessHelper;
    private int localParsingmSource;
    private int mSource;
    private String mUseragent;
    private String mPlayListId;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;

    /**
     * True until the first display has been handled. Code that should run only once per activity
     * instance checks it.
     */
    private boolean isFirstShow = true;
    /**
     * 1.0 is normal speed. Other values are multipliers applied to playback.
     */
    private float mPlaySpeed = 1.0f;//默认正常倍速
    private boolean is_P_AND_D = false;
    private MovieDetailResponse movieTVHomeBean;
    private String movie_id;
    private int movie_type;
    private String season_id;
    String nowSeason;
    String seasonname = "";
    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;
    @BindView(R.id.deWC)
    TextView tv_remind_click2;
    @BindView(R.id.dfRu)
    TextView tv_episodes;
    @BindView(R.id.dgtN)
    ImageView iv_movie_subtitle_line;
    @BindView(R.id.dgwt)
    TextView tv_comment_count;
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dAqg)
    ImageView iv_jieping;
    TextView tv_title;
    @BindView(R.id.dncb)
    ImageView tv_prem;
    private TextView tv_prem_title2;
    private TextView tv_prem_title3;
    LinearLayout ll_ad_view;
    LinearLayout ly_ad_top;
    @BindView(R.id.dfeL)
    RelativeLayout ll_ad_stop_view;//全部的暂停相关的view
    @BindView(R.id.dMia)
    RelativeLayout rl_banner_all;
    @BindView(R.id.dJsB)
    LinearLayout ll_adcontainer;
    @BindView(R.id.dDqa)
    ImageView iv_movie_subtitle;
    @BindView(R.id.dfAS)
    FrameLayout fl_container_board;
    @BindView(R.id.dBgc)
    View view_cover;
    @BindView(R.id.dIcV)
    ImageView startOrStopLand;
    @BindView(R.id.dDaA)
    TextView tv_resolution_land;
    @BindView(R.id.dGTK)
    TextView end_time_land;//挂载横屏数据
    @BindView(R.id.dmRX)
    TextView progressCurrentTimeLand;//挂载横屏数据
    @BindView(R.id.ddip)
    SeekBar progressSeekBarLand;//挂载横屏数据
    @BindView(R.id.dCfJ)
    LinearLayout ly_button_land;
    @BindView(R.id.dFaj)
    View progress_adjustment;//左右滑动快进时间
    @BindView(R.id.dLiZ)
    SeekBar progressSeekBarPip;//挂载pip数据
    @BindView(R.id.dGoq)
    ImageView iv_pip;//挂载pip数据
    @BindView(R.id.dJWq)
    View view_chromecast_cover;//cover
    @BindView(R.id.dAal)
    RelativeLayout rl_chromecast_cover;//cover
    @BindView(R.id.diiu)
    ImageView iv_stop_show;
    public boolean unLockDown = false;
    @BindView(R.id.dCgU)
    TabLayout mTabLayout;
    EpisodeDataFragment detailEpisodesDataFragment;
    private String watch_id;
    MovieInfoFragment detailInfoDataFragment;
    CommentListFragment commentFragment;
    RelatedMoviesFragment detailListDataFragment;

    @BindView(R.id.dDLr)
    CustomViewPager mViewPager;
    private String[] titles;
    private String[] split;
    @BindView(R.id.dIXm)
    ImageView iv_remove_ad;
    @BindView(R.id.ddLG)
    ImageView iv_remind_server_close;
    @BindView(R.id.derH)
    ImageView iv_remind_server_close2;
    @BindView(R.id.djnv)
    ImageView iv_subscribe;
    TextView tv_go_rm_ad;
    @BindView(R.id.dCCq)
    RelativeLayout layout_new_remove;
    @BindView(R.id.dCWc)
    TextView tv_remind_click;
    @BindView(R.id.dHZc)
    ImageView tv_prem_cast;
    @BindView(R.id.dcrw)
    ImageView tv_prem_cast_chrome;
    @BindView(R.id.denU)
    TextView tv_up_time;
    @BindView(R.id.dikR)
    TextView tv_goto_music_s;
    @BindView(R.id.dNtk)
    LinearLayout ly_update_time;
    private ImageView iv_send_music;
    @BindView(R.id.dIPT)
    ImageView iv_close_music_s;
    @BindView(R.id.dgnL)
    RelativeLayout rl_guide_float_music;

    private MovieShareBean movieShareBean;
    SubtitleSelectDialog movieSubtitleDialog;
    private boolean isLockMovie;
    private String lockTvId;
    @BindView(R.id.daXo)
    LinearLayout ly_sub_submit;
    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;
    @BindView(R.id.dnCo)
    CommentInputView m_comment_q;
    @BindView(R.id.dETo)
    ImageView iv_comment_header;
    private View headerView;
    private View ly_click_detail;
    private boolean shareDialogFlag;
    private boolean shareStatus;
    private String clickShareUnlockType;
    private SharePopupWindow sharePopupWindow;
    private TitleListPopup moviesDetailPop;
    private TitleListPopup moviesDetailPop2;
    private CallbackManager myCallbackManager;
    private String subtitlePath;
    private String subtitle_language;
    private boolean loadSubtitleStatus;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dbnT)
    LinearLayout ly_screen_da;
    @BindView(R.id.dHWA)
    ImageView iv_screen_da;
    @BindView(R.id.dkFM)
    TextView tv_hd_sd;
    @BindView(R.id.dGMs)
    ImageView iv_hd_dialog;
    boolean isScreenLockStatus = false;
    private CastSession mCastSession;
    private SessionManager mSessionManager;
    private CastStateListener mCastStateListener;
    private CastContext mCastContext;
    private boolean isClickChromeCast;
    private boolean isClickEspToChromecast;
    private boolean isClickHome;
    private boolean isClickPip;
    private boolean isPIPMode;
    public int loginFrom;
    private LoginPopWindow loginDetailPop;

    @BindView(R.id.dAUx)
    TextView tv_x_speed;
    @BindView(R.id.dJWC)
    MediaRouteButton media_route_cover_button;
    private ContinueDialog guideDetailLoginDialog;

    private UnlockDialog unLockVideoDialog;
    @BindView(R.id.dKhj)
    LinearLayout rl_native_all;
    @BindView(R.id.dJKh)
    ImageView iv_native_close;
    ImageView iv_no_ad;
    @BindView(R.id.dibQ)
    ImageView iv_vipPlayer_bg;

    TextView tv_movie_info1;
    TextView tv_movie_board;
    TextView tv_price_only;
    LinearLayout ly_movie_info;
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private EpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    /**
     * Episodes queued to play after the current one. Created empty, so the list is never null.
     */
    List<EpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> next2Player = new ArrayList<>();
    boolean isShowAlreadyText = false;

    @BindView(R.id.dmFZ)
    LinearLayout ly_toast;
    @BindView(R.id.dgJk)
    TextView tv_episodes_main;//挂载横屏数据
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dEOB)
    Button btn_retry;

    @BindView(R.id.dAWy)
    TextView tv_play_chromecast;
    @BindView(R.id.dHIJ)
    public RelativeLayout rl_playerview_container;
    private RelativeLayout.LayoutParams rl_playerview_container_layoutParams;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar_multi_line;
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar_multi_line;
    private int alTextbutton = 0;
    private int selectPosition = 0;
    String title = "";
    @BindView(R.id.dkri)
    TextView tv_float_txt;
    @BindView(R.id.ditn)
    TextView tv_float_remove;
    @BindView(R.id.dMlX)
    TextView tv_float_timer;
    @BindView(R.id.dJSv)
    ImageView iv_banner_close;
    /**
     * Kept as a string, "1" by default.
     */
    private String floatStatus = "1";
    private boolean localParsingIsOpen = true;
    /**
     * Request code used to tell this flow's result apart from others returned to the activity.
     */
    private int P_AND_D_CODE = 456;
    private boolean clickServiceType = false;
    /**
     * Tracks whether the current video is already served from cache, so the player can choose
     * between the proxy URL and the direct one.
     */
    boolean mVideoCached = false;
    /**
     * Set once a decoder failure has happened, so a second failure can be handled differently from
     * the first.
     */
    boolean isFirstDecoderFailed = false;
    private int mPercent = 0;
    private int process;
    private int page_load;
    private int page_type;
    private int playUrlType;
    private int click_playing_Type;
    private String pipPlayUrl;
    private long currentTime;
    private long firstPlayTime;
    private long openTime;
    private long showFirstOpenTime;
    private long showTime;
    private long stayTime;

    private VideoCacheProxy.CacheListener mOnLocalProxyCacheListener = new VideoCacheProxy.CacheListener() {
        @Override
        public void onCacheUrlReady(VideoCacheProxy proxy, String url) {
            // The proxy hands back a local URL that serves cached data. The player is pointed at
            // that URL instead of the remote one.
            try {
                Uri uri = Uri.parse(url);
                player.setDataSource(context, uri);
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCacheCompleted(VideoCacheProxy proxy) {
            // Forced to 100 on completion so later checks do not depend on the last progress
            // callback having reported exactly 100.
            mPercent = 100;
        }

        @Override
        public void onCacheProgress(VideoCacheProxy proxy, int percent, long bytes) {
            // Percent of the video held in the proxy cache, in the range 0 to 100.
            mPercent = percent;
        }

        @Override
        public void onCacheRateChanged(VideoCacheProxy proxy, float rate) {
        }

        @Override
        public void onCacheMessage(VideoCacheProxy proxy, String message) {
        }
    };
    private boolean isShowGuideMusicFloat = true;
    /**
     * String flag with default "0".
     */
    private String isShowFloatM = "0";
    private String upLoadMovieUrl = "";
    private boolean setCC = false;

    // Shows the download speed roughly once per second
    TransferListener transferlister = new TransferListener() {
        private long lastTime = 0L;
        private long transferredBytes = 0L;

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            transferredBytes += (long) bytesTransferred;
            // Wall-clock milliseconds. If the clock jumps backwards, the difference stays at or
            // below 1000 and no update is shown until real time catches up.
            long time = new Date().getTime();
            long previousTime = lastTime;
            if (previousTime == 0L) {
                lastTime = time;
                transferredBytes = 0L;
            } else if (time - previousTime > 1000L) {
                // The count is copied to a final local because the field is reset to zero further
                // down, before the posted Runnable runs.
                final long bytesInWindow = transferredBytes;
                // The text view must only be touched on the main thread, and this callback can
                // arrive on a loading thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String speed = ResourceUtils.formatSize(bytesInWindow) + "/s";
                        tv_progress_message2.setText(speed);
                    }
                });
                // Starting the next window from this moment means bytes received while the UI
                // update is queued belong to the next window.
                lastTime = time;
                transferredBytes = 0L;
            }
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }
    };

    /**
     * Maps one time value to another for video ads. Keys are unique, so storing the same key twice
     * keeps only the latest value.
     */
    private HashMap<Long, Long> startVideoAdtime = new HashMap<>();
    private boolean isFirstShowVideo = false;
    private boolean fromPip = false;
    /**
     * Starts as true, and a reward sets it back to true before the playback check.
     */
    private boolean isiVideoAdShowing = true;
    /**
     * Read once, when the activity is constructed. A value saved under "ADTIME_TIME_NEW3" after
     * that is not seen until a new instance is created. Defaults to 0 when the key is absent.
     */
    int jiange_data = (Integer) SpUtils.get(ResourceUtils.getAppContext(), "ADTIME_TIME_NEW3", 0);

    MaxRewardedAdListener adlistener4 = new MaxRewardedAdListener() {
        @Override
        public void onAdHidden(final MaxAd ad) {
            // The static flag is cleared before the next load, so RewardedAdManager no longer
            // treats an ad as on screen. A fresh ad is then requested straight away so one is
            // ready for the next unlock.
            RewardedAdManager.isShowing = false;
            RewardedAdManager.getInstance().loadAd(MoviePlayerActivity.this);
        }

        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            // Records when the reward arrived. Other timing fields such as openTime and stayTime
            // are kept next to it.
            showTime = System.currentTimeMillis();
            isiVideoAdShowing = true;
            // Playback resumes after a reward unless click_playing_Type is 1. When the login guide
            // is enabled and the user is not logged in, playback starts only if no
            // guideDetailLoginDialog has been created. Otherwise the dialog is left to decide what
            // happens next.
            if (click_playing_Type != 1 && isiVideoAdShowing) {
                if (AdConfigManager.getInstance().isLoginGuideEnabled()) {
                    if (UserManager.isLoggedIn()) {
                        onVideoPlayStart();
                    } else if (guideDetailLoginDialog == null) {
                        onVideoPlayStart();
                    }
                } else {
                    onVideoPlayStart();
                }
            }
        }

        @Override
        public void onAdClicked(final MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        }

        @Override
        public void onAdLoaded(final MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(final MaxAd ad) {
        }

        @Override
        public void onRewardedVideoStarted(final MaxAd ad) {
        }
    };

    MaxAdViewAdListener adlistener3 = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad) {
            // The close button needs both flags set. Whichever of load and show happens last
            // reveals it. The GONE check keeps a repeat load from toggling a button that is
            // already visible or was deliberately hidden.
            banner3Loaded = true;
            if (banner3Showed && banner3Loaded && iv_banner_close.getVisibility() == View.GONE) {
                iv_banner_close.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdDisplayed(final MaxAd ad) {

        }

        @Override
        public void onAdHidden(final MaxAd ad) {
        }

        @Override
        public void onAdClicked(final MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        }

        @Override
        public void onAdExpanded(final MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(final MaxAd ad) {
        }
    };

    private boolean banner3Loaded = false;
    private boolean banner3Showed = false;
    private int tempPlayProgress = 0;
    /**
     * True until the first playback error has been handled.
     */
    private boolean isFirstError = true;

    /**
     * Registered as a receiver so that pressing Home while playing switches to picture-in-picture.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends CLOSE_SYSTEM_DIALOGS with reason "homekey" when Home is pressed.
            // Other reasons, such as the recent-apps key, are ignored here.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    // The flag is set before entering picture-in-picture so that code running
                    // during or after the transition can tell a Home press apart from other ways
                    // of leaving.
                    isClickHome = true;
                    enterPicInPic("2");//点击home键进入画中画
                }
            }
        }
    }

    private HomeKeyReceiver mHomeKeyReceiver;
    private boolean isSetHistory;

    /**
     * Kept in mdatabean: the movie, the episode index and the URL being watched, for the history
     * record.
     */
    private class HistoryEntry {
        private String movieId;
        private int episodeIndex;
        private String movieUrl;

    }

}
