/*
 * Shows a full-screen interstitial tied to user actions, and opens the screen that an action event
 * asks for. The singleton keeps one MaxInterstitialAd. loadAd creates it and starts loading, and
 * the listener reloads after dismissal and retries failed loads. tryShowAd reads timing
 * preferences and opens the destination for a PlayEvent. It then shows either the subscription
 * manager's alternative ad or the loaded interstitial, but only if download mode is on, the
 * rewarded-video grace period has expired and the spacing interval has passed. Otherwise it
 * re-arms the static flags and requests a reload. tryShowAd never creates the ad, so loadAd must
 * run first.
 */
package com.zenronor.lesy.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.manager.LocalBroadcastHelper;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.event.PlayEvent;
import com.zenronor.lesy.ui.activity.VideoPlayActivity;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import java.util.Date;

public class ActionInterstitialManager {
    private static ActionInterstitialManager instance;
    /**
     * Process-wide switches. blockShow sets blocked, and the no-show branch of tryShowAd resets
     * enabled to true and blocked to false; being static, other code can read or flip them.
     */
    public static boolean enabled = true;
    public static boolean blocked;
    /**
     * Set to 30 s past each show. With the default 30 000 ms spacing, a show at time t allows the
     * next one only after t + 60 000 ms, because now minus this must exceed the spacing. It starts
     * at 0, so the first check passes.
     */
    public long nextShowTime;
    private PlayEvent pendingEvent;
    private MaxInterstitialAd interstitialAd;
    private String logTag = ActionInterstitialManager.class.getSimpleName();

    private boolean readyFlag;
    private int retryCount = 0;
    private boolean isNewPlayer;
    private boolean expiredAdTime = true;

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads racing on the first call from building two managers.
     */
    public static ActionInterstitialManager getInstance() {
        if (instance == null) {
            synchronized (ActionInterstitialManager.class) {
                if (instance == null) {
                    instance = new ActionInterstitialManager();
                }
            }
        }
        return instance;
    }

    private ActionInterstitialManager() {
    }

    /**
     * True when no rewarded-video end time is stored (0), or when at least ADTIME_TIME_NEW4 hours
     * (default 4) have passed since it. Example: 4 hours is 4 × 1000 × 60 × 60 = 14 400 000 ms, so
     * an end time 3 hours ago (10 800 000 ms elapsed) gives false.
     */
    public static boolean isAdTimeExpired(Context context) {
        float time = (Float) PrefsUtil.get(context, "ADTIME_TIME_NEW4", 4.0F);
        long timeStart = (Long) PrefsUtil.get(context, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);
        long current = new Date().getTime();
        if (timeStart == 0L) {
            return true;
        }
        long time1 = (current - timeStart);
        return time1 >= time * 1000f * 60 * 60;
    }

    /**
     * Called on dismissal; marks showing as blocked and drops the stored event.
     */
    public void blockShow() {
        blocked = true;
        pendingEvent = null;
    }

