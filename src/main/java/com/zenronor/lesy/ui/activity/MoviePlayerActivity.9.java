package com.zenronor.lesy.ui.activity;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ads.ActionInterstitialManager;
import com.zenronor.lesy.ads.RewardedAdManager;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.base.BaseActivity;
import com.zenronor.lesy.data.bean.MovieDetailBeans;
import com.zenronor.lesy.ui.dialogs.ContinueDialog;
import com.zenronor.lesy.ui.dialogs.DownloadSelectDialog;
import com.zenronor.lesy.ui.popwindow.PopupHolder;
import com.zenronor.lesy.ui.popwindow.comment.ReplyInputDialog;
import com.zenronor.lesy.util.MyAnimationUtils;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.DeviceTypeUtils;
import com.zenronor.lesy.util.NetworkUtils;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PreferenceStore;
import com.zenronor.lesy.view.videogesture.VideoGestureView;

import java.util.HashMap;

public class MoviePlayerActivity extends BaseActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, VideoGestureView.VideoGestureListener, VideoGestureView.VideoLockGestureListener, AnalyticsListener
{
    private Context context = this;

    private String nowPlayingUrl;
    private float mPlaySpeed = 1.0f;
    private boolean is_P_AND_D = false;
    boolean isShowAlreadyText = false;
    private int P_AND_D_CODE = 456;

    private CastContext mCastContext;
    private CastSession mCastSession;

    @BindView(R.id.dDqa)
    ImageView iv_movie_subtitle;
    @BindView(R.id.dgtN)
    ImageView iv_movie_subtitle_line;
    @BindView(R.id.dnqA)
    ImageView iv_movie_more;
    @BindView(R.id.dGoq)
    ImageView iv_pip;
    @BindView(R.id.dlZE)
    ImageView ivScreenLock;
    private boolean isLockMovie;
    private boolean isPIPMode;

    @BindView(R.id.dcMP)View view_progress_bar;

    @BindView(R.id.dcrw)
    ImageView tv_prem_cast_chrome;
    @BindView(R.id.dHZc)
    ImageView tv_prem_cast;
    @BindView(R.id.dncb)
    ImageView tv_prem;

    @BindView(R.id.dDVc)RelativeLayout ib_rl;
    @BindView(R.id.dIeJ)ImageView ib_share;
    @BindView(R.id.dkFM)TextView tv_hd_sd;
    @BindView(R.id.dGMs)
    ImageView iv_hd_dialog;
    @BindView(R.id.dDIn)
    RelativeLayout ib_chromecast;
    @BindView(R.id.dAal)
    RelativeLayout rl_chromecast_cover;
    @BindView(R.id.dJWq)View view_chromecast_cover;
    @BindView(R.id.dgvT)ImageView iv_hd_sd_red_dot;
    @BindView(R.id.dibQ)ImageView iv_vipPlayer_bg;

    @BindView(R.id.dhhA)View ic_remind_server;//广告上方浮条
    @BindView(R.id.dNDc)TextView tv_remind_desc;//简介
    @BindView(R.id.dCWc)TextView tv_remind_click;
    @BindView(R.id.ddLG)ImageView iv_remind_server_close;//广告上方浮条 关闭

    @BindView(R.id.dgsr)View ic_remind_server2;
    @BindView(R.id.deWC)TextView tv_remind_click2;
    @BindView(R.id.derH)ImageView iv_remind_server_close2;//关闭

    @BindView(R.id.dJSv)
    ImageView iv_banner_close;//关闭 banner

    private long showTime;

    private HistoryEntry mdatabean = new HistoryEntry();
    private MovieDetailBeans.MovieTVSeriesMyflixerDetailEPSBeanNew3 movieTVSeriesMyflixerDetailEPSBeanNew3;
    private ContinueDialog guideDetailLoginDialog;

    private String currentCommentTxt = "";
    private boolean isClickHdBubble = false;
    private boolean isHdShow = false;

