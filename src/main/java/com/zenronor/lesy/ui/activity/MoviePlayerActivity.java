/*
 * Runs the episode player screen: it loads a title's detail, picks a season and episode, requests
 * a signed link for that episode and plays it in an ExoPlayer-based VideoPlayer. Control runs
 * onCreate → loadDetail → (an EpisodeLoadEvent → loadMflxEps) → loadData → getCdnToken →
 * getMovieInfo → initPlayer → initExoPlayer, and a single movie goes through loadMovieDetail
 * instead. Player callbacks then drive the 500 ms progress loop, the resume position, subtitles,
 * stall metrics and the move to the next episode. Subscription checks, lock dialogs and ad
 * managers gate playback, downloads, speeds and casting. Cast sessions receive the current episode
 * plus up to two following ones.
 */
package com.zenronor.lesy.ui.activity;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.android.player.PlayerOptions;
import com.android.player.VideoCacheProxy;
import com.android.player.VideoPlayer;
import com.android.playersdk.common.PlayerType;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.tabs.TabLayout;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.DownloadCallback;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.BoardBean;
import com.zenronor.lesy.data.bean.CastResponse;
import com.zenronor.lesy.data.bean.CastSection;
import com.zenronor.lesy.data.bean.DownloadInfo;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.bean.FavoriteMovie;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.data.bean.comment.CommentResponse;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.data.event.CommentCountEvent;
import com.zenronor.lesy.data.event.EpisodeLoadEvent;
import com.zenronor.lesy.data.event.SeasonSelectEvent;
import com.zenronor.lesy.data.event.UnlockEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.adapter.TabPagerAdapter;
import com.zenronor.lesy.ui.dialogs.CastGuideDialog;
import com.zenronor.lesy.ui.dialogs.ContinueDialog;
import com.zenronor.lesy.ui.dialogs.DownloadSelectDialog;
import com.zenronor.lesy.ui.dialogs.FollowDialog;
import com.zenronor.lesy.ui.dialogs.HangmanDialog;
import com.zenronor.lesy.ui.dialogs.ShareDialog;
import com.zenronor.lesy.ui.dialogs.StorageSettingsDialog;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.dialogs.VideoOptionsDialog;
import com.zenronor.lesy.ui.dialogs.VideoQualityDialog;
import com.zenronor.lesy.ui.fragment.CommentListFragment;
import com.zenronor.lesy.ui.fragment.MovieInfoFragment;
import com.zenronor.lesy.ui.fragment.RelatedMoviesFragment;
import com.zenronor.lesy.ui.fragment.SeasonEpisodeFragment;
import com.zenronor.lesy.ui.fragment.SubjectTabFragment;
import com.zenronor.lesy.ui.popwindow.DropDownPopup;
import com.zenronor.lesy.ui.popwindow.EpisodeListPopup;
import com.zenronor.lesy.ui.popwindow.HdBubblePopup;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.ui.popwindow.SharePopup;
import com.zenronor.lesy.ui.popwindow.TitleListPopup;
import com.zenronor.lesy.ui.popwindow.comment.LoginPopWindow;
import com.zenronor.lesy.ui.popwindow.comment.ReplyInputDialog;
import com.zenronor.lesy.ui.widget.CustomViewPager;
import com.zenronor.lesy.ui.widget.TypeTextView;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.AudioFocusManager;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.ImageSaver;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.MyAnimationUtils;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.PlayerUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.PremiumPromptUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.StoragePaths;
import com.zenronor.lesy.util.TimeFormatUtil;
import com.zenronor.lesy.util.chromecast.CastControllerActivity;
import com.zenronor.lesy.util.chromecast.CastPromoPopups;
import com.zenronor.lesy.view.RestoreClickSpan;
import com.zenronor.lesy.view.MarqueeTextView;
import com.zenronor.lesy.view.SrtView.SubtitleView;
import com.zenronor.lesy.view.TipSwitcherView;
import com.zenronor.lesy.view.videogesture.BrightnessHelper;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The activity is its own listener for the player, analytics events, all three seek bars, clicks
 * and the video gesture view, so these callbacks share the fields below directly.
 */