    /**
     * Nulling the field makes the next loadAd build a new ad and listener, and any pending retry
     * runnable sees null and stops.
     */
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Subscribers get no ad at all. The ad and its listener are created once; later calls only
     * request another load on the same object.
     */
    public void loadAd(Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        if (activity == null) return;
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd("ACTION_INTERSTITIAL_AD_UNIT_ID", activity);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Success is announced only when the SDK confirms an ad is ready to show.
                    if (interstitialAd.isReady()) {
                        LocalBroadcastHelper.sendAction("AD_Mopub_Interstitial_Load_Success");
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Retries 6 s later. retryCount is tested before the increment, so counts 0
                    // through 5 pass and at most six extra loads run until something resets the
                    // counter to 0.
                    ThreadUtils.runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd == null) return;
                            if (retryCount <= 5) {
                                retryCount++;
                                interstitialAd.loadAd();
                            }
                        }
                    }, 6000L);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Preloads the next ad at once with a fresh retry budget, then blocks showing
                    // and tells RxBus subscribers the ad closed.
                    if (interstitialAd != null) {
                        retryCount = 0;
                        interstitialAd.loadAd();
                    }
                    blockShow();
                    RxBus.getInstance().post("AD_Mopub_Interstitial_AdHidden_NORMAL");
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failed display is treated like a failed load: a delayed reload that shares
                    // the same retry budget.
                    ThreadUtils.runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd == null) return;
                            if (retryCount <= 5) {
                                retryCount++;
                                interstitialAd.loadAd();
                            }
                        }
                    }, 6000L);
                }
            });

        }
        interstitialAd.loadAd();
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    /**
     * Returns true only when an ad was scheduled to show; for a non-null event the destination
     * screen is opened inside this method before that decision, whether or not an ad follows.
     */
    public boolean tryShowAd(Context context, PlayEvent event) {
        if (ResourceUtils.shouldHideAds(context)) {
            return false;
        }
        isNewPlayer = PrefsUtil.getBoolean(context, "IS_NEW_PLAYER_ON", false);
        boolean inviteFullNew = PrefsUtil.getBoolean(context, "INVITE_FRIEND_FULL_NEW", false);
        // Spacing interval in seconds. 0 means unset and becomes 30 000 ms; otherwise the value is
        // scaled, so 20 becomes 20 000 ms.
        int time3 = (Integer) PrefsUtil.get(context, "ADTIME_TIME_NEW3", 0);
        float time4 = (Float) PrefsUtil.get(context, "ADTIME_TIME_NEW4", 4.0F);
        long timeStart = (Long) PrefsUtil.get(context, "ADTIME_REWARDED_VIDEOS_END_TIME", 0L);
        boolean exclude = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        if (time3 == 0) {
            time3 = 30000;
        } else {
            time3 = time3 * 1000;
        }
        long current = new Date().getTime();
        // Same expiry rule as isAdTimeExpired, stored in expiredAdTime for the show decision
        // below.
        if (timeStart != 0L) {
            long time1 = (current - timeStart);
            if (time1 >= time4 * 1000f * 60 * 60) {
                expiredAdTime = true;
            } else {
                expiredAdTime = false;
            }
        } else {
            expiredAdTime = true;
        }
        boolean downloadMode = PrefsUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priorityDownloadMode = (Boolean) PrefsUtil.get(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        boolean showAdForDownloadMode = false;
        // Ads are offered only when either download-mode preference is on.
        if (downloadMode || priorityDownloadMode) {
            showAdForDownloadMode = true;
        }

        // A null event is a bare show request. Bail out while a rewarded ad is pending; otherwise
        // start a reload if the interstitial exists but is not ready.
        if (event == null) {
            if (RewardedAdManager.adShowPending) {
                return false;
            }
            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                interstitialAd.loadAd();
            }
        } else {
            // Each known show type opens its destination right away. Show types other than 1, 9,
            // 10, 12, 14, 15 and 16 open nothing.
            if (event.getShowType() == 1) {
                IntentHelper.reserved3(event.getContext(), event.getPlayList(), event.getSource(), event.isShuffed(),
                        event.getType(), event.getSource1(), event.getPage_type(), event.getPlaylist_id());
            }
            event.getShowType();
            if (event.getShowType() == 9) {
                IntentHelper.reserved1(context, "", event.getSource1(), event.getPage_type());
            }
            if (event.getShowType() == 10) {
                IntentHelper.reserved4(event.getContext(), "", event.getType(), event.getSource(), event.getSource1(), event.getPage_type());
            }
            if (event.getShowType() == 12) {
                IntentHelper.openPlayer(context, event.getMovieId(), event.gettitle(), event.getType(), event.getSource(), event.getName(), event.getMlistId(), false, false);
            }
            if (event.getShowType() == 14) {
                IntentHelper.openPlayerFromEpisodes(context, event.getTVtitle(), event.gettitle(), event.getCover(), event.getPath(), event.getMovieId(), event.getWatch_id(), event.getSeason_id(), event.getSource(),
                        event.getBeanlist(), false, 0, event.getTtsource());
            }
            if (event.getShowType() == 15) {
                VideoPlayActivity.startMyActivity(context, event.gettitle(), event.getPath());
            }
            if (event.getShowType() == 16) {
                IntentHelper.openDetail(context, event.getid(), event.gettitle(), event.getCover());
            }
        }
        // A pending rewarded ad blocks any interstitial, for null and non-null events alike.
        if (RewardedAdManager.adShowPending) return false;
        // When the subscription manager reports paused, its alternative ad replaces the
        // interstitial; this branch does not require isAdReady.
        if (showAdForDownloadMode &&
                (expiredAdTime && (System.currentTimeMillis() - nextShowTime > time3)) &&
                enabled && !inviteFullNew && ((!exclude) && SubscriptionManager.getInstance().isPaused())) {
            // Posted to the main thread, so nextShowTime changes only when the runnable runs,
            // after this method has already returned true.
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    SubscriptionManager.getInstance().showAlternativeAd();
                    nextShowTime = System.currentTimeMillis() + 30 * 1000;
                }
            });
            pendingEvent = event;
            return true;
        } else if (showAdForDownloadMode &&
                (expiredAdTime && (System.currentTimeMillis() - nextShowTime > time3)) &&
                isAdReady() && enabled && !inviteFullNew && !exclude) {
            // Same gates plus a loaded ad. The runnable re-checks the field because destroyAd may
            // clear it before the post runs.
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        interstitialAd.showAd();
                        nextShowTime = System.currentTimeMillis() + 30 * 1000;
                    }
                }
            });
            pendingEvent = event;
            return true;
        } else {
            // No ad shown: re-enable showing, clear the block so a later call can pass, and make
            // sure a load is under way.
            enabled = true;
            blocked = false;
            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                interstitialAd.loadAd();
            }
        }
        return false;
    }
}
