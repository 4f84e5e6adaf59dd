/*
 * Manages a general interstitial that is destroyed after every dismissal, so it must be rebuilt
 * through loadAd before the next show. loadAd stores the activity, creates the MaxInterstitialAd
 * and its listener when none exists, and starts a load; failed loads or displays retry after a
 * delay. tryShowAd first runs a chain of subscription and context checks. It then shows the
 * subscription manager's alternative ad or the ready interstitial when a download mode is on, and
 * otherwise re-arms the static flags and reloads. tryShowAd applies no time-based spacing and
 * opens no screen for the event.
 */
package com.zenronor.lesy.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.event.PlayEvent;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;

import java.util.Date;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    /**
     * Last activity passed to loadAd; cleared in destroyAd together with the ad.
     */
    private Activity currentActivity;
    /**
     * Static switches: resetState sets interstitialBlocked, and the no-show branch of tryShowAd
     * restores interstitialEnabled to true and interstitialBlocked to false.
     */
    public static boolean interstitialEnabled = true;
    public static boolean interstitialBlocked;
    public long nextShowTime;
    private PlayEvent pendingEvent;
    private MaxInterstitialAd interstitialAd;
    private String logTag = "bbb_showAd";

    private boolean loadRequested;
    private int retryCount = 0;
    private boolean canShow = true;

    /**
     * Lazily creates the single instance; the second null check inside the class lock keeps
     * concurrent first calls from creating two.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    private InterstitialAdManager() {
    }

    /**
     * True when no rewarded-video end time is stored, or when the configured hours have passed
     * since it. Example: 2.5 hours gives a limit of 2.5 × 3 600 000 = 9 000 000 ms.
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
     * Blocks further shows and drops the stored event; runs on every dismissal.
     */
    public void resetState() {
        interstitialBlocked = true;
        pendingEvent = null;
    }

    /**
     * Because onAdHidden calls this, isAdReady stays false after each dismissal until
     * loadAd(activity) is called again.
     */
    public void destroyAd() {
        currentActivity = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Unlike tryShowAd, loading has no subscription check; a null activity is ignored. An existing
     * ad object is reused, and only a new one gets a listener.
     */
    public void loadAd(Activity activity) {
        if (activity == null) return;
        currentActivity = activity;
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd("INTERSTITIAL_AD_UNIT_ID", activity);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (interstitialAd.isReady()) {
                        RxBus.getInstance().post("AD_Mopub_Interstitial_Load_Success");
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Delayed retry, 6 s later. The check comes before the increment, so at most
                    // six extra loads run until tryShowAd resets retryCount.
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
                    // The order matters. resetState runs first, then destroyAd nulls the ad so
                    // pending retries stop, and only then are RxBus subscribers told the ad
                    // closed.
                    resetState();
                    destroyAd();
                    RxBus.getInstance().post("AD_Mopub_Interstitial_AdHidden");
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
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

    private boolean adVisible;

    /**
     * Each early return yields false with nothing loaded: subscribed users, a disabled or
     * logged-in subscription manager, a null context, or ads hidden by resources.
     */
    public boolean tryShowAd(Context context, PlayEvent event) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return false;
        }
        if (!SubscriptionManager.getInstance().enabled) {
            return false;
        }
        if (SubscriptionManager.getInstance().loggedIn) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (ResourceUtils.shouldHideAds(context)) {
            return false;
        }
        boolean exclude = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        canShow = true;
        boolean downloadMode = PrefsUtil.getBoolean(context, "DOWNLOAD_MODE", false);
        boolean priorityDownloadMode = (Boolean) PrefsUtil.get(context, "PRIORITY_SWITCH_STATUS", Boolean.FALSE);
        boolean showAdForDownloadMode = false;
        if (downloadMode || priorityDownloadMode) {
            showAdForDownloadMode = true;
        }
        // A null event is a bare show request. It stops while a rewarded ad is pending, otherwise
        // it kicks a reload of an existing but unready ad.
        if (event == null) {
            if (RewardedAdManager.adShowPending) {
                return false;
            }
            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                interstitialAd.loadAd();
            }
        }
        if (RewardedAdManager.adShowPending) return false;
        // A paused subscription manager shows its alternative ad on the main thread instead of the
        // interstitial, and no loaded ad is required.
        if (showAdForDownloadMode && canShow && interstitialEnabled && !exclude && SubscriptionManager.getInstance().isPaused()) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    SubscriptionManager.getInstance().showAlternativeAd();
                    nextShowTime = System.currentTimeMillis() + 30 * 1000;
                }
            });
            pendingEvent = event;
            return true;
        } else if (showAdForDownloadMode && canShow && isAdReady() && interstitialEnabled && !exclude) {
            if (interstitialAd != null) {
                interstitialAd.showAd();
                nextShowTime = System.currentTimeMillis() + 30 * 1000;
            }
            pendingEvent = event;
            return true;
        } else {
            // Nothing shown: re-arm the static flags and start a reload with a fresh retry budget
            // if the ad exists but is not ready.
            interstitialEnabled = true;
            interstitialBlocked = false;
            if (interstitialAd != null && !isAdReady()) {
                retryCount = 0;
                interstitialAd.loadAd();
            }
        }
        return false;
    }
}