public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    /**
     * Alias of this activity that anonymous listeners use as a Context; it points at the activity
     * itself, not the application.
     */
    Context context = this;
    public static final String TAG = "WWWWW";
    /**
     * Preference key for the current subtitle track, built in getSubtitleData from the episode id
     * plus the track language. The key alone stores the user's own offset, and the key plus
     * "server" stores the offset that came with the track.
     */
    private String MOVIE_SUBTITLE;
    /**
     * Parsed subtitle list for the current episode; null until loadSubTitleInfo succeeds and reset
     * by loadData. subtitleSetting opens the picker only when this holds entries, otherwise it
     * loads the list first.
     */
    private SubtitleInfoBean SubittleInfoBean;
    /**
     * Created on first use by regAudioFocusListener and released in onDestroy.
     */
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
    /**
     * Describes what is playing now. initPlayer writes the episode id to movieId, the link to
     * movieUrl and the source code to episodeIndex, and these are read back for history resume,
     * subtitle lookup, decoder retry and next-episode selection.
     */
    private HistoryEntry mdatabean = new HistoryEntry();
    /**
     * Link handed to the most recent initPlayer call; casting and DLNA use it when no local file
     * is playing.
     */
    private String nowPlayingUrl;
    /**
     * Wrapper around the ExoPlayer instance; null before the first initPlayer and after
     * releasePlayer, which is why most methods check it before use.
     */
    private VideoPlayer player;
    private String hitTxt;
    private String gWord;
    private String for_movielist_id;
    /**
     * Name of the signing function and the signature from the latest link request; kept so
     * onPlayerError can report which piece was missing when the response had no cflink.
     */
    private String mfmunctionName;
    private String msig;
    /**
     * Title from the launch intent. loadData replaces it with the fourth part when splitUrls
     * returns four parts, and it is used in download names and the landscape title bar.
     */
    private String mtitle;
    private String martist;
    /**
     * Period of the progress loop in milliseconds, so the loop runs about twice per playback
     * second.
     */
    protected static final int PROGRESS_LOOP_INTERVAL = 500;
    /**
     * Live subscription of the progress loop. Non-null and not disposed means the loop is running,
     * which the loop's own filter checks on every tick.
     */
    protected Disposable progressUpdateReactor;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.djLL)
    LinearLayout ly_button;
    @BindView(R.id.dhfy)
    LinearLayout ly_all_header;
    /**
     * Orientation tag: "1" for portrait and "2" for landscape, set in onConfigurationChanged. It
     * picks which seek bar saveHistoryTime reads and which margins the subtitle and guide views
     * get.
     */
    private String ori_type = "1";
    private String mBoardName;
    private long waiting_len;
    /**
     * Duration of the current video in seconds once it is ready. closeLink sets it back to 0, and
     * while it is 0 the subtitle button does nothing and the picker is not synced to the position.
     */
    private long total_len = 0;
    /**
     * STATE_READY_time and STATE_BUFFERING_time hold the wall-clock milliseconds of the last ready
     * and buffering transitions; their difference decides whether a buffer counts as a stall and
     * whether the play-while-downloading prompt appears.
     */
    private long STATE_READY_time = 0;
    private long STATE_BUFFERING_time = 0;
    /**
     * Count of mid-playback stalls since the prompt was last shown; three or more lets the prompt
     * appear at the next ready state.
     */
    private long BUFFERING_NUM = 0;

    /**
     * Gesture baselines: maxVolume is read once in initView, oldVolume and oldProgress are
     * captured at touch down, and newProgress holds the seek target of a horizontal drag.
     */
    private int maxVolume = 0;
    private int oldVolume = 0;
    private long newProgress = 0;
    private long oldProgress = 0;
    /**
     * Window brightness at the start of a drag, from 0 to 1. onDown replaces the window's -1 (no
     * override) with the system brightness scaled from 0..255.
     */
    private float brightness = 1f;
    private AudioManager mAudioManager;
    private BrightnessHelper mBrightnessHelper;
    /**
     * Source code of the current link. getMovieInfo sets 8; stall counting adds to lagtimes for 1
     * or 5 and to lagtimes_server for 8; subtitle offsets use the mflx fields for 5, or for 1 with
     * playUrlType 7 or 8.
     */
    int localParsingmSource;
    /**
     * Launch source from the "Source" extra, forwarded to analytics and dialogs; a value of 5
     * makes getMovieInfo ask for login dialog type "3" instead of "2".
     */
    private int mSource;
    /**
     * User agent from the detail response, passed into the VideoPlayer constructor for every
     * player built afterwards.
     */
    private String mUseragent;
    /**
     * Playlist key of the second data_2 entry; while it is empty the floating music guide never
     * shows.
     */
    private String mPlayListId;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Built lazily by enterPicInPic and reused; only its aspect ratio is ever set.
     */
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;

    /**
     * Cleared by loadMflxEps after the first episode list is handled outside PiP.
     */
    private boolean isFirstShow = true;
    /**
     * Comes from the "playSpeed" extra and is reapplied to each new player at the end of
     * initExoPlayer.
     */
    private float mPlaySpeed = 1.0f;//默认正常倍速
    /**
     * Play-and-download mode. When true, initExoPlayer looks for a matching download task and may
     * play through the caching proxy, and the download toast and the play-while-downloading prompt
     * are suppressed.
     */
    private boolean is_P_AND_D = false;
    /**
     * Detail response for the title, set by loadDetail or loadMovieDetail and read by history,
     * favorites, analytics and the episode popup.
     */
    MovieDetailResponse movieTVHomeBean;
    private String movie_id;
    /**
     * Type from the launch intent; 1 means a single movie, which loadDetail routes to
     * loadMovieDetail.
     */
    private int movie_type;
    private String season_id;
    /**
     * Season label read from the episodes tab just before the episode popup opens, so the popup
     * starts on that season.
     */
    String nowSeason;
    /**
     * Season name of the loaded episode list, used in analytics and in the unlock dialog label.
     */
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
    /**
     * Set after a share unlock of type "2"; it lets a free user queue downloads past the free
     * limit in goDownload.
     */
    public boolean unLockDown = false;
    @BindView(R.id.dCgU)
    TabLayout mTabLayout;
    /**
     * Tab fragments built in initDetailDataFragment; the episodes fragment receives movieShareBean
     * again after each episode change.
     */
    SeasonEpisodeFragment detailEpisodesDataFragment;
    private String watch_id;
    MovieInfoFragment detailInfoDataFragment;
    CommentListFragment commentFragment;
    RelatedMoviesFragment detailListDataFragment;

    @BindView(R.id.dDLr)
    CustomViewPager mViewPager;
    /**
     * Tab titles in the same order as frags: episodes, comments, related (only when data_2 exists)
     * and info.
     */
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

    MovieShareBean movieShareBean;
    SubtitleSelectDialog movieSubtitleDialog;
    /**
     * True when the episode is locked for a non-subscriber; startVideoAd then stops playback with
     * lock dialog "4" once the position reaches timeoutSeconds.
     */
    private boolean isLockMovie;
    /**
     * Episode id whose unlock is stored under the "UserUnlockTV" preference when an unlock
     * arrives.
     */
    private String lockTvId;
    @BindView(R.id.daXo)
    LinearLayout ly_sub_submit;
    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;
    @BindView(R.id.dnCo)
    TipSwitcherView m_comment_q;
    @BindView(R.id.dETo)
    ImageView iv_comment_header;
    private View headerView;
    private View ly_click_detail;
    private boolean shareDialogFlag;
    private boolean shareStatus;
    /**
     * Unlock type of the most recent lock dialog; onActivityResult reads it after a share (request
     * 256) to decide what to unlock.
     */
    private String clickShareUnlockType;
    private SharePopup sharePopupWindow;
    private TitleListPopup moviesDetailPop;
    private TitleListPopup moviesDetailPop2;
    private CallbackManager myCallbackManager;
    /**
     * Full path of the unpacked subtitle file handed to the subtitle engine.
     */
    private String subtitlePath;
    private String subtitle_language;
    /**
     * True once the engine has parsed the current track; the picker saves the offset on dismiss
     * only when this is set.
     */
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
    /**
     * True while the screen lock is engaged; taps then only toggle the lock icon and back is
     * swallowed. Switching to portrait resets it.
     */
    boolean isScreenLockStatus = false;
    private CastSession mCastSession;
    private SessionManager mSessionManager;
    private CastStateListener mCastStateListener;
    private CastContext mCastContext;
    /**
     * Unlocks casting for a free user after a share unlock of type "3"; without it gotoChromecast
     * and showCastDialog show lock dialog "3".
     */
    private boolean isClickChromeCast;
    /**
     * Set when the user picks another episode from the list; showChromeCastColView clears it and
     * casts that episode from the start when a session is connected.
     */
    private boolean isClickEspToChromecast;
    /**
     * isClickHome and isClickPip keep onPause and onStop from pausing playback while the app goes
     * into picture-in-picture; both are cleared when PiP ends.
     */
    private boolean isClickHome;
    private boolean isClickPip;
    /**
     * True while in picture-in-picture; controls, subtitle text and ads stay hidden.
     */
    private boolean isPIPMode;
    /**
     * Origin of the login prompt; 0 (the comment flow) makes a successful login submit the pending
     * comment text.
     */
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
    /**
     * Season and episode now playing. Every episode switch assigns the episode before calling
     * loadData, and link responses for any other id are ignored.
     */
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    /**
     * Up to two episodes that follow the current one, filled by setNext2PlayerData and used to
     * build the cast queue.
     */
    List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> next2Player = new ArrayList<>();
    /**
     * Stops showAlreadyText from running again for the same playback.
     */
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
    /**
     * Portrait layout params saved in initView so portrait can restore them; the landscape
     * variants match the width and sit 5 px above the bottom.
     */
    private RelativeLayout.LayoutParams rl_playerview_container_layoutParams;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsLand_view_progress_bar_multi_line;

    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar;
    private RelativeLayout.LayoutParams rlParamsPor_view_progress_bar_multi_line;
    /**
     * Original bottom margin of tv_already_down, captured by the first showAlreadyText; 0 means
     * not captured yet.
     */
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
     * Whether the first-visit removal prompt was shown: "1" when showFirstAD showed it, "2"
     * otherwise; sent with episode analytics.
     */
    private String floatStatus = "1";
    private boolean localParsingIsOpen = true;
    /**
     * Request code for the purchase screen opened by startP_And_D; onActivityResult retries
     * play-and-download when the user has become a subscriber.
     */
    private int P_AND_D_CODE = 456;
    /**
     * Set by a player error and cleared at the next ready state; while set, buffering is not
     * counted as a stall.
     */
    private boolean clickServiceType = false;
    /**
     * True when the current player streams through the caching proxy; the seek bars then show the
     * cache percent as secondary progress.
     */
    boolean mVideoCached = false;
    /**
     * Set by the first "Decoder failed" error of an episode; the rebuilt player then tries H.264
     * decoders in reverse order. loadData clears it for the next episode.
     */
    boolean isFirstDecoderFailed = false;
    /**
     * Cache percent from 0 to 100 reported by the proxy listener.
     */
    private int mPercent = 0;
    private int process;
    private int page_load;
    private int page_type;
    /**
     * Link type code: getMovieInfo sets 10, retry sets 0, and 7 or 8 together with source 1
     * selects the mflx subtitle offsets.
     */
    int playUrlType;
    /**
     * 1 after the user pauses with a play button; onResume, the reward callback and the subtitle
     * picker then do not resume by themselves.
     */
    private int click_playing_Type;
    /**
     * Link passed in when the activity is relaunched after PiP; loadData plays it at once.
     */
    private String pipPlayUrl;
    /**
     * Subtitle time offset in milliseconds given to the engine's setTimeOffset; set from stored
     * values or by the picker's shift, align and reset actions.
     */
    private long currentTime;
    private long firstPlayTime;
    /**
     * openTime restarts on resume and after each playback report, and sendTimePoint measures stay
     * time from it; showFirstOpenTime marks creation for the ten-minute back rule.
     */
    private long openTime;
    private long showFirstOpenTime;
    /**
     * Time the last reward was granted; startVideoAd waits at least jiange_data milliseconds after
     * it before showing another rewarded ad.
     */
    private long showTime;
    private long stayTime;

    /**
     * Receives the caching proxy's events in play-and-download mode: the local proxy URL starts
     * playback and progress updates mPercent.
     */
    private VideoCacheProxy.CacheListener mOnLocalProxyCacheListener = new VideoCacheProxy.CacheListener() {
        @Override
        public void onCacheUrlReady(VideoCacheProxy proxy, String url) {
            // The player is pointed at the proxy URL only once the proxy reports it ready; an
            // exception here is printed and playback stays stopped.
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
            mPercent = 100;
        }

        @Override
        public void onCacheProgress(VideoCacheProxy proxy, int percent, long bytes) {
            mPercent = percent;
        }

        @Override
        public void onCacheRateChanged(VideoCacheProxy proxy, float rate) {
        }

        @Override
        public void onCacheMessage(VideoCacheProxy proxy, String message) {
        }
    };
    /**
     * Lets the floating music guide show by itself only once per activity.
     */
    private boolean isShowGuideMusicFloat = true;
    /**
     * Becomes "1" once that guide has been shown, and is logged in onDestroy.
     */
    private String isShowFloatM = "0";
    /**
     * Last link reported by movieLinkShare, so a link is reported once even though the ready state
     * fires again after every seek.
     */
    private String upLoadMovieUrl = "";
    /**
     * Reset by initPlayer; movieLinkShare loads subtitle info only while this is false, so each
     * new player loads subtitles once.
     */
    private boolean setCC = false;

    // Shows the download speed roughly once per second
    TransferListener transferlister = new TransferListener() {
        // Start of the current measuring window in milliseconds; 0 means no window has started.
        private long lastTime = 0L;
        private long transferredBytes = 0L;

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            // Bytes are summed first; on the very first call the window starts and the sum is
            // thrown away. Once more than 1000 ms have passed, the sum is shown as a per-second
            // rate without scaling by the real interval: 2,400,000 bytes over 1,300 ms display as
            // formatSize(2400000) + "/s".
            transferredBytes += bytesTransferred;
            long time = new Date().getTime();
            long previousTime = lastTime;
            if (previousTime == 0L) {
                lastTime = time;
                transferredBytes = 0L;
            } else if (time - previousTime > 1000L) {
                final long bytesInWindow = transferredBytes;
                // The label is a view, so its text is set on the UI thread; the count was copied
                // to a final local first because the field is reset right after posting.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String speed = ResourceUtils.formatSize(bytesInWindow) + "/s";
                        tv_progress_message2.setText(speed);
                    }
                });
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
     * Playback seconds at which an ad was already fired. The loop ticks every 500 ms and sees each
     * second twice, and this map keeps the second tick from firing again; it is cleared when
     * moving to the next episode.
     */
    private HashMap<Long, Long> startVideoAdtime = new HashMap<>();
    /**
     * From the launch intent and set true at the first ready state; when true on a load not from
     * PiP, the last season and the history episode are chosen.
     */
    private boolean isFirstShowVideo = false;
    /**
     * True when relaunched after picture-in-picture; episode analytics are skipped and pipPlayUrl
     * plays at once.
     */
    private boolean fromPip = false;
    /**
     * False while a rewarded ad is on screen; the ready state then pauses playback and onResume
     * does not resume until the reward sets it back.
     */
    private boolean isiVideoAdShowing = true;
    /**
     * Minimum gap between rewarded ads, read from preferences in seconds when the field is built;
     * onCreate turns it into milliseconds.
     */
    int jiange_data = (Integer) PrefsUtil.get(ResourceUtils.getAppContext(), "ADTIME_TIME_NEW3", 0);

    /**
     * Rewarded-ad listener registered in initRewarded.
     */
    MaxRewardedAdListener adlistener4 = new MaxRewardedAdListener() {
        @Override
        public void onAdHidden(final MaxAd ad) {
            // When the ad closes, the pending flag is cleared and the next ad is preloaded.
            RewardedAdManager.adShowPending = false;
            RewardedAdManager.getInstance().preloadAd(MoviePlayerActivity.this);
        }

        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
            // A reward records showTime and resumes playback unless the user had paused; for a
            // yearly subscriber who is not logged in, an existing login dialog keeps playback
            // paused.
            showTime = System.currentTimeMillis();
            isiVideoAdShowing = true;
            if (click_playing_Type != 1 && isiVideoAdShowing) {
                if (SubscriptionManager.getInstance().isTypeYearly()) {
                    if (SessionManager2.isLoggedIn()) {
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

    /**
     * Listener for the landscape banner; its close button appears only when the banner is both
     * loaded and shown, whichever of the two happens last.
     */
    MaxAdViewAdListener adlistener3 = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(final MaxAd ad) {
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

    /**
     * Both flags go back to false in closeNativeAd3.
     */
    private boolean banner3Loaded = false;
    private boolean banner3Showed = false;
    /**
     * Seek bar progress in milliseconds captured by saveHistoryTime; used as the cast start
     * position when no player exists and as the resume point for users without login when history
     * sync is on.
     */
    private int tempPlayProgress = 0;
    private boolean isFirstError = true;

    /**
     * Listens for the system-dialog close broadcast so that a Home press moves playback into
     * picture-in-picture.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "homekey" reason counts; any other reason is ignored.
            if (TextUtils.equals(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    // isClickHome is set before entering PiP so that onPause and onStop leave
                    // playback running.
                    isClickHome = true;
                    enterPicInPic("2");//点击home键进入画中画
                }
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private HomeKeyReceiver mHomeKeyReceiver;
    /**
     * True once the saved position has been applied; setHistoryProgress does nothing while it is
     * set, and only onStop in PiP clears it.
     */
    private boolean isSetHistory;

    /**
     * Snapshot of the current playback kept in mdatabean; initPlayer writes all three fields.
     */
    private class HistoryEntry {
        private String movieId;
        private int episodeIndex;
        private String movieUrl;

    }

    /**
     * Header banner listener; a loaded banner is shown in ll_ad_view.
     */
    MaxAdViewAdListener adlistener1 = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            showAD(ll_ad_view);
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {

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
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }
    };
    /**
     * Pause-screen MREC listener; a load only sets isOkBannnerNative, and showAD2 consumes that
     * flag on the next user pause in landscape.
     */
    MaxAdViewAdListener adlistener2 = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            isOkBannnerNative = true;
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            maxError.getWaterfall();
            maxError.getAdLoadFailureInfo();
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
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }

        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }
    };

    boolean isOkBannnerNative = false;
    /**
     * True after a pause from a user tap; onVideoPlayPause then tries the pause MREC, and closing
     * the screenshot preview does not resume playback.
     */
    private boolean isClickPlayPause = false;
    /**
     * 0 normally; onStop sets 1 while in PiP so the PiP-exit callback does not relaunch the
     * activity.
     */
    private int clickPipType = 0;
    /**
     * Language code of the chosen subtitle, starting as the device language; sent with subtitle
     * analytics.
     */
    String cc_lang = DeviceUtil.getLanguageCode();
    /**
     * Subtitle on/off switch read from "SUBTITLE_TYPE"; cue text is shown only while it is true.
     */
    boolean cc_switch = true;
    /**
     * Parsed cues of the current track, handed to the picker for its list.
     */
    private List<com.avery.subtitle.model.Subtitle> mSubtitles = new ArrayList<>();
    /**
     * 1 when subtitle info loaded, 2 when the server answered 404 "fail".
     */
    private int subtitleIsHave = 0;
    /**
     * One engine reused across players; releasePlayer destroys its state and setSubtitle binds it
     * to the next player.
     */
    private com.avery.subtitle.SubtitleEngine mSubtitleEngine = new com.avery.subtitle.SubtitleEngine();


    /**
     * Both board ids and the board name must be present for the board label to appear.
     */
    private String mBoardId1 = "";
    private String mBoardId2 = "";
    /**
     * True until the first ready state of an episode; the first buffering stamps the start-up
     * timers and stalls are not counted before it.
     */
    private boolean isFirstPlayer = true;
    /**
     * Set by every user seek and history seek and cleared at the next ready state; while set,
     * buffering is not a stall and the download prompt is skipped.
     */
    private boolean isSeekBarTo = false;
    private int play_type = 1;

    /**
     * 3 until the first ready state of the current player, then 1; sent with the playback report.
     */
    private int if_success = 3;
    /**
     * Timings for the playback report: link_len ends up as the link request time in seconds,
     * cache_len as the seconds from initPlayer to ready.
     */
    private long link_len = 0;
    private long m123_len = 0;
    private long flixer_len = 0;
    private long server_len = 0;
    private long cache_len = 0;
    private String lname = "0";
    /**
     * 1 when a finished download plays from disk, 2 when streaming; decides which link casting and
     * DLNA receive.
     */
    private long is_back = 0;
    private long is_local = 0;

    /**
     * -1 when unset; the first buffering stores a timestamp in milliseconds and the first ready
     * turns firsttime into the start-up delay in seconds.
     */
    private long firsttime = -1;
    private long firsttime2 = -1;
    /**
     * Stall counts for the report, split by source code; reset by loadData and after each report.
     */
    private long lagtimes = 0;
    private long lagtimes_server = 0;
    /**
     * 1 when playback started from zero, 2 when a saved position was applied.
     */
    private int if_first = 0;
    /**
     * Seconds shown on the removal prompt; each timer tick shows it and then decrements it.
     */
    int countDownTime = 5;
    ArrayList<Fragment> frags = new ArrayList<Fragment>();
    private String currentCommentTxt = "";
    /**
     * Main-thread handler shared by the control auto-hide and the landscape marquee so each
     * runnable can be cancelled before it is posted again.
     */
    private final Handler delayHandler = new Handler();
    private Runnable controllerHideRunnable;
    private Runnable marqueeRunnable;
    /**
     * True while the 60-unit landscape raise of tv_already_down is applied, so repeated landscape
     * changes add it only once.
     */
    private boolean alTextRaised = false;
    /**
     * Speed in effect before a long press, restored when the press ends.
     */
    private float speedBeforeLongPress = 1.0F;

    /**
     * Writes the history entry on ThreadUtils' scheduler. loadData passes season id, season name,
     * episode id and episode title in that order, so eps_cnts ends up holding the season id and
     * listId the episode id, which loadDetail, loadMflxEps and setHistoryProgress read back.
     */
    private void AddHistoryData(String epsCnt, String sid, final String eid, String sTitle) {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                try {

                    // Any exception while building the entry, such as one thrown before the detail
                    // has loaded, is swallowed and nothing is saved.
                    HistoryBean history = new HistoryBean();
                    history.movieId = movie_id;
                    history.postUrl = movieTVHomeBean.data.cover;
                    history.title = movieTVHomeBean.data.title;
                    history.rate = movieTVHomeBean.data.rate;
                    history.videofrom = 2;

                    history.listId = eid;
                    history.eps_cnts = epsCnt;
                    history.sName = sid;
                    history.eName = sTitle;
                    MovieDownloadManager2.getInstance().saveHistory(history, true);

                } catch (Exception e) {
                }

            }

        });
    }


    /**
     * Queues the current episode for download and shows the queued or not-queued toast; returns
     * quietly without a detail or a current episode.
     */
    private void addDLTask() {
        if (movieTVHomeBean == null || movieTVSeriesMyflixerDetailEPSBeanNew3 == null) {
            return;
        }
        boolean queued = MovieDownloadManager2.getInstance().queueSingleDownload(
                this, movie_id, "" + movieTVSeasonBean4.id, ""
                        + movieTVSeriesMyflixerDetailEPSBeanNew3.id, movieTVHomeBean.data.cover, mtitle, movieTVSeasonBean4.title,
                movieTVSeriesMyflixerDetailEPSBeanNew3.title);
        showDToast(queued);
    }

    /**
     * Unregisters the cast listeners and forgets the session so chromecastResume can register them
     * again; onStop calls it.
     */
    private void chromecastPause() {
        if (mCastContext != null && mSessionManager != null) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            mCastSession = null;
        }
    }

    /**
     * Runs only while no session is cached and the cast framework is set up. initChromecast only
     * creates the listeners, so the onResume after onCreate is where they are first registered;
     * chromecastPause in onStop removes them again.
     */
    private void chromecastResume() {
        if (mCastSession == null && mSessionManager != null) {
            mCastSession = mSessionManager.getCurrentCastSession();
            mCastContext.addCastStateListener(mCastStateListener);
            mSessionManager.addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    private void closeAd() {
        ll_ad_view.removeAllViews();
    }

    /**
     * Tears down the current player and shows the loading mask before another episode or season
     * loads; total_len returns to 0 so the subtitle button stays idle until the new video is
     * ready.
     */
    private void closeLink(int err_lx) {
        releasePlayer();

        localParsingIsOpen = false;
        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");
        tv_subtitle.setVisibility(View.GONE);
        control_progress_bar.setVisibility(View.VISIBLE);
        tv_progress_message.setText(LanguageManager.getInstance().getStringById(516));
        total_len = 0;

    }

    /**
     * Clears the pause ad area and hides its close button.
     */
    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.INVISIBLE);
    }


    /**
     * Clears the landscape banner and both banner flags, so the next showAD3 waits for a fresh
     * load before showing its close button.
     */
    private void closeNativeAd3() {
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
        banner3Loaded = false;
        banner3Showed = false;
    }


    /**
     * Hides the lock icon, controls and HD bubble after 5000 ms. Each call cancels the runnable
     * posted by the previous call, so the delay restarts from the latest call.
     */
    private void controllerTimer() {
        if (controllerHideRunnable != null) {
            delayHandler.removeCallbacks(controllerHideRunnable);
        }
        controllerHideRunnable = new Runnable() {
            @Override
            public void run() {
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }

                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    // When the controls hide, subtitles move back to their low position and the
                    // music guide is laid out for hidden controls.
                    setSubTitleLocation(0);
                    showFloatGuideMusic(false, 1);
                }
                showHideLandRemoveAdIv(false);
                hideHdBubble();
            }
        };
        delayHandler.postDelayed(controllerHideRunnable, 5000);
    }

    /**
     * Destroys the secondary banner, MREC and rewarded ad and drops this activity's listener
     * references; called last in onDestroy.
     */
    private void destroyAdListeners() {
        BannerAdManager.getInstance().destroySecondaryBanner();
        BannerAdManager.getInstance().destroyMrec();
        RewardedAdManager.getInstance().destroyAd(this);

        adlistener1 = null;
        adlistener2 = null;
        adlistener3 = null;
        adlistener4 = null;
    }


    /**
     * Returns false while the player's duration is not yet positive, although a null player passes
     * this check. Progress is saved first. PiP needs API 26 and the device feature, and the window
     * is always 16:9. eventName is "1" from the PiP button and "2" from the Home key; any
     * exception makes it return false.
     */
    private boolean enterPicInPic(String eventName) {
        try {
            if (player != null && player.getDuration() <= 0) {
                return false;
            }
            saveHistoryTime();
            PackageManager mPackageManager = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mPackageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                AnalyticsLogger.sendSourceOnlyEvent3(eventName);
                if (mPictureInPictureParamsBuilder == null) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }

                Rational mRational = new Rational(16, 9);
                mPictureInPictureParamsBuilder.setAspectRatio(mRational);
                enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                return true;
            }
        } catch (Exception e) {
            System.out.println();
        }

        return false;
    }

    /**
     * Receives the cast links collected for the following episodes.
     */
    interface PlaylistCallback {
        void onResult(List<String> playList);
    }

    /**
     * Starts the chained link requests at the first following episode; with nothing queued the
     * callback gets an empty list at once, on the calling thread.
     */
    private void get2Player(PlaylistCallback callback) {
        List<String> list = new ArrayList<>();
        if (next2Player.size() > 0) {
            MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 tvSeriesMyflixerDetailEPSBeanNew3 = next2Player.get(0);
            getCastCDNUrl2("" + tvSeriesMyflixerDetailEPSBeanNew3.id, list, 1, callback);
        } else {
            callback.onResult(list);
        }

    }


    /**
     * Fetches one signed link per following episode, one request after another. Trace with two
     * queued: index 0 is fetched with position 1; on success 1 < 2, so index 1 is fetched with
     * position 2; then 2 < 2 is false and the list is returned. Empty links are not added, so the
     * list can be shorter than next2Player, and a failure returns what was gathered.
     */
    final void getCastCDNUrl2(final String episodeId, final List<String> list, final int currentPosition, final PlaylistCallback callback) {
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        // Unix seconds; sent as the request timestamp and appended to the device id as the input
        // of the signing function.
        final long timestamp = System.currentTimeMillis() / 1000L;

        String deviceInfo = deviceId + timestamp;
        Object[] params = {deviceInfo};
        String functionName = (String) PrefsUtil.get(context, "JS_FunctionName", "");
        // Sign the request through the configured JS function
        MediaFileUtils.invokeJsFunction(ResourceUtils.getJsScript(), functionName, params, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String s) {
                String sig = s;
                ApiService.getTtInfoSigned151(episodeId, timestamp + "", sig, new ResultCallback() {
                    @Override
                    public void onFailed(int statusCode, String errorMessage) {
                        callback.onResult(list);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        int position = currentPosition;
                        // Computed before position grows, so it asks whether next2Player has an
                        // entry at index position, which is the one fetched next.
                        boolean shouldContinue = position < next2Player.size();
                        MovieShareBean movieShareBean = null;
                        try {
                            movieShareBean = GsonUtils.fromJson2(response, MovieShareBean.class);
                        } catch (Exception ignored) {
                        }

                        if (movieShareBean != null && movieShareBean.data != null) {

                            if (!TextUtils.isEmpty(movieShareBean.data.cflink)) {
                                list.add(movieShareBean.data.cflink);
                            }
                        }


                        position += 1;

                        // Resolve the next queued episode, or hand back what was collected
                        if (shouldContinue) {
                            MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 tvSeriesMyflixerDetailEPSBeanNew3 = next2Player.get(position - 1);
                            getCastCDNUrl2("" + tvSeriesMyflixerDetailEPSBeanNew3.id, list, position, callback);
                        } else {
                            callback.onResult(list);
                        }

                    }
                });
            }
        });


    }

    /**
     * Starts the link chain for an episode: the request timer starts, the device id plus Unix
     * seconds is signed by the configured JS function, then getMovieInfo requests the link and the
     * episode-show event is sent. The function name and signature stay in fields for error
     * reports.
     */
    private void getCdnToken(final String tvId) {
        link_len = (new Date()).getTime();
        final long timestamp = System.currentTimeMillis() / 1000L;
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        String deviceInfo = deviceId + timestamp;
        Object[] params = {deviceInfo};
        mfmunctionName = (String) PrefsUtil.get(context, "JS_FunctionName", "");
        MediaFileUtils.invokeJsFunction(ResourceUtils.getJsScript(), mfmunctionName, params, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String s) {
                msig = s;
                getMovieInfo(tvId, timestamp + "", msig);
                reportEpisodeShow();
            }

        });

    }


    /**
     * Builds cast metadata: the title, "season episode" as subtitle when both are known, and the
     * cover image; every item is sent as a buffered HLS stream whatever the link's format.
     */
    private MediaInfo getMediaInfo(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 tvSeriesMyflixerDetailEPSBeanNew3, String mediaFileUrl) {
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        if (movieTVSeasonBean4 != null && tvSeriesMyflixerDetailEPSBeanNew3 != null) {
            String season = movieTVSeasonBean4.title;
            String subTitle = season + " " + tvSeriesMyflixerDetailEPSBeanNew3.title;
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
        }

        if (movieTVHomeBean != null && movieTVHomeBean.data != null && !TextUtils.isEmpty(movieTVHomeBean.data.cover)) {

            mediaMetadata.addImage(new WebImage(Uri.parse(movieTVHomeBean.data.cover)));
        }

        return new MediaInfo.Builder(mediaFileUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegurl")
                .setMetadata(mediaMetadata)
                .build();
    }

    /**
     * Requests the signed link for episode idStr and, while it is still the current episode, picks
     * a quality and starts the player. Clarity state and the HD/SD flags are reset first, so a
     * failed request leaves no old quality label behind.
     */
    private void getMovieInfo(String idStr, String tst, String sig) {
        selectPosition = 0;
        videoClarityState = 0;
        isExistHdResources = false;
        isExistSdResources = false;
        ApiService.getTtInfoSigned151(idStr, tst, sig, new ResultCallback() {
            @Override
            public void onFailed(int statusCode, String msg) {
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null) {
                    // A failure for an episode that is no longer current returns before the retry
                    // button is shown.
                    if (!TextUtils.equals(idStr, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "")) {
                        return;
                    }
                }
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.GONE);
                System.out.println();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // From here link_len holds the seconds the request took; a start 2,400 ms earlier
                // gives 2.
                link_len = (((new Date()).getTime()) - link_len) / 1000;

                // A response for an episode the user has already left is ignored, so a slow
                // request cannot replace the new episode's player.
                if (!TextUtils.equals(idStr, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "")) {
                    return;
                }

                movieShareBean = GsonUtils.fromJson2(response, MovieShareBean.class);
                if (movieShareBean != null && movieShareBean.data != null) {

                    // The cast and DLNA link prefers HD and falls back to SD; it is set before the
                    // lock checks, so it exists even when playback stops for a lock.
                    if (movieShareBean.data.hd != null && !TextUtils.isEmpty(movieShareBean.data.hd.link)) {
                        chromecastCDNOrToUrl = movieShareBean.data.hd.link;
                    } else if (movieShareBean.data.sd != null && !TextUtils.isEmpty(movieShareBean.data.sd.link)) {
                        chromecastCDNOrToUrl = movieShareBean.data.sd.link;
                    }

                    // When a local file is playing and a cast link is now known, showColView(1)
                    // shows the normal controls; otherwise it follows the cast session state.
                    showColView(1);

                    // An empty cflink is reported with the first missing piece: the JS context,
                    // the signature, or neither.
                    if (TextUtils.isEmpty(movieShareBean.data.cflink)) {
                        if (TextUtils.isEmpty(MediaFileUtils.getJsContext())) {
                            AnalyticsLogger.sendStatusResultEvent(3, 4, 0, "JsContext==null");
                        } else if (TextUtils.isEmpty(sig)) {
                            AnalyticsLogger.sendStatusResultEvent(3, 4, 0, "sig==null");
                        } else {
                            AnalyticsLogger.sendStatusResultEvent(3, 4, 0, sig + "===cflink==null");
                        }
                    }

                    // Source 5 asks for login dialog type "3", other sources "2"; both types
                    // appear only once, for a yearly subscriber who is not logged in.
                    showOldLoginDialog(mSource == 5 ? "3" : "2");

                    if (detailEpisodesDataFragment != null) {
                        detailEpisodesDataFragment.setShareBean(movieShareBean);
                    }


                    // Kept so an unlock arriving later is stored for this episode.
                    lockTvId = idStr;

                    // Subscribers skip both lock checks. lock "1" locks outright and stops before
                    // anything plays; play_lock "1" lets playback start but locks it at
                    // timeoutSeconds unless an unlock for this episode was saved.
                    if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        if (TextUtils.equals(movieShareBean.data.lock, "1")) {
                            isLockMovie = true;
                            showLockDialog("5");
                            return;
                        }

                        if (TextUtils.equals(movieShareBean.data.play_lock, "1")) {
                            boolean b = PrefsUtil.getBoolean(MoviePlayerActivity.this, "UserUnlockTV" + idStr, false);
                            if (!b) {
                                isLockMovie = true;
                            } else {
                                isLockMovie = false;
                            }
                        } else {
                            isLockMovie = false;
                        }
                    }

                    // Page type 2 means loadData already plays a finished download, so only the
                    // metadata above is needed.
                    if (page_type == 2) {

                    } else {
                        String linkUrl = null;
                        String hdUrl = null;
                        String sdUrl = null;

                        if (movieShareBean.data.hd != null) {
                            hdUrl = movieShareBean.data.hd.link;
                            if (!TextUtils.isEmpty(hdUrl)) {
                                isExistHdResources = true;
                            }
                        }

                        if (movieShareBean.data.sd != null) {
                            sdUrl = movieShareBean.data.sd.link;
                            if (!TextUtils.isEmpty(sdUrl)) {
                                isExistSdResources = true;
                            }
                        }

                        // The HD/SD switch appears only when both qualities exist.
                        if (isExistHdResources && isExistSdResources) {
                            tv_hd_sd.setVisibility(View.VISIBLE);
                        }

                        // Subscribers get HD when present, else SD; everyone else gets SD when
                        // present, else HD. Example: with both links a free user gets state 1 (SD)
                        // and a subscriber state 2 (HD). A quality of "CAM" then replaces the
                        // state with 3 for labelling only.
                        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                            if (!TextUtils.isEmpty(hdUrl)) {
                                videoClarityState = 2;
                                linkUrl = hdUrl;
                            } else if (!TextUtils.isEmpty(sdUrl)) {
                                videoClarityState = 1;
                                linkUrl = sdUrl;
                            }
                        } else if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                            if (TextUtils.isEmpty(sdUrl)) {
                                if (!TextUtils.isEmpty(hdUrl)) {
                                    videoClarityState = 2;
                                    linkUrl = hdUrl;
                                }
                            } else {
                                videoClarityState = 1;
                                linkUrl = sdUrl;
                            }
                        }

                        if (TextUtils.equals(movieShareBean.data.quality, "CAM")) {
                            videoClarityState = 3;
                        }
                        setClarityLandTv(videoClarityState);

                        // No playable link: the retry button shows, and HangmanDialog also opens
                        // when k5, read as Unix seconds, is more than one hour old or lies in the
                        // future. Example: k5 two hours ago gives 7,200,000 ms, above 3,600,000,
                        // so the dialog opens.
                        if (TextUtils.isEmpty(linkUrl)) {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                            tv_progress_message.setVisibility(View.GONE);

                            long curren = System.currentTimeMillis();
                            long day_time = movieShareBean.data.k5 * 1000L;
                            long day = curren - day_time;//晚的时间-早的时间
                            if (day > 1 * 60 * 60 * 1000 || day_time > curren) {
                                HangmanDialog hangmanDialog = new HangmanDialog(context);
                                hangmanDialog.show();
                            }


                            return;
                        }

                        // Marks a server link (type 10, source 8); initPlayer then stores idStr as
                        // the episode id in mdatabean.
                        playUrlType = 10;

                        localParsingmSource = 8;
                        initPlayer(linkUrl, idStr);
                    }
                } else {
                    control_progress_bar.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                    tv_progress_message.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Whether playback was running when audio focus was lost; only then does regaining focus
     * resume it.
     */
    boolean audioFocusChangeBeforePlayerState = false;

    private SessionManagerListener<CastSession> mSessionManagerListener =
            new CastSessionListener();

    /**
     * Online link kept for casting and DLNA while a finished download plays from disk; cleared
     * when another episode is picked from the list.
     */
    private String chromecastCDNOrToUrl = "";
    int videoClarityState = 0;//0无 1 SD 2HD, 3 CAM

    /**
     * Set by getMovieInfo when the response carries a non-empty HD or SD link.
     */
    boolean isExistHdResources = false;
    boolean isExistSdResources = false;
    /**
     * isClickHdBt means HD was requested in the quality dialog, which hides the red dot;
     * isClickHdBubble means the bubble or dialog was opened, after which a red dot replaces the
     * bubble; isHdShow means the HD animation already ran.
     */
    private boolean isClickHdBt = false;
    private boolean isClickHdBubble = false;
    private boolean isHdShow = false;
    /**
     * Single HD bubble popup, created on first show and reused.
     */
    HdBubblePopup wwtechHdBubblePop = null;

    /**
     * Loads one subtitle track and hands it to setSubtitle. lang is the episode id, so the
     * preference key is episode id plus track language. A cached file reuses the stored user and
     * server offsets; otherwise the zip is downloaded and unpacked and only the server offset from
     * the track fields is applied.
     */
    private void getSubtitleData(SubtitleInfoBean.MovieSubittleInfoBean2 subtitleInfoBean, boolean realIsSubtitle, String lang) {
        subtitlePath = StoragePaths.getSubtitlePath() + File.separator + subtitleInfoBean.t_name;
        MOVIE_SUBTITLE = lang + subtitleInfoBean.lang;
        if (new File(StoragePaths.getSubtitlePath() + File.separator + subtitleInfoBean.t_name).exists()) {
            //获取当前字幕的延迟时间 再加上本地建议时间
            currentTime = PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE, 0L) +
                    PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE + "server", 0L);
            // Offsets are milliseconds: the stored user offset plus the stored server offset.
            setSubtitle(realIsSubtitle);
        } else {
            ApiService.fetchRequest(subtitleInfoBean.sub, StoragePaths.getSubtitlePath() + File.separator + subtitleInfoBean.t_name + ".zip", new DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    try {
                        MediaFileUtils.unzip(file.getAbsolutePath(), StoragePaths.getSubtitlePath(), true);
                        // && binds tighter than ||, so this reads as source 5, or source 1 with
                        // playUrlType 7 or 8.
                        boolean shouldUseMflixForward = localParsingmSource == 5
                                || localParsingmSource == 1
                                && (playUrlType == 7 || playUrlType == 8);

                        // A forward value in seconds wins; otherwise a delay value becomes a
                        // negative offset. Example: forward 1.5 gives 1500 ms, forward 0 with
                        // delay 2 gives -2000 ms, and both 0 give 0.
                        double subDelay = 0;
                        if (shouldUseMflixForward) {
                            if (subtitleInfoBean.mflx_forward > 0)
                                subDelay = subtitleInfoBean.mflx_forward;
                            else if (subtitleInfoBean.mflx_delay > 0)
                                subDelay = -subtitleInfoBean.mflx_delay;
                        } else {
                            if (subtitleInfoBean.m123_forward > 0)
                                subDelay = subtitleInfoBean.m123_forward;
                            else if (subtitleInfoBean.m123_delay > 0)
                                subDelay = -subtitleInfoBean.m123_delay;
                        }

                        currentTime = (long) (subDelay * 1000);
                        // The server offset is stored so the picker can show the user's change
                        // relative to it and reset back to it.
                        PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE + "server", currentTime);
                        setSubtitle(realIsSubtitle);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (control_progress_bar2 != null)
                            control_progress_bar2.setVisibility(View.GONE);
                    }
                    System.out.println();
                }

                @Override
                public void onFailed(String errorMessage) {
                    if (control_progress_bar2 != null)
                        control_progress_bar2.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sends the analytics point, then opens the share flow for this title.
     */
    private void goShare(int from) {
        sendPoint(from);
        DataResetHelper.shareMovie(this, "tt", movie_id, title, 3);
    }

    /**
     * Window size helpers; the landscape banner area takes half the width.
     */
    private int getMyWindowHeight() {
        return ScreenUtils2.getWindowHeight(this);
    }

    private int getMyWindowWidth() {
        return ScreenUtils2.getWindowWidth(this);
    }

    /**
     * DLNA menu anchored under the TV button with a -135 offset. The two play options pass the
     * cast link when a local file plays, else the streaming link, with modes 0 and 1; the third
     * option opens the share dialog with that same link.
     */
    private void gotoDLAN() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.g13service_masks, null);
        DropDownPopup dropDownPopup = new DropDownPopup(-135, contentView, ib_tv);
        PopupWindow popupWindow = dropDownPopup.getPopupWindow();
        TextView tv_screenshot_copy = contentView.findViewById(R.id.dLRl);
        tv_screenshot_copy.setText(LanguageManager.getInstance().getStringById(977));
        tv_screenshot_copy.setOnClickListener(new View.OnClickListener() {


                                                  @Override
                                                  public void onClick(View v) {
                                                      AnalyticsLogger.sendItemEvent2(movie_id,
                                                              title, mSource,
                                                              73, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id : "",
                                                              movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "",
                                                              3, 0, "");
                                                      IntentHelper.playVideoUrl(MoviePlayerActivity.this, is_local == 1 ? chromecastCDNOrToUrl : nowPlayingUrl, title, movie_id, 0);
                                                      popupWindow.dismiss();
                                                  }
                                              }
        );

        TextView screenshot_save = contentView.findViewById(R.id.deHv);
        screenshot_save.setText(LanguageManager.getInstance().getStringById(991));
        screenshot_save.setOnClickListener(new View.OnClickListener() {


                                               @Override
                                               public void onClick(View v) {

                                                   AnalyticsLogger.sendItemEvent2(movie_id,
                                                           title, mSource,
                                                           74, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id : "",
                                                           movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "",
                                                           3, 0, "");
                                                   IntentHelper.playVideoUrl(MoviePlayerActivity.this, is_local == 1 ? chromecastCDNOrToUrl : nowPlayingUrl, title, movie_id, 1);
                                                   popupWindow.dismiss();
                                               }
                                           }
        );

        TextView shareScreenshot = contentView.findViewById(R.id.dHrC);
        shareScreenshot.setText(LanguageManager.getInstance().getStringById(1077));
        shareScreenshot.setOnClickListener(new View.OnClickListener() {


                                               @Override
                                               public void onClick(View v) {
                                                   String playUrl = is_local == 1 ? chromecastCDNOrToUrl : nowPlayingUrl;
                                                   ShareDialog shareDialog = new ShareDialog(MoviePlayerActivity.this, title, playUrl, mSource, movie_id);
                                                   shareDialog.show();
                                                   popupWindow.dismiss();
                                               }
                                           }
        );
    }


    /**
     * Checks space, then the download quota. The HD size is used when HD has both link and size,
     * else SD's. Required space is size / 1024, compared with ScreenUtils2.getFreeSpace(); with
     * size "3072" and 1 free, the storage dialog shows "2.00" and nothing is queued. An empty size
     * skips the check.
     */
    private void goDownload(int from) {
        String size = "";
        if (movieShareBean != null && movieShareBean.data != null) {
            MovieShareBean.MovieTVSeriesMyflixerDetailShareBean2 data = movieShareBean.data;
            MovieDetailResponse.MovieDetailBean3 hd = data.hd;
            MovieDetailResponse.MovieDetailBean3 sd = data.sd;
            if (hd != null && !TextUtils.isEmpty(hd.link) && !TextUtils.isEmpty(hd.size)) {
                size = hd.size;
            } else if (sd != null && !TextUtils.isEmpty(sd.link) && !TextUtils.isEmpty(sd.size)) {
                size = sd.size;
            }
        }
        if (!TextUtils.isEmpty(size)) {
            double requiredSpace = Double.parseDouble(size) / 1024;
            long availableSpace = ScreenUtils2.getFreeSpace();
            DecimalFormat df = new DecimalFormat("##0.00");
            double sp = requiredSpace - availableSpace;
            String spToDouble = df.format(sp);
            //剩余空间够吗
            if (availableSpace < requiredSpace) {
                StorageSettingsDialog dialog2 = new StorageSettingsDialog(context, new StorageSettingsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1, spToDouble);
                dialog2.show();
                return;
            }
        }
        sendPoint(from);

        // Subscribers always queue; other paid types queue while the count is under dayLimitB and
        // otherwise go to purchase screen 10; the free type gets 3, or more after a share unlock,
        // and otherwise sees lock dialog "2".
        int alreadyCount = SubscriptionManager.getInstance().getRemainingDow();
        //是订阅会员
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            addDLTask();
        } else if (!SubscriptionManager.getInstance().isTypeNone()) {
            if (alreadyCount < SubscriptionManager.getInstance().dayLimitB) {
                addDLTask();
            } else {
                PurchaseActivity.startActivity(this, 10);
            }
        } else if (SubscriptionManager.getInstance().isTypeNone()) {
            if (alreadyCount < 3) {
                addDLTask();
            } else {
                if (unLockDown) {
                    addDLTask();
                } else {
                    showLockDialog("2");
                }
            }
        }
    }

    /**
     * Opens the feedback page with "movie_episode" as its id, or "movie_0" when no episode is
     * known.
     */
    private void goFeedBack(FeedbackPage page) {
        sendPoint(60);
        String mid = movie_id + "_0";
        if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null && !TextUtils.isEmpty(movieTVSeriesMyflixerDetailEPSBeanNew3.id + "")) {
            mid = movie_id + "_" + movieTVSeriesMyflixerDetailEPSBeanNew3.id;
        }
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent.putExtra("mid", mid);
        context.startActivity(intent);
    }


    /**
     * Casting gate: subscribers cast; other paid types cast while under dayLimitA, else purchase
     * screen 22 opens; the free type casts only after a share unlock, else lock dialog "3".
     * autoStart true casts from position 0.
     */
    private void gotoChromecast(boolean autoStart) {
        //是订阅会员
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            loadRemoteMedia(autoStart);
        } else if (!SubscriptionManager.getInstance().isTypeNone()) {
            if (SubscriptionManager.getInstance().getRemainingCast() < SubscriptionManager.getInstance().dayLimitA) {
                loadRemoteMedia(autoStart);
            } else {
                PurchaseActivity.startActivity(this, 22);
            }
        } else if (SubscriptionManager.getInstance().isTypeNone()) {
            if (isClickChromeCast) {
                loadRemoteMedia(autoStart);
            } else {
                showLockDialog("3");
            }
        }
    }


    /**
     * Pauses, then previews the current frame with and without a watermark. The frame is read only
     * from a TextureView surface; with another surface type the popup has no image and no save
     * action. Saving writes to the gallery and opens sharing with the saved image, and closing
     * resumes playback unless the user had paused.
     */
    private void goScreenshot() {
        if (isPlaying()) {
            onVideoPlayPause();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.f23quick_overcoats, null);
        PopupHolder popupHolder = new PopupHolder(contentView, null);
        PopupWindow popupWindow = popupHolder.getPopupWindow();
        ImageView iv_screenshot_copy = contentView.findViewById(R.id.dINO);
        ImageView iv_screenshot = contentView.findViewById(R.id.dGjf);
        ImageView iv_screenshot_close = contentView.findViewById(R.id.dnKe);
        TextView tv_screenshot_save = contentView.findViewById(R.id.dGVN);
        LinearLayout ll_screenshot_save = contentView.findViewById(R.id.dbun);
        tv_screenshot_save.setText(LanguageManager.getInstance().getStringById(765));

        View child3 = player_view.getVideoSurfaceView();
        if (child3 instanceof TextureView) {
            TextureView textureView2 = (TextureView) child3;
            Bitmap bmp3 = textureView2.getBitmap();
            //显示预览图
            ImageLoader.displayBitmap(this, iv_screenshot, bmp3);
            // Watermark text comes from the "SHOW_c2" preference.
            String watermarkText = (String) PrefsUtil.get(this, "SHOW_c2", "");
            Bitmap bmp = ImageSaver.addWatermark(watermarkText, bmp3, 50, 164, this);
            //显示带水印预览图
            iv_screenshot_copy.setImageBitmap(bmp);

            ll_screenshot_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = ImageSaver.saveToGallery(context, bmp);
                    DataResetHelper.shareWithUri(context, "tt", movie_id, title, uri, 3);
                }
            });
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isClickPlayPause) {
                    onVideoPlayStart();
                }
            }
        });

        iv_screenshot_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Sets up casting only when Play services report SUCCESS; any exception leaves casting off.
     * Both route buttons are wired, the state listener reveals the button once devices exist, and
     * an already connected session hides the local progress bar. The listeners are registered
     * later by chromecastResume.
     */
    private void initChromecast() {
        try {
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {

                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                        mMediaRouteButton);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                        media_route_cover_button);

                mCastContext = CastContext.getSharedInstance(this);
                mSessionManager = mCastContext.getSessionManager();
                mCastStateListener = new CastStateListener() {
                    @Override
                    public void onCastStateChanged(int newState) {
                        if (newState != CastState.NO_DEVICES_AVAILABLE) {
                            mMediaRouteButton.setVisibility(View.VISIBLE);
                        }
                    }
                };

                mMediaRouteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsLogger.sendItemEvent2(movie_id,
                                title, mSource,
                                14, "", "",
                                1, 0, "");
                    }
                });

                if (tv_play_chromecast != null) {
                    tv_play_chromecast.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsLogger.sendItemEvent2(movie_id,
                                    title, mSource,
                                    72, "", "",
                                    1, 0, "");
                            gotoChromecast(false);
                        }
                    });
                }

                if (mSessionManager.getCurrentCastSession() != null && mSessionManager.getCurrentCastSession().isConnected()) {
                    if (view_progress_bar != null) {
                        view_progress_bar.setVisibility(View.GONE);
                        iv_vipPlayer_bg.setVisibility(View.GONE);
                    }
                }

                // The cover over the cast button opens the guide when no devices exist and
                // purchase screen 22 otherwise.
                if (view_chromecast_cover != null) {
                    view_chromecast_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCastContext != null) {
                                if (mCastContext.getCastState() == CastState.NO_DEVICES_AVAILABLE) {
                                    CastGuideDialog castGuideDialog = new CastGuideDialog(MoviePlayerActivity.this, "0");
                                    castGuideDialog.show();
                                } else {
                                    PurchaseActivity.startActivity(MoviePlayerActivity.this, 22);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    //延时隐藏服务器提示
    private void goneTime() {
        // Hides the notice after maxItems seconds, and only if it is still visible then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ic_remind_server.getVisibility() == View.VISIBLE) {
                    ic_remind_server.setVisibility(View.GONE);
                }
            }
        }, SubscriptionManager.getInstance().maxItems * 1000);
    }

    /**
     * isProgressLoopRunning reads progressUpdateReactor, which startProgressLoop assigns as soon
     * as this returns, so the first tick 500 ms later already passes the filter.
     */
    private Disposable getProgressReactor() {
        // Ticks every 500 ms on the main thread and drops ticks while the progress loop
        // is not running. The caller owns the returned Disposable and must dispose it.
        return Observable.interval(PROGRESS_LOOP_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        return isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long timer) throws Exception {
                        triggerProgressUpdate();
                    }
                });
    }

    /**
     * Runs on every progress tick; in PiP it keeps subtitles, the lock icon and the controls
     * hidden.
     */
    private void hideControl() {
        if (isPIPMode) {
            tv_subtitle.setVisibility(View.GONE);
            ivScreenLock.setVisibility(View.GONE);
            rl_control.setVisibility(View.GONE);
            showHideLandRemoveAdIv(false);
        }
    }

    /**
     * Safe to call when the bubble was never created.
     */
    private void hideHdBubble() {
        if (wwtechHdBubblePop != null) {
            wwtechHdBubblePop.dismiss();
        }
    }

    /**
     * Loads the header banner; adlistener1 shows it once loaded. Closing the cast popup calls this
     * again.
     */
    private void initAd() {
        BannerAdManager.getInstance().loadSecondaryBannerWithListener(adlistener1, this);
    }


    /**
     * Shows the "c1" guide popup under the send button at most once every 24 hours and at most
     * three times in all, dismissing it after 8 s. Example: shown twice, last 25 hours ago, so it
     * shows and the count becomes 3, after which it never shows again.
     */
    private void goGuideMusi() {

        long lastTime = (Long) PrefsUtil.get(this, "SHOW_GUIDE_POP_TIME_PLAY", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        //记录展示次数
        int showTimeNum = (Integer) PrefsUtil.get(this, "SHOW_GUIDE_POP_TIME_num", 0);
        String guideContent = (String) PrefsUtil.get(this, "c1", "");
        if (currentTimeMillis - lastTime > 3600 * 24 * 1000 && !TextUtils.isEmpty(guideContent) && showTimeNum < 3) {
            View fromInflater = LayoutInflater.from(this).inflate(R.layout.e6sublimer_vendor, null);
            DropDownPopup buzzerPop = new DropDownPopup(-400, fromInflater, iv_send_music);
            PopupWindow popupWindow = buzzerPop.getPopupWindow();
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            MarqueeTextView textView = (MarqueeTextView) fromInflater.findViewById(R.id.dhfl);
            textView.setRepetType(2);
            textView.setContent(guideContent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 8000);
            //记录展示时间和次数
            PrefsUtil.put(this, "SHOW_GUIDE_POP_TIME_PLAY", System.currentTimeMillis());
            PrefsUtil.put(this, "SHOW_GUIDE_POP_TIME_num", showTimeNum + 1);
        }

    }

    /**
     * Fills the header from the detail. showFirstAD runs first and its result is kept for
     * analytics; the board label needs a name and both ids; favorite and follow states are read
     * with the movie id plus "TV2". The tabs are built last.
     */
    private void initData(MovieDetailResponse mDetailBean) {

        floatStatus = showFirstAD();


        if (!TextUtils.isEmpty(mDetailBean.data.board) && !TextUtils.isEmpty(mDetailBean.data.board_id_1) && !TextUtils.isEmpty(mDetailBean.data.board_id_2)) {
            mBoardId1 = mDetailBean.data.board_id_1;
            mBoardId2 = mDetailBean.data.board_id_2;
            mBoardName = mDetailBean.data.board;
            tv_movie_board.setVisibility(View.VISIBLE);
            tv_movie_board.setText(mDetailBean.data.board);
        }

        ly_movie_info.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mtitle)) {
            mtitle = mDetailBean.data.title;
        }
        title = mDetailBean.data.title;
        tv_title.setText(title);

        String movieInfo = mDetailBean.data.tags + "   IMDB: " + mDetailBean.data.rate;
        // The tags line is hidden when the rate is empty.
        if (TextUtils.isEmpty(movieInfo) || TextUtils.isEmpty(mDetailBean.data.rate)) {
            tv_movie_info1.setVisibility(View.GONE);
        }
        tv_movie_info1.setText(movieInfo);
        boolean isSave = MovieDownloadManager3.getInstance().isFavorite(movie_id + "TV2");
        ib_save_favorite.setSelected(isSave);
        iv_d_save.setSelected(isSave);
        control_progress_bar2.setVisibility(View.GONE);
        final boolean isInHistory = MovieDownloadManager3.getInstance().isInHistory(movie_id + "TV2");
        if (isInHistory) {
            // Both states use the same text; only the icon tells whether the title is followed.
            tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
            iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.p14redirect_lock));
        } else {
            tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
            iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.h11cruise_simples));
        }

        initDetailDataFragment(mDetailBean);

    }


    /**
     * Builds the tab pager. With data_2 there are four tabs (episodes, comments, related, info)
     * and the second data_2 entry supplies the playlist key; without it there are three and no
     * related tab. Exceptions are swallowed, leaving the pager unfilled.
     */
    private void initDetailDataFragment(MovieDetailResponse data) {


        try {
            frags.clear();
            mAdapter = new EpisodeListAdapter(context, data, movie_id, movieTVSeasonBean4, mSource);
            if (data.data_2 != null && data.data_2.size() > 0) {


                if (data.data_2.size() > 1) {
                    mPlayListId = data.data_2.get(1).getPlaylist_key();
                }
                String movie_episode = LanguageManager.getInstance().getStringById(733);
                String music_play_list = LanguageManager.getInstance().getStringById(753);
                String movie_info = LanguageManager.getInstance().getStringById(757);
                titles = new String[]{movie_episode, LanguageManager.getInstance().getStringById(1296), music_play_list, movie_info};
                ArrayList<MovieListItem> relatedItems = new ArrayList<>();
                MovieListItem movieListItem = new MovieListItem();
                movieListItem.type = 0;
                movieListItem.featureData = data.data_2.get(0).getData();
                relatedItems.add(movieListItem);
                commentFragment = CommentListFragment.newInstance(movie_id);
                detailEpisodesDataFragment = SeasonEpisodeFragment.newInstance(movie_id, data, movieTVSeasonBean4, movieTVSeasonBean4.title, mSource);
                detailListDataFragment = RelatedMoviesFragment.newInstance(relatedItems);
                detailInfoDataFragment = MovieInfoFragment.newInstance(data);
                frags.add(detailEpisodesDataFragment);
                frags.add(commentFragment);
                frags.add(detailListDataFragment);
                frags.add(detailInfoDataFragment);
            } else {
                String movie_episode = LanguageManager.getInstance().getStringById(733);
                String movie_info = LanguageManager.getInstance().getStringById(757);
                titles = new String[]{movie_episode, LanguageManager.getInstance().getStringById(1296), movie_info};
                commentFragment = CommentListFragment.newInstance(movie_id);
                detailEpisodesDataFragment = SeasonEpisodeFragment.newInstance(movie_id, data, movieTVSeasonBean4, movieTVSeasonBean4.title, mSource);
                detailInfoDataFragment = MovieInfoFragment.newInstance(data);
                frags.add(detailEpisodesDataFragment);
                frags.add(commentFragment);
                frags.add(detailInfoDataFragment);

            }

            // Comment texts are shuffled; the first becomes the reply hint and all of them rotate
            // in the switcher, or a default prompt shows when there are none.
            commentFragment.setGetCommentCountListener(new CommentListFragment.CommentCountListener() {
                @Override
                public void onCommentsLoaded(List<String> commentTexts) {

                    if (commentTexts != null && commentTexts.size() > 0) {
                        Collections.shuffle(commentTexts);
                        gWord = commentTexts.get(0);
                        m_comment_q.startWithList(commentTexts);
                    } else {
                        m_comment_q.startWithText(LanguageManager.getInstance().getStringById(1258));
                    }
                }

                @Override
                public void onCountUpdated(String newCount) {
                    // 更新评论数量显示
                    tv_comment_count.setText(newCount);
                }
            });


            TabPagerAdapter searchPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), frags, titles);
            for (int i = 0; i < titles.length; i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
            }
            mViewPager.setAdapter(searchPagerAdapter);
            // Keeps every tab alive, so switching tabs never recreates a fragment.
            mViewPager.setOffscreenPageLimit(titles.length);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Tab analytics: 0 → 53, 1 → 87, 3 → 54, anything else → 55, so with three tabs
                // the info tab at index 2 reports 55.
                @Override
                public void onPageSelected(int i) {
                    if (i == 0) {
                        sendPoint(53);
                    } else if (i == 1) {
                        sendPoint(87);
                    } else if (i == 3) {
                        sendPoint(54);
                    } else {
                        sendPoint(55);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mTabLayout.setupWithViewPager(mViewPager);

            // Picking the same episode does nothing. Otherwise the old player stops, stay time is
            // reported with abandon 2, only the picked item is marked playing, the next two are
            // queued and loadData fetches its link; isClickEspToChromecast lets a connected cast
            // session take the new episode.
            mAdapter.setOnItemClickListener(new EpisodeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    try {

                        if (movieTVSeriesMyflixerDetailEPSBeanNew3.id == mAdapter.getDatas().get(position).id) {
                            return;
                        }
                        isClickEspToChromecast = true;
                        chromecastCDNOrToUrl = "";
                        rl_chromecast_cover.setVisibility(View.GONE);
                        closeLink(0);

                        sendTimePoint(2);
                        final List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> newEpList = mAdapter.getDatas();
                        movieTVSeriesMyflixerDetailEPSBeanNew3 = mAdapter.getDatas().get(position);
                        next2Player.clear();
                        for (int i = 0; i < newEpList.size(); i++) {
                            newEpList.get(i).isPlaying = false;

                        }
                        movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                        if (detailEpisodesDataFragment != null) {
                            detailEpisodesDataFragment.setShareBean(movieShareBean);
                        }
                        mAdapter.notifyDataSetChanged();
                        sendPoint(10);

                        setNext2PlayerData(newEpList, position);

                        loadData(movieTVSeasonBean4.id + "", movieTVSeasonBean4.title, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "",
                                movieTVSeriesMyflixerDetailEPSBeanNew3.title);

                    } catch (Exception e) {

                    }

                }
            });
            // Tapping a cast header opens that person's titles.
            detailInfoDataFragment.setOnHeaderClickListener(new MovieInfoFragment.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 data3) {
                    sendPoint(18);
                    showCastPop(data3);

                }
            });
            // Switches to the comments tab (index 1) and opens the reply box.
            fl_comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewPager.setCurrentItem(1);
                    showReplyEditPop();
                }
            });

        } catch (Exception e) {

            System.out.println();
        }


    }

    private void initExoPlayer(String playUrl) {

        PlayerOptions options = new PlayerOptions("");

        try {
            if (is_P_AND_D) {


                ArrayList<DownloadTask> playbackCaches = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadTask.class).whereIn("tv_id",
                        movieTVSeriesMyflixerDetailEPSBeanNew3.id + "@@" + movie_id + "@@TV@@mp4"));

                if (playbackCaches != null && playbackCaches.size() > 0) {
                    DownloadTask playbackCache = playbackCaches.get(0);
                    if (playbackCache.type != 6) {
                        mVideoCached = true;

                        // Without a saved path the cache name is "title/season - episode",
                        // sanitized, plus "_MP4" or "_M3U8" from the link, and initCache gets 1;
                        // with a path its last two segments are used with 2, so "/x/Show/E1.mp4"
                        // gives "Show/E1.mp4".
                        if (TextUtils.isEmpty(playbackCache.path)) {
                            String scheme = "mp4";
                            if (playUrl.contains(".m3u8")) {
                                scheme = "m3u8";
                            }
                            String musicFileName = mtitle + "/" + movieTVSeasonBean4.title + " - " + movieTVSeriesMyflixerDetailEPSBeanNew3.title;
                            musicFileName = MovieDownloadManager3.getInstance().sanitizeFileName(musicFileName);
                            String fileExtension = scheme.toUpperCase();

                            String savePath2 = musicFileName + "_" + fileExtension;
                            MovieDownloadManager3.getInstance().initCache( savePath2,1);
                        } else {
                            String[] path2File = playbackCache.path.split("/");
                            String dirName2 = path2File[path2File.length - 2];
                            final String fileName2 = path2File[path2File.length - 1];
                            String savePath2 = dirName2 + "/" + fileName2;
                            MovieDownloadManager3.getInstance().initCache( dirName2 + "/" + fileName2,2);
                        }

                    } else {
                        mVideoCached = false;
                    }
                } else {
                    mVideoCached = false;
                }

                options.setVideoCached(mVideoCached);

            } else {
                options.setVideoCached(false);
            }
        } catch (Exception e) {
            mVideoCached = false;
            options.setVideoCached(false);

        }

        DefaultRenderersFactory defaultRenderersFactory;

        // After one decoder failure, extension renderers are preferred and H.264 decoders are
        // tried in reverse of the default order so a different decoder comes first; otherwise the
        // default order with decoder fallback is used.
        if (isFirstDecoderFailed) {
            MediaCodecSelector customMediaCodecSelector = new MediaCodecSelector() {
                @Override
                public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
                    List<MediaCodecInfo> decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
                    if (MimeTypes.VIDEO_H264.equals(mimeType)) {
                        ArrayList<MediaCodecInfo> modifiedInfos = new ArrayList<>(decoderInfos);
                        Collections.reverse(modifiedInfos);
                        return modifiedInfos;
                    }
                    return decoderInfos;
                }
            };

            defaultRenderersFactory = new DefaultRenderersFactory(context.getApplicationContext())
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                    .setMediaCodecSelector(customMediaCodecSelector);
        } else {
            defaultRenderersFactory = new DefaultRenderersFactory(context.getApplicationContext())
                    .setEnableDecoderFallback(true);
        }


        // The transfer listener feeds the speed label and the user agent goes to the player; the
        // activity listens for state and analytics events.
        player = new VideoPlayer(MoviePlayerActivity.this, PlayerType.EXO_PLAYER, options, transferlister, mUseragent, defaultRenderersFactory);
        player.getExoPlayer().setPlayWhenReady(true);
        player_view.setPlayer(player.getExoPlayer());
        player.addPlayerListener(MoviePlayerActivity.this);
        player.addAnalyticsListener(MoviePlayerActivity.this);
        // Cached playback starts from onCacheUrlReady once the proxy is ready; direct playback
        // prepares now and starts on its own because playWhenReady is true.
        if (is_P_AND_D) {
            if (mVideoCached) {
                player.setProxyCacheListener(mOnLocalProxyCacheListener);
                player.playCached(playUrl);
            } else {
                try {
                    Uri uri = Uri.parse(playUrl);
                    player.setDataSource(MoviePlayerActivity.this, uri);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            mVideoCached = false;
            try {
                Uri uri = Uri.parse(playUrl);
                player.setDataSource(MoviePlayerActivity.this, uri);
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Reapplies the chosen speed to the new player; setPlaySpeed ignores calls while no player
        // exists.
        setPlaySpeed(mPlaySpeed);


    }

    private void initNativeAd() {

        BannerAdManager.getInstance().loadMrec(adlistener2, MoviePlayerActivity.this);


    }


    /**
     * Replaces the current player with one for nowPlayingUrl, saving the old one's progress first.
     * boardName is the episode id the link belongs to; an empty id also clears the stored link and
     * source. setCC is reset so the new player loads subtitles once.
     */
    void initPlayer(String nowPlayingUrl, String boardName) {

        saveHistoryTime();
        firstPlayTime = 0;
        if (isFinishing()) {
            return;
        }
        releasePlayer();

        tv_progress_message.setText(LanguageManager.getInstance().getStringById(342));
        iv_stop_show.setVisibility(View.GONE);
        // cache_len starts counting here; the first ready state turns it into seconds.
        cache_len = new Date().getTime();
        if_success = 3;
        if (isFinishing()) {
            return;
        }

        mdatabean.movieId = boardName;
        if (TextUtils.isEmpty(boardName)) {
            mdatabean.movieUrl = "";
            mdatabean.episodeIndex = 0;
        } else {
            mdatabean.movieUrl = nowPlayingUrl;
            mdatabean.episodeIndex = localParsingmSource;
        }
        this.nowPlayingUrl = nowPlayingUrl;
        setCC = false;
        initExoPlayer(nowPlayingUrl);

    }


    /**
     * Registers adlistener4 and preloads, so an ad can be ready by the first ad second.
     */
    private void initRewarded() {
        RewardedAdManager.getInstance().setAdListener(adlistener4, MoviePlayerActivity.this);
        RewardedAdManager.getInstance().preloadAd(MoviePlayerActivity.this);
    }

    /**
     * Binds header views, ad visibility and click handlers, and records the layouts and device
     * state the gestures need. Subscribers see the VIP background and no ad bar; paid
     * non-subscribers see the ad bar; others see neither.
     */
    private void initView() {
        if (SessionManager2.isLoggedIn()) {
            ImageLoader.loadImage(context, iv_comment_header, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
        }
        headerView = LayoutInflater.from(this).inflate(R.layout.s23cellular_credential, null);
        ly_all_header.addView(headerView);
        tv_movie_info1 = headerView.findViewById(R.id.dEqn);
        tv_title = headerView.findViewById(R.id.dgbV);

        iv_feedback = headerView.findViewById(R.id.dJbt);
        iv_d_save = headerView.findViewById(R.id.dKKb);
        iv_d_share = headerView.findViewById(R.id.dLLn);
        iv_send_music = headerView.findViewById(R.id.dBSe);
        tv_movie_board = headerView.findViewById(R.id.dBRS);
        ly_movie_info = headerView.findViewById(R.id.dkBA);

        ll_ad_view = headerView.findViewById(R.id.djyC);
        ly_click_detail = headerView.findViewById(R.id.dItd);
        iv_no_ad = headerView.findViewById(R.id.dMsY);
        ly_ad_top = headerView.findViewById(R.id.dgTV);
        tv_go_rm_ad = headerView.findViewById(R.id.djRG);
        tv_prem_title2 = headerView.findViewById(R.id.dHRV);
        tv_prem_title3 = headerView.findViewById(R.id.dHRx);
        tv_price_only = headerView.findViewById(R.id.dltG);
        setPrice(StoragePaths.lastKeyword);
        tv_float_txt.setText(LanguageManager.getInstance().getStringById(773));
        tv_float_remove.setText(LanguageManager.getInstance().getStringById(550));
        tv_prem_title2.setText(LanguageManager.getInstance().getStringById(779));
        tv_prem_title3.setText(LanguageManager.getInstance().getStringById(780));
        tv_go_rm_ad.setText(LanguageManager.getInstance().getStringById(785));

        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            ly_ad_top.setVisibility(View.GONE);
            iv_vipPlayer_bg.setVisibility(View.VISIBLE);
            iv_no_ad.setVisibility(View.GONE);
        } else {
            iv_vipPlayer_bg.setVisibility(View.GONE);
            if (SubscriptionManager.getInstance().isPaidUser()) {
                ly_ad_top.setVisibility(View.VISIBLE);
            } else {
                ly_ad_top.setVisibility(View.GONE);
                iv_no_ad.setVisibility(View.GONE);
            }
        }
        progressSeekBar.setOnSeekBarChangeListener(this);
        progressSeekBarLand.setOnSeekBarChangeListener(this);
        progressSeekBarPip.setOnSeekBarChangeListener(this);
        ly_screen_da.setVisibility(View.VISIBLE);
        ly_button.setVisibility(View.VISIBLE);
        ly_screen_da.setOnClickListener(this);
        iv_d_save.setOnClickListener(this);
        iv_feedback.setOnClickListener(this);
        iv_d_share.setOnClickListener(this);
        iv_send_music.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_back2.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        iv_comment_header.setOnClickListener(this);
        ly_button_land.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        ll_down.setOnClickListener(this);
        ib_save_favorite.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        iv_banner_close.setOnClickListener(this);
        iv_native_close.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        ib_rl.setOnClickListener(this);
        iv_pip.setOnClickListener(this);
        iv_remove_ad.setOnClickListener(this);
        ly_click_detail.setOnClickListener(this);
        tv_x_speed.setOnClickListener(this);
        iv_stop_show.setOnClickListener(this);
        iv_movie_subtitle.setOnClickListener(this);
        iv_movie_more.setOnClickListener(this);
        tv_episodes.setOnClickListener(this);
        ly_sub_submit.setOnClickListener(this);
        iv_no_ad.setOnClickListener(this);
        tv_movie_board.setOnClickListener(this);
        view_cover.setOnClickListener(this);
        next_player.setOnClickListener(this);
        ly_ad_top.setOnClickListener(this);

        adj_player_fast_forward.setOnClickListener(this);
        adj_player_state.setOnClickListener(this);
        adj_player_retreat_quickly.setOnClickListener(this);
        ly_toast.setOnClickListener(this);
        tv_hd_sd.setOnClickListener(this);
        iv_hd_dialog.setOnClickListener(this);
        iv_jieping.setOnClickListener(this);



        // The portrait params are saved before any rotation so onConfigurationChanged can restore
        // them; the landscape bars get new params that fill the width, align to the bottom and
        // keep 5 px of margin.
        rl_playerview_container_layoutParams = (RelativeLayout.LayoutParams)rl_playerview_container.getLayoutParams();
        rlParamsPor_view_progress_bar = (RelativeLayout.LayoutParams) view_progress_bar.getLayoutParams();
        rlParamsLand_view_progress_bar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rlParamsPor_view_progress_bar.height);
        rlParamsLand_view_progress_bar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar.setMargins(0, 0, 0, 5);

        rlParamsPor_view_progress_bar_multi_line=(RelativeLayout.LayoutParams) view_progress_bar_multi_line.getLayoutParams();
        rlParamsLand_view_progress_bar_multi_line=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,rlParamsPor_view_progress_bar_multi_line.height);
        rlParamsLand_view_progress_bar_multi_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParamsLand_view_progress_bar_multi_line.setMargins(0,0,0,5);

        ly_VG.setVideoGestureListener(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = this.getWindow();
        mLayoutParams = mWindow.getAttributes();
        // May be -1, meaning the window follows the system brightness; onDown handles that value.
        brightness = mLayoutParams.screenBrightness;


        if (this.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            iv_pip.setVisibility(View.VISIBLE);
        }


        // When launched with shareStatus, the remove-ad icon starts hidden.
        if (shareStatus) iv_remove_ad.setVisibility(View.GONE);

        setSubTitleLocation(0);
        m_comment_q.removeUnderLine();
        // The reply hint follows the comment currently shown in the switcher, and tapping the
        // switcher opens the reply box.
        m_comment_q.setOnItemChangeClickListener(new TipSwitcherView.OnItemChangeClickListener() {
            @Override
            public void onItem(int position, TextView textView) {
                gWord = textView.getText().toString();
                Log.d("WWWWW", position + "  m_comment_q: " + gWord);

            }
        });
        m_comment_q.setOnItemClickListener(new TipSwitcherView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                fl_comment_btn.performClick();
            }
        });
    }

    /**
     * Starts an episode: comments follow it, stall and first-play flags reset, the subtitle picker
     * and list are dropped, history and title update, and playback starts from a finished
     * download, from the PiP link, or after the link request.
     */
    private void loadData(String season_id, String seasonName, String watchId, String title) {
        if (commentFragment != null) commentFragment.setWatchID(season_id, watchId);
        lagtimes = 0;
        lagtimes_server = 0;
        isFirstPlayer = true;
        isFirstError = true;
        isFirstDecoderFailed = false;
        movieSubtitleDialog = null;
        SubittleInfoBean = null;

        // When splitUrls returns exactly four parts the fourth becomes mtitle; any other result
        // leaves it unchanged.
        List<String> list = MovieDownloadManager2.getInstance().splitUrls(mtitle);
        if (list != null && list.size() == 4) {
            mtitle = list.get(3);
        }

        AddHistoryData(season_id, seasonName, watchId, title);
        tv_title2.setText(mtitle + " " + seasonName + " " + title);

        ArrayList<DownloadTask> streams =
                (ArrayList<DownloadTask>) LiteOrmHelper.getInstance().query(QueryBuilder.create(DownloadTask.class).whereIn("tv_id",  watchId + "@@" + movie_id +  "@@TV@@mp4"));
        // A finished download (type 6) whose file exists plays at once from disk; the link request
        // still runs so casting gets an online link, and getMovieInfo stops after metadata because
        // page_type is 2. A missing file streams instead.
        if (streams != null && streams.size() > 0 && 6 == streams.get(0).type) {
            String local_address = streams.get(0).local_address;
            if (new File(local_address).exists()) {
                page_type = 2;
                control_progress_bar.setVisibility(View.GONE);
                is_local = 1;
                initPlayer(local_address, watchId);
                getCdnToken(watchId);
            } else {
                page_type = 1;
                control_progress_bar.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.VISIBLE);
                btn_retry.setVisibility(View.GONE);
                is_local = 2;
                getCdnToken(watchId);
            }
        }  else if (fromPip&& !TextUtils.isEmpty(pipPlayUrl)){
            page_type = 1;
            control_progress_bar.setVisibility(View.GONE);
            initPlayer(pipPlayUrl, watchId);
            is_local = 2;
            getCdnToken(watchId);
        }else {
            page_type = 1;
            control_progress_bar.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.VISIBLE);
            btn_retry.setVisibility(View.GONE);
            is_local = 2;
            getCdnToken(watchId);
        }
    }

    /**
     * Shows the spinner and loads the title. A series response picks a season: first show not from
     * PiP → last season; launch ids → the season matching season_id; history → the season stored
     * in eps_cnts; otherwise, or when none matches, the last season. A failed request still calls
     * loadData with the launch ids.
     */
    private void loadDetail() {
        control_progress_bar.setVisibility(View.VISIBLE);
        btn_retry.setVisibility(View.GONE);
        // A movie (type 1 from IntentHelper.openPlayer) has no seasons: 144, then its 317 link.
        if (movie_type == 1) {
            loadMovieDetail();
            return;
        }
        ApiService.getTtInfo202(movie_id, new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.GONE);
                loadData(season_id, seasonname, watch_id, mtitle);
            }

            @Override
            public void onSuccess(int code, String json) {
                movieTVHomeBean = GsonUtils.fromJson2(json, MovieDetailResponse.class);
                if (movieTVHomeBean.data != null && movieTVHomeBean.data != null) {
                    // The server can ask for a logout through the detail's logout field.
                    SessionManager2.logoutIfRequested(movieTVHomeBean.data.logout);
                }
                if (movieTVHomeBean.data != null && movieTVHomeBean.data.ssn_list != null && movieTVHomeBean.data.ssn_list.size() > 0
                        && !TextUtils.isEmpty(movieTVHomeBean.data.next_epsdate)) {
                    ly_update_time.setVisibility(View.VISIBLE);
                    tv_up_time.setText(movieTVHomeBean.data.next_epsdate);
                }
                // The user agent from the detail is kept for every player built later.
                mUseragent = movieTVHomeBean.data.ua;
                List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> season_list = movieTVHomeBean.data.ssn_list;
                HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                if (isFirstShowVideo && !fromPip) {
                    movieTVSeasonBean4 = season_list.get(season_list.size() - 1);
                } else if (!TextUtils.isEmpty(watch_id) && !TextUtils.isEmpty(season_id)) {
                    for (MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 s : season_list) {
                        if (TextUtils.equals("" + s.id, season_id)) {
                            movieTVSeasonBean4 = s;
                            break;
                        }
                    }
                } else if (history != null && !TextUtils.isEmpty(history.eps_cnts)) {
                    for (MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 s : season_list) {
                        if (TextUtils.equals("" + s.id, history.eps_cnts)) {
                            movieTVSeasonBean4 = s;
                            break;
                        }
                    }
                } else {
                    movieTVSeasonBean4 = season_list.get(season_list.size() - 1);
                }

                if (movieTVSeasonBean4 == null) {
                    movieTVSeasonBean4 = season_list.get(season_list.size() - 1);
                }
                // initData builds the header and tabs; the episode list itself is handled by
                // loadMflxEps when an EpisodeLoadEvent arrives on the event bus.
                initData(movieTVHomeBean);
            }
        });

    }

    /**
     * Fetches a movie's details (PlayInfoCallback reads its quality), then signs and loads its
     * link through PlayUrlLoader.
     */
    private void loadMovieDetail() {
        ApiService.getMainInfoFrom144(movie_id, "PlayerActivity_release", new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, String json) {
                movieTVHomeBean = GsonUtils.fromJson2(json, MovieDetailResponse.class);
                SessionManager2.logoutIfRequested(movieTVHomeBean.data.logout);
                title = movieTVHomeBean.data.title;
                tv_title2.setText(title);
                // After the detail arrives the title shows, then device id plus Unix seconds is
                // signed and PlayUrlLoader receives the signature, movie id and timestamp.
                long timestamp = System.currentTimeMillis() / 1000L;
                Object[] params = {DeviceUtil.getDeviceId(App.getInstance()) + timestamp};
                MediaFileUtils.invokeJsFunction(ResourceUtils.getJsScript(), (String) PrefsUtil.get(context, "JS_FunctionName", ""), params, new PlayUrlLoader(MoviePlayerActivity.this, movie_id, timestamp));
            }
        });
    }

    /**
     * Handles a season's episode list from an EpisodeLoadEvent; url carries the event's season_id.
     * With isFirstShowVideo and not from PiP, only the history episode is marked playing and
     * nothing starts here. Otherwise the episode is the launch watch_id when a season id came,
     * else the history episode, else the first, and loadData starts it.
     */
    private void loadMflxEps(MovieEpisodeResponse newMflxMovieSeriesBean, String url, String seasone_name, boolean success) {
        this.seasonname = seasone_name;
        if (success && newMflxMovieSeriesBean != null) {
            if (isFirstShowVideo && !fromPip) {
                HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                for (MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 data : newMflxMovieSeriesBean.data.eps_list) {
                    if (TextUtils.equals("" + data.id, history.listId)) {
                        movieTVSeriesMyflixerDetailEPSBeanNew3 = data;
                        movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                        break;
                    }
                }

            } else {
                HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                if (!TextUtils.isEmpty(watch_id) && !TextUtils.isEmpty(url)) {
                    for (MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 data : newMflxMovieSeriesBean.data.eps_list) {
                        if (TextUtils.equals("" + data.id, watch_id)) {
                            movieTVSeriesMyflixerDetailEPSBeanNew3 = data;
                            movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                            break;
                        }
                    }
                } else if (history != null && !TextUtils.isEmpty(history.listId)) {
                    for (MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 data : newMflxMovieSeriesBean.data.eps_list) {
                        if (TextUtils.equals("" + data.id, history.listId)) {
                            movieTVSeriesMyflixerDetailEPSBeanNew3 = data;
                            movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                            break;
                        }
                    }
                } else {
                    movieTVSeriesMyflixerDetailEPSBeanNew3 = newMflxMovieSeriesBean.data.eps_list.get(0);
                }
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 == null) {
                    movieTVSeriesMyflixerDetailEPSBeanNew3 = newMflxMovieSeriesBean.data.eps_list.get(0);
                }
                movieTVSeriesMyflixerDetailEPSBeanNew3.isPlaying = true;
                // Position 0 is passed whichever episode was chosen, so next2Player gets the
                // list's items at indices 1 and 2.
                setNext2PlayerData(newMflxMovieSeriesBean.data.eps_list, 0);
                loadData("" + movieTVSeasonBean4.id, movieTVSeasonBean4.title, "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id, movieTVSeriesMyflixerDetailEPSBeanNew3.title);
                if (isFirstShow && !fromPip) {
                    isFirstShow = false;
                }
            }
            if (mAdapter != null) {
                if (detailEpisodesDataFragment != null) {
                    detailEpisodesDataFragment.setShareBean(movieShareBean);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed list shows retry; outside PiP the failure is reported with 1 when a
            // next-episode date exists and 2 otherwise.
            if (!fromPip) {
                String next_epsdate = movieTVHomeBean.data.next_epsdate;
                int is_have_next_season = TextUtils.isEmpty(next_epsdate) ? 2 : 1;
                AnalyticsLogger.sendEpisodeListEvent(mSource, movie_id, seasone_name, "", "", 3, 0, 0, is_have_next_season, floatStatus);
            }
            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches subtitle info for episode pid. b is true for a user request, which adds toasts on
     * failure, and a 404 "fail" sets subtitleIsHave to 2. With subtitles on, the saved language is
     * tried first, then a track whose short code matches the device language; the chosen track is
     * marked and loaded.
     */
    private void loadSubTitleInfo(boolean b, String pid) {
        cc_switch = (boolean) PrefsUtil.get(this, "SUBTITLE_TYPE", true);
        subtitle_language = (String) PrefsUtil.get(this, "SUBTITLE_LANG_TYPE", "");
        ApiService.getVideoInfo163(pid, "2", new ResultCallback() {
            @Override
            public void onFailed(int code, String msg) {
                control_progress_bar2.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
                if (b) {
                    if (code == 404 && msg.equals("fail")) {
                        subtitleIsHave = 2;
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(278));
                    } else {
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(466));
                    }
                }
                System.out.println();
            }

            @Override
            public void onSuccess(int code, String response) {
                subtitleIsHave = 1;
                SubittleInfoBean = GsonUtils.fromJson2(response, SubtitleInfoBean.class);
                try {
                    // Tracks are sorted by display name for the picker; a sort error keeps the
                    // order as received.
                    Collections.sort(SubittleInfoBean.data.subtitle, (o1, o2) -> o1.l_display.compareTo(o2.l_display) > 0 ? 1 : -1);
                } catch (Exception exception) {
                }
                if (cc_switch) {
                    SubtitleInfoBean.MovieSubittleInfoBean2 mVideoInfoBean = null;
                    String deviceLang = DeviceUtil.getDeviceLanguage();
                    for (SubtitleInfoBean.MovieSubittleInfoBean2 vb : SubittleInfoBean.data.subtitle) {

                        // Only tracks not yet marked as selected are considered.
                        if (
                                !vb.isSclect &&
                                        !TextUtils.isEmpty(subtitle_language) &&
                                        TextUtils.equals(subtitle_language, vb.l_display)
                        ) {
                            mVideoInfoBean = vb;
                            break;
                        }
                    }
                    if (mVideoInfoBean == null) {
                        for (SubtitleInfoBean.MovieSubittleInfoBean2 vb : SubittleInfoBean.data.subtitle) {
                            if (!vb.isSclect) {
                                if (vb.l_short != null && vb.l_short.equals(deviceLang)) {
                                    mVideoInfoBean = vb;
                                    break;
                                } else if (vb.l_short != null && vb.l_short.equals(DeviceUtil.getDeviceLanguage())) {
                                    mVideoInfoBean = vb;
                                } else {
                                    if (control_progress_bar2 != null) {
                                        control_progress_bar2.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    if (mVideoInfoBean != null) {
                        mVideoInfoBean.isSclect = true;
                        getSubtitleData(mVideoInfoBean, b, pid);
                    }
                }
                System.out.println();
            }
        });
    }

    /**
     * Runs at every ready state: subtitle info is requested once per player, and each distinct
     * link is reported once.
     */
    private void movieLinkShare(HistoryEntry history) {
        if (!setCC) {
            loadSubTitleInfo(false, history.movieId);
            setCC = true;
        }
        if (TextUtils.isEmpty(history.movieUrl)) {
            return;
        }
        if (upLoadMovieUrl != null && upLoadMovieUrl.equals(history.movieUrl)) return;
        upLoadMovieUrl = history.movieUrl;
        AnalyticsLogger.sendMovieLinkEvent(
                movie_id,
                page_type + "",
                "5",
                "success",
                "" + history.episodeIndex,
                "",
                6,
                "",
                history.movieId,
                0,
                0,
                history.movieUrl
        );
    }

    /**
     * Reports the episode shown, with episode count, season count, next-date and board flags;
     * skipped after PiP or before the adapter exists, and errors are ignored.
     */
    private void reportEpisodeShow() {
        try {
            if (!fromPip) {
                if (mAdapter != null) {
                    String next_epsdate = movieTVHomeBean.data.next_epsdate;

                    AnalyticsLogger.sendEpisodeShowEvent(
                            mSource,
                            movie_id,
                            movieTVHomeBean.data.title,
                            "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id,
                            movieTVSeriesMyflixerDetailEPSBeanNew3.title,
                            3,
                            mAdapter.getDatas().size(),
                            movieTVHomeBean.data.ssn_list.size(),
                            TextUtils.isEmpty(next_epsdate) ? 2 : 1,
                            TextUtils.isEmpty(movieTVHomeBean.data.board_id_1) ? "2" : "1",
                            movieTVHomeBean.data.board,
                            movieTVHomeBean.data.board_id_2,
                            floatStatus
                    );
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Casts the current episode followed by the links of up to two following episodes, and gives
     * up silently without a link, session or media client. The start position is the player
     * position in ms, or tempPlayProgress without a player, or 0 when fromStart. The first status
     * update opens the cast controller and the callback then removes itself.
     */
    private void loadRemoteMedia(boolean fromStart) {
        get2Player(new MoviePlayerActivity.PlaylistCallback() {
            @Override
            public void onResult(List<String> mediaItemList) {
                String playUrl = null;
                if (is_local == 1) {
                    playUrl = chromecastCDNOrToUrl;
                } else {
                    playUrl = nowPlayingUrl;
                }
                if (TextUtils.isEmpty(playUrl)) return;
                if (mCastSession == null) {
                    return;
                }
                RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    return;
                }
                // Position is in milliseconds, as the load request's current time expects.
                long position = (player == null) ? tempPlayProgress : player.getCurrentPosition();
                if (fromStart) {
                    position = 0;
                }
                RemoteMediaClient finalRemoteMediaClient = remoteMediaClient;
                String finalPlayUrl = playUrl;
                remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
                    @Override
                    public void onStatusUpdated() {
                        Intent intent = new Intent(MoviePlayerActivity.this, CastControllerActivity.class);
                        startActivity(intent);
                        finalRemoteMediaClient.unregisterCallback(this);
                    }
                });
                MediaInfo mediaInfo = getMediaInfo(movieTVSeriesMyflixerDetailEPSBeanNew3, finalPlayUrl);
                // Each queue item autoplays and is preloaded 20 s before the previous one ends.
                MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(mediaInfo)
                        .setAutoplay(true).setPreloadTime(20).build();
                MediaQueueData.Builder builder = new MediaQueueData.Builder();
                ArrayList<MediaQueueItem> queueItems = new ArrayList<>();
                queueItems.add(mediaQueueItem);
                // List entry i is paired with next2Player entry i.
                if (mediaItemList != null && mediaItemList.size() > 0) {
                    for (int i = 0; i < mediaItemList.size(); i++) {
                        String url = mediaItemList.get(i);
                        MediaInfo mediaInfo1 = getMediaInfo(next2Player.get(i), url);
                        MediaQueueItem mediaQueueItem1 = new MediaQueueItem.Builder(mediaInfo1)
                                .setAutoplay(true).setPreloadTime(20).build();
                        queueItems.add(mediaQueueItem1);
                    }
                }
                builder.setItems(queueItems);
                MediaQueueData queueData = builder.build();
                MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData.Builder()
                        .setQueueData(queueData).setAutoplay(Boolean.TRUE).setCurrentTime(position).build();
                finalRemoteMediaClient.load(mediaLoadRequestData);
            }
        });
    }

    /**
     * Requests audio focus once in onCreate. On loss the playing state is remembered and playback
     * paused; on regain playback resumes only if it was playing before.
     */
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
     * Unhooks, stops and frees the player, then resets the subtitle engine so the next player
     * binds it again.
     */
    private void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
        mSubtitleEngine.destroy();
    }

    /**
     * Toggles the favorite keyed by movie id plus "TV2" and reads the state back. Added: sends the
     * given point, sets both red-dot flags and posts "DOWN_POINT"; removed: sends point 9. Errors
     * are ignored.
     */
    private void saveFav(int point) {
        try {
            FavoriteMovie favoriteMovie = new FavoriteMovie();
            favoriteMovie.videofrom = 2;
            favoriteMovie.movieId = movie_id + "TV" + favoriteMovie.videofrom;
            favoriteMovie.postUrl = movieTVHomeBean.data.cover;
            favoriteMovie.title = movieTVHomeBean.data.title;
            MovieDownloadManager3.getInstance().toggleFavorite(favoriteMovie, true);
            boolean isinfavorite = MovieDownloadManager3.getInstance().isFavorite(favoriteMovie.movieId);
            if (isinfavorite) {
                sendPoint(point);
                PrefsUtil.put(MoviePlayerActivity.this, "TV_DOWN_SAVE_RED_DOT", true);
                PrefsUtil.put(ResourceUtils.getAppContext(), "TOPIC_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");

            } else {
                sendPoint(9);
            }
            ib_save_favorite.setSelected(isinfavorite);
            iv_d_save.setSelected(isinfavorite);
        } catch (Exception e) {
        }
    }

    /**
     * Toggles the follow entry for this title and season. The point is chosen before the toggle:
     * 36 when it was followed (so it is now removed), 35 when it was not.
     */
    private void saveSub() {
        try {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.videofrom = 2;
            downloadInfo.movieId = movie_id + "TV" + downloadInfo.videofrom;
            downloadInfo.postUrl = movieTVHomeBean.data.cover;
            downloadInfo.title = movieTVHomeBean.data.title;
            downloadInfo.season_id = movieTVSeasonBean4.id;
            if (MovieDownloadManager3.getInstance().isInHistory(downloadInfo.movieId)) {
                sendPoint(36);
            } else {
                sendPoint(35);
            }
            MovieDownloadManager3.getInstance().toggleHistory(downloadInfo, true);
            boolean isinfavorite = MovieDownloadManager3.getInstance().isInHistory(downloadInfo.movieId);
            if (isinfavorite) {
                tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
                iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.p14redirect_lock));
                PrefsUtil.put(MoviePlayerActivity.this, "TV_DOWN_SAVE_RED_DOT", true);
                RxBus.getInstance().post("DOWN_POINT");
            } else {
                tv_subscribe.setText(LanguageManager.getInstance().getStringById(735));
                iv_subscribe.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.h11cruise_simples));
            }
        } catch (Exception e) {
        }

    }

    /**
     * tempPlayProgress is taken at once; the background job then writes the portrait bar to the
     * history entry, or the landscape bar to the recent entry, when that entry exists and progress
     * is above 0.
     */
    private void saveHistoryTime() {
        tempPlayProgress = progressSeekBar.getProgress();
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.equals("1", ori_type)) {
                    if (progressSeekBar.getProgress() > 0) {
                        HistoryBean history = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                        if (history != null) {
                            history.playProgress = progressSeekBar.getProgress();
                            history.totalPlayProgress = progressSeekBar.getMax();
                            MovieDownloadManager2.getInstance().saveHistory(history, false);
                        }
                    }
                } else if (TextUtils.equals("2", ori_type)) {
                    if (progressSeekBarLand.getProgress() > 0) {
                        RecentMovieItem history = MovieDownloadManager3.getInstance().findRecentMovieById(movie_id);
                        if (history != null) {
                            history.playProgress = progressSeekBarLand.getProgress();
                            history.totalPlayProgress = progressSeekBarLand.getMax();
                            MovieDownloadManager3.getInstance().saveRecentMovie(history, false);
                        }
                    }
                }

            }
        });

    }

    /**
     * Reports seconds spent on this episode since openTime, with abandon 1 on pause and 2 on an
     * episode change. Nothing is sent without an episode or with zero seconds; after sending,
     * start-up and stall figures reset and openTime restarts. Example: openTime 95,400 ms ago
     * gives 95.
     */
    private void sendTimePoint(long abandon) {
        stayTime = 0L;
        stayTime = (System.currentTimeMillis() - openTime) / 1000L;
        if (stayTime < 0L) {
            stayTime = Math.abs(stayTime);
        }

        if (stayTime < 0L) {
            stayTime = Math.abs(stayTime);
        }

        if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null && stayTime != 0L) {
            AnalyticsLogger.sendPlaybackEvent(movie_id, title, "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id, movieTVSeriesMyflixerDetailEPSBeanNew3.title, 3, stayTime, if_success, total_len, link_len, m123_len, flixer_len, server_len, cache_len, lname, abandon, is_local, "" + mSource, firsttime, lagtimes, lagtimes_server, if_first, firsttime);
            /**clear**/
            firsttime = -1L;
            firsttime2 = -1L;
            openTime = System.currentTimeMillis();
            lagtimes = 0L;
            lagtimes_server = 0L;
        }
    }

    /**
     * DLNA gate with the same rules as gotoChromecast, but over the quota it opens purchase screen
     * 21.
     */
    private void showCastDialog() {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            gotoDLAN();
            return;
        }
        if (!SubscriptionManager.getInstance().isTypeNone()) {
            if (SubscriptionManager.getInstance().getRemainingCast() < SubscriptionManager.getInstance().dayLimitA) {
                gotoDLAN();
                return;
            }
            PurchaseActivity.startActivity(MoviePlayerActivity.this, 21);

        } else if (SubscriptionManager.getInstance().isTypeNone()) {
            if (isClickChromeCast) {
                gotoDLAN();
            } else {
                showLockDialog("3");
            }
        }
    }

    /**
     * Places the music guide above the controls when they show (45 dp portrait, 85 dp landscape)
     * and lower when they are hidden (20 dp and 40 dp).
     */
    private void setMusicLayout(boolean show) {
        ViewGroup.MarginLayoutParams musicParams = (ViewGroup.MarginLayoutParams) rl_guide_float_music.getLayoutParams();
        if (show) {
            if (TextUtils.equals("1", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 10.0F), 0, 0, ResourceUtils.dp2px(this, 45.0F));
            } else if (TextUtils.equals("2", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 20.0F), 0, 0, ResourceUtils.dp2px(this, 85.0F));
            }
        } else {
            if (TextUtils.equals("1", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 10.0F), 0, 0, ResourceUtils.dp2px(this, 20.0F));
            } else if (TextUtils.equals("2", ori_type)) {
                musicParams.setMargins(ResourceUtils.dp2px(this, 20.0F), 0, 0, ResourceUtils.dp2px(this, 40.0F));
            }
        }
        rl_guide_float_music.setLayoutParams(musicParams);
    }

    /**
     * With no player nothing changes, not even mPlaySpeed; pitch stays at 1.0.
     */
    private void setPlaySpeed(float speed) {
        if (player != null) {
            tv_x_speed.setText(speed + "X");
            mPlaySpeed = speed;
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1.0F);
            player.getExoPlayer().setPlaybackParameters(playbackParameters);
        }
    }

    private void setSubtitle(boolean isSubtitleSetting) {
        // Without a player there is nothing to bind to; otherwise the engine is bound to the
        // ExoPlayer before a path is given.
        if (player == null) {
            return;
        }
        mSubtitleEngine.bindToPlayer(player.getExoPlayer());
        mSubtitleEngine.setSubtitlePath(subtitlePath);
        // When parsing ends: start the engine, copy the cues, mark the track loaded, refresh an
        // open picker once playback is ready, and apply currentTime, which getSubtitleData set
        // beforehand.
        mSubtitleEngine.setOnSubtitlePreparedListener(new com.avery.subtitle.SubtitleEngine.OnSubtitlePreparedListener() {
            @Override
            public void onSubtitlePrepared(@Nullable List<com.avery.subtitle.model.Subtitle> subtitles) {

                mSubtitleEngine.start();
                mSubtitles.clear();
                mSubtitles.addAll(subtitles);
                // 加载字幕状态
                loadSubtitleStatus = true;
                if (movieSubtitleDialog != null && player != null && total_len != 0L) {
                    movieSubtitleDialog.setSubtitles(mSubtitles, 0L);
                }

                // Applies the stored subtitle offset again after loading.
                mSubtitleEngine.setTimeOffset(currentTime);

            }
        });
        // Shows the current cue's text while subtitles are on and not in PiP; a missing or empty
        // cue clears the text.
        mSubtitleEngine.setOnSubtitleChangeListener(new com.avery.subtitle.SubtitleEngine.OnSubtitleChangeListener() {
            @Override
            public void onSubtitleChanged(@Nullable com.avery.subtitle.model.Subtitle cue) {
                if (cc_switch && !isPIPMode) {
                    if (cue != null && !TextUtils.isEmpty(cue.content)) {
                        tv_subtitle.setVisibility(View.VISIBLE);
                        tv_subtitle.setText(cue.content);
                    } else {
                        tv_subtitle.setVisibility(View.GONE);
                        tv_subtitle.setText("");
                    }
                }

                System.out.println();
            }
        });

        // A user-started load opens the picker once the track is bound.
        if (isSubtitleSetting) {
            subtitleSetting(true);
        }
    }

    /**
     * Opens the board overlay and loads its tabs; the first config entry whose id is mBoardId1
     * replaces the container fragment. A failure closes the overlay again.
     */
    private void showBoardData() {
        AnalyticsLogger.sendItemTagEvent(movie_id, title, mSource, 41, "", "", 3, 0, "", "1", mBoardName, mBoardId2);
        control_progress_bar2.setVisibility(View.VISIBLE);
        view_cover.setVisibility(View.VISIBLE);
        fl_container_board.setVisibility(View.VISIBLE);
        ApiService.getGenreInfo231(mBoardId1, mBoardId2, new ResultCallback() {
            @Override
            public void onSuccess(int responseCode, String responseMessage) {

                BoardBean boardBean = GsonUtils.fromJson2(responseMessage, BoardBean.class);
                if (boardBean != null && boardBean.getConf() != null) {
                    for (BoardBean.ConfBean bean : boardBean.getConf()) {
                        control_progress_bar2.setVisibility(View.GONE);
                        if (TextUtils.equals(mBoardId1, bean.getId())) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.dfAS, SubjectTabFragment.newInstance(movie_id, title, mSource, 3, mBoardId1, mBoardId2, boardBean.getData(), bean.getSub()));
                            transaction.commit();
                            break;
                        }
                    }
                }

            }

            @Override
            public void onFailed(int responseCode, String responseMessage) {
                control_progress_bar2.setVisibility(View.GONE);
                view_cover.setVisibility(View.GONE);
                fl_container_board.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Updates the HD/SD label. In landscape the switch shows when both qualities exist, and for
     * non-subscribers the red dot shows after the bubble was used but before HD was chosen, except
     * on HD-only titles. Clarity 0 hides the label and the HD icon.
     */
    void setClarityLandTv(int clarity) {
        if (clarity != 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isExistHdResources && isExistSdResources) {
                    tv_hd_sd.setVisibility(View.VISIBLE);
                }

                if (isClickHdBt) {
                    iv_hd_sd_red_dot.setVisibility(View.GONE);
                    hideHdBubble();
                } else {
                    if (isExistHdResources && !isExistSdResources) {
                        return;
                    }
                    if (isClickHdBubble && !SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        iv_hd_sd_red_dot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        switch (clarity) {
            case 3:
                tv_hd_sd.setText(LanguageManager.getInstance().getStringById(983));

                break;
            case 2:
                tv_hd_sd.setText(LanguageManager.getInstance().getStringById(984));

                break;
            case 1:
                tv_hd_sd.setText(LanguageManager.getInstance().getStringById(987));
                break;
            default:
                tv_hd_sd.setVisibility(View.GONE);
                iv_hd_dialog.setVisibility(View.GONE);
        }
    }

    // Resumes from the saved play progress once per playback
    private void setHistoryProgress(HistoryEntry entry) {
        // Applies the saved position once. With history sync, logged-in users use the stored
        // history when its episode id matches and others use tempPlayProgress; without sync the
        // stored history is used. if_first becomes 2 when a position was applied, else 1. Only
        // onStop in PiP clears isSetHistory, so later episodes in this activity start from zero.
        if (SubscriptionManager.getInstance().isHistorySync()) {
            if (SessionManager2.isLoggedIn()) {
                if (!isSetHistory) {
                    HistoryBean historyBean = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
                    int playProgress;
                    // listId holds the episode id (see AddHistoryData), compared with the episode
                    // id kept in the entry.
                    if (historyBean != null && historyBean.listId.equals(entry.movieId) && (playProgress = historyBean.playProgress) > 0) {
                        if (player != null) {
                            isSeekBarTo = true;
                            player.seekTo(playProgress);
                        }
                        if_first = 2;
                    } else {
                        if_first = 1;
                    }
                    isSetHistory = true;
                }
            } else if (!isSetHistory) {
                if (tempPlayProgress > 0) {
                    if (player != null) {
                        isSeekBarTo = true;
                        player.seekTo(tempPlayProgress);
                    }
                    if_first = 2;
                } else {
                    if_first = 1;
                }
                isSetHistory = true;
            }
        } else if (!isSetHistory) {
            HistoryBean historyBean = MovieDownloadManager2.getInstance().getHistoryByMovieId(movie_id);
            int playProgress;
            if (historyBean != null && historyBean.listId.equals(entry.movieId) && (playProgress = historyBean.playProgress) > 0) {
                if (player != null) {
                    isSeekBarTo = true;
                    player.seekTo(playProgress);
                }
                if_first = 2;
            } else {
                if_first = 1;
            }
            isSetHistory = true;
        }
    }

    /**
     * Keeps the one or two episodes right after position. Example: five episodes and position 3
     * give only index 4; position 4 gives none.
     */
    private void setNext2PlayerData(List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> list, int position) {
        next2Player.clear();
        for (int i = 0; i < list.size(); i++) {
            if (i == position + 1) {
                next2Player.add(list.get(i));
            } else if (i == position + 2) {
                next2Player.add(list.get(i));
            }
        }
    }

    private void setNextOnePlayer(HistoryEntry entry) {
        // Advances only when the current entry has both an id and a link; setNext_player clears
        // the link, so a second tap before the next link arrives does nothing. After the last
        // episode it wraps to the first: with 10 episodes, index 9 goes to 0.
        if (mAdapter != null && !TextUtils.isEmpty(entry.movieId) && !TextUtils.isEmpty(entry.movieUrl)) {
            List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = mAdapter.getDatas();
            // the episode after the current one, or the first when the current is last or not found
            int nextIndex = 0;
            for (int i = 0; i < datas.size(); i++) {
                if (entry.movieId.equals("" + datas.get(i).id)) {
                    if (i != datas.size() - 1) {
                        nextIndex = i + 1;
                    }
                    break;
                }
            }
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).isPlaying = false;
            }
            mAdapter.getDatas().get(nextIndex).isPlaying = true;
            if (detailEpisodesDataFragment != null) {
                detailEpisodesDataFragment.setShareBean(movieShareBean);
            }
            mAdapter.notifyDataSetChanged();
            // Tries a rewarded ad or an interstitial on every advance.
            showAdRewarded();
            setNext_player(nextIndex);
        }
    }

    /**
     * Needs a player; clears the fired ad seconds, stops the current player, queues the two after
     * position and loads the episode at position.
     */
    private void setNext_player(int position) {
        if (mAdapter != null && player != null) {
            startVideoAdtime.clear();
            List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = mAdapter.getDatas();
            movieTVSeriesMyflixerDetailEPSBeanNew3 = datas.get(position);
            String episodeId = "" + movieTVSeriesMyflixerDetailEPSBeanNew3.id;
            player.stop();
            mdatabean.movieId = episodeId;
            mdatabean.movieUrl = "";
            setNext2PlayerData(datas, position);
            loadData("" + movieTVSeasonBean4.id, movieTVSeasonBean4.title, episodeId, movieTVSeriesMyflixerDetailEPSBeanNew3.title);
        }
    }

    private void setPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            tv_price_only.setVisibility(View.GONE);
            return;
        }
        try {
            // first character is the currency symbol, the rest the yearly amount
            String currency = price.substring(0, 1);
            // Example: "$36.50" gives "$" and 36.5 / 365 = 0.1, shown as "0.10". A price that does
            // not parse hides the label.
            float perDay = Float.valueOf(price.substring(1, price.length())) / 365.0F;
            String perDayText = new DecimalFormat("##0.00").format(perDay);
            tv_price_only.setText(String.format(LanguageManager.getInstance().getStringById(783), currency + perDayText));
        } catch (Exception e) {
            tv_price_only.setVisibility(View.GONE);
            System.out.println();
        }
    }

    /**
     * 0 puts subtitles 10 dp above the bottom; 1 lifts them over the controls, 45 dp in portrait
     * and 75 dp in landscape.
     */
    private void setSubTitleLocation(int location) {
        ViewGroup.MarginLayoutParams subtitleParams = (ViewGroup.MarginLayoutParams) tv_subtitle.getLayoutParams();
        if (location == 0) {
            subtitleParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 10.0F));
        } else if (location == 1) {
            if (TextUtils.equals("1", ori_type)) {
                subtitleParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 45.0F));
            } else if (TextUtils.equals("2", ori_type)) {
                subtitleParams.setMargins(0, 0, 0, ResourceUtils.dp2px(this, 75.0F));
            }
        }
        tv_subtitle.setLayoutParams(subtitleParams);
    }

    /**
     * Moves the speed text below the top bar: 5 dp in portrait, 50 dp in landscape.
     */
    private void setSubTitleLocation2() {
        ViewGroup.MarginLayoutParams messageParams = (ViewGroup.MarginLayoutParams) tv_progress_message2.getLayoutParams();
        if (TextUtils.equals("1", ori_type)) {
            messageParams.setMargins(0, ResourceUtils.dp2px(this, 5.0F), 0, 0);
        } else if (TextUtils.equals("2", ori_type)) {
            messageParams.setMargins(0, ResourceUtils.dp2px(this, 50.0F), 0, 0);
        }
        tv_progress_message2.setLayoutParams(messageParams);
    }

    /**
     * Shows the loaded header banner in the given container.
     */
    private void showAD(LinearLayout layout) {
        BannerAdManager.getInstance().showBanner(layout, this);
    }

    /**
     * Pause MREC: landscape, non-subscriber and a loaded ad are all needed; the flag is consumed
     * so one load shows once.
     */
    private void showAD2(RelativeLayout layout) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                return;
            }
            if (isOkBannnerNative) {
                isOkBannnerNative = false;
                BannerAdManager.getInstance().showMrec(layout, this);
                iv_native_close.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the landscape banner for non-subscribers; the close button waits until the banner has
     * also loaded.
     */
    private void showAD3() {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        banner3Showed = true;
        BannerAdManager.getInstance().showBanner(ll_adcontainer, this);
        if (banner3Showed && banner3Loaded && iv_banner_close.getVisibility() == View.GONE) {
            iv_banner_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示激励视频
     */
    private void showAdRewarded() {
        // Skipped for subscribers and for VIP earned by invites. With pageNumber 1 a ready
        // rewarded ad pauses playback and shows, otherwise one is preloaded; any other pageNumber
        // tries an interstitial.
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        boolean isVipFromInvite = PrefsUtil.getBoolean(ResourceUtils.getContext(),
                "INVITE_FRIEND_FULL_NEW", false);
        if (isVipFromInvite) {
            return;
        }

        if (SubscriptionManager.getInstance().pageNumber == 1) {
            if (RewardedAdManager.getInstance().isAdReady(this)) {
                isiVideoAdShowing = false;
                onVideoPlayPause();
                RewardedAdManager.getInstance().showAd2(this);
                AnalyticsLogger.sendSourceIntEvent(6);
            } else {
                RewardedAdManager.getInstance().preloadAd(this);
            }

        } else {
            ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getContext(), null);
        }
    }

    /**
     * Types the cached or downloaded notice and hides it 3 s after typing ends. The first call
     * records the label's original bottom margin so portrait can restore it.
     */
    private void showAlreadyText(boolean start) {
        isShowAlreadyText = true;
        tv_already_down.setVisibility(View.VISIBLE);
        if(alTextbutton == 0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
            alTextbutton = layoutParams.bottomMargin;
        }
        if (start) {
            tv_already_down.start(LanguageManager.getInstance().getStringById(772));
        } else {
            tv_already_down.start(LanguageManager.getInstance().getStringById(191));
        }
        tv_already_down.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeOver() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_already_down != null) {
                            tv_already_down.setVisibility(View.GONE);
                        }
                    }
                }, 3000L);
            }
        });
    }
    /**
     * Adds commentCount to the shown number, so "12" plus 1 gives "13"; an empty label becomes
     * "1".
     */
    private void setCommentCount(int commentCount) {
        String commentCountStr = tv_comment_count.getText().toString();
        String finalCount = "";
        if (!TextUtils.isEmpty(commentCountStr)) {
            finalCount = "" + (Integer.parseInt(commentCountStr) + commentCount);
        }else {
            finalCount = "1";
        }
        tv_comment_count.setText(finalCount);
    }

    /**
     * Shows the cast member's popup and loads their credits. Movies, then TV shows, each produce a
     * header item (type 3) and a row item (type 0) per section. Picking a title opens a second
     * popup whose close also closes the first; closing the first reloads the header banner.
     */
    private void showCastPop(final MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 movieTVSeriesMyflixerDetailBean3) {
        TitleListPopup castPop = new TitleListPopup(MoviePlayerActivity.this, movieTVSeriesMyflixerDetailBean3.star_name, false);
        moviesDetailPop = castPop;
        moviesDetailPop.showAsDropDown(rl_playerview_container);
        moviesDetailPop.setOnTitleClickListener(new TitleListPopup.OnTitleClickListener() {
            @Override
            public void onTitleClick(MovieListItem titleItem) {
                moviesDetailPop2 = new TitleListPopup(MoviePlayerActivity.this, movieTVSeriesMyflixerDetailBean3.star_name);
                moviesDetailPop2.showAsDropDown(rl_playerview_container);
                List<MovieListItem> titleItemList = new ArrayList<>();
                titleItem.type = 0;
                titleItem.moreTitle = movieTVSeriesMyflixerDetailBean3.star_name;
                titleItemList.add(titleItem);
                moviesDetailPop2.setData(titleItemList);
                moviesDetailPop2.setOnCloseListener(new TitleListPopup.OnCloseListener() {
                    @Override
                    public void onClick() {
                        moviesDetailPop.dismiss();
                    }
                });
            }
        });
        moviesDetailPop.setOnCloseListener(() -> initAd());
        List<MovieListItem> titleItemList = new ArrayList<>();
        ApiService.getCastDetail185(movieTVSeriesMyflixerDetailBean3.id + "", new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    castPop.setData(null);
                }
            }

            @Override
            public void onSuccess(int responseCode, String jsonString) {
                CastResponse movieListResponse = GsonUtils.fromJson2(jsonString, CastResponse.class);
                if (movieListResponse != null) {
                    CastResponse.DataBean data = movieListResponse.getData();
                    List<CastSection> cast_movie_20 = data.getCast_movie_20();
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> cast_movie = data.getCast_movie();
                    List<CastSection> cast_tvshow_20 = data.getCast_tvshow_20();
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> cast_tvshow = data.getCast_tvshow();


                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        for (CastSection castSection : cast_movie_20) {
                            MovieListItem categoryItem = new MovieListItem();
                            categoryItem.type = 3;
                            categoryItem.mlist_id = castSection.getPlaylist_key();
                            categoryItem.videoType = castSection.getInfo_type();
                            categoryItem.data_type = castSection.getData_type();
                            categoryItem.secdisplayname = "Movies";
                            categoryItem.secname = castSection.getSecname();
                            if (TextUtils.equals("1", castSection.getSeeall())) {
                                categoryItem.moreTitle = castSection.getSeeall_value();
                            }
                            if (cast_movie != null && cast_movie.size() > 0) {
                                categoryItem.featureData = cast_movie;
                            }
                            titleItemList.add(categoryItem);

                            MovieListItem pageItem = new MovieListItem();
                            pageItem.type = 0;
                            pageItem.mlist_id = castSection.getPlaylist_key();
                            pageItem.secdisplayname = castSection.getName();
                            pageItem.secname = castSection.getSecname();
                            pageItem.videoType = castSection.getInfo_type();
                            pageItem.moreTitle = movieTVSeriesMyflixerDetailBean3.star_name;
                            pageItem.display_type = castSection.getDisplay_type();
                            pageItem.data_type = castSection.getData_type();
                            pageItem.featureData = castSection.getData();
                            titleItemList.add(pageItem);
                        }
                    }

                    if (cast_tvshow_20 != null && cast_tvshow_20.size() > 0) {
                        for (CastSection castSection : cast_tvshow_20) {
                            MovieListItem categoryItem = new MovieListItem();
                            categoryItem.type = 3;
                            categoryItem.mlist_id = castSection.getPlaylist_key();
                            categoryItem.videoType = castSection.getInfo_type();
                            categoryItem.data_type = castSection.getData_type();
                            categoryItem.secdisplayname = "TV Shows";
                            categoryItem.secname = castSection.getSecname();
                            if (TextUtils.equals("1", castSection.getSeeall())) {
                                categoryItem.moreTitle = castSection.getSeeall_value();
                            }
                            if (cast_tvshow != null && cast_tvshow.size() > 0) {
                                categoryItem.featureData = cast_tvshow;
                            }
                            titleItemList.add(categoryItem);

                            MovieListItem pageItem = new MovieListItem();
                            pageItem.type = 0;
                            pageItem.mlist_id = castSection.getPlaylist_key();
                            pageItem.secdisplayname = castSection.getName();
                            pageItem.secname = castSection.getSecname();
                            pageItem.videoType = castSection.getInfo_type();
                            pageItem.moreTitle = movieTVSeriesMyflixerDetailBean3.star_name;
                            pageItem.display_type = castSection.getDisplay_type();
                            pageItem.data_type = castSection.getData_type();
                            pageItem.featureData = castSection.getData();
                            titleItemList.add(pageItem);
                        }
                    }


                    castPop.setData(titleItemList);
                }
            }
        });
    }

    /**
     * Chooses the normal view or the cast cover. For a local file, mode 0 (first ready) changes
     * nothing, and modes 1 and 2 show normal controls once a cast link exists, mode 2 also
     * toggling the controls. Otherwise a connected session shows the cast cover.
     */
    private void showColView(int mode) {
        if (is_local == 1) {
            if (mode == 0) {
                return;
            }
            if (mode == 1) {
                if (!TextUtils.isEmpty(chromecastCDNOrToUrl)) {
                    showNormalColView();
                    return;
                }
            } else if (mode == 2) {
                if (!TextUtils.isEmpty(chromecastCDNOrToUrl)) {
                    showNormalColView();
                    showControl();
                    return;
                }
            }
        }

        if (mCastSession != null && mCastSession.isConnected()) {
            showChromeCastColView();
        } else {
            showNormalColView();
        }
    }

    /**
     * Covers the player, pauses local playback and, when an episode was just picked from the list,
     * casts it from the start.
     */
    private void showChromeCastColView() {
        rl_chromecast_cover.setVisibility(View.VISIBLE);
        view_progress_bar.setVisibility(View.GONE);
        iv_vipPlayer_bg.setVisibility(View.GONE);
        onVideoPlayPause();

        if (isClickEspToChromecast) {
            isClickEspToChromecast = false;
            gotoChromecast(true);
        }
    }

    /**
     * Toggles the controls; in landscape the lock icon, remove-ad icon and HD bubble follow.
     * Showing restarts the 5 s hide timer.
     */
    private void showControl() {
        if (rl_control.getVisibility() == View.VISIBLE) {
            rl_control.setVisibility(View.GONE);
            setSubTitleLocation(0);
            showFloatGuideMusic(false, 1);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ivScreenLock.setVisibility(View.GONE);
                showHideLandRemoveAdIv(false);
                hideHdBubble();
            }
        } else {
            rl_control.setVisibility(View.VISIBLE);
            setSubTitleLocation(1);
            showFloatGuideMusic(true, 1);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ivScreenLock.setVisibility(View.VISIBLE);
                showHideLandRemoveAdIv(true);
                showHdBubble();
            }

            controllerTimer();
        }
    }

    /**
     * Opens the more-options sheet sized to the player's height; each action restarts the hide
     * timer.
     */
    private void showDlDialog() {
        int orientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
        ViewGroup.LayoutParams layoutParams = rl_playerview_container.getLayoutParams();
        VideoOptionsDialog dialog = new VideoOptionsDialog(this, new VideoOptionsDialog.OptionsListener() {
            @Override
            public void onRemoveAds() {
                controllerTimer();//重置隐藏时间
                PurchaseActivity.startActivity(MoviePlayerActivity.this, 3);
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 32, "", "", 1, 0, "service1");
            }

            @Override
            public void onDownloadAndPlay() {
                controllerTimer();//重置隐藏时间
                sendPoint(69);
                startP_And_D();
            }

            @Override
            public void onDownload() {
                controllerTimer();//重置隐藏时间
                goDownload(68);
            }

            @Override
            public void onAddFavorite() {
                controllerTimer();//重置隐藏时间
                saveFav(7);
            }

            @Override
            public void onCancel() {

            }
        }, orientation, layoutParams.height, movie_id + "TV2", is_P_AND_D);
        dialog.show();
    }

    /**
     * Decides the first-visit ad and returns floatStatus. Only with offset 1 for non-subscribers:
     * a movie seen before gets an ad now; a new movie is marked seen and, while the global count
     * (default 2) is above 0, it is decremented with no ad; after that the removal prompt counts 5
     * s and shows an ad if still open. On a fresh install, new movies 1 and 2 use the count and
     * new movie 3 gets the prompt.
     */
    private String showFirstAD() {
        try {
            if (SubscriptionManager.getInstance().offset == 1 && !SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                Boolean showAd = PrefsUtil.getBoolean(context, "MT_DETAIL_AD_TIMES_AL" + movie_id, false);
                if (showAd) {
                    showNormalAwardVideo();
                    return "2";
                }
                PrefsUtil.putBoolean(context, "MT_DETAIL_AD_TIMES_AL" + movie_id, true);
                if (PrefsUtil.getInt(context, "MT_DETAIL_AD_TIMES", 2) > 0) {
                    PrefsUtil.putInt(context, "MT_DETAIL_AD_TIMES", PrefsUtil.getInt(context, "MT_DETAIL_AD_TIMES", 2) - 1);
                    return "2";
                }
                layout_new_remove.setVisibility(View.VISIBLE);
                tv_float_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPoint(64);
                        layout_new_remove.setVisibility(View.GONE);
                        PurchaseActivity.startActivity(MoviePlayerActivity.this, 8);
                    }
                });

                // Each tick shows countDownTime and then decrements the field.
                CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tv_float_timer.setText(countDownTime-- + "s");
                    }

                    @Override
                    public void onFinish() {
                        if (layout_new_remove.getVisibility() == View.VISIBLE) {
                            if (!isFinishing()) {
                                showNormalAwardVideo();
                            }
                        }
                        layout_new_remove.setVisibility(View.GONE);
                    }
                };

                countDownTimer.start();
                return "1";
            } else {
                showNormalAwardVideo();
                return "2";
            }
        } catch (Exception e) {
            showNormalAwardVideo();
            return "2";
        }
    }

    /**
     * Shows the music guide once per activity in landscape when mode is 0 (from the progress loop
     * with buffering above 95%); mode 1 only repositions it while visible. Nothing happens without
     * a playlist key.
     */
    private void showFloatGuideMusic(boolean i, int mode) {
        if (TextUtils.isEmpty(mPlayListId)) {
            return;
        }
        if (isShowGuideMusicFloat && mode == 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_guide_float_music.setVisibility(View.VISIBLE);
            isShowFloatM = "1";
            isShowGuideMusicFloat = false;
            tv_goto_music_s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_guide_float_music.setVisibility(View.GONE);
                    AnalyticsLogger.sendIdStringEvent("1");
                    PlaylistPlayerActivity.startMyActivity(context, mPlayListId, "", movie_id, title);
                }
            });
            iv_close_music_s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsLogger.sendIdStringEvent("2");
                    rl_guide_float_music.setVisibility(View.GONE);
                }
            });
            setMusicLayout(i);
        }
        if (rl_guide_float_music.getVisibility() == View.VISIBLE) {
            if (mode == 1) {
                setMusicLayout(i);
            }
        }
    }

    /**
     * Opens the quality dialog unless no quality is known. Choosing HD or SD restarts the player
     * with that link under the same episode id and updates the label; asking for HD sets
     * isClickHdBt; the camera option opens message page "8" for result 108.
     */
    private void showMovieClaritySwitchDialog() {

        if (videoClarityState == 0) {
            return;
        }

        isClickHdBubble = true;

        hideHdBubble();

        VideoQualityDialog qualityDialog = null;
        qualityDialog = new VideoQualityDialog(MoviePlayerActivity.this, videoClarityState, isExistHdResources, isExistSdResources, movie_id + (movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.id + "" : ""), isClickHdBt, new VideoQualityDialog.QualityListener() {
            @Override
            public void onHdConfirmed() {
                if (movieShareBean != null && movieShareBean.data != null && movieShareBean.data.hd != null) {
                    initPlayer(movieShareBean.data.hd.link, mdatabean.movieId);
                    videoClarityState = 2;
                    setClarityLandTv(videoClarityState);
                    AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 76, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.id + "" : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "", 3, 0, lname);
                }
            }

            @Override
            public void onSdSelected() {
                if (movieShareBean != null && movieShareBean.data != null && movieShareBean.data.sd != null) {
                    initPlayer(movieShareBean.data.sd.link, mdatabean.movieId);
                    videoClarityState = 1;
                    setClarityLandTv(videoClarityState);
                    AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 77, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.id + "" : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "", 3, 0, lname);
                }
            }

            @Override
            public void onHdRequested() {
                isClickHdBt = true;
            }

            @Override
            public void onCameraSelected() {
                IntentHelper.openMessageForResult(MoviePlayerActivity.this, "8", 108);
            }
        });
        qualityDialog.show();
        qualityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setClarityLandTv(videoClarityState);
            }
        });
    }

    /**
     * The bubble shows for non-subscribers in landscape while SD plays and SD exists. After the
     * first bubble or dialog use a red dot shows instead, unless HD was chosen.
     */
    private void showHdBubble() {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        if (!TextUtils.equals("2", ori_type)) {
            return;
        }
        if (videoClarityState != 1) {
            return;
        }
        if (isExistHdResources && !isExistSdResources) {
            return;
        }

        if (isClickHdBubble) {
            if (!isClickHdBt && !SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                iv_hd_sd_red_dot.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (wwtechHdBubblePop == null) {
            wwtechHdBubblePop = new HdBubblePopup(this, new HdBubblePopup.BubbleClickListener() {
                @Override
                public void onClick() {
                    isClickHdBubble = true;
                    showMovieClaritySwitchDialog();
                }
            });
        }
        wwtechHdBubblePop.showAboveAnchor(tv_hd_sd);
    }

    /**
     * After the pause ad closes, paid users in landscape get a premium prompt in its place whose
     * own close clears it; everyone else gets the area cleared.
     */
    private void showNativeAdRemoveView() {
        if (SubscriptionManager.getInstance().isPaidUser()) {
            if (TextUtils.equals("2", ori_type)) {
                PremiumPromptUtils.addPremiumPromptSized(MoviePlayerActivity.this, ll_ad_stop_view, ll_ad_stop_view.getWidth(), ll_ad_stop_view.getHeight(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_ad_stop_view.removeAllViews();
                    }
                });
            }
        } else {
            ll_ad_stop_view.removeAllViews();
        }
    }

    /**
     * If the subscription list has items, back opens the follow dialog and finishing waits for its
     * close callback. Otherwise the default back action runs at once. Both paths close the player
     * registered as "cfvaz".
     */
    private void showFollowDailg() {
        List<String> strings = SubscriptionManager.getInstance().stringItems;
        if (strings != null && strings.size() > 0) {
            FollowDialog followDialog = new FollowDialog(this, new FollowDialog.FollowDialogListener() {
                @Override
                public void close() {
                    MoviePlayerActivity.this.finish();
                    com.zenronor.lesy.util.SessionManager.getInstance().finishActivity("cfvaz");
                }
            }, "1");
            followDialog.show();
        } else {
            super.onBackPressed();
            com.zenronor.lesy.util.SessionManager.getInstance().finishActivity("cfvaz");
        }
    }

    /**
     * Posts to the main handler (ThreadUtils), so the ad call runs later rather than inside the
     * caller's stack. The rewarded ad is tried only when pageNumber is 1 and an ad is ready. Every
     * other case falls back to an interstitial attempt.
     */
    private void showNormalAwardVideo() {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (SubscriptionManager.getInstance().pageNumber == 1) {
                    if (RewardedAdManager.getInstance().isAdReady(MoviePlayerActivity.this)) {

                        isiVideoAdShowing = false;
                        RewardedAdManager.getInstance().showAd2(MoviePlayerActivity.this);
                        AnalyticsLogger.sendSourceIntEvent(7);
                    } else {
                        ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getAppContext(), null);
                    }
                } else {
                    ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getAppContext(), null);
                }

            }
        });
    }

    /**
     * Restores the controls the cast cover hid; the subtitle line follows the "SUBTITLE_TYPE"
     * preference and the PiP button shows only in portrait on devices with the feature.
     */
    private void showNormalColView() {
        rl_chromecast_cover.setVisibility(GONE);
        view_progress_bar.setVisibility(VISIBLE);

        ib_share.setVisibility(VISIBLE);
        ib_rl.setVisibility(VISIBLE);
        ib_chromecast.setVisibility(VISIBLE);
        iv_movie_subtitle.setVisibility(VISIBLE);
        if ((boolean) PrefsUtil.get(this, "SUBTITLE_TYPE", true)) {
            iv_movie_subtitle_line.setVisibility(VISIBLE);
        }
        iv_movie_more.setVisibility(VISIBLE);
        if (getResources().getConfiguration().orientation != ORIENTATION_LANDSCAPE) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                iv_pip.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Updates badges and the cast cover from the cast quota, paid state and cast state, then
     * covers the player and pauses local playback when a session is connected and a link exists.
     * Errors are ignored; runs on resume and on "NET_CHANGE".
     */
    private void showPremFlag() {
        try {
            int deviceType = ScreenUtils2.getType(context);
            if (SubscriptionManager.getInstance().isPaidUser()) {
                tv_prem.setVisibility(VISIBLE);
            } else {
                tv_prem.setVisibility(INVISIBLE);
            }
            int chromecastValue = SubscriptionManager.getInstance().getRemainingCast();
            if (chromecastValue < SubscriptionManager.getInstance().dayLimitA) {
                tv_prem_cast_chrome.setVisibility(INVISIBLE);
            } else {
                if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                    view_chromecast_cover.setVisibility(GONE);
                } else {
                    view_chromecast_cover.setVisibility(VISIBLE);
                }
                if (SubscriptionManager.getInstance().isPaidUser()) {
                    // Device type 2 keeps the cast badge hidden.
                    if (deviceType != 2) {
                        tv_prem_cast_chrome.setVisibility(VISIBLE);
                    } else {
                        tv_prem_cast_chrome.setVisibility(INVISIBLE);
                    }
                } else {
                    tv_prem_cast_chrome.setVisibility(INVISIBLE);
                }
            }
            if (SubscriptionManager.getInstance().getRemainingCast() < SubscriptionManager.getInstance().dayLimitA) {
                tv_prem_cast.setVisibility(INVISIBLE);
            } else if (SubscriptionManager.getInstance().isPaidUser()) {
                tv_prem_cast.setVisibility(VISIBLE);
            } else {
                tv_prem_cast.setVisibility(INVISIBLE);
            }
            if (mCastContext != null) {
                if (mCastContext.getCastState() == CastState.NO_DEVICES_AVAILABLE) {
                    view_chromecast_cover.setVisibility(VISIBLE);
                } else if (SubscriptionManager.getInstance().isSubscribedAnyChannel() || chromecastValue < SubscriptionManager.getInstance().dayLimitA) {
                    view_chromecast_cover.setVisibility(GONE);
                }
            }
            if (!TextUtils.isEmpty(nowPlayingUrl)) {
                if (mCastSession != null && mCastSession.isConnected()) {
                    rl_chromecast_cover.setVisibility(VISIBLE);
                    view_progress_bar.setVisibility(GONE);
                    iv_vipPlayer_bg.setVisibility(GONE);
                    onVideoPlayPause();
                } else {
                    rl_chromecast_cover.setVisibility(GONE);
                    view_progress_bar.setVisibility(VISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void showRemoveView(long i) {
        // Paid users only, and not while the other notice is visible.
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            return;
        }
        if (ic_remind_server2.getVisibility() == VISIBLE) {
            return;
        }
        tv_remind_click.setOnClickListener(this);
        iv_remind_server_close.setOnClickListener(this);
        // The notice bar appears noticeSeconds before each ad slot; with a cacheSeconds of 600 and
        // a noticeSeconds of 10, it shows at seconds 590, 1190 and so on, which are 10 seconds
        // before each multiple of 600.
        long i_start = (i + SubscriptionManager.getInstance().noticeSeconds) % SubscriptionManager.getInstance().cacheSeconds;
        long noticeSeconds = SubscriptionManager.getInstance().noticeSeconds;
        // i > 0 skips the very start; once shown, the notice hides after maxItems seconds.
        if (i > 0 && i_start == 0 && getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            String desc = LanguageManager.getInstance().getStringById(760) + " " + noticeSeconds + "s";
            ic_remind_server.setVisibility(VISIBLE);
            AnalyticsLogger.sendSourceOnlyIntEvent(3);
            tv_remind_desc.setText(desc);
            tv_remind_click.setText(LanguageManager.getInstance().getStringById(671));
            goneTime();
        }
    }

    /**
     * Speed picker: the current speed is highlighted; 0.75 and 1 are open to everyone, while 1.25,
     * 1.5 and 2 need a subscription and send others to purchase screen 28. A speed outside these
     * five highlights nothing.
     */
    private void showXSpeedDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.r14wishes_trackers, null);
        PopupHolder h = new PopupHolder(view, null);
        PopupWindow popupWindow = h.getPopupWindow();

        LinearLayout rl_off = (LinearLayout) view.findViewById(R.id.dmWe);
        TextView speend2 = (TextView) view.findViewById(R.id.dNHc);
        TextView speend15 = (TextView) view.findViewById(R.id.dJZG);
        TextView speend125 = (TextView) view.findViewById(R.id.dKtk);
        TextView speend1 = (TextView) view.findViewById(R.id.dMuH);
        TextView speend075 = (TextView) view.findViewById(R.id.dIeU);
        RelativeLayout rl_speend2 = (RelativeLayout) view.findViewById(R.id.dcTy);
        RelativeLayout rl_speend15 = (RelativeLayout) view.findViewById(R.id.dFqQ);
        RelativeLayout rl_speend125 = (RelativeLayout) view.findViewById(R.id.dLSx);
        ImageView iv_speend2 = (ImageView) view.findViewById(R.id.dJMB);
        ImageView iv_speend15 = (ImageView) view.findViewById(R.id.dhzA);
        ImageView iv_speend125 = (ImageView) view.findViewById(R.id.djho);

        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            iv_speend2.setVisibility(View.GONE);
            iv_speend15.setVisibility(View.GONE);
            iv_speend125.setVisibility(View.GONE);
        } else {
            iv_speend2.setVisibility(VISIBLE);
            iv_speend15.setVisibility(VISIBLE);
            iv_speend125.setVisibility(VISIBLE);
        }

        rl_speend125.setBackground(ResourceUtils.getDrawable(R.drawable.r0inviolate_line));
        rl_speend15.setBackground(ResourceUtils.getDrawable(R.drawable.r0inviolate_line));
        rl_speend2.setBackground(ResourceUtils.getDrawable(R.drawable.r0inviolate_line));

        speend1.setBackground(ResourceUtils.getDrawable(R.drawable.r0inviolate_line));
        speend1.setBackground(ResourceUtils.getDrawable(R.drawable.r0inviolate_line));
        speend075.setBackground(ResourceUtils.getDrawable(R.drawable.r0inviolate_line));

        speend1.setTextColor(getResources().getColor(R.color.aFY));
        speend2.setTextColor(getResources().getColor(R.color.aFY));
        speend15.setTextColor(getResources().getColor(R.color.aFY));
        speend125.setTextColor(getResources().getColor(R.color.aFY));
        speend075.setTextColor(getResources().getColor(R.color.aFY));

        if (mPlaySpeed == 1.0f) {
            speend1.setTextColor(getResources().getColor(R.color.aFP));
            speend1.setBackground(ResourceUtils.getDrawable(R.drawable.l20view_period));
        } else if (mPlaySpeed == 2.0f) {
            speend2.setTextColor(getResources().getColor(R.color.aFP));
            rl_speend2.setBackground(ResourceUtils.getDrawable(R.drawable.l20view_period));
        } else if (mPlaySpeed == 1.5f) {
            speend15.setTextColor(getResources().getColor(R.color.aFP));
            rl_speend15.setBackground(ResourceUtils.getDrawable(R.drawable.l20view_period));
        } else if (mPlaySpeed == 1.25f) {
            speend125.setTextColor(getResources().getColor(R.color.aFP));
            rl_speend125.setBackground(ResourceUtils.getDrawable(R.drawable.l20view_period));
        } else if (mPlaySpeed == 0.75f) {
            speend075.setTextColor(getResources().getColor(R.color.aFP));
            speend075.setBackground(ResourceUtils.getDrawable(R.drawable.l20view_period));
        }

        rl_off.setOnClickListener(v -> popupWindow.dismiss());

        rl_speend2.setOnClickListener(v -> {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                setPlaySpeed(2);
                popupWindow.dismiss();
            } else {
                PurchaseActivity.startActivity(context, 28);
            }
            sendPoint(99);
        });


        rl_speend15.setOnClickListener(v -> {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                setPlaySpeed(1.5f);
                popupWindow.dismiss();
            } else {
                PurchaseActivity.startActivity(context, 28);
            }
            sendPoint(98);
        });

        rl_speend125.setOnClickListener(v -> {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                setPlaySpeed(1.25f);
                popupWindow.dismiss();
            } else {
                PurchaseActivity.startActivity(context, 28);
            }
            sendPoint(97);
        });

        speend1.setOnClickListener(v -> {
            setPlaySpeed(1.0f);
            popupWindow.dismiss();
        });

        speend075.setOnClickListener(v -> {
            setPlaySpeed(0.75f);
            popupWindow.dismiss();
        });

    }

    /**
     * Runs once per activity: animates the HD icon, then shows the bubble unless "SHOW_HD_BUBBLE"
     * is set, in which case a red dot marks the switch for non-subscribers.
     */
    private void startHDAnimator() {
        isHdShow = true;
        iv_hd_dialog.setVisibility(VISIBLE);
        tv_hd_sd.setVisibility(INVISIBLE);
        MyAnimationUtils.playHdSwitchAnimation(iv_hd_dialog, tv_hd_sd, 0, 5, new MyAnimationUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (!(boolean) PrefsUtil.get(App.getInstance(), "SHOW_HD_BUBBLE", false)) {
                    showHdBubble();
                } else {
                    isClickHdBubble = true;
                    if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        iv_hd_sd_red_dot.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Opens the reply box for the current episode, and none when its id is 0. The hint is the
     * shown comment or a default, and the draft survives closing. Without login the login popup
     * opens with loginFrom 0, and a later login posts the draft.
     */
    private void showReplyEditPop(){
        if(movieTVSeriesMyflixerDetailEPSBeanNew3 == null || movieTVSeriesMyflixerDetailEPSBeanNew3.id == 0){
            return;
        }
        if (TextUtils.isEmpty(gWord)){
            hitTxt=LanguageManager.getInstance().getStringById(1258);
        }else {
            hitTxt=gWord;
        }

        sendPoint(85,"",hitTxt);
        ReplyInputDialog dialog = new ReplyInputDialog(hitTxt, currentCommentTxt, new ReplyInputDialog.InputCallback() {
            @Override
            public void onInputChanged(String txt) {
                currentCommentTxt = txt;
            }

            @Override
            public void onSubmit(String txt) {
                if (SessionManager2.isLoggedIn()) {
                    currentCommentTxt = "";
                    submitComment(txt);
                } else {
                    showLoginDialog("18", 0);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "input");
    }

    /**
     * In lock mode a tap toggles only the lock icon; showing it restarts the hide timer.
     */
    private void showScreenControl() {
        if (ivScreenLock.getVisibility() == VISIBLE) {
            ivScreenLock.setVisibility(GONE);
        } else {
            ivScreenLock.setVisibility(VISIBLE);
            controllerTimer();
        }
    }


    /**
     * A title with no season or episode (IntentHelper.openPlayer).
     */
    public static void startMyActivity(Context context, String movieId, String title, int movieType, int source, String artist, String movielistId, boolean isFirstShowVideo, boolean shareStatus, boolean shareDialogFlag, boolean FromPip, String pipPlayUrl, boolean is_P_AND_D, float playSpeed) {
        // Passes empty season and watch ids, so season and episode come from history or the
        // defaults.
        startMyActivity(context, movieId, "", "", title, movieType, source, artist, movielistId, isFirstShowVideo, shareStatus, shareDialogFlag, FromPip, pipPlayUrl, is_P_AND_D, playSpeed);
    }

    /**
     * Launching from this activity finishes the caller so one player remains; onCreate also
     * finishes any earlier instance registered as "cfvaz".
     */
    public static void startMyActivity(Context context, String movieId, String seasonId, String watchId, String title, int movieType, int source, String artist, String movielistId, boolean isFirstShowVideo, boolean shareStatus, boolean shareDialogFlag, boolean FromPip, String pipPlayUrl, boolean is_P_AND_D, float playSpeed) {
        Intent intent = new Intent(context, MoviePlayerActivity.class);
        intent.putExtra("movie_id", movieId);
        intent.putExtra("season_id", seasonId);
        intent.putExtra("watch_id", watchId);
        intent.putExtra("Source", source);
        intent.putExtra("title", title);
        intent.putExtra("movie_type", movieType);
        intent.putExtra("movielist_id", movielistId);
        intent.putExtra("artist", artist);
        intent.putExtra("isFirstShowVideo", isFirstShowVideo);
        intent.putExtra("shareStatus", shareStatus);
        intent.putExtra("shareDialogFlag", shareDialogFlag);
        intent.putExtra("fromPip", FromPip);
        intent.putExtra("pipPlayUrl", pipPlayUrl);
        intent.putExtra("is_P_AND_D", is_P_AND_D);
        intent.putExtra("playSpeed", playSpeed);
        context.startActivity(intent);
        if (context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) context).finish();
        }
    }


    /**
     * Shown when notifications are off: confirming follows the title and opens the notification
     * settings.
     */
    private void showNoticeDialog() {
        DownloadSelectDialog downloadSelectDialog = new DownloadSelectDialog(MoviePlayerActivity.this, LanguageManager.getInstance().getStringById(705), LanguageManager.getInstance().getStringById(713),LanguageManager.getInstance().getStringById(701));
        downloadSelectDialog.show();
        downloadSelectDialog.setListener(new DownloadSelectDialog.ClickListener() {
            @Override
            public void onYes() {
                int from = SessionManager2.isLoggedIn()?2:1;
                AnalyticsLogger.sendPairIntEvent(from,22);
                saveSub();
                NetworkUtils.openNotificationSettings(ResourceUtils.getContext());
            }

            @Override
            public void onClose() {
                int from = SessionManager2.isLoggedIn()?2:1;
                AnalyticsLogger.sendPairIntEvent(from,23);
            }
        });
    }

    /**
     * Turns on play-and-download for the current episode. A non-subscriber at 3 or more goes to
     * purchase for result P_AND_D_CODE; otherwise the download is queued and the player rebuilt
     * from the stored link so initExoPlayer can use the cache.
     */
    private void startP_And_D() {
        if (is_P_AND_D) {
            return;
        }
        try {
            boolean isVip = SubscriptionManager.getInstance().isSubscribedAnyChannel();
            boolean needDownload = SubscriptionManager.getInstance().getRemainingDow() >= 3;
            if (needDownload && !isVip) {
                Intent intent = new Intent(this, PurchaseActivity.class);
                intent.putExtra("mSource", 16);
                startActivityForResult(intent, P_AND_D_CODE);
            } else {
                is_P_AND_D = true;
                isShowAlreadyText = false;
                goDownload(61);
                initPlayer(mdatabean.movieUrl, mdatabean.movieId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Suggests play-and-download after slow buffering: paid users in landscape only, not already
     * in that mode and not over the other notice; it hides after 10 s.
     */
    private void showPlayWhileownloadingPOP() {
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            return;
        }
        if (ic_remind_server.getVisibility() == View.VISIBLE) {
            return;
        }
        if (is_P_AND_D) {
            return;
        }
        if (getResources().getConfiguration().orientation != ORIENTATION_LANDSCAPE) {
            return;
        }

        tv_remind_click2.setOnClickListener(this);
        iv_remind_server_close2.setOnClickListener(this);

        AnalyticsLogger.sendSourceOnlyIntEvent(8);
        ic_remind_server2.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ic_remind_server2.setVisibility(View.GONE);
            }
        }, 10000);
    }

    /**
     * Called each tick with the position in seconds. A showing login dialog pauses; a locked
     * episode at timeoutSeconds shows lock dialog "4"; PiP shows no ads. An ad is due when i is a
     * positive multiple of cacheSeconds not fired yet, and a rewarded ad also needs jiange_data ms
     * since the last reward.
     */
    private void startVideoAd(long i) {
        if (guideDetailLoginDialog != null && guideDetailLoginDialog.isShowing()) {
            onVideoPlayPause();
            return;
        }
        if (isLockMovie) {
            if (i >= SubscriptionManager.getInstance().timeoutSeconds) {
                if (isPlaying()) {
                    showLockDialog("4");
                    onVideoPlayPause();
                    return;
                }
            }
        }

        if (isPIPMode) {
            return;
        }
        // Example with cacheSeconds 600: i = 1200 gives 0 and is due; the loop reports 1200 twice
        // and the map blocks the second.
        long i_start = i % SubscriptionManager.getInstance().cacheSeconds;

        if (SubscriptionManager.getInstance().pageNumber == 1) {
            if (RewardedAdManager.getInstance().isAdReady(this)) {
                showRemoveView(i);
            }
            Long startVideoAd_code = startVideoAdtime.get(i);
            if (i <= 0 || i_start != 0 || (System.currentTimeMillis() - showTime) <= jiange_data || startVideoAd_code != null) {
            } else {
                if (RewardedAdManager.getInstance().isAdReady(this)) {
                    startVideoAdtime.put(i, i);
                    showAdRewarded();
                    return;
                } else {
                    RewardedAdManager.getInstance().preloadAd(this);
                }
            }

        } else {
            Long startVideoAd_code = startVideoAdtime.get(i);
            if (i <= 0 || i_start != 0 || startVideoAd_code != null) {
            } else {
                if (ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getContext(),null)) {
                    startVideoAdtime.put(i, i);
                    return;
                }
            }
        }
        // j is zero exactly at positive multiples of retryInterval: with 300, i = 300 gives 300 %
        // 300 = 0 and i = 600 gives (600 - 300) % 300 = 0. A closed landscape banner is shown at
        // those seconds.
        long AdPeriod = SubscriptionManager.getInstance().retryInterval;
        long j = (i <= AdPeriod) ? i % AdPeriod : (i - AdPeriod) % SubscriptionManager.getInstance().retryInterval;
        if (i > 0 && j == 0 &&(iv_banner_close.getVisibility() == GONE) && (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE)) {
            showAD3();
        }
    }

    /**
     * Opens the subtitle picker when a list is loaded, otherwise loads the info, newCue marking a
     * user request. The picker can toggle, choose or turn off a track, shift by 500 ms, align to a
     * tapped cue, reset to the server offset and report an error.
     */
    private void subtitleSetting(boolean newCue) {
        if (SubittleInfoBean != null && SubittleInfoBean.data.subtitle != null && SubittleInfoBean.data.subtitle.size() > 0) {
            control_progress_bar2.setVisibility(View.GONE);
            final int type = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
            ViewGroup.LayoutParams layoutParams = rl_playerview_container.getLayoutParams();
            // 防止弹窗重复弹出
            if (movieSubtitleDialog != null && movieSubtitleDialog.isShowing()) {
                return;
            } else {
                cc_switch = (boolean) PrefsUtil.get(this, "SUBTITLE_TYPE", true);
                movieSubtitleDialog = new SubtitleSelectDialog(this, cc_switch, mdatabean.movieId, title, type, SubittleInfoBean.data.subtitle, layoutParams.height, new SubtitleSelectDialog.SubtitleSelectListener() {
                    @Override
                    public void onSubtitleToggled(boolean isSelect) {
                        // The toggle is saved to "SUBTITLE_TYPE" and the line icon and text follow
                        // it.
                        cc_switch = isSelect;
                        PrefsUtil.put(context, "SUBTITLE_TYPE", cc_switch);
                        if (isSelect) {
                            iv_movie_subtitle_line.setVisibility(View.VISIBLE);
                            tv_subtitle.setVisibility(View.VISIBLE);
                            // 打卡
                            AnalyticsLogger.sendIdFieldsEvent(6, mdatabean.movieId, title, "", "", 2);
                        } else {
                            iv_movie_subtitle_line.setVisibility(View.GONE);
                            tv_subtitle.setVisibility(View.GONE);
                            // 打卡
                            AnalyticsLogger.sendIdFieldsEvent(5, mdatabean.movieId, title, "", "", 2);
                        }
                    }

                    @Override
                    public void onSubtitleChosen(SubtitleInfoBean.MovieSubittleInfoBean2 bean) {
                        // Choosing the "off" label turns subtitles off; any other track is
                        // downloaded, and loadSubtitleStatus stays false until it parses.
                        if (bean != null) {
                            mSubtitles.clear();
                            String offText = context.getResources().getString(R.string.submit_off);
                            if (TextUtils.equals(bean.lang, offText)) {
                                cc_switch = false;
                                tv_subtitle.setText("");
                                tv_subtitle.setVisibility(View.GONE);
                                iv_movie_subtitle_line.setVisibility(View.GONE);
                            } else {
                                cc_lang = bean.l_short;
                                cc_switch = true;
                                getSubtitleData(bean, false, mdatabean.movieId);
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
                        MoviePlayerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (MoviePlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            MoviePlayerActivity.this.goneSystemUi();
                        }
                    }
                }, 2);
                movieSubtitleDialog.show();
                // The picker starts at offset plus position once playback is ready, else at 0.
                long tempTime = 0;
                if (player != null && total_len != 0) {
                    tempTime = currentTime + player.getCurrentPosition();// 当前视频时间加偏移量为字幕初始时间
                } else {
                    tempTime = 0;
                }
                movieSubtitleDialog.setSubtitles(mSubtitles, tempTime);
                movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MoviePlayerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        if (MoviePlayerActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            MoviePlayerActivity.this.goneSystemUi();
                        }
                    }
                });

                movieSubtitleDialog.setPlayClickListener(new SubtitleView.OnPlayClickListener() {
                    @Override
                    public void onPause() {
                        if (player != null) {
                            // 暂停视频
                            onVideoPlayPause();
                        }
                    }

                    @Override
                    public boolean onPlayClick(long position) {
                        if (player != null) {
                            // -100 means no cue was tapped. Otherwise the offset becomes cue time
                            // minus video position: a cue at 65,000 ms tapped at 62,000 ms gives
                            // 3,000, and the positive-offset toast shows "3.0s".
                            if (position != -100) {
                                currentTime = position - player.getExoPlayer().getContentPosition();
                                mSubtitleEngine.setTimeOffset(currentTime);
                                if (currentTime > 0) {
                                    ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(435), String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                                } else {
                                    ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(326), String.format("%.1f", Math.abs(currentTime / 1000.0)) + "s"));
                                }
                            }
                            if (!isPlaying() && click_playing_Type != 1) {
                                // 播放视频
                                onVideoPlayStart();
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                // 字幕偏移量减少 500 毫秒
                movieSubtitleDialog.setDelaySecClickListener(view -> {
                    // The toast shows only the user's part: the current offset minus the stored
                    // server offset.
                    currentTime -= 500;
                    mSubtitleEngine.setTimeOffset(currentTime);
                    long disT = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                    String offsetText = String.format("%.1f", Math.abs(disT / 1000.0));
                    if (disT > 0) {
                        ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(405), offsetText + "s"));
                    } else {
                        ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(572), offsetText + "s"));
                    }
                });
                // 字幕偏移量增加 500 毫秒
                movieSubtitleDialog.setForwardSecClickListener(view -> {
                    currentTime += 500;
                    mSubtitleEngine.setTimeOffset(currentTime);
                    long disT = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                    String offsetText = String.format("%.1f", Math.abs(disT / 1000.0));
                    if (disT > 0) {
                        ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(650), offsetText + "s"));
                    } else {
                        ToastUtils.show(getApplicationContext(), String.format(LanguageManager.getInstance().getStringById(456), offsetText + "s"));
                    }
                });
                // 恢复服务端的字幕偏移量
                movieSubtitleDialog.setResetProgressClickListener(view -> {
                    // Reset returns to the server offset and clears the stored user offset.
                    currentTime = PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                    mSubtitleEngine.setTimeOffset(currentTime);
                    PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE, 0);
                    ToastUtils.showShort(LanguageManager.getInstance().getStringById(620));
                });

                movieSubtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Source code for analytics: 4 for source 5, 6 for source 1 with type 7 or
                        // 8, 5 for other source 1, and 3 for the rest.
                        int sou = 5;
                        if (localParsingmSource == 5) {
                            sou = 4;
                        } else {
                            if (localParsingmSource == 1) {
                                if (playUrlType == 7 || playUrlType == 8) {
                                    sou = 6;
                                }
                            } else {
                                sou = 3;
                            }
                        }
                        // 保存设置
                        if (loadSubtitleStatus) {
                            // Saves the user's offset relative to the server one and reports it
                            // with direction "3" for none, "1" for positive and "2" for negative.
                            long userTime = currentTime - PrefsUtil.getLong(getApplicationContext(), MOVIE_SUBTITLE+"server", 0);
                            // 打卡
                            if (userTime == 0) {
                                AnalyticsLogger.sendTimeEvent(title, 2, mdatabean.movieId, String.format("%.1f", Math.abs(userTime / 1000.0)), "3", sou + "", cc_lang);
                            } else if (userTime > 0) {
                                AnalyticsLogger.sendTimeEvent(title, 2, mdatabean.movieId, String.format("%.1f", Math.abs(userTime / 1000.0)), "1", sou + "", cc_lang);
                            } else {
                                AnalyticsLogger.sendTimeEvent(title, 2, mdatabean.movieId, String.format("%.1f", Math.abs(userTime / 1000.0)), "2", sou + "", cc_lang);
                            }
                            PrefsUtil.putLong(getApplicationContext(), MOVIE_SUBTITLE, userTime);
                        }
                    }
                });

                movieSubtitleDialog.setReportErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int sou = 5;
                        if (localParsingmSource == 5) {
                            sou = 4;
                        } else {
                            if (localParsingmSource == 1) {
                                if (playUrlType == 7 || playUrlType == 8) {
                                    sou = 6;
                                }
                            } else {
                                sou = 3;
                            }
                        }
                        //跳转自定义搜索字幕
                        IntentHelper.reportSubtitleError(context, title, movie_id, sou, cc_lang);
                        movieSubtitleDialog.dismiss();
                    }
                });

            }

        } else {
            if (mdatabean != null && !TextUtils.isEmpty(mdatabean.movieId)) {
                loadSubTitleInfo(newCue, mdatabean.movieId);
            }
        }
    }

    /**
     * 5 秒后自动隐藏toast
     */
    private void toastTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ly_toast != null && ly_toast.getVisibility() == View.VISIBLE) {
                    ly_toast.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * Per tick: updates the picker, time labels and all three bars, keeps PiP controls hidden,
     * feeds the subtitle engine, checks ads and shows the music guide once buffering passes 95%.
     * The local currentTime is the position; this.currentTime is the subtitle offset.
     */
    private void triggerProgressUpdate() {
        if (player == null) {
            return;
        }
        // 控制面板定时更新进度
        long currentTime = player.getCurrentPosition();
        if (movieSubtitleDialog != null) {
            movieSubtitleDialog.updateProgress(currentTime + this.currentTime);
        }
        int bufferPercent = player.getExoPlayer().getBufferedPercentage();
        long currentPosition = player.getExoPlayer().getContentPosition();
        long maxDuration = player.getDuration();

        long positionSeconds = currentPosition / 1000;
        String currentTime_ = TimeFormatUtil.formatDuration(positionSeconds);
        progressCurrentTime.setText(currentTime_);
        progressCurrentTimeLand.setText(currentTime_);
        progressSeekBar.setMax((int) maxDuration);
        progressSeekBarLand.setMax((int) maxDuration);
        progressSeekBarPip.setMax((int) maxDuration);
        progressSeekBar.setProgress((int) currentPosition);
        progressSeekBarLand.setProgress((int) currentPosition);
        progressSeekBarPip.setProgress((int) currentPosition);
        if (mVideoCached) {
            // Secondary progress is a percent of the duration: 25% of 3,600,000 ms is 900,000.
            // Cached playback uses the proxy's percent instead of the buffer.
            progressSeekBar.setSecondaryProgress((int) (mPercent * maxDuration / 100));
            progressSeekBarLand.setSecondaryProgress((int) (mPercent * maxDuration / 100));
            progressSeekBarPip.setSecondaryProgress((int) (mPercent * maxDuration / 100));
        } else {
            progressSeekBar.setSecondaryProgress((int) (bufferPercent * maxDuration / 100));
            progressSeekBarLand.setSecondaryProgress((int) (bufferPercent * maxDuration / 100));
            progressSeekBarPip.setSecondaryProgress((int) (bufferPercent * maxDuration / 100));
        }
        hideControl();
        if (mSubtitleEngine != null && player != null) {
            mSubtitleEngine.onProgress(isPlaying(), player.getCurrentPosition());
        }

        startVideoAd(positionSeconds);

        // 显示导播浮窗
        if (bufferPercent > 95) {
            if (rl_control.getVisibility() == View.VISIBLE) {
                // 当界面可见时
                showFloatGuideMusic(true, 0);
            } else {
                // 当界面不可见时
                showFloatGuideMusic(false, 0);
            }
        }
    }


    /**
     * Builds an ExoPlayer media source whose type comes from overrideExtension when given, else
     * from the URI. HTTP uses 8 s connect and read timeouts and follows cross-protocol redirects;
     * an unknown type throws. The weak reference returns the same object, since mediaSource still
     * holds it.
     */
    public MediaSource buildMediaSource(String uri, String overrideExtension) {
        Uri contentUri = Uri.parse(uri);
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(contentUri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }

        MediaSource mediaSource;
        WeakReference<MediaSource> wr;
        DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(this);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setConnectTimeoutMs(8000);
        factory.setReadTimeoutMs(8000);
        factory.setAllowCrossProtocolRedirects(true);
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, factory);
        dataSourceFactory.setTransferListener(builder.build().getTransferListener());
        switch (type) {
            case C.TYPE_DASH:// 解析dash格式
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), factory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            case C.TYPE_SS:// 解析ss格式
                mediaSource =
                        new SsMediaSource.Factory(
                                new DefaultSsChunkSource.Factory(dataSourceFactory), factory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            case C.TYPE_HLS:// 解析m3u8格式
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            case C.TYPE_OTHER:// 解析其他格式，mp4,3gp,m3a,wav 等
                mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
                wr = new WeakReference<>(mediaSource);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }

        }
        return wr.get();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    public void goneSystemUi() {
        // For SDK levels 12 to 18, the navigation and status bars are hidden. From 19 on, sticky
        // immersive mode hides them until the user swipes, and the window is also made fullscreen.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            // 全屏显示，隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Loads the landscape banner with adlistener3; showAD3 displays it later.
     */
    public void initBannerAd() {
        BannerAdManager.getInstance().loadBanner(adlistener3, this);
    }


    /**
     * False whenever no player exists.
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isProgressLoopRunning() {
        return progressUpdateReactor != null && !progressUpdateReactor.isDisposed();
    }

    /**
     * Routes returning screens. The login CallbackManager sees every result first; 256 after a
     * share unlocks by clickShareUnlockType; 132 shows an ad; 133 and P_AND_D_CODE continue only
     * when the user is now subscribed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (myCallbackManager != null) {
            myCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == LoginPopWindow.requestCode) {
            if (loginDetailPop != null) {
                if (SessionManager2.isLoggedIn()) {
                    loginDetailPop.dismiss();
                } else {
                    loginDetailPop.handleGoogleResult(data);
                }
            }
        } else if (requestCode == 256 && ShareState.shared) {
            // returning from a share that unlocks a feature
            if (TextUtils.equals(clickShareUnlockType, "4")) {
                // Type "4" unlocks this episode and saves it, so later loads skip the lock.
                isLockMovie = false;
                PrefsUtil.put(this, "UserUnlockTV" + lockTvId, true);
            } else if (TextUtils.equals(clickShareUnlockType, "2")) {
                // Type "2" queues the episode the episodes tab was about to download when it is
                // known, otherwise the current episode.
                unLockDown = true;
                if (detailEpisodesDataFragment != null && detailEpisodesDataFragment.currentDownBean != null
                        && movieTVSeasonBean4 != null && detailEpisodesDataFragment.ttDetailBean != null) {
                    MovieDownloadManager2.getInstance().queueSingleDownload(ResourceUtils.getAppContext(),
                            movie_id, movieTVSeasonBean4.id + "",
                            detailEpisodesDataFragment.currentDownBean.id + "",
                            detailEpisodesDataFragment.ttDetailBean.data.cover,
                            detailEpisodesDataFragment.ttDetailBean.data.title,
                            movieTVSeasonBean4.title,
                            detailEpisodesDataFragment.currentDownBean.title);
                    return;
                }
                if (movieTVHomeBean == null || movieTVSeriesMyflixerDetailEPSBeanNew3 == null) {
                    return;
                }
                MovieDownloadManager2.getInstance().queueSingleDownload(this, movie_id,
                        movieTVSeasonBean4.id + "",
                        movieTVSeriesMyflixerDetailEPSBeanNew3.id + "",
                        movieTVHomeBean.data.cover, mtitle,
                        movieTVSeasonBean4.title,
                        movieTVSeriesMyflixerDetailEPSBeanNew3.title
                );
            } else if (TextUtils.equals(clickShareUnlockType, "3")) {
                // Type "3" unlocks casting and casts now.
                isClickChromeCast = true;
                chromecastResume();
                loadRemoteMedia(false);
            }
            if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                unLockVideoDialog.dismiss();
            }
        } else if (requestCode == 132) {
            showNormalAwardVideo();
        } else if (requestCode == 133) {
            // After purchase the link is fetched again so a locked episode can play.
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                isLockMovie = false;
                if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                    unLockVideoDialog.dismiss();
                }
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null) {
                    getCdnToken(movieTVSeriesMyflixerDetailEPSBeanNew3.id + "");
                }
            }
        } else if (requestCode == P_AND_D_CODE) {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                startP_And_D();
            }
        }
    }

    /**
     * Back order: close the board overlay, then the cast popup, then leave landscape. In portrait,
     * after 600 s on the page the rating prompt or follow dialog decides; earlier, the activity
     * finishes and reopens the main screen if it came back from Home.
     */
    @Override
    public void onBackPressed() {
        if (fl_container_board.getVisibility() == View.VISIBLE) {
            fl_container_board.setVisibility(View.GONE);
            view_cover.setVisibility(View.GONE);
        } else {
            if (moviesDetailPop != null && moviesDetailPop.isShowing()) {
                moviesDetailPop.dismiss();
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    saveHistoryTime();
                    hideHdBubble();
                } else {
                    // Example: 601 s after opening takes the rating or follow path.
                    if ((System.currentTimeMillis() - showFirstOpenTime) / 1000 > 600) {
                        // The follow dialog is skipped when the armed rating prompt shows instead;
                        // in that case back does nothing on this press.
                        if (!DataResetHelper.showRatingPromptIfArmed(this)) {
                            showFollowDailg();
                        }
                    } else {
                        super.onBackPressed();
                        if (isClickHome) {
                            IntentHelper.openPlayerMain(this);
                            isClickHome = false;
                        }
                        com.zenronor.lesy.util.SessionManager.getInstance().finishActivity("cfvaz");
                    }
                }
            }
        }
    }

    /**
     * An upward drag raises brightness by the dragged fraction of the view height, clamped to
     * 0..1. Example: height 1000 px, 250 px up from 0.4 gives 0.65, shown as 65%.
     */
    @Override
    public void onBrightnessGesture(MotionEvent oldEvent, MotionEvent newEvent, float oldY, float newY) {
        float percent = (oldEvent.getY() - newEvent.getY()) / ly_VG.getHeight() + brightness;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        mLayoutParams.screenBrightness = percent;
        mWindow.setAttributes(mLayoutParams);
        scl.setProgress((int) (percent * 100));
        scl.setTvProgress((int) (percent * 100) + "%");
        scl.setImageResource(R.drawable.i18data_accurse);
        scl.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dKKb:
                saveFav(51);
                break;
            case R.id.dAqg:
                goScreenshot();
                break;
            case R.id.dmFZ:
                ly_toast.setVisibility(View.GONE);
                IntentHelper.openLibrary(context);
                break;
            // Play/pause buttons: a user pause sets click_playing_Type 1 so nothing auto-resumes,
            // and resuming closes the pause ad.
            case R.id.dCfJ:
            case R.id.djLL:
            case R.id.dntk:
                if (player != null) {
                    if (isPlaying()) {
                        click_playing_Type = 1;
                        sendPoint(2);
                        isClickPlayPause = true;
                        onVideoPlayPause();
                    } else {
                        click_playing_Type = 0;
                        sendPoint(3);
                        onVideoPlayStart();
                        closeNativeAd();
                    }
                }
                break;
            case R.id.diiu:
                if (player != null) {
                    click_playing_Type = 0;
                    sendPoint(3);
                    onVideoPlayStart();
                    closeNativeAd();
                }
                break;
            case R.id.dIeJ:
                controllerTimer();
                goShare(8);
                break;
            case R.id.dCBn:
                // With the screen lock on, taps only show or hide the lock icon.
                if (isScreenLockStatus) {
                    showScreenControl();
                } else {
                    // a second tap within 500 ms toggles playback, a single tap shows the controls
                    if (ClickThrottle.isRapidClickWithin(500L)) {
                        if (isPlaying()) {
                            isClickPlayPause = true;
                            onVideoPlayPause();
                        } else {
                            onVideoPlayStart();
                        }
                    } else {
                        showControl();
                    }
                }
                break;
            case R.id.dAUx:
                showXSpeedDialog();
                sendPoint(96);
                break;
            case R.id.ddLG:
                ic_remind_server.setVisibility(View.GONE);
                AnalyticsLogger.sendIdSourceEvent(2, 3);
                break;
            case R.id.derH:
                ic_remind_server2.setVisibility(View.GONE);
                break;
            case R.id.dgTV:
                sendPoint(65);
                PurchaseActivity.startActivity(context, 13);
                break;
            case R.id.dLLn:
                goShare(52);
                break;
            case R.id.deFf:
            case R.id.dESG:
                sendPoint(1);
                onBackPressed();
                break;
            case R.id.denR:
                saveFav(7);
                break;
            case R.id.dDqa:
                controllerTimer();
                setSubTitleLocation(0);
                sendPoint(11);
                // The subtitle picker opens only after the video is ready.
                if (total_len != 0) {
                    control_progress_bar2.setVisibility(View.VISIBLE);
                    subtitleSetting(true);
                }
                break;
            case R.id.dGoq:
                // The PiP button sets isClickPip so the pause hooks leave playback running.
                if (!isPIPMode) {
                    isClickPip = true;
                }
                controllerTimer();
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 31, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, "");
                enterPicInPic("1");
                break;
            case R.id.daXo:
                if (NetworkUtils.isNotificationEnabled(this)) {
                    saveSub();
                } else {
                    showNoticeDialog();
                }
                break;
            case R.id.deWC:
                startP_And_D();
                break;
            case R.id.dJKh:
                closeNativeAd();
                showNativeAdRemoveView();
                break;
            case R.id.ddFD:
                setNextOnePlayer(mdatabean);
                break;
            case R.id.daxO:
                controllerTimer();
                // Skips 10 s forward; the next case skips 10 s back.
                progressAdjustment(1, 10);
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 71, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, "");
                break;
            case R.id.dKeD:
                controllerTimer();
                progressAdjustment(2, -10);
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 70, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, "");
                break;
            case R.id.dbnT:
                sendPoint(5);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                saveHistoryTime();
                break;
            case R.id.dJbt:
                goFeedBack(FeedbackPage.FEEDBACK_FAQ);
                break;
            case R.id.dJSv:
                iv_banner_close.setVisibility(View.GONE);
                closeNativeAd3();
                break;
            case R.id.dDVc:
                controllerTimer();
                showCastDialog();
                break;
            case R.id.dkFM:
                showMovieClaritySwitchDialog();
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 75, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dGMs:
                showMovieClaritySwitchDialog();
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 75, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dMsY:
                PurchaseActivity.startActivity(this, 3);
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 32, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dIXm:
                PurchaseActivity.startActivity(this, 3);
                AnalyticsLogger.sendItemEvent2(movie_id, title, mSource, 32, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dnqA:
                controllerTimer();
                sendPoint(67);
                showDlDialog();
                break;
            // Retry reloads the current episode, or the whole detail when no episode is known.
            case R.id.dEOB:
                btn_retry.setVisibility(View.GONE);
                playUrlType = 0;
                process = 2;
                selectPosition = 0;
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null) {
                    loadData(movieTVSeasonBean4.id + "", movieTVSeasonBean4.title, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "", movieTVSeriesMyflixerDetailEPSBeanNew3.title);
                } else {
                    isFirstShowVideo = false;
                    loadDetail();
                }

                break;
            case R.id.dBSe:
                // Opens the "l1" preference link in an external app and flags that for the app.
                String url = (String) PrefsUtil.get(context, "l1", "");
                if (!TextUtils.isEmpty(url)) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    App.openedExternalLink = true;
                }
                sendPoint(83);
                break;
            case R.id.dBRS:
                showBoardData();
                break;
            case R.id.dETo:
                if (SessionManager2.isLoggedIn()) {
                    fl_comment_btn.performClick();
                } else {
                    showLoginDialog("18", 0);
                }
                break;
            case R.id.dBgc:
                onBackPressed();
                break;
            // Episode popup: opens on the season shown in the episodes tab. Picking an episode
            // shows an ad, switches season and episode, refreshes the list with 0 for the last
            // season and 1 otherwise, and loads the episode.
            case R.id.dfRu://电影集列表
                if (mAdapter != null) {
                    sendPoint(33);
                    sendTimePoint(2L);
                    rl_control.setVisibility(View.GONE);
                    setSubTitleLocation(0);
                    if (detailEpisodesDataFragment != null && detailEpisodesDataFragment.tv_Season_now != null) {
                        nowSeason = detailEpisodesDataFragment.tv_Season_now.getText().toString();
                    }
                    EpisodeListPopup episodeListPopup = new EpisodeListPopup(this, movie_id);
                    episodeListPopup.bind(nowSeason, movieTVHomeBean.data.ssn_list,
                            mAdapter.getDatas(),
                            new EpisodeListPopup.OnEpisodeSelectListener() {
                                @Override
                                public void onEpisodeSelected(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 season, List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> eplist, MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 selectEpisodes, int position) {
                                    MoviePlayerActivity.this.showAdRewarded();
                                    if (detailEpisodesDataFragment != null && detailEpisodesDataFragment.tv_Season_now != null) {
                                        detailEpisodesDataFragment.tv_Season_now.setText(season.title);
                                    }
                                    movieTVSeasonBean4 = season;
                                    movieTVSeriesMyflixerDetailEPSBeanNew3 = selectEpisodes;
                                    closeLink(0);

                                    if (TextUtils.equals(movieTVHomeBean.data.ssn_list.get(movieTVHomeBean.data.ssn_list.size() - 1).title, season.title)) {
                                        mAdapter.setDatas(eplist, season, 0);
                                    } else {
                                        mAdapter.setDatas(eplist, season, 1);
                                    }

                                    if (detailEpisodesDataFragment != null)
                                        detailEpisodesDataFragment.setShareBean(movieShareBean);

                                    mAdapter.notifyDataSetChanged();
                                    sendPoint(34);
                                    setNext2PlayerData(eplist, position);

                                    loadData(movieTVSeasonBean4.id + "",
                                            movieTVSeasonBean4.title,
                                            movieTVSeriesMyflixerDetailEPSBeanNew3.id + "",
                                            movieTVSeriesMyflixerDetailEPSBeanNew3.title);

                                }

                                @Override
                                public void onSeasonSelected() {
                                    sendPoint(37);
                                }
                            });
                }
                break;
            case R.id.dCWc:
                PurchaseActivity.startActivity(context, 5);
                AnalyticsLogger.sendIdSourceEvent(1, 3);
                break;
        }
    }

    /**
     * Switches layouts. Landscape: fullscreen player, landscape controls, half-width banner area,
     * 22 sp subtitles, a marquee after 60 s for non-subscribers and the HD prompt. Portrait: saved
     * params, 12 sp subtitles, system bars shown, lock mode cleared and landscape ads removed.
     */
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
                if (marqueeRunnable != null) {
                    delayHandler.removeCallbacks(marqueeRunnable);
                }
                marqueeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                            tv_paomadeng.setVisibility(View.VISIBLE);
                            tv_paomadeng.setContent(SubscriptionManager.getInstance().status);
                        }
                    }
                };
                delayHandler.postDelayed(marqueeRunnable, 60000L);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                rl_playerview_container.setLayoutParams(params);
                view_progress_bar.setVisibility(View.GONE);
                view_progress_bar_multi_line.setVisibility(View.VISIBLE);
                view_progress_bar_multi_line.setLayoutParams(rlParamsLand_view_progress_bar_multi_line);
                setSubTitleLocation(1);
                setSubTitleLocation2();
                progress_adjustment.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rl_banner_all.getLayoutParams();
                layoutParams.width = getMyWindowWidth() / 2;
                rl_banner_all.setLayoutParams(layoutParams);
                rl_banner_all.setVisibility(View.VISIBLE);
                tv_subtitle.setTextSize(2, 22.0F);
                goneSystemUi();
                hideControl();
                // Free users on SD with HD available get the one-time HD animation; everyone else
                // only gets the label refreshed.
                if (!SubscriptionManager.getInstance().isSubscribedAnyChannel() && isExistHdResources && videoClarityState == 1) {
                    if (!isHdShow) {
                        startHDAnimator();
                    }
                } else {
                    setClarityLandTv(videoClarityState);
                }
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
                // The first switch to landscape adds 60 to the margin. Portrait restores the saved
                // alTextbutton value when it is non-zero, and otherwise takes the 60 back off.
                if (!alTextRaised) {
                    layoutParams1.bottomMargin += 60;
                    alTextRaised = true;
                }
                tv_already_down.setLayoutParams(layoutParams1);
            } else {
                // Undoes the fullscreen window flag and hidden system bars goneSystemUi set for
                // landscape.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                // Restores the bottom margin saved by showAlreadyText, or takes the 60 back off
                // when none was saved.
                if (alTextbutton != 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
                    layoutParams.bottomMargin = alTextbutton;
                    tv_already_down.setLayoutParams(layoutParams);
                } else if (alTextRaised) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_already_down.getLayoutParams();
                    layoutParams.bottomMargin -= 60;
                    tv_already_down.setLayoutParams(layoutParams);
                }
                alTextRaised = false;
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
                if (marqueeRunnable != null) {
                    delayHandler.removeCallbacks(marqueeRunnable);
                }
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
            // Lays out the music guide again for the new orientation.
            showFloatGuideMusic(rl_control.getVisibility() == View.VISIBLE, 1);
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * Registers as the only player ("cfvaz"), keeps the screen on and reads the launch extras,
     * then builds views, loads the title and ads, converts the ad gap, listens for Home, shows the
     * controls, requests audio focus and sets up casting.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        com.zenronor.lesy.util.SessionManager.getInstance().finishActivity("cfvaz");
        com.zenronor.lesy.util.SessionManager.getInstance().addActivity("cfvaz", this);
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
            // Example: 45 in preferences becomes 45,000 ms.
            jiange_data = jiange_data * 1000;
        }
        // Home presses are detected from the system-dialog close broadcast.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(mHomeKeyReceiver, filter);
        waiting_len = System.currentTimeMillis();
        showFirstOpenTime = System.currentTimeMillis();
        showControl();
        regAudioFocusListener();
        initChromecast();
        if (((Integer) PrefsUtil.get(this, "SHOW_M_OR_T_FIRST", Integer.valueOf(0))).intValue() == 0) {
            PrefsUtil.put(this, "SHOW_M_OR_T_FIRST", 1);
        }
    }

    /**
     * Saves progress, logs the guide state, stops the loop and player, clears the pending-ad flag,
     * unregisters the receiver, abandons focus and destroys the ads.
     */
    @Override
    protected void onDestroy() {
        saveHistoryTime();
        AnalyticsLogger.logFloatMusicState(isShowFloatM);
        super.onDestroy();
        mSubtitleEngine.destroy();
        stopProgressLoop();
        releasePlayer();
        mSubtitleEngine.destroy();
        RewardedAdManager.adShowPending = false;
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
        hideHdBubble();
        destroyAdListeners();
    }

    /**
     * A double tap toggles playback; a double-tap pause counts as a user pause for the pause ad.
     */
    @Override
    public void onDoubleTapGesture(MotionEvent event) {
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
            oldProgress = player.getExoPlayer().getContentPosition();
        }
        // Baselines for the volume and brightness gestures are taken at touch down.
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1.0F) {
            // 未设置窗口亮度时取系统亮度
            brightness = mBrightnessHelper.getBrightness() / 255.0F;
        }
    }

    /**
     * After a drag seek the controls hide again later and progress is saved.
     */
    @Override
    public void onEndFF_REW(MotionEvent event) {
        controllerTimer();
        isSeekBarTo = true;
        saveHistoryTime();
    }

    @Override
    public void onEndLongPress(MotionEvent event) {
        tv_playing_speed.setVisibility(View.GONE);
        setPlaySpeed(speedBeforeLongPress);
    }

    /**
     * A horizontal drag seeks 500 ms per pixel from the touch-down position and ignores moves
     * within 5 px. Example: 40 px right from 60,000 ms seeks to 80,000; results clamp to 0 and the
     * duration. Inside the dead zone the previous target is reused.
     */
    @Override
    public void onFF_REWGesture(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        isSeekBarTo = true;
        float offsetX = event1.getX() - event.getX();
        if (offsetX > 5.0F) {
            // 快进
            scl.setImageResource(R.drawable.h14screen_ring);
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
            progressSeekBar.setProgress((int) newProgress);
            progressSeekBarLand.setProgress((int) newProgress);
            player.seekTo(newProgress);
            String currentTime = TimeFormatUtil.formatDuration(newProgress / 1000L);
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

    /**
     * In lock mode back only reveals the lock icon.
     */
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
        // Holding a long press plays at 3x, and lifting the finger restores the speed that was set
        // before.
        speedBeforeLongPress = mPlaySpeed;
        setPlaySpeed(3.0F);
    }

    /**
     * Pauses unless leaving for PiP, then reports stay time with abandon 1.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!isClickHome && !isClickPip) {
            onVideoPlayPause();
        }
        sendTimePoint(1L);
    }

    /**
     * Entering PiP shows the thin bar, closes the pause ad and removes the cast mini controller.
     * Leaving PiP normally, not after onStop, relaunches a fresh activity with the current link
     * when PiP came from Home and finishes this one, then tries an interstitial.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        try {
            if (isInPictureInPictureMode) {
                progressSeekBarPip.setVisibility(View.VISIBLE);
                closeNativeAd();
                isPIPMode = true;
                FragmentTransaction fm = this.getSupportFragmentManager().beginTransaction();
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

                if (clickPipType == 0) {
                    final boolean pipFromHome = isClickHome;
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (App.currentActivity != null) {
                                if (pipFromHome) {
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
                // These flags are reset after the Runnable has been posted. The Runnable uses the
                // value of isClickHome copied before posting, so the reset does not affect it.
                isClickPip = false;
                isClickHome = false;
            }

        } catch (Exception ignored) {

        }
    }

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

                // Example: buffering began 12,000 ms before ready, so longWait holds. With speed
                // above 2, no user seek and a long wait or three stalls, the
                // play-while-downloading prompt shows and the count resets.
                boolean longWait = (STATE_READY_time - STATE_BUFFERING_time) > 10 * 1000;
                if (ScreenUtils2.getDownloadSpeed() > 2 && STATE_BUFFERING_time > 0 && !isSeekBarTo && (longWait || BUFFERING_NUM >= 3)) {
                    BUFFERING_NUM = 0L;
                    showPlayWhileownloadingPOP();
                }
                STATE_BUFFERING_time = 0L;
                player_mask.setVisibility(View.GONE);
                System.out.println();
                control_progress_bar.setVisibility(View.GONE);
                tv_progress_message.setVisibility(View.GONE);
                tv_progress_message2.setVisibility(View.INVISIBLE);
                btn_retry.setVisibility(View.GONE);
                startProgressLoop();

                // First ready of the episode: start-up delays are finalised, the view mode is
                // chosen and the controls show for 5 s.
                if (isFirstPlayer) {
                    isFirstPlayer = false;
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

                    long durationSeconds = duration / 1000;
                    String durationText = TimeFormatUtil.formatDuration(durationSeconds);
                    end_time.setText(durationText);
                    end_time_land.setText(durationText);
                    // The resume position is applied once, then isFirstShowVideo becomes true.
                    setHistoryProgress(mdatabean);
                    if (!isFirstShowVideo) {
                        isFirstShowVideo = true;
                    }
                    if (if_success == 3) {
                        if_success = 1;
                        cache_len = (new Date().getTime() - cache_len) / 1000L;
                    }
                    total_len = durationSeconds;
                    // Playback pauses when the app is in the background or a rewarded ad is on
                    // screen.
                    if (!ResourceUtils.isAppForeground(this) || isiVideoAdShowing == false) {
                        onVideoPlayPause();
                    }
                    // The notice shows once: the cached text in play-and-download mode, the
                    // downloaded text for a local file.
                    if (ResourceUtils.isAppForeground(this) && !isShowAlreadyText) {
                        if (isPlaying()) {
                            if (mVideoCached) showAlreadyText(true);
                            else if (is_local == 1L) showAlreadyText(false);
                        }
                    }


                }

                if (isSeekBarTo) {
                    isSeekBarTo = false;
                }
                movieLinkShare(mdatabean);
                break;
            case Player.STATE_BUFFERING://缓冲

                // The buffering message is shown only to non-subscribers.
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

                if (isFirstPlayer) {
                    firsttime = System.currentTimeMillis();
                    firsttime2 = System.currentTimeMillis();
                }

                STATE_BUFFERING_time = System.currentTimeMillis();

                // A stall counts only after the first ready, more than 500 ms after the last
                // ready, with no seek or error pending.
                boolean isBufferingInterval = STATE_BUFFERING_time - STATE_READY_time > 500;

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

                boolean buffInterval = STATE_BUFFERING_time - STATE_READY_time > 500;
                if (!isSeekBarTo && !isFirstPlayer && isBufferingInterval && !clickServiceType && buffInterval) {
                    BUFFERING_NUM++;
                }

                STATE_READY_time = 0L;
                break;
            // The end of the episode stops the loop and advances to the next one.
            case Player.STATE_ENDED:
                stopProgressLoop();
                setNextOnePlayer(mdatabean);
                System.out.println();
                break;
            default:
                break;
        }
    }

    /**
     * The first "Decoder failed" error rebuilds the player with the reversed decoder order on the
     * UI thread. Any other error reports the message with its stack, the source and why cflink was
     * empty, and shows retry; clickServiceType keeps the following buffering out of the stall
     * count.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        String error_message = error.getCause() != null ? error.getCause().getMessage() : error.getMessage();
        for (StackTraceElement traceElement : error.getStackTrace()) {
            String methodName = traceElement.getMethodName();
            error_message += "\n" + traceElement.toString();
        }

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
            clickServiceType = true;
            String error_cflink = "";
            if (movieShareBean != null) {
                MovieShareBean.MovieTVSeriesMyflixerDetailShareBean2 shareBean = movieShareBean.data;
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
                AnalyticsLogger.sendProcessNoteEvent(movie_id, "" + page_type, "5", error_message, "" + localParsingmSource, error_cflink, 6, "cdn", mdatabean.movieId, process, page_load, mdatabean.movieUrl);
            }

            control_progress_bar.setVisibility(View.GONE);
            btn_retry.setVisibility(View.VISIBLE);
            tv_progress_message.setVisibility(View.GONE);
        }
    }

    /**
     * Dragging only updates the labels and restarts the hide timer; the seek happens on release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            long positionSeconds = progress / 1000;
            String positionText = TimeFormatUtil.formatDuration(positionSeconds);

            progressCurrentTime.setText(positionText);
            progressCurrentTimeLand.setText(positionText);
            controllerTimer();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Registers casting again, drops the lock for subscribers, restarts stay time and resumes
     * unless the user paused or a rewarded ad is open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chromecastResume();
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) isLockMovie = false;
        openTime = new Date().getTime();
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

    /**
     * A stop while in PiP finishes the activity; clickPipType 1 tells the PiP-exit callback not to
     * relaunch, and isSetHistory is cleared.
     */
    @Override
    protected void onStop() {
        super.onStop();
        chromecastPause();
        if (!isClickHome && !isClickPip) {
            onVideoPlayPause();
        }

        if (isPIPMode) {
            isSetHistory = false;
            clickPipType = 1;
            finish();
        }
        saveHistoryTime();

    }

    /**
     * Seeks to the released position and marks it as a user seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        play_type = 2;
        isSeekBarTo = true;
        if (player != null) player.seekTo(seekBar.getProgress());
        if (movieSubtitleDialog != null) movieSubtitleDialog.updateProgress(seekBar.getProgress());
        saveHistoryTime();
        controllerTimer();
    }

    /**
     * Pauses, stops the loop, shows the play overlay and saves progress; a user pause also tries
     * the pause ad.
     */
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

    /**
     * Keeps the screen on, restarts the loop and starts the player with the playing icons;
     * isiVideoAdShowing is set true first.
     */
    public void onVideoPlayStart() {
        PlayerUtils.keepScreenOn(this);
        startProgressLoop();
        isiVideoAdShowing = true;
        isClickPlayPause = false;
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

    /**
     * Half the view height spans the whole volume range. Example: height 1000 px and max 15 give
     * about 33.3 px per step, so 100 px up from 5 sets 8.
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int volumeLight2 = (int) (((e1.getY() - e2.getY()) / (float) (ly_VG.getHeight() * 0.5 / maxVolume) + oldVolume));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLight2, AudioManager.FLAG_PLAY_SOUND);
    }

    //进度调整
    //1快进 2快退
    public void progressAdjustment(int status, int s) {
        // s is in seconds. Forward clamps to the duration; backward that would pass 0 leaves
        // position at 0, the start. Example: at 5,000 ms, -10 gives -5,000, so it seeks to 0.
        // Controls hide 1.5 s later.
        isSeekBarTo = true;
        long currentPosition = player != null ? player.getExoPlayer().getContentPosition() : 0L;
        long position = 0L;
        switch (status) {
            case 1:
                position = currentPosition + s * 1000;
                if (null != player && position > player.getDuration()){
                    position = player.getDuration();
                }
                break;
            case 2:
                long p = currentPosition + s * 1000;
                if (p >= 0L){
                    position = currentPosition + s * 1000;
                }
                break;
        }

        if (player != null) {
            progressSeekBar.setProgress((int) position);
            progressSeekBarLand.setProgress((int) position);
            player.seekTo(position);
            long positionSeconds = position / 1000;
            String positionText = TimeFormatUtil.formatDuration(positionSeconds);
            progressCurrentTime.setText(positionText);
        }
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

    /**
     * Sends a season event with the episode count, season count and orientation; errors, such as
     * no detail yet, are ignored.
     */
    public void sendPoint(int playInfo){
        try{
            int num=0;
            if(mAdapter!=null){
                num=mAdapter.getItemCount();
            }
            AnalyticsLogger.sendSeasonEvent(movie_id,movieTVHomeBean.data.title,mSource,playInfo,movieTVSeriesMyflixerDetailEPSBeanNew3!=null?""+movieTVSeriesMyflixerDetailEPSBeanNew3.id:"",movieTVSeriesMyflixerDetailEPSBeanNew3!=null?""+movieTVSeriesMyflixerDetailEPSBeanNew3.title:"",3,2, seasonname,num,movieTVHomeBean.data.ssn_list.size(),ori_type,"","","");
        }catch (Exception e){}
    }


    /**
     * Sets localized labels and makes the "change" word of the notice clickable; a click starts
     * play-and-download and hides the notice.
     */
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
        final RestoreClickSpan clickableSpan = new RestoreClickSpan(ResourceUtils.getAppContext(), "#3CA9FF", new RestoreClickSpan.onClockRestore() {
            @Override
            public void clockRestore() {
                startP_And_D();

                AnalyticsLogger.sendIdSourceEvent(1, 8);

                ic_remind_server2.setVisibility(View.GONE);
            }
        });
        spanStr.setSpan(clickableSpan,remindStr.indexOf(change),remindStr.indexOf(change)+change.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_remind_click2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_remind_click2.setHighlightColor(getResources().getColor(R.color.aIl));
        tv_remind_click2.setText(spanStr);
    }

    /**
     * Shows the queued or not-queued toast for 5 s, except in play-and-download mode.
     */
    public void showDToast(boolean isD) {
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
    private SharePopup sharePopup;


    /**
     * Shows the unlock dialog unless it or the share popup is already showing. The label is the
     * season plus the episode title before ":", so "E3: Pilot" adds "E3". Submit opens purchase 6
     * for type "5" and otherwise builds the share popup; the VIP button opens purchase 6 except
     * for type "3".
     */
    public void showLockDialog(final String unlockType) {
        clickShareUnlockType = unlockType;
        if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
            return;
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            return;
        }
        String dialogSeasonName = seasonname;
        if(movieTVSeriesMyflixerDetailEPSBeanNew3 != null && !TextUtils.isEmpty(movieTVSeriesMyflixerDetailEPSBeanNew3.title)) {
            dialogSeasonName = seasonname + " " + movieTVSeriesMyflixerDetailEPSBeanNew3.title.split(":")[0];
        }
        unLockVideoDialog = new UnlockDialog(this, unlockType,mtitle,dialogSeasonName,movie_id, new UnlockDialog.ActionListener() {
            @Override
            public void onSubmit() {
                if (TextUtils.equals(unlockType, "5")) {
                    PurchaseActivity.startActivity(MoviePlayerActivity.this, 6);
                } else {
                    DataResetHelper.requestShareInfo(MoviePlayerActivity.this, "tt_lock", movie_id, title, new DataResetHelper.LockListener() {

                        @Override
                        public void onResult(String title, String id) {
                            sharePopup = new SharePopup(MoviePlayerActivity.this, title, id);
                        }
                    });
                }

            }

            @Override
            public void onVipSubmit() {
                if (TextUtils.equals(unlockType, "3")) {
                    return;
                }
                PurchaseActivity.startActivity(context, 6);
            }
        }, getResources().getConfiguration().orientation);
        unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                AnalyticsLogger.sendTypeEvent2(unlockType, movie_id, title, "3");

            }
        });
        unLockVideoDialog.show();
    }

    /**
     * Creates the login CallbackManager and popup once; onActivityResult passes login results to
     * them.
     */
    public void showLoginDialog(String loadFrom, final int from) {
        loginFrom = from;
        if (loginDetailPop == null) {
            myCallbackManager = CallbackManager.Factory.create();
            loginDetailPop = new LoginPopWindow(this, myCallbackManager);
        }
        loginDetailPop.showWithSource(loadFrom);
    }

    /**
     * Types "2" and "3" show only for a yearly subscriber not logged in while autoRenew is set,
     * and clear autoRenew so they show once; other types always show. The dialog pauses playback
     * and dismissing resumes it. onMore maps "3" to 11, "7" to 15, "8" to 16 and others to 10.
     */
    public void showOldLoginDialog(final String unlockType) {
        if (TextUtils.equals(unlockType, "3") || TextUtils.equals(unlockType, "2")) {
            if (SubscriptionManager.getInstance().isTypeYearly() && !SessionManager2.isLoggedIn() && SubscriptionManager.getInstance().autoRenew) {
                SubscriptionManager.getInstance().autoRenew = false;
            } else {
                return;
            }
        }
        guideDetailLoginDialog = new ContinueDialog(this, unlockType, new ContinueDialog.ClickListener() {
            @Override
            public void onMore() {
                String postion = "10";
                if (TextUtils.equals(unlockType, "3")) {
                    postion = "11";
                } else if (TextUtils.equals(unlockType, "7")) {
                    postion = "15";
                } else if (TextUtils.equals(unlockType, "8")) {
                    postion = "16";
                }

                IntentHelper.openMessageForResult(MoviePlayerActivity.this, postion,108);

            }

            @Override
            public void onClosed() {

            }
        });
        guideDetailLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onVideoPlayStart();
            }
        });
        guideDetailLoginDialog.show();
        onVideoPlayPause();
    }

    /**
     * Disposes any running loop first, so only one loop exists at a time.
     */
    protected void startProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }

        progressUpdateReactor = getProgressReactor();
    }

    /**
     * Disposing and then nulling makes isProgressLoopRunning return false.
     */
    protected void stopProgressLoop() {
        if (progressUpdateReactor != null) {
            progressUpdateReactor.dispose();
        }

        progressUpdateReactor = null;
    }

    /**
     * Posts a reply for the current episode and season and sends the hint text with the analytics
     * point.
     */
    public void submitComment(String content) {
        sendPoint(90, "",hitTxt);
        ApiService.postReplyFull351("2", SessionManager2.getUid(), movieTVSeriesMyflixerDetailEPSBeanNew3.id + "",
                content, SessionManager2.getPersonalInfo().user_name, movieTVSeasonBean4.id + "", movie_id,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String result) {
                        CommentResponse commentResponse = GsonUtils.fromJson2(result, CommentResponse.class);
                        if (commentResponse != null) {
                            // On success, posts a count change of 1 carrying the new comment data.
                            // The subscriber below passes that count to setCommentCount. A
                            // response that does not parse changes nothing; a failed post keeps
                            // the text for the next reply.
                            RxBus.getInstance().post(new CommentCountEvent(1, commentResponse.getData()));
                        }
                    }

                    @Override
                    public void onFailed(int erroCode, String errorMsg) {
                        if (TextUtils.isEmpty(currentCommentTxt)) {
                            currentCommentTxt = content;
                        }
                    }
                });
    }


    /**
     * Handles bus events on the main thread: a season selection, an episode list, an unlock, a
     * network change, comment counts, and login success, which posts a pending comment from the
     * comment flow.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(final Object object) {
                if (object instanceof SeasonSelectEvent) {
                    SeasonSelectEvent seasonBeanEvent = (SeasonSelectEvent) object;
                    movieTVSeasonBean4 = seasonBeanEvent.bean;
                    sendPoint(12);
                }else if (object instanceof EpisodeLoadEvent) {
                    EpisodeLoadEvent episodeLoadEvent = (EpisodeLoadEvent) object;
                    loadMflxEps(episodeLoadEvent.bean, episodeLoadEvent.season_id, episodeLoadEvent.title, episodeLoadEvent.status);
                }else if(object instanceof UnlockEvent){
                    isLockMovie = false;
                    PrefsUtil.putBoolean(context,"UserUnlockTV"+lockTvId, true);
                } else if(object instanceof String && TextUtils.equals((String) object,"NET_CHANGE")){
                    showPremFlag();
                } else if(object instanceof CommentCountEvent){
                    int count = ((CommentCountEvent) object).count;
                    setCommentCount(count);
                }else if (object.equals("User_SignUp_Success")||object.equals("User_Login_Success")) {
                    ImageLoader.loadImage(context, iv_comment_header, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
                    if(!TextUtils.isEmpty(currentCommentTxt) &&loginFrom==0){
                        submitComment(currentCommentTxt);
                        currentCommentTxt="";
                    }
                    if(loginDetailPop !=null)
                        loginDetailPop.dismiss();
                }

            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Shows the navigation bar again; on API 19 and later the fullscreen flag is still set.
     */
    public void visibleSystemUi() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) { //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Same season event with the percentage and hint text filled in.
     */
    public void sendPoint(int hitId,String percentage,String hitTxt){
        try {
            AnalyticsLogger.sendSeasonEvent(movie_id, movieTVHomeBean.data.title, mSource,
                    hitId
                    , movieTVSeriesMyflixerDetailEPSBeanNew3 != null? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + ""):"",
                    movieTVSeriesMyflixerDetailEPSBeanNew3 != null?(movieTVSeriesMyflixerDetailEPSBeanNew3.title + ""):"", 3,2, seasonname, mAdapter != null ? mAdapter.getItemCount() : 0, movieTVHomeBean.data.ssn_list.size(),ori_type, percentage,hitTxt,"") ;
        }catch (Exception e){}

    }

    @Override
    protected int getLayoutId() {
        return R.layout.f2timeout_fleshy;
    }

    /**
     * These overrides only call the interface defaults and add no behavior.
     */
    @Override
    public void onAudioAttributesChanged(final EventTime eventTime, final AudioAttributes audioAttributes) {
        AnalyticsListener.super.onAudioAttributesChanged(eventTime, audioAttributes);
    }

    @Override
    public void onAudioAttributesChanged(final AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioCodecError(final EventTime eventTime, final Exception audioCodecError) {
        AnalyticsListener.super.onAudioCodecError(eventTime, audioCodecError);
    }

    @Override
    @Deprecated
    public void onAudioDecoderInitialized(final EventTime eventTime, final String decoderName,
                                          final long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    public void onAudioDecoderInitialized(final EventTime eventTime, final String decoderName,
                                          final long initializedTimestampMs, final long initializationDurationMs) {
        AnalyticsListener.super.onAudioDecoderInitialized(eventTime, decoderName, initializedTimestampMs,
                initializationDurationMs);
    }

    @Override
    public void onAudioDecoderReleased(final EventTime eventTime, final String decoderName) {
        AnalyticsListener.super.onAudioDecoderReleased(eventTime, decoderName);
    }

    @Override
    public void onAudioDisabled(final EventTime eventTime, final DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioDisabled(eventTime, decoderCounters);
    }

    @Override
    public void onAudioEnabled(final EventTime eventTime, final DecoderCounters decoderCounters) {
        AnalyticsListener.super.onAudioEnabled(eventTime, decoderCounters);
    }

    @Override
    @Deprecated
    public void onAudioInputFormatChanged(final EventTime eventTime, final Format format) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format);
    }

    @Override
    public void onAudioInputFormatChanged(final EventTime eventTime, final Format format,
                                          @Nullable final DecoderReuseEvaluation decoderReuseEvaluation) {
        AnalyticsListener.super.onAudioInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public void onAudioPositionAdvancing(final EventTime eventTime, final long playoutStartSystemTimeMs) {
        AnalyticsListener.super.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs);
    }

    @Override
    public void onAudioSessionIdChanged(final int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAudioSessionIdChanged(final EventTime eventTime, final int audioSessionId) {
        AnalyticsListener.super.onAudioSessionIdChanged(eventTime, audioSessionId);
    }

    @Override
    public void onAudioSinkError(final EventTime eventTime, final Exception audioSinkError) {
        AnalyticsListener.super.onAudioSinkError(eventTime, audioSinkError);
    }

    @Override
    public void onAudioUnderrun(final EventTime eventTime, final int bufferSize, final long bufferSizeMs,
                                final long elapsedSinceLastFeedMs) {
        AnalyticsListener.super.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
    }

    @Override
    public void onAvailableCommandsChanged(final Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onAvailableCommandsChanged(final EventTime eventTime, final Player.Commands commands) {
        AnalyticsListener.super.onAvailableCommandsChanged(eventTime, commands);
    }

    @Override
    public void onBandwidthEstimate(final EventTime eventTime, final int totalLoadTimeMs, final long totalBytesLoaded,
                                    final long bitrateEstimate) {
        AnalyticsListener.super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    @Override
    public void onCues(final EventTime eventTime, final List<Cue> cues) {
        AnalyticsListener.super.onCues(eventTime, cues);
    }

    @Override
    public void onCues(final List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onVideoDisabled(final EventTime eventTime, final DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoDisabled(eventTime, decoderCounters);
    }

    @Override
    public void onVideoEnabled(final EventTime eventTime, final DecoderCounters decoderCounters) {
        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    @Deprecated
    public void onVideoDecoderInitialized(final EventTime eventTime, final String decoderName,
                                          final long initializationDurationMs) {
        AnalyticsListener.super.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs);
    }

    @Override
    @Deprecated
    public void onVideoInputFormatChanged(final EventTime eventTime, final Format format) {
        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    @Override
    public void onDeviceInfoChanged(final DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceInfoChanged(final EventTime eventTime, final DeviceInfo deviceInfo) {
        AnalyticsListener.super.onDeviceInfoChanged(eventTime, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(final int volume, final boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onDeviceVolumeChanged(final EventTime eventTime, final int volume, final boolean muted) {
        AnalyticsListener.super.onDeviceVolumeChanged(eventTime, volume, muted);
    }

    @Override
    public void onDownstreamFormatChanged(final EventTime eventTime, final MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onDownstreamFormatChanged(eventTime, mediaLoadData);
    }

    @Override
    public void onDrmKeysLoaded(final EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysLoaded(eventTime);
    }

    @Override
    public void onDrmKeysRemoved(final EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRemoved(eventTime);
    }

    @Override
    public void onDrmKeysRestored(final EventTime eventTime) {
        AnalyticsListener.super.onDrmKeysRestored(eventTime);
    }

    @Override
    @Deprecated
    public void onDrmSessionAcquired(final EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime);
    }

    @Override
    public void onDrmSessionAcquired(final EventTime eventTime, final int state) {
        AnalyticsListener.super.onDrmSessionAcquired(eventTime, state);
    }

    @Override
    public void onDrmSessionManagerError(final EventTime eventTime, final Exception error) {
        AnalyticsListener.super.onDrmSessionManagerError(eventTime, error);
    }

    @Override
    public void onDrmSessionReleased(final EventTime eventTime) {
        AnalyticsListener.super.onDrmSessionReleased(eventTime);
    }

    @Override
    public void onDroppedVideoFrames(final EventTime eventTime, final int droppedFrames, final long elapsedMs) {
        AnalyticsListener.super.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs);
    }

    @Override
    public void onEvents(final Player player, final Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onEvents(final Player player, final AnalyticsListener.Events events) {
        AnalyticsListener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(final EventTime eventTime, final boolean isLoading) {
        AnalyticsListener.super.onIsLoadingChanged(eventTime, isLoading);
    }

    @Override
    public void onIsLoadingChanged(final boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(final EventTime eventTime, final boolean isPlaying) {
        AnalyticsListener.super.onIsPlayingChanged(eventTime, isPlaying);
    }

    @Override
    public void onIsPlayingChanged(final boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadCanceled(final EventTime eventTime, final LoadEventInfo loadEventInfo,
                               final MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadCompleted(final EventTime eventTime, final LoadEventInfo loadEventInfo,
                                final MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void onLoadError(final EventTime eventTime, final LoadEventInfo loadEventInfo,
                            final MediaLoadData mediaLoadData, final IOException error, final boolean wasCanceled) {
        AnalyticsListener.super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    @Override
    public void onLoadStarted(final EventTime eventTime, final LoadEventInfo loadEventInfo,
                              final MediaLoadData mediaLoadData) {
        AnalyticsListener.super.onLoadStarted(eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    @Deprecated
    public void onLoadingChanged(final EventTime eventTime, final boolean isLoading) {
        AnalyticsListener.super.onLoadingChanged(eventTime, isLoading);
    }

    @Override
    @Deprecated
    public void onLoadingChanged(final boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(final long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(final EventTime eventTime,
                                                   final long maxSeekToPreviousPositionMs) {
        AnalyticsListener.super.onMaxSeekToPreviousPositionChanged(eventTime, maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(@Nullable final MediaItem mediaItem, final int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaItemTransition(final EventTime eventTime, @Nullable final MediaItem mediaItem,
                                      final int reason) {
        AnalyticsListener.super.onMediaItemTransition(eventTime, mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(final com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMediaMetadataChanged(final EventTime eventTime, final com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }

    /**
     * Nothing happens at drag start; onStopTrackingTouch does the seek.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected String pageName() {
        return null;
    }

    /**
     * Cast session callbacks: a start leaves landscape, stores the session and casts the current
     * episode; an end restores the local view and resumes playback.
     */
    private class CastSessionListener implements SessionManagerListener<CastSession> {
        @Override
        public void onSessionStarting(@NonNull CastSession castSession) {
        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MoviePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                saveHistoryTime();
            }
            AnalyticsLogger.sendDeviceEvent("1", movie_id, title, "2", "2", "1", "", "1", nowPlayingUrl, "", "");
            mCastSession = castSession;
            gotoChromecast(false);
            CastPromoPopups.showFreeUsagePopupA(MoviePlayerActivity.this);
        }

        @Override
        public void onSessionStartFailed(@NonNull CastSession castSession, int i) {
            AnalyticsLogger.sendDeviceEvent("1", movie_id, title, "2", "2", "2", "", i + "", nowPlayingUrl, "", "");
        }

        @Override
        public void onSessionEnding(@NonNull CastSession castSession) {
        }

        @Override
        public void onSessionEnded(CastSession castSession, int i) {
            isClickEspToChromecast = false;
            showColView(1);
            onVideoPlayStart();
            CastPromoPopups.showSharePopup(MoviePlayerActivity.this);
        }

        @Override
        public void onSessionResuming(@NonNull CastSession castSession, @NonNull String s) {
        }

        @Override
        public void onSessionResumed(CastSession castSession, boolean b) {
        }

        @Override
        public void onSessionResumeFailed(@NonNull CastSession castSession, int i) {
        }

        @Override
        public void onSessionSuspended(@NonNull CastSession castSession, int i) {
        }
    }
}
