package com.zenronor.lesy.ui.activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastSession;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.CastResponse;
import com.zenronor.lesy.data.bean.MovieSeriesResponse;
import com.zenronor.lesy.data.bean.CastSection;
import com.zenronor.lesy.data.bean.MovieShareBean;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.ui.dialogs.VideoOptionsDialog;
import com.zenronor.lesy.ui.dialogs.VideoQualityDialog;
import com.zenronor.lesy.ui.dialogs.FollowDialog;
import com.zenronor.lesy.ui.popwindow.TitleListPopup;
import com.zenronor.lesy.ui.popwindow.HdBubblePopup;
import com.zenronor.lesy.util.HandlerUtils;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.PremiumPromptUtils;
import com.zenronor.lesy.util.EventReporter;
import com.zenronor.lesy.util.ActionTracker;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.util.ArrayList;
import java.util.List;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener {

    @BindView(R.id.dAal)
    RelativeLayout rl_chromecast_cover;
    @BindView(R.id.dibQ)
    ImageView iv_vipPlayer_bg;
    @BindView(R.id.dcMP)
    View view_progress_bar;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    @BindView(R.id.dIPT)
    ImageView iv_close_music_s;
    @BindView(R.id.dCCq)
    RelativeLayout layout_new_remove;
    @BindView(R.id.dfeL)
    RelativeLayout ll_ad_stop_view;
    @BindView(R.id.dFZj)
    RelativeLayout rl_control;
    @BindView(R.id.dgnL)
    RelativeLayout rl_guide_float_music;
    @BindView(R.id.dHIJ)
    public RelativeLayout rl_playerview_container;
    @BindView(R.id.ditn)
    TextView tv_float_remove;
    @BindView(R.id.dMlX)
    TextView tv_float_timer;
    @BindView(R.id.dikR)
    TextView tv_goto_music_s;

    private Context context = this;
    private HistoryEntry mdatabean = new HistoryEntry();
    private String movie_id;
    private String ori_type = "1";

    private boolean is_P_AND_D = false;
    String title = "";
    private int mSource;

    private MovieShareBean movieShareBean;
    private MovieSeriesResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;

    private boolean isShowGuideMusicFloat = true;
    private String mPlayListId;

    private String isShowFloatM = "0";

    private boolean isiVideoAdShowing = true;

    @BindView(R.id.dkFM)
    TextView tv_hd_sd;

    @BindView(R.id.dgvT)
    ImageView iv_hd_sd_red_dot;

    private String lname = "0";

    private boolean isClickEspToChromecast;

    private long is_local = 0L;

    private TitleListPopup moviesDetailPop;
    private TitleListPopup moviesDetailPop2;

    /**
     * Opens the cast popup at once with no data, then loads the actor's works. Tapping an item
     * opens a second popup holding just that item, and closing the second popup also dismisses the
     * first.
     */
    private void showCastPop(final MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 movieTVSeriesMyflixerDetailBean3) {
        moviesDetailPop = new TitleListPopup(MoviePlayerActivity.this, movieTVSeriesMyflixerDetailBean3.star_name, false);
        moviesDetailPop.showAsDropDown(rl_playerview_container);
        moviesDetailPop.setOnTitleClickListener(new TitleListPopup.Titlelistener() {
            @Override
            public void onCall(MovieListItem titleItem) {
                moviesDetailPop2 = new TitleListPopup(MoviePlayerActivity.this, movieTVSeriesMyflixerDetailBean3.star_name);
                moviesDetailPop2.showAsDropDown(rl_playerview_container);
                List<MovieListItem> titleItemList = new ArrayList<>();
                titleItem.type = 0;
                titleItem.moreTitle = movieTVSeriesMyflixerDetailBean3.star_name;
                titleItemList.add(titleItem);
                moviesDetailPop2.setData(titleItemList);
                moviesDetailPop2.setOnCloseListener(new TitleListPopup.CloseMoviesPop() {
                    @Override
                    public void close() {
                        moviesDetailPop.dismiss();
                    }
                });
            }
        });
        // Closing the outer popup calls initAd().
        moviesDetailPop.setOnCloseListener(() -> initAd());
        List<MovieListItem> titleItemList = new ArrayList<>();
        ApiService.getCastWorks(movieTVSeriesMyflixerDetailBean3.id + "", new ResultCallback() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The callback can arrive after the activity is finishing. The popup is only
                // updated while the activity is still alive.
                if (!isFinishing()) {
                    // Null data is passed on failure.
                    moviesDetailPop.setData(null);
                }
            }

            @Override
            public void onSuccess(int responseCode, String jsonString) {
                // A null parse result leaves the popup without data. data itself is used without a
                // null check.
                CastResponse movieListResponse = GsonUtils.fromJson(jsonString, CastResponse.class);
                if (movieListResponse != null) {
                    CastResponse.DataBean data = movieListResponse.getData();
                    List<CastSection> cast_movie_20 = data.getCast_movie_20();
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> cast_movie = data.getCast_movie();
                    List<CastSection> cast_tvshow_20 = data.getCast_tvshow_20();
                    List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> cast_tvshow = data.getCast_tvshow();


                    // Each section adds two rows in order: a type 3 header labelled "Movies", then
                    // a type 0 row holding that section's own items. Both rows share the playlist
                    // key.
                    if (cast_movie_20 != null && cast_movie_20.size() > 0) {
                        for (CastSection castSection : cast_movie_20) {
                            MovieListItem categoryItem = new MovieListItem();
                            categoryItem.type = 3;
                            categoryItem.mlist_id = castSection.getPlaylist_key();
                            categoryItem.videoType = castSection.getInfo_type();
                            categoryItem.data_type = castSection.getData_type();
                            categoryItem.secdisplayname = "Movies";
                            categoryItem.secname = castSection.getSecname();
                            // A "More" title is set only when seeall is exactly "1".
                            if (TextUtils.equals("1", castSection.getSeeall())) {
                                categoryItem.moreTitle = castSection.getSeeall_value();
                            }
                            // Every header in this loop gets the same full cast_movie list, and
                            // only when that list is non-empty.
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

                    // Same two-row layout as the movie sections, labelled "TV Shows" and fed from
                    // cast_tvshow.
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


                    // An empty list is still set when neither section list has entries.
                    moviesDetailPop.setData(titleItemList);
                }
            }
        });
    }

    /**
     * Chooses between the Chromecast cover and the normal player view. When is_local is 1, mode 0
     * changes nothing. Modes 1 and 2 keep the normal view if chromecastCDNOrToUrl is non-empty,
     * and mode 2 also toggles the controls. Every other case follows the cast session state.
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

        // Only a connected session switches to the cast cover. A null or disconnected session
        // shows the normal view.
        if (mCastSession != null && mCastSession.isConnected()) {
            showChromeCastColView();
        } else {
            showNormalColView();
        }
    }

    private void showChromeCastColView() {
        rl_chromecast_cover.setVisibility(View.VISIBLE);
        view_progress_bar.setVisibility(View.GONE);
        iv_vipPlayer_bg.setVisibility(View.GONE);
        // Playback is paused locally while the cover is up.
        onVideoPlayPause();

        // The flag is consumed before gotoChromecast runs, so one click triggers at most one
        // handoff.
        if (isClickEspToChromecast) {
            isClickEspToChromecast = false;
            gotoChromecast(true);
        }
    }

    /**
     * Toggles the control bar. The lock icon, the land remove-ad icon and the HD bubble are only
     * changed in landscape. In portrait those views are left as they were.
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

            // Only the show path restarts the auto-hide timer.
            controllerTimer();
        }
    }

    private void showDlDialog() {
        // Orientation is passed as 2 for landscape and 1 otherwise. The container height is read
        // from its layout params, not from its measured size.
        int orientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
        ViewGroup.LayoutParams layoutParams = rl_playerview_container.getLayoutParams();
        VideoOptionsDialog dialog = new VideoOptionsDialog(this, new VideoOptionsDialog.OptionsListener() {
            @Override
            public void onRemoveAds() {
                controllerTimer();//重置隐藏时间
                SearchResultActivity.startActivity(MoviePlayerActivity.this, 3);
                EventReporter.sendItemEvent2(movie_id, title, mSource, 32, "", "", 1, 0, "service1");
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

    int countDownTime = 5;

    /**
     * Decides how the first ad is handled for this title and returns "1" when the five-second
     * removal countdown is shown, or "2" when a rewarded or interstitial ad is requested at once
     * or nothing is shown. The countdown branch only runs when SubscriptionManager's offset is 1
     * and the user has no subscription on any channel.
     */
    private String showFirstAD() {
        try {
            if (SubscriptionManager.getInstance().offset == 1 && !SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                // The flag is kept per movie_id. A title already seen in this branch always goes
                // straight to the ad, so the countdown shows at most once per title.
                Boolean showAd = PrefsUtil.getBoolean(context, "MT_DETAIL_AD_TIMES_AL" + movie_id, false);
                if (showAd) {
                    showNormalAwardVideo();
                    return "2";
                }
                // The flag is set before the counter check, so titles used up by the counter are
                // also marked as seen. On a later visit they get the ad directly.
                PrefsUtil.putBoolean(context, "MT_DETAIL_AD_TIMES_AL" + movie_id, true);
                // MT_DETAIL_AD_TIMES defaults to 2 and is shared by all titles. The first two new
                // titles each take one from it and skip the ad: 2 → 1, then 1 → 0. The third new
                // title reaches the countdown.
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
                        SearchResultActivity.startActivity(MoviePlayerActivity.this, 8, movie_id, 132);
                    }
                });

                // Runs 5000 ms with 1000 ms ticks. onFinish plays the ad only if the removal
                // layout is still visible, meaning the user did not tap remove. The layout is
                // hidden either way.
                CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows the current value, then decrements it. With countDownTime at 5,
                        // the ticks show "5s", "4s" and so on. countDownTime is a field, so a
                        // second countdown in the same activity would continue from where the
                        // first one stopped.
                        tv_float_timer.setText(countDownTime-- + "s");
                    }

                    @Override
                    public void onFinish() {
                        if (layout_new_remove.getVisibility() == View.VISIBLE) {
                            // The timer can fire after the activity has started finishing. The ad
                            // is not requested in that case.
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

    private String chromecastCDNOrToUrl = "";
    private int videoClarityState = 0;

    /**
     * Mode 0 shows the music guide once per activity, only in landscape and only when mPlayListId
     * is set. Mode 1 only re-lays out the guide while it is visible. i is forwarded to
     * setMusicLayout.
     */
    private void showFloatGuideMusic(boolean i, int mode) {
        if (TextUtils.isEmpty(mPlayListId)) {
            return;
        }
        if (isShowGuideMusicFloat && mode == 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_guide_float_music.setVisibility(View.VISIBLE);
            isShowFloatM = "1";
            // Cleared right after showing, so later mode 0 calls do not show the guide again.
            isShowGuideMusicFloat = false;
            tv_goto_music_s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_guide_float_music.setVisibility(View.GONE);
                    EventReporter.sendIdStringEvent("1");
                    MusicPlayerActivity.startMyActivity(context, mPlayListId, "", movie_id, title);
                }
            });
            iv_close_music_s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.sendIdStringEvent("2");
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

    private boolean isExistHdResources = false;
    private boolean isExistSdResources = false;
    private boolean isClickHdBt = false;
    private boolean isClickHdBubble = false;

    /**
     * videoClarityState 0 means no quality choice is available. In this code 1 is SD and 2 is HD.
     */
    private void showMovieClaritySwitchDialog() {

        if (videoClarityState == 0) {
            return;
        }

        // Opening the dialog counts as having used the bubble. After this, showHdBubble only shows
        // the red dot.
        isClickHdBubble = true;

        hideHdBubble();

        VideoQualityDialog qualityDialog = null;
        // The dialog key is movie_id plus the episode id, or movie_id alone when there is no
        // episode.
        qualityDialog = new VideoQualityDialog(MoviePlayerActivity.this, videoClarityState, isExistHdResources, isExistSdResources, movie_id + (movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.id + "" : ""), isClickHdBt, new VideoQualityDialog.QualityListener() {
            @Override
            public void onHdConfirmed() {
                // The stream is switched only if the chosen link exists. Otherwise the state and
                // the label stay unchanged.
                if (movieShareBean != null && movieShareBean.data != null && movieShareBean.data.hd != null) {
                    initPlayer(movieShareBean.data.hd.link, mdatabean.movieId);
                    videoClarityState = 2;
                    setClarityLandTv(videoClarityState);
                    EventReporter.sendItemEvent2(movie_id, title, mSource, 76, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.id + "" : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "", 3, 0, lname);
                }
            }

            @Override
            public void onSdSelected() {
                if (movieShareBean != null && movieShareBean.data != null && movieShareBean.data.sd != null) {
                    initPlayer(movieShareBean.data.sd.link, mdatabean.movieId);
                    videoClarityState = 1;
                    setClarityLandTv(videoClarityState);
                    EventReporter.sendItemEvent2(movie_id, title, mSource, 77, movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.id + "" : "", movieTVSeriesMyflixerDetailEPSBeanNew3 != null ? movieTVSeriesMyflixerDetailEPSBeanNew3.title + "" : "", 3, 0, lname);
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
        // The label is refreshed on every dismiss, including when nothing was chosen.
        qualityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setClarityLandTv(videoClarityState);
            }
        });
    }

    HdBubblePopup wwtechHdBubblePop = null;

    /**
     * The bubble appears only for users with no subscription, ori_type "2", SD playing (state 1),
     * and not when HD exists without SD. Once the bubble has been used, only the red dot is shown,
     * and only if the HD button was never tapped.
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
        // The popup is created once and reused on later calls.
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
     * For paid users the premium prompt is added only when ori_type is "2", sized to the
     * container's current width and height. For everyone else the container is emptied.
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
     * close callback. Otherwise the default back action runs at once. Both paths track "cfvaz".
     */
    private void showFollowDailg() {
        List<String> strings = SubscriptionManager.getInstance().stringItems;
        if (strings != null && strings.size() > 0) {
            FollowDialog followDialog = new FollowDialog(this, new FollowDialog.FollowDialogListener() {
                @Override
                public void close() {
                    MoviePlayerActivity.this.finish();
                    ActionTracker.getInstance().track("cfvaz");
                }
            }, "1");
            followDialog.show();
        } else {
            super.onBackPressed();
            ActionTracker.getInstance().track("cfvaz");
        }
    }

    private CastSession mCastSession;

    /**
     * Posts to a handler from HandlerUtils, so the ad call runs later rather than inside the
     * caller's stack. The rewarded ad is tried only when pageNumber is 1 and an ad is ready. Every
     * other case falls back to an interstitial attempt.
     */
    private void showNormalAwardVideo() {
        HandlerUtils.getHandler(ResourceUtils.getAppContext()).post(new Runnable() {
            @Override
            public void run() {
                if (SubscriptionManager.getInstance().pageNumber == 1) {
                    if (RewardedAdManager.getInstance().isAdReady(MoviePlayerActivity.this)) {

                        // Cleared just before the rewarded ad is shown. Code reading
                        // isiVideoAdShowing sees false from this point.
                        isiVideoAdShowing = false;
                        RewardedAdManager.getInstance().showAd2(MoviePlayerActivity.this);
                        EventReporter.sendSourceIntEvent(7);
                    } else {
                        ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getAppContext(), null);
                    }
                } else {
                    ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getAppContext(), null);
                }

            }
        });
    }

}
