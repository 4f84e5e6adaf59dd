/*
 * Wraps one AppLovin MAX rewarded ad unit behind a process-wide singleton. Every method looks up
 * the SDK's rewarded-ad object for the same unit id, using the Activity it is given, so listener,
 * load, show and destroy all act on that one ad. Callers set a listener, preload, then check
 * readiness and show. Ads are withheld whenever the user is subscribed on any channel or the
 * INVITE_FRIEND_FULL_NEW preference is true. The static adShowPending flag is raised just before a
 * show.
 */
package com.zenronor.lesy.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;

import java.lang.ref.WeakReference;

public class RewardedAdManager {
    private static RewardedAdManager instance;
    /**
     * Raised by showAd2 right before the show is queued; this class never lowers it.
     */
    public static boolean adShowPending;
    private String tag = RewardedAdManager.class.getSimpleName();

    public String getTag() {
        return this.tag;
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops a thread that
     * waited for the lock from building another one.
     */
    public static RewardedAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedAdManager.class) {
                if (instance == null) {
                    instance = new RewardedAdManager();
                }
            }
        }
        return instance;
    }

    private RewardedAdManager() {
    }

    /**
     * A null listener is swapped for one whose callbacks all do nothing, so the ad's previous
     * listener stops receiving events and the SDK is never handed null.
     */
    public void setAdListener(MaxRewardedAdListener adListener, Activity activity) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (adListener == null) {
            MaxRewardedAdListener noOpListener = new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                }
            };
            MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).setListener(noOpListener);
            return;
        }
        // The adListener parameter still holds the listener strongly here, so get() returns
        // exactly what was passed in.
        WeakReference<MaxRewardedAdListener> weakAdListener = new WeakReference<>(adListener);
        MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).setListener(weakAdListener.get());
    }

    /**
     * Calls loadAd only when no ad is already ready, so repeated calls skip the request while an
     * ad is waiting.
     */
    public void preloadAd(Activity activity) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (!MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).isReady()) {
            MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).loadAd();
        }
    }

    /**
     * Reports false for subscribers and for users with the invite-friend preference set, even if
     * an ad is loaded, so callers treat ad-free users as having nothing to show.
     */
    public boolean isAdReady(Activity activity) {
        boolean isSubscribedAnyChannel = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        boolean giftFreeTime = PrefsUtil.getBoolean(ResourceUtils.getContext(), "INVITE_FRIEND_FULL_NEW", false);
        if (isSubscribedAnyChannel || giftFreeTime) {
            return false;
        }
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        return MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).isReady();
    }

    /**
     * Applies the same ad-free checks, raises adShowPending, then hands the show call to
     * ThreadUtils.runOnMain; nothing happens when no ad is ready.
     */
    public void showAd2(final Activity activity) {
        boolean isSubscribedAnyChannel = SubscriptionManager.getInstance().isSubscribedAnyChannel();
        boolean giftFreeTime = PrefsUtil.getBoolean(ResourceUtils.getContext(), "INVITE_FRIEND_FULL_NEW", false);
        if (isSubscribedAnyChannel || giftFreeTime) {
            return;
        }
        final WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        if (isAdReady(weakActivity.get())) {
            adShowPending = true;
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    // This may run after showAd2 has returned, so weakActivity.get() can be null
                    // here if the activity has been collected in between.
                    MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).showAd();
                }
            });
        }
    }

    public void destroyAd(Activity activity) {
        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        MaxRewardedAd.getInstance("YOUR_MAX_AD_UNIT_ID", weakActivity.get()).destroy();
    }
}
