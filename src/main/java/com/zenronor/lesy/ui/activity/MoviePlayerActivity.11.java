package com.zenronor.lesy.ui.activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import com.android.player.VideoPlayer;
import com.facebook.CallbackManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.business.account.UserAccount;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.ui.adapter.EpisodeListAdapter;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.fragment.DetailEpisodesFragment;
import com.zenronor.lesy.ui.popwindow.TitleListPopup;
import com.zenronor.lesy.ui.popwindow.comment.LoginPopWindow;
import com.zenronor.lesy.ui.popwindow.EpisodeListPopup;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.util.SpUtils;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.StatsLogger;
import com.zenronor.lesy.view.videogesture.VideoGestureView;
import com.zenronor.lesy.view.videogesture.VideoScrollLayout;
import java.util.List;

/**
 * Player screen that is also the listener for player state, seek bar, clicks, gesture and lock
 * gestures and analytics events, so every callback below runs against the same fields.
 */
public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {
    public EpisodeListAdapter mAdapter;
    @BindView(R.id.deGz)
    VideoGestureView ly_VG;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dhln)
    VideoScrollLayout scl;
    @BindView(R.id.dmFZ)
    LinearLayout ly_toast;
    @BindView(R.id.dhhA)
    View ic_remind_server;
    @BindView(R.id.dgsr)
    View ic_remind_server2;
    @BindView(R.id.debE)
    LinearLayout control_progress_bar2;
    @BindView(R.id.dDOH)
    LinearLayout fl_comment_btn;
    @BindView(R.id.dfAS)
    FrameLayout fl_container_board;
    @BindView(R.id.dBgc)
    View view_cover;
    @BindView(R.id.dJSv)
    ImageView iv_banner_close;
    @BindView(R.id.dEOB)
    Button btn_retry;
    DetailEpisodesFragment detailEpisodesDataFragment;
    boolean isScreenLockStatus;
    private TitleListPopup moviesDetailPop;
    private Context context = this;
    private CallbackManager myCallbackManager;
    private LoginPopWindow loginDetailPop;
    private int click_playing_Type;
    private String lockTvId;
    private boolean isClickHome;
    private String clickShareUnlockType;
    private boolean isClickChromeCast;
    private boolean isClickPip;
    private boolean isLockMovie;
    private boolean isPIPMode;
    private WindowManager.LayoutParams mLayoutParams;
    private int mSource;
    private Window mWindow;
    private MovieShareBean movieShareBean;
    private MovieDetailResponse movieTVHomeBean;
    private MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4 movieTVSeasonBean4;
    private MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    private String movie_id;
    private String mtitle;
    String nowSeason;
    private int playUrlType;
    private VideoPlayer player;
    private int process;
    private long showFirstOpenTime;
    public boolean unLockDown;
    private UnlockDialog unLockVideoDialog;
    /**
     * Starts non-null so the next-episode button can pass it before any history has been loaded.
     */
    private HistoryEntry mdatabean = new HistoryEntry();
    /**
     * Starting brightness for the gesture math, on the 0 to 1 scale of
     * WindowManager.LayoutParams.screenBrightness.
     */
    private float brightness = 1.0F;
    private int selectPosition = 0;
    String title = "";
    /**
     * Request code for the subscription screen opened from startP_And_D; compared in
     * onActivityResult.
     */
    private int P_AND_D_CODE = 456;
    private long total_len = 0L;
    private boolean isFirstShowVideo = false;
    private boolean isClickPlayPause = false;
    /**
     * Sent as the last argument of the quality and search events; stays "0" unless changed
     * elsewhere.
     */
    private String lname = "0";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded first so the Facebook SDK sees every result, including ones this screen also
        // handles below.
        if (myCallbackManager != null) {
            myCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == LoginPopWindow.requestCode) {
            if (loginDetailPop != null) {
                // A user who is already logged in only needs the popup closed; otherwise the
                // result data goes to the Google sign-in handler.
                if (UserAccount.isLoggedIn()) {
                    loginDetailPop.dismiss();
                } else {
                    loginDetailPop.handleGoogleResult(data);
                }
            }
        } else if (requestCode == 256 && ShareState.shared) {
            // returning from a share that unlocks a feature
            if (TextUtils.equals(clickShareUnlockType, "4")) {
                isLockMovie = false;
                // Stored per id ("UserUnlockTV" plus lockTvId), so the unlock holds for that title
                // beyond this screen.
                PrefsUtil.put(this, "UserUnlockTV" + lockTvId, true);
            } else if (TextUtils.equals(clickShareUnlockType, "2")) {
                unLockDown = true;
                // When the episodes fragment holds a pending download it takes priority, and the
                // method returns before the page-level download below.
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
                // The page-level download needs both the detail and the current episode; without
                // them nothing is queued.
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
                // Set before resuming the cast session so the remote media load that follows is
                // seen as user-initiated.
                isClickChromeCast = true;
                chromecastResume();
                loadRemoteMedia(false);
            }
            if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                unLockVideoDialog.dismiss();
            }
        } else if (requestCode == 132) {
            // Return from the reward flow shows the next reward video.
            showNormalAwardVideo();
        } else if (requestCode == 133) {
            // Playback unlocks only if a subscription is now active; backing out of the
            // subscription screen changes nothing.
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                isLockMovie = false;
                if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) {
                    unLockVideoDialog.dismiss();
                }
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null) {
                    // Fetches a fresh CDN token for the current episode so playback can start now
                    // that it is unlocked.
                    getCdnToken(movieTVSeriesMyflixerDetailEPSBeanNew3.id + "");
                }
            }
        } else if (requestCode == P_AND_D_CODE) {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                // The feature under this code runs only once a subscription is confirmed.
                startP_And_D();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes layers one at a time: the board overlay, then the title popup, then
        // landscape, and only then leaves the screen.
        if (fl_container_board.getVisibility() == View.VISIBLE) {
            fl_container_board.setVisibility(View.GONE);
            view_cover.setVisibility(View.GONE);
        } else {
            if (moviesDetailPop != null && moviesDetailPop.isShowing()) {
                moviesDetailPop.dismiss();
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape, back returns to portrait instead of leaving, and the watch
                    // position is saved at that point.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    saveHistoryTime();
                    hideHdBubble();
                } else {
                    // Elapsed time is in seconds; a screen opened 11 minutes ago gives 660, which
                    // is over 600, so the follow dialog is offered and the activity stays open.
                    // Under 10 minutes back finishes as usual.
                    if ((System.currentTimeMillis() - showFirstOpenTime) / 1000 > 600) {
                        // The follow dialog is skipped when a data reset is pending; in that case
                        // back does nothing on this press.
                        if (!DataResetHelper.needReset(this)) {
                            showFollowDailg();
                        }
                    } else {
                        super.onBackPressed();
                        // Opened from outside the home stack, so home is started after finishing
                        // to leave the user somewhere; the flag is cleared so it happens once.
                        if (isClickHome) {
                            IntentHelper.openPlayerMain(this);
                            isClickHome = false;
                        }
                        StatsLogger.getInstance().log("cfvaz");
                    }
                }
            }
        }
    }

    @Override
    public void onBrightnessGesture(MotionEvent oldEvent, MotionEvent newEvent, float oldY, float newY) {
        // An upward drag gives a positive delta. Drag distance is taken as a fraction of the
        // gesture view height and added to the starting brightness: height 1000 px, dragging up
        // 250 px from 0.5 gives 0.75.
        float percent = (oldEvent.getY() - newEvent.getY()) / ly_VG.getHeight() + brightness;
        // Clamped to 0..1, the range screenBrightness accepts for a fixed level.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        mLayoutParams.screenBrightness = percent;
        mWindow.setAttributes(mLayoutParams);
        // Shown as a whole percent, so 0.75 displays as 75%.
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
                // The toast hides first so it is not left on screen when the library opens.
                ly_toast.setVisibility(View.GONE);
                IntentHelper.openLibrary(context, mSource);
                break;
            case R.id.dCfJ:
            case R.id.djLL:
            case R.id.dntk:
                if (player != null) {
                    if (isPlaying()) {
                        // click_playing_Type records the last user action: 1 for pause, 0 for
                        // play.
                        click_playing_Type = 1;
                        sendPoint(2);
                        // Marks this pause as user-made so it can be told apart from pauses the
                        // player makes itself.
                        isClickPlayPause = true;
                        onVideoPlayPause();
                    } else {
                        click_playing_Type = 0;
                        sendPoint(3);
                        onVideoPlayStart();
                        // The overlay ad is closed whenever the user resumes playback.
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
                // While the screen is locked, a tap only brings back the lock control; playback is
                // not touched.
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
                EventReporter.sendIdSourceEvent(2, 3);
                break;
            case R.id.derH:
                ic_remind_server2.setVisibility(View.GONE);
                break;
            case R.id.dgTV:
                sendPoint(65);
                SearchResultActivity.startActivity(context, 13);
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
                // Subtitle settings open only after total_len is set; while it is 0 the button
                // only records the event.
                if (total_len != 0) {
                    control_progress_bar2.setVisibility(View.VISIBLE);
                    subtitleSetting(true);
                }
                break;
            case R.id.dGoq:
                // isClickPip is set only when starting from normal mode, so a tap while already in
                // picture-in-picture does not mark it as a new user request.
                if (!isPIPMode) {
                    isClickPip = true;
                }
                controllerTimer();
                EventReporter.sendItemEvent2(movie_id, title, mSource, 31, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, "");
                enterPicInPic("1");
                break;
            case R.id.daXo:
                if (NetworkUtils.isNetworkAvailable(this)) {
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
                // Skips forward 10; the first argument tells progressAdjustment the direction (1
                // forward, 2 back).
                progressAdjustment(1, 10);
                EventReporter.sendItemEvent2(movie_id, title, mSource, 71, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, "");
                break;
            case R.id.dKeD:
                controllerTimer();
                // Skips back 10 with direction code 2.
                progressAdjustment(2, -10);
                EventReporter.sendItemEvent2(movie_id, title, mSource, 70, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, "");
                break;
            case R.id.dbnT:
                sendPoint(5);
                // Sensor landscape lets either landscape side be used; the position is saved
                // because the orientation change may recreate the view state.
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
                EventReporter.sendItemEvent2(movie_id, title, mSource, 75, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dGMs:
                showMovieClaritySwitchDialog();
                EventReporter.sendItemEvent2(movie_id, title, mSource, 75, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dMsY:
                SearchResultActivity.startActivity(this, 3);
                EventReporter.sendItemEvent2(movie_id, title, mSource, 32, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dIXm:
                SearchResultActivity.startActivity(this, 3);
                EventReporter.sendItemEvent2(movie_id, title, mSource, 32, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.id + "") : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? (movieTVSeriesMyflixerDetailEPSBeanNew3.title + "") : "", 3, 0, lname);
                break;
            case R.id.dnqA:
                controllerTimer();
                sendPoint(67);
                showDlDialog();
                break;
            case R.id.dEOB:
                btn_retry.setVisibility(View.GONE);
                // Retry starts again from the first source: URL type, process step and selected
                // line go back to their defaults.
                playUrlType = 0;
                process = 2;
                selectPosition = 0;
                // With an episode known, only that episode reloads; otherwise the whole detail
                // reloads, and isFirstShowVideo is cleared so the first-show path runs again.
                if (movieTVSeriesMyflixerDetailEPSBeanNew3 != null) {
                    loadData(movieTVSeasonBean4.id + "", movieTVSeasonBean4.title, movieTVSeriesMyflixerDetailEPSBeanNew3.id + "", movieTVSeriesMyflixerDetailEPSBeanNew3.title);
                } else {
                    isFirstShowVideo = false;
                    loadDetail();
                }

                break;
            case R.id.dBSe:
                // The link comes from preferences under "l1"; an empty value opens nothing but
                // still records the click.
                String url = (String) SpUtils.get(context, "l1", "");
                if (!TextUtils.isEmpty(url)) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    // Recorded so other screens can tell the app was left for an external link.
                    App.openedExternalLink = true;
                }
                sendPoint(83);
                break;
            case R.id.dBRS:
                showBoardData();
                break;
            case R.id.dETo:
                if (UserAccount.isLoggedIn()) {
                    // A logged-in user goes straight to the comment button's own handler; others
                    // get the login popup with source "18".
                    fl_comment_btn.performClick();
                } else {
                    showLoginDialog("18", 0);
                }
                break;
            case R.id.dBgc:
                onBackPressed();
                break;
            case R.id.dfRu://电影集列表
                if (mAdapter != null) {
                    sendPoint(33);
                    sendTimePoint(2L);
                    // Controls are hidden so the episode popup is not covered by them.
                    rl_control.setVisibility(View.GONE);
                    setSubTitleLocation(0);
                    // The season shown in the fragment is read first so the popup opens on the
                    // season the user is looking at.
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
                                    // Season and episode are replaced before closeLink and
                                    // loadData, which both read these fields.
                                    movieTVSeasonBean4 = season;
                                    movieTVSeriesMyflixerDetailEPSBeanNew3 = selectEpisodes;
                                    closeLink(0);

                                    // Mode 0 is given only when the chosen season is the last in
                                    // ssn_list, and 1 for any other season; an empty ssn_list
                                    // would fail at get(size - 1).
                                    if (TextUtils.equals(movieTVHomeBean.data.ssn_list.get(movieTVHomeBean.data.ssn_list.size() - 1).title, season.title)) {
                                        mAdapter.setDatas(eplist, season, 0);
                                    } else {
                                        mAdapter.setDatas(eplist, season, 1);
                                    }

                                    if (detailEpisodesDataFragment != null)
                                        detailEpisodesDataFragment.setShareBean(movieShareBean);

                                    mAdapter.notifyDataSetChanged();
                                    sendPoint(34);
                                    // The next-episode queue is rebuilt from the chosen list and
                                    // position before loading, so auto-next follows the new
                                    // season.
                                    setNext2PlayerData(eplist, position);

                                    loadData(movieTVSeasonBean4.id + "",
                                            movieTVSeasonBean4.title,
                                            movieTVSeriesMyflixerDetailEPSBeanNew3.id + "",
                                            movieTVSeriesMyflixerDetailEPSBeanNew3.title);

                                }

                                @Override
                                public void onPopupShown() {
                                    sendPoint(37);
                                }
                            });
                }
                break;
            case R.id.dCWc:
                SearchResultActivity.startActivity(context, 5);
                EventReporter.sendIdSourceEvent(1, 3);
                break;
        }
    }


}