    private void showNormalColView() {
        rl_chromecast_cover.setVisibility(GONE);
        view_progress_bar.setVisibility(VISIBLE);

        ib_share.setVisibility(VISIBLE);
        ib_rl.setVisibility(VISIBLE);
        ib_chromecast.setVisibility(VISIBLE);
        iv_movie_subtitle.setVisibility(VISIBLE);
        // The subtitle line is shown only when SUBTITLE_TYPE is true, which is also the default
        // when it is unset.
        if ((boolean) PreferenceStore.get(this, "SUBTITLE_TYPE", true)) {
            iv_movie_subtitle_line.setVisibility(VISIBLE);
        }
        iv_movie_more.setVisibility(VISIBLE);
        // The picture-in-picture button is offered only in portrait and only on devices that
        // report picture-in-picture support.
        if (getResources().getConfiguration().orientation != ORIENTATION_LANDSCAPE) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                iv_pip.setVisibility(VISIBLE);
            }
        }

    }

    private void showPremFlag() {
        try {
            int deviceType = DeviceTypeUtils.getType(context);
            if (SubscriptionManager.getInstance().isPaidUser()) {
                tv_prem.setVisibility(VISIBLE);
            } else {
                tv_prem.setVisibility(INVISIBLE);
            }
            int chromecastValue = SubscriptionManager.getInstance().getChromecastValue();
            if (chromecastValue < SubscriptionManager.getInstance().castThreshold) {
                tv_prem_cast_chrome.setVisibility(INVISIBLE);
            } else {
                if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                    view_chromecast_cover.setVisibility(GONE);
                } else {
                    view_chromecast_cover.setVisibility(VISIBLE);
                }
                if (SubscriptionManager.getInstance().isPaidUser()) {
                    // The premium cast badge is hidden on device type 2 even for paid users.
                    if (deviceType != 2) {
                        tv_prem_cast_chrome.setVisibility(VISIBLE);
                    } else {
                        tv_prem_cast_chrome.setVisibility(INVISIBLE);
                    }
                } else {
                    tv_prem_cast_chrome.setVisibility(INVISIBLE);
                }
            }
            if (SubscriptionManager.getInstance().getCastValue() < SubscriptionManager.getInstance().castThreshold) {
                tv_prem_cast.setVisibility(INVISIBLE);
            } else if (SubscriptionManager.getInstance().isPaidUser()) {
                tv_prem_cast.setVisibility(VISIBLE);
            } else {
                tv_prem_cast.setVisibility(INVISIBLE);
            }
            // The cast cover is set a second time here because the cast state overrides the
            // subscription result: with no devices the cover is always shown.
            if (mCastContext != null) {
                if (mCastContext.getCastState() == CastState.NO_DEVICES_AVAILABLE) {
                    view_chromecast_cover.setVisibility(VISIBLE);
                } else if (SubscriptionManager.getInstance().isSubscribedAnyChannel() || chromecastValue < SubscriptionManager.getInstance().castThreshold) {
                    view_chromecast_cover.setVisibility(GONE);
                }
            }
            if (!TextUtils.isEmpty(nowPlayingUrl)) {
                // While a cast session is connected the local progress bar is hidden and local
                // playback is paused, so the video does not play both locally and on the receiver.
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
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            return;
        }
        // This bar and the play-while-downloading bar share the area, so this one is skipped while
        // the other is showing.
        if (ic_remind_server2.getVisibility() == VISIBLE) {
            return;
        }
        tv_remind_click.setOnClickListener(this);
        iv_remind_server_close.setOnClickListener(this);
        // The notice bar appears noticeSeconds before each ad slot; with a cacheSeconds of 600 and
        // a noticeSeconds of 10, it shows at seconds 590, 1180 and so on, which are the multiples
        // of 590.
        long i_start = i % (SubscriptionManager.getInstance().cacheSeconds - SubscriptionManager.getInstance().noticeSeconds);
        long noticeSeconds = SubscriptionManager.getInstance().noticeSeconds;
        if (i > 0 && i_start == 0 && getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            String desc = LanguageManager.getInstance().getStringById(760) + " " + noticeSeconds + "s";
            ic_remind_server.setVisibility(VISIBLE);
            AnalyticsLogger.sendSourceOnlyIntEvent(3);
            tv_remind_desc.setText(desc);
            tv_remind_click.setText(LanguageManager.getInstance().getStringById(671));
            goneTime();
        }
    }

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

        // Float equality works here because mPlaySpeed is only ever set from these exact literals;
        // any other value highlights no row.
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

        // The three speeds above 1x are for subscribers only; other users go to the subscription
        // screen and the popup stays open, but the tap is logged either way.
        rl_speend2.setOnClickListener(v -> {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                setPlaySpeed(2);
                popupWindow.dismiss();
            } else {
                SearchResultActivity.startActivity(context, 28);
            }
            sendPoint(99);
        });


        rl_speend15.setOnClickListener(v -> {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                setPlaySpeed(1.5f);
                popupWindow.dismiss();
            } else {
                SearchResultActivity.startActivity(context, 28);
            }
            sendPoint(98);
        });

        rl_speend125.setOnClickListener(v -> {
            if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                setPlaySpeed(1.25f);
                popupWindow.dismiss();
            } else {
                SearchResultActivity.startActivity(context, 28);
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

    private void startHDAnimator() {
        isHdShow = true;
        iv_hd_dialog.setVisibility(VISIBLE);
        tv_hd_sd.setVisibility(INVISIBLE);
        MyAnimationUtils.playHdSwitchAnimation(iv_hd_dialog, tv_hd_sd, 0, 5, new MyAnimationUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // The HD bubble is shown only until SHOW_HD_BUBBLE is set; after that,
                // non-subscribers get a red dot in its place.
                if (!(boolean) PreferenceStore.get(App.getInstance(), "SHOW_HD_BUBBLE", false)) {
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

    private void showReplyEditPop(){
        // Comments need a loaded episode with a nonzero id.
        if(movieTVSeriesMyflixerDetailEPSBeanNew3 == null || movieTVSeriesMyflixerDetailEPSBeanNew3.id == 0){
            return;
        }
        // The hint falls back to a localized default when gWord is empty.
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


    private String hitTxt;
    private String gWord;

    private void showScreenControl() {
        // Tapping toggles the lock icon; the hide timer is started only when the icon is shown.
        if (ivScreenLock.getVisibility() == VISIBLE) {
            ivScreenLock.setVisibility(GONE);
        } else {
            ivScreenLock.setVisibility(VISIBLE);
            controllerTimer();
        }
    }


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
        // When called from a running player, the old instance is finished after the new one
        // starts, so two players are never stacked.
        if (context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) context).finish();
        }
    }


    private void showNoticeDialog() {
        DownloadSelectDialog downloadSelectDialog = new DownloadSelectDialog(MoviePlayerActivity.this, LanguageManager.getInstance().getStringById(705), LanguageManager.getInstance().getStringById(713),LanguageManager.getInstance().getStringById(701));
        downloadSelectDialog.show();
        downloadSelectDialog.setListener(new DownloadSelectDialog.ClickListener() {
            @Override
            public void onYes3() {
                // Analytics source is 2 for logged-in users and 1 for guests.
                int from = SessionManager2.isLoggedIn()?2:1;
                AnalyticsLogger.sendPairIntEvent(from,22);
                saveSub();
                NetworkUtils.refresh(ResourceUtils.getContext());
            }

            @Override
            public void onClose3() {
                int from = SessionManager2.isLoggedIn()?2:1;
                AnalyticsLogger.sendPairIntEvent(from,23);
            }
        });
    }

    private void startP_And_D() {
        if (is_P_AND_D) {
            return;
        }
        try {
            boolean isVip = SubscriptionManager.getInstance().isSubscribedAnyChannel();
            // Users without a subscription who have 3 or more remaining downloads are sent to the
            // subscription screen instead; the result comes back under P_AND_D_CODE.
            boolean needDownload = SubscriptionManager.getInstance().getRemainingDow() >= 3;
            if (needDownload && !isVip) {
                Intent intent = new Intent(this, SearchResultActivity.class);
                intent.putExtra("mSource", 16);
                startActivityForResult(intent, P_AND_D_CODE);
            } else {
                // The flag is set before initPlayer so that a repeated call returns at once and
                // does not start a second download.
                is_P_AND_D = true;
                isShowAlreadyText = false;
                goDownload(61);
                initPlayer(mdatabean.movieUrl, mdatabean.movieId);
            }
        } catch (Exception ignored) {
        }
    }

    private void showPlayWhileownloadingPOP() {
        if (!SubscriptionManager.getInstance().isPaidUser()) {
            return;
        }
        // Shown only when the remind bar is hidden, playback is not already in play-and-download
        // mode, and the screen is landscape.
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
        // The bar hides itself after 10 seconds; the handler is bound to the looper of the thread
        // that calls this method.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ic_remind_server2.setVisibility(View.GONE);
            }
        }, 10000);
    }

    /**
     * Keys are the playback seconds at which an ad has already been shown in this activity, used
     * to stop the same slot firing again.
     */
    private HashMap<Long, Long> startVideoAdtime = new HashMap<Long, Long>();
    /**
     * Minimum gap in milliseconds between rewarded ads, read once when the activity object is
     * built; it defaults to 0 when the preference has no value.
     */
    int jiange_data = (Integer) PreferenceStore.get(ResourceUtils.getContext(), "ADTIME_TIME_NEW3", 0);

    private void startVideoAd(long i) {
        // While the continue dialog is up, playback is paused and no ad logic runs.
        if (guideDetailLoginDialog != null && guideDetailLoginDialog.isShowing()) {
            onVideoPlayPause();
            return;
        }
        if (isLockMovie) {
            // When the movie is locked, playing past timeoutSeconds pauses it and shows the lock
            // dialog in place of any ad.
            if (i >= SubscriptionManager.getInstance().timeoutSeconds) {
                if (isPlaying()) {
                    showLockDialog("4");
                    onVideoPlayPause();
                    return;
                }
            }
        }

        // No ads are scheduled while in picture-in-picture mode.
        if (isPIPMode) {
            return;
        }
        // An ad slot falls on every whole multiple of cacheSeconds; with a cacheSeconds of 600, i
        // = 1200 gives i_start == 0 and i = 1250 does not.
        long i_start = i % SubscriptionManager.getInstance().cacheSeconds;

        if (SubscriptionManager.getInstance().pageNumber == 1) {
            if (RewardedAdManager.getInstance().isAdReady(this)) {
                showRemoveView(i);
            }
            Long startVideoAd_code = startVideoAdtime.get(i);
            // The empty branch is the skip case: no ad at second zero, off a slot boundary, within
            // jiange_data milliseconds of showTime, or when this second already fired once.
            if (i <= 0 || i_start != 0 || (System.currentTimeMillis() - showTime) <= jiange_data || startVideoAd_code != null) {
            } else {
                if (RewardedAdManager.getInstance().isAdReady(this)) {
                    // The second is recorded before the rewarded ad opens so that repeated
                    // progress ticks for the same second cannot show the ad twice.
                    startVideoAdtime.put(i, i);
                    showAdRewarded();
                    return;
                } else {
                    // When a slot is due but no rewarded ad is loaded, a preload is started and
                    // the method goes on to the banner check below.
                    RewardedAdManager.getInstance().preloadAd(this);
                }
            }

        } else {
            Long startVideoAd_code = startVideoAdtime.get(i);
            if (i <= 0 || i_start != 0 || startVideoAd_code != null) {
            } else {
                // The second is recorded only when the interstitial actually showed, so a failed
                // attempt can be retried on a later tick for the same second.
                if (ActionInterstitialManager.getInstance().tryShowAd(ResourceUtils.getContext(),null)) {
                    startVideoAdtime.put(i, i);
                    return;
                }
            }
        }
        long AdPeriod = SubscriptionManager.getInstance().retryInterval;
        // After the first retryInterval seconds the count restarts from zero, so with a
        // retryInterval of 300 the ad check fires at 300, 600, 900 and so on; the i <= AdPeriod
        // branch covers the first window, where only i == 300 gives zero.
        long j = (i <= AdPeriod) ? i % AdPeriod : (i - AdPeriod) % SubscriptionManager.getInstance().retryInterval;
        // The banner-style ad is offered only while the banner close button is hidden and the
        // screen is landscape, and never at second zero.
        if (i > 0 && j == 0 &&(iv_banner_close.getVisibility() == GONE) && (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE)) {
            showAD3();
        }
    }

}
