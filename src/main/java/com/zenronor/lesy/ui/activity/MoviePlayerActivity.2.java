package com.zenronor.lesy.ui.activity;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Rational;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.android.player.VideoPlayer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.common.images.WebImage;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.TvEpisodesResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.ui.dialogs.HangmanDialog;
import com.zenronor.lesy.ui.fragment.DetailEpisodesDataFragment;
import com.zenronor.lesy.ui.popwindow.HdBubblePopup;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.MediaFileUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceStrings;
import com.zenronor.lesy.util.SpUtils;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements
        Player.Listener,
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    @BindView(R.id.dDUj)
    TextView tv_subtitle;
    @BindView(R.id.dEbS)
    ProgressBar control_progress_bar;
    @BindView(R.id.dCBT)
    TextView tv_progress_message;
    @BindView(R.id.dEOB)
    Button btn_retry;
    @BindView(R.id.dfeL)
    RelativeLayout ll_ad_stop_view;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dkFM)
    TextView tv_hd_sd;
    @BindView(R.id.dCys)
    View player_mask;
    @BindView(R.id.dJsB)
    LinearLayout ll_adcontainer;
    @BindView(R.id.dJSv)
    ImageView iv_banner_close;
    @BindView(R.id.dJKh)
    ImageView iv_native_close;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    LinearLayout ll_ad_view;

    private Context context = this;
    private MovieDetailResponse movieTVHomeBean;
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private TvEpisodesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    List<TvEpisodesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> next2Player = new ArrayList<>();
    DetailEpisodesDataFragment detailEpisodesDataFragment;
    private int selectPosition = 0;
    String title = "";
    private int mSource;
    private boolean localParsingIsOpen = true;

    private VideoPlayer player;
    private String movie_id;
    private String mtitle;
    private long total_len = 0;

    private boolean banner3Loaded = false;
    private boolean banner3Showed = false;

    private String msig;
    private String mfmunctionName;
    private int page_type;
    private String lockTvId;
    private boolean isLockMovie;
    private MovieShareBean movieShareBean;
    MaxAdViewAdListener adlistener1 = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // The banner is shown only after it has finished loading.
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
    MaxAdViewAdListener adlistener2 = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            // Only records that the ad loaded. Showing it is left to code that checks this flag.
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
    private boolean isClickPlayPause = false;
    private int clickPipType = 0;
    String cc_lang = DeviceUtil.getLanguageCode();
    boolean cc_switch = true;
    private List<com.avery.subtitle.i.c> mSubtitles = new ArrayList<>();
    private int subtitleIsHave = 0;
    private com.avery.subtitle.b mSubtitleEngine = new com.avery.subtitle.b();


    private String mBoardId1 = "";
    private String mBoardId2 = "";
    private boolean isFirstPlayer = true;
    private boolean isSeekBarTo = false;
    private int play_type = 1;

    private int if_success = 3;
    private long link_len = 0;
    private long m123_len = 0;
    private long flixer_len = 0;
    private long server_len = 0;
    private long cache_len = 0;
    private String lname = "0";
    private long is_back = 0;
    private long is_local = 0;

    private long firsttime = -1;
    private long firsttime2 = -1;
    private long lagtimes = 0;
    private long lagtimes_server = 0;
    private int if_first = 0;
    int countDownTime = 5;
    private int playUrlType;
    ArrayList<Fragment> frags = new ArrayList<Fragment>();

    private int localParsingmSource;
    private String currentCommentTxt = "";

    /**
     * Saves watch history on a scheduled worker instead of the calling thread. Any exception,
     * including one from missing movie data, is swallowed, and no history is saved.
     */
    private void AddHistoryData(String epsCnt, String sid, final String eid, String sTitle) {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                try {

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

    private SessionManager mSessionManager;
    private PictureInPictureParams.Builder mPictureInPictureParamsBuilder;


    /**
     * Returns without queuing when the movie details or the current episode are not set yet.
     */
    private void addDLTask() {
        if (movieTVHomeBean == null || movieTVSeriesMyflixerDetailEPSBeanNew3 == null) {
            return;
        }
        boolean b = MovieDownloadManager2.getInstance().queueSingleDownload(
                this, movie_id, "" + movieTVSeasonBean4.id, ""
                        + movieTVSeriesMyflixerDetailEPSBeanNew3.id, movieTVHomeBean.data.cover, mtitle, movieTVSeasonBean4.title,
                movieTVSeriesMyflixerDetailEPSBeanNew3.title);
        // The toast reflects whether the download was queued.
        showDToast(b);
    }

    private void chromecastPause() {
        if (mCastContext != null && mSessionManager != null) {
            mCastContext.removeCastStateListener(mCastStateListener);
            mSessionManager.removeSessionManagerListener(mSessionManagerListener, CastSession.class);
            // Clearing the session here is what lets chromecastResume run its registration again.
            mCastSession = null;
        }
    }

    private void chromecastResume() {
        // Listeners are registered only while no session is held. chromecastPause clears
        // mCastSession, so the next resume registers them again.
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
     * Releases the player and resets the length counters before showing the loading state for the
     * next link.
     */
    private void closeLink(int err_lx) {
        releasePlayer();

        // Once this is false, later callbacks see local parsing as switched off for the current
        // attempt.
        localParsingIsOpen = false;
        btn_retry.setVisibility(View.GONE);
        player_mask.setVisibility(View.VISIBLE);
        tv_subtitle.setText("");
        tv_subtitle.setVisibility(View.GONE);
        control_progress_bar.setVisibility(View.VISIBLE);
        tv_progress_message.setText(LanguageManager.getInstance().getStringById(516));
        // The length is reset so the next player starts measuring from zero.
        total_len = 0;

    }

    private void closeNativeAd() {
        ll_ad_stop_view.removeAllViews();
        iv_native_close.setVisibility(View.INVISIBLE);
    }


    /**
     * Resets both banner flags, so a later load starts from the not-loaded, not-shown state.
     */
    private void closeNativeAd3() {
        ll_adcontainer.removeAllViews();
        iv_banner_close.setVisibility(View.GONE);
        banner3Loaded = false;
        banner3Showed = false;
    }


    /**
     * Hides the lock icon, controls and HD bubble after 5000 ms. Each call posts its own runnable,
     * and earlier posted ones still run.
     */
    private void controllerTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ivScreenLock != null && ivScreenLock.getVisibility() == View.VISIBLE) {
                    ivScreenLock.setVisibility(View.GONE);
                }

                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                    // The subtitle position is reset together with hiding the controls, so
                    // subtitles move back when the control bar disappears.
                    setSubTitleLocation(0);
                    showFloatGuideMusic(false, 1);
                }
                showHideLandRemoveAdIv(false);
                hideHdBubble();
            }
        }, 5000);
    }

    /**
     * Destroys the banner, MREC and rewarded ads before dropping the listeners.
     */
    private void descryAdLister() {
        BannerAdManager.getInstance().destroySecondaryBanner();
        BannerAdManager.getInstance().destroyMrec();
        RewardedAdManager.getInstance().destroyAd(this);

        adlistener1 = null;
        adlistener2 = null;
        adlistener3 = null;
        adlistener4 = null;
    }


    /**
     * Returns false without entering picture-in-picture when the player exists but has no positive
     * duration yet, or when the OS version or device lacks the feature.
     */
    private boolean enterPicInPic(String eventName) {
        try {
            if (player != null && player.getDuration() <= 0) {
                return false;
            }
            // The watch position is saved first, so it is stored even if entering
            // picture-in-picture fails.
            saveHistoryTime();
            PackageManager mPackageManager = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mPackageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                AnalyticsLogger.sendSourceOnlyEvent3(eventName);
                // One builder is created lazily and reused on later calls.
                if (mPictureInPictureParamsBuilder == null) {
                    mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
                }

                // The window always uses a fixed 16:9 ratio, not the video's own size.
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

    interface PlaylistCallback {
        void onResult(List<String> list);
    }

    /**
     * Starts collecting Cast links for the queued episodes. An empty queue returns an empty list
     * straight away.
     */
    private void get2Player(PlaylistCallback callback) {
        List<String> list = new ArrayList<>();
        if (next2Player.size() > 0) {
            TvEpisodesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 tvSeriesMyflixerDetailEPSBeanNew3 = next2Player.get(0);
            // Passes 1 as the next index because index 0 is the one being fetched now.
            getCastCDNUrl2("" + tvSeriesMyflixerDetailEPSBeanNew3.id, list, 1, callback);
        } else {
            callback.onResult(list);
        }

    }


    /**
     * Resolves Cast stream links one queued episode at a time, chaining each request from the
     * previous one's success callback, so links are added in queue order. currentPosition is the
     * index of the next entry to fetch after this one. With three queued entries, index 0 is
     * fetched with currentPosition 1, then index 1 with 2, then index 2 with 3. At that point 3 <
     * 3 is false, so the list is handed back.
     */
    final void getCastCDNUrl2(final String episodeId, final List<String> list, final int currentPosition, final PlaylistCallback callback) {
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        final long timestamp = System.currentTimeMillis() / 1000L;

        String deviceInfo = deviceId + timestamp;
        Object[] params = {deviceInfo};
        String functionName = (String) SpUtils.get(context, "JS_FunctionName", "");
        // Sign the request through the configured JS function
        MediaFileUtils.invokeJsFunction(ResourceStrings.getJsScript(), functionName, params, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String s) {
                String sig = s;
                ApiService.getTtInfoSigned151(episodeId, timestamp + "", sig, new ResultCallback() {
                    @Override
                    public void onFailed(int statusCode, String errorMessage) {
                        // A failed request stops the chain early, and the callback still gets
                        // every link collected so far, possibly none.
                        callback.onResult(list);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        int position = currentPosition;
                        // This must be computed before position is incremented, because it decides
                        // whether next2Player.get(position) exists.
                        boolean shouldContinue = position < next2Player.size();
                        MovieShareBean movieShareBean = null;
                        try {
                            movieShareBean = GsonUtils.fromJson2(response, MovieShareBean.class);
                        } catch (Exception ignored) {
                        }

                        if (movieShareBean != null && movieShareBean.data != null) {

                            // Only non-empty cflink values are kept, so the result can be shorter
                            // than the queue.
                            if (!TextUtils.isEmpty(movieShareBean.data.cflink)) {
                                list.add(movieShareBean.data.cflink);
                            }
                        }


                        position += 1;

                        // Resolve the next queued episode, or hand back what was collected
                        if (shouldContinue) {
                            TvEpisodesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 tvSeriesMyflixerDetailEPSBeanNew3 = next2Player.get(position - 1);
                            getCastCDNUrl2("" + tvSeriesMyflixerDetailEPSBeanNew3.id, list, position, callback);
                        } else {
                            callback.onResult(list);
                        }

                    }
                });
            }
        });


    }

    private void getCdnToken(final String tvId) {
        // Stamps the start time in milliseconds; getMovieInfo turns it into a duration once the
        // reply arrives.
        link_len = (new Date()).getTime();
        // The timestamp is in seconds, and the same value is both signed, as part of deviceInfo,
        // and sent with the request. The two must match.
        final long timestamp = System.currentTimeMillis() / 1000L;
        String deviceId = DeviceUtil.getDeviceId(App.getInstance());
        String deviceInfo = deviceId + timestamp;
        Object[] params = {deviceInfo};
        mfmunctionName = (String) SpUtils.get(context, "JS_FunctionName", "");
        MediaFileUtils.invokeJsFunction(ResourceStrings.getJsScript(), mfmunctionName, params, new MediaFileUtils.StringCallback() {
            @Override
            public void onResult(String s) {
                // The signature is kept in msig so later logging in getMovieInfo can report an
                // empty one.
                msig = s;
                getMovieInfo(tvId, timestamp + "", msig);
                ponitSh();
            }

        });

    }


    /**
     * Builds Cast metadata for an HLS stream. The subtitle is added only when both the season and
     * the episode are known, and the image only when a cover URL is present.
     */
    private MediaInfo getMediaInfo(TvEpisodesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 tvSeriesMyflixerDetailEPSBeanNew3, String mediaFileUrl) {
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

        // The content type marks the link as an HLS playlist for the receiver.
        return new MediaInfo.Builder(mediaFileUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegurl")
                .setMetadata(mediaMetadata)
                .build();
    }

    private void getMovieInfo(String idStr, String tst, String sig) {
        selectPosition = 0;
        // The clarity state and the HD/SD availability flags are reset before every request, so
        // values from the previous episode never carry over.
        videoClarityState = 0;
        isExistHdResources = false;
        isExistSdResources = false;
        ApiService.getTtInfoSigned151(idStr, tst, sig, new ResultCallback() {
            @Override
            public void onFailed(int statusCode, String msg) {
                control_progress_bar.setVisibility(View.GONE);
                btn_retry.setVisibility(View.VISIBLE);
                tv_progress_message.setVisibility(View.GONE);
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null) {
                    // A failure for an episode that is no longer current returns after the retry
                    // button is already shown.
                    if (!TextUtils.equals(idStr, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "")) {
                        return;
                    }
                }
                System.out.println();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // link_len held the start time in milliseconds and now becomes elapsed whole
                // seconds. A start at 10000 ms and a reply at 13500 ms give 3.
                link_len = (((new Date()).getTime()) - link_len) / 1000;

                // Drops responses for an episode that is no longer current. A slow reply for an
                // earlier selection must not replace the one now showing.
                if (!TextUtils.equals(idStr, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "")) {
                    return;
                }

                movieShareBean = GsonUtils.fromJson2(response, MovieShareBean.class);
                if (movieShareBean != null && movieShareBean.data != null) {

                    if (movieShareBean.data.hd != null && !TextUtils.isEmpty(movieShareBean.data.hd.link)) {
                        // The Cast URL prefers HD over SD whatever the subscription state.
                        // Playback choice below follows different rules.
                        chromecastCDNOrToUrl = movieShareBean.data.hd.link;
                    } else if (movieShareBean.data.sd != null && !TextUtils.isEmpty(movieShareBean.data.sd.link)) {
                        chromecastCDNOrToUrl = movieShareBean.data.sd.link;
                    }

                    showColView(1);

                    if (TextUtils.isEmpty(movieShareBean.data.cflink)) {
                        if (TextUtils.isEmpty(MediaFileUtils.getJsContext())) {
                            AnalyticsLogger.sendStatusResultEvent(3, 4, 0, "JsContext==null");
                        } else if (TextUtils.isEmpty(sig)) {
                            AnalyticsLogger.sendStatusResultEvent(3, 4, 0, "sig==null");
                        } else {
                            AnalyticsLogger.sendStatusResultEvent(3, 4, 0, sig + "===cflink==null");
                        }
                    }

                    // The dialog type depends on the source: source 5 uses "3" and every other
                    // source uses "2".
                    showOldLoginDialog(mSource == 5 ? "3" : "2");

                    if (detailEpisodesDataFragment != null) {
                        detailEpisodesDataFragment.setShareBean(movieShareBean);
                    }


                    lockTvId = idStr;

                    // Subscribers skip both lock checks, and isLockMovie keeps whatever value it
                    // had before.
                    if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        // A hard lock stops here, before any URL is chosen or the player starts.
                        if (TextUtils.equals(movieShareBean.data.lock, "1")) {
                            isLockMovie = true;
                            showLockDialog("5");
                            return;
                        }

                        if (TextUtils.equals(movieShareBean.data.play_lock, "1")) {
                            // The unlock flag is stored per episode id, so unlocking one episode
                            // does not unlock the others.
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

                    // Page type 2 goes through the lock checks above but never starts playback
                    // here.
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

                        if (isExistHdResources && isExistSdResources) {
                            tv_hd_sd.setVisibility(View.VISIBLE);
                        }

                        // Subscribers get HD first and fall back to SD. Everyone else gets SD
                        // first and falls back to HD.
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

                        // CAM only changes the clarity label. The link picked above is still the
                        // one played.
                        if (TextUtils.equals(movieShareBean.data.quality, "CAM")) {
                            videoClarityState = 3;
                        }
                        setClarityLandTv(videoClarityState);

                        // With no playable link, the retry button is shown and the player is never
                        // started.
                        if (TextUtils.isEmpty(linkUrl)) {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                            tv_progress_message.setVisibility(View.GONE);

                            long curren = System.currentTimeMillis();
                            // k5 is in seconds. The dialog appears when it lies more than one hour
                            // in the past, or anywhere in the future. For example, k5 two hours
                            // old gives a difference of 7200000 ms, which is over the 3600000
                            // limit.
                            long day_time = movieShareBean.data.k5 * 1000L;
                            long day = curren - day_time;//晚的时间-早的时间
                            if (day > 1 * 60 * 60 * 1000 || day_time > curren) {
                                HangmanDialog hangmanDialog = new HangmanDialog(context);
                                hangmanDialog.show();
                            }


                            return;
                        }

                        // These source markers are set just before initPlayer, so they describe
                        // the link being started now.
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

    private CastContext mCastContext;
    private CastSession mCastSession;

    boolean audioFocusChangeBeforePlayerState = false;

    private SessionManagerListener<CastSession> mSessionManagerListener =
            new CastSessionListener();
    private CastStateListener mCastStateListener;

    private String chromecastCDNOrToUrl = "";
    private int videoClarityState = 0;//0无 1 SD 2HD, 3 CAM

    private boolean isExistHdResources = false;
    private boolean isExistSdResources = false;
    private boolean isClickHdBt = false;
    private boolean isClickHdBubble = false;
    private boolean isHdShow = false;
    HdBubblePopup wwtechHdBubblePop = null;

}
