package com.zenronor.lesy.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.annotation.Nullable;

import butterknife.BindView;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.Cue;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.EpisodesResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.comment.CommentResponse;
import com.zenronor.lesy.data.event.SeasonBeanEvent;
import com.zenronor.lesy.data.event.EpisodeLoadEvent;
import com.zenronor.lesy.data.event.CommentCountEvent;
import com.zenronor.lesy.data.event.UnlockEvent;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.dialogs.ContinueDialog;
import com.zenronor.lesy.ui.popwindow.SharePopWindow;
import com.zenronor.lesy.ui.popwindow.comment.LoginPopWindow;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import java.io.IOException;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener,
        AnalyticsListener {
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private Context context = this;
    private String ori_type = "1";

    private MovieDetailResponse movieTVHomeBean;
    public EpisodeListAdapter mAdapter;
    protected io.reactivex.disposables.b progressUpdateReactor;
    private int mSource;
    private String movie_id;
    private UnlockDialog unLockVideoDialog;
    private ContinueDialog guideDetailLoginDialog;
    public int loginFrom;
    private String lockTvId;
    private boolean isLockMovie;
    private String hitTxt;
    private LoginPopWindow loginDetailPop;
    private SharePopWindow sharePopup;
    private String season_id;
    String seasonname="";
    private EpisodesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    private CallbackManager myCallbackManager;
    private String clickShareUnlockType;
    private String mtitle;
    private String[] split;
    String title="";
    private String currentCommentTxt = "";

    @BindView(R.id.dETo)
    ImageView iv_comment_header;


    /**
     * Records the unlock type before the early returns, so a later share callback sees the type of
     * the latest request even when no new dialog is opened.
     */
    public void showLockDialog(final String unlockType) {
        clickShareUnlockType = unlockType;
        // Opens at most one unlock dialog at a time. It also holds back while the share popup is
        // visible, so the two never stack.
        if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
            return;
        }
        if (sharePopup != null && sharePopup.isShowing()) {
            return;
        }
        // The dialog subtitle is the season name plus the part of the episode title before the
        // first colon. For example, season "Season 1" and title "E3: Pilot" give "Season 1 E3". A
        // title with no colon is appended whole. With no current episode, or an empty title, only
        // the season name is used.
        String dialogSeasonName = seasonname;
        if(movieTVSeriesMyflixerDetailEPSBeanNew3 != null && !TextUtils.isEmpty(movieTVSeriesMyflixerDetailEPSBeanNew3.title)) {
            dialogSeasonName = seasonname + " " + movieTVSeriesMyflixerDetailEPSBeanNew3.title.split(":")[0];
        }
        unLockVideoDialog = new UnlockDialog(this, unlockType,mtitle,dialogSeasonName,movie_id, new UnlockDialog.ActionListener() {
            @Override
            public void onSubmit() {
                // Type "5" goes to the search-result screen for this movie instead of sharing.
                // Every other type fetches share info first.
                if (TextUtils.equals(unlockType, "5")) {
                    SearchResultActivity.startActivity(MoviePlayerActivity.this, 6, movie_id,133);
                } else {
                    DataResetHelper.requestShareInfo(MoviePlayerActivity.this, "tt_lock", movie_id, title, new DataResetHelper.LockListener() {

                        @Override
                        public void onShareInfo(String title, String id) {
                            // The share popup is built only once the share info has arrived. Until
                            // then sharePopup keeps its previous value, and the showing check
                            // above uses that.
                            sharePopup = new SharePopWindow(MoviePlayerActivity.this, title, id);
                        }
                    });
                }

            }

            @Override
            public void onVipSubmit() {
                // For type "3" the VIP button does nothing.
                if (TextUtils.equals(unlockType, "3")) {
                    return;
                }
                SearchResultActivity.startActivity(context, 6);
            }
        }, getResources().getConfiguration().orientation);
        unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // A cancel, meaning back or an outside tap, is logged with result code "3" for
                // this unlock type.
                AnalyticsLogger.sendTypeEvent2(unlockType, movie_id, title, "3");

            }
        });
        unLockVideoDialog.show();
    }

    public void showLoginDialog(String loadFrom, final int from) {
        // loginFrom is read when a login-success event arrives. Only 0 resubmits a comment typed
        // before logging in.
        loginFrom = from;
        // The popup and its CallbackManager are created once and then reused. The same manager
        // instance stays tied to the popup for later logins.
        if (loginDetailPop == null) {
            myCallbackManager = CallbackManager.Factory.create();
            loginDetailPop = new LoginPopWindow(this, myCallbackManager);
        }
        loginDetailPop.showWithSource(loadFrom);
    }

    public void showOldLoginDialog(final String unlockType) {
        // Types "3" and "2" show this dialog only for a logged-out yearly subscriber with
        // autoRenew set. Clearing autoRenew makes that a one-time prompt, and any other state
        // returns with nothing shown. Other types always show it.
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
                // Maps the unlock type to the position code passed to the next screen: "3" gives
                // "11", "7" gives "15", "8" gives "16", and anything else gives "10".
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
        // Playback resumes on any dismissal, including after onMore has opened the next screen.
        guideDetailLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onVideoPlayStart();
            }
        });
        guideDetailLoginDialog.show();
        // Pauses after show(), so the video stops while the dialog covers it and resumes through
        // the dismiss listener above.
        onVideoPlayPause();
    }

    /**
     * Disposes any running loop before starting a new one, so at most one progress reactor updates
     * the UI.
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

        // Set to null so a repeated stop, or a start after a stop, does not dispose the same
        // reactor twice.
        progressUpdateReactor = null;
    }

    /**
     * Needs the current episode, the season bean and the personal info to be non-null. The ids are
     * sent as strings built with + "". The analytics point is sent before the request, so it is
     * logged even if the post fails.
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
                            // The subscriber below passes that count to setCommentCount. A failed
                            // post, or a response that does not parse, changes nothing.
                            RxBus.getInstance().post(new CommentCountEvent(1, commentResponse.getData()));
                        }
                    }

                    @Override
                    public void onFailed(int erroCode, String errorMsg) {
                    }
                });
    }


    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the Android main thread, so the handlers below can touch views
        // directly.
        return RxBus.getInstance().toObservable().Y2(AndroidSchedulers.c()).g1(new Action1<Object>() {
            @Override
            public void call(final Object object) {
                if (object instanceof SeasonBeanEvent) {
                    SeasonBeanEvent seasonBeanEvent = (SeasonBeanEvent) object;
                    // Replaces the season bean used by submitComment and for analytics.
                    movieTVSeasonBean4 = seasonBeanEvent.bean;
                    sendPoint(12);
                }else if (object instanceof EpisodeLoadEvent) {
                    EpisodeLoadEvent episodeLoadEvent = (EpisodeLoadEvent) object;
                    loadMflxEps(episodeLoadEvent.bean, episodeLoadEvent.season_id, episodeLoadEvent.title, episodeLoadEvent.status);
                }else if(object instanceof UnlockEvent){
                    // The unlock is remembered per series under the key "UserUnlockTV" plus
                    // lockTvId, so it outlasts this screen.
                    isLockMovie = false;
                    PrefsUtil.putBoolean(context,"UserUnlockTV"+lockTvId, true);
                } else if(object instanceof String && TextUtils.equals((String) object,"NET_CHANGE")){
                    showPremFlag();
                } else if(object instanceof CommentCountEvent){
                    int count = ((CommentCountEvent) object).count;
                    setCommentCount(count);
                }else if (object.equals("User_SignUp_Success")||object.equals("User_Login_Success")) {
                    ImageLoader.loadImage(context, iv_comment_header, SessionManager2.getPersonalInfo().user_face, R.drawable.y23betrayed_back);
                    // A comment typed before login is sent once, only when the login was started
                    // with loginFrom 0. It is then cleared so a later login does not send it
                    // again.
                    if(!TextUtils.isEmpty(currentCommentTxt) &&loginFrom==0){
                        submitComment(currentCommentTxt);
                        currentCommentTxt="";
                    }
                    if(loginDetailPop !=null)
                        loginDetailPop.dismiss();
                }

            }
        }).H4(RxBus.defaultSubscriber());
    }

    /**
     * On API 12 to 18 the system UI is made visible. On 19 and above only the fullscreen flag is
     * set. API 11 and below is left unchanged.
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
     * Any exception is swallowed, for example when movieTVHomeBean or its data is still null.
     * Analytics then drops the point rather than crashing playback. Without a current episode, the
     * episode id and title are sent as empty strings. The episode count is 0 when there is no
     * adapter.
     */
    public void sendPoint(int hitId,String percentage,String hitTxt){
        try {
            AnalyticsLogger.sendSeasonEvent(movie_id, movieTVHomeBean.data.title, mSource,
                    hitId
                    , movieTVSeriesMyflixerDetailEPSBeanNew3 != null? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + ""):"",
                    movieTVSeriesMyflixerDetailEPSBeanNew3 != null?(movieTVSeriesMyflixerDetailEPSBeanNew3.title + ""):"", 3,2, seasonname, mAdapter != null ? mAdapter.getItemCount() : 0, movieTVHomeBean.data.ssn_list.size(),ori_type, percentage,hitTxt,"") ;
        }catch (Exception e){}

    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.f2timeout_fleshy;
    }

    /**
     * The listener overrides from here on only forward to the interface default. Each event exists
     * in a Player.Listener form and an AnalyticsListener form with EventTime. Both are declared
     * because this class implements both interfaces, and overriding only one of two same-named
     * defaults would be ambiguous where the signatures match.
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
    @Deprecated
    public void onDecoderDisabled(final EventTime eventTime, final int trackType, final DecoderCounters decoderCounters) {
        AnalyticsListener.super.onDecoderDisabled(eventTime, trackType, decoderCounters);
    }

    @Override
    @Deprecated
    public void onDecoderEnabled(final EventTime eventTime, final int trackType, final DecoderCounters decoderCounters) {
        AnalyticsListener.super.onDecoderEnabled(eventTime, trackType, decoderCounters);
    }

    @Override
    @Deprecated
    public void onDecoderInitialized(final EventTime eventTime, final int trackType, final String decoderName,
                                     final long initializationDurationMs) {
        AnalyticsListener.super.onDecoderInitialized(eventTime, trackType, decoderName, initializationDurationMs);
    }

    @Override
    @Deprecated
    public void onDecoderInputFormatChanged(final EventTime eventTime, final int trackType, final Format format) {
        AnalyticsListener.super.onDecoderInputFormatChanged(eventTime, trackType, format);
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
    public void onMediaMetadataChanged(final MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMediaMetadataChanged(final EventTime eventTime, final MediaMetadata mediaMetadata) {
        AnalyticsListener.super.onMediaMetadataChanged(eventTime, mediaMetadata);
    }
}
