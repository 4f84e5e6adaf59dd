package com.zenronor.lesy.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.util.ResourceUtils;

import java.lang.ref.WeakReference;

/**
 * Singleton that holds up to four AppLovin MAX ad views: a primary and a secondary banner, and a
 * primary and a secondary MREC. Every load and show path returns early when the user is subscribed
 * on any channel.
 */
public class BannerAdManager {
    private static BannerAdManager instance;
    private MaxAdView bannerPrimary;
    private MaxAdView bannerSecondary;
    private MaxAdView mrecPrimary;
    private MaxAdView mrecSecondary;
    private String logTag = BannerAdManager.class.getSimpleName();
    private int retryCount = 0;

    private BannerAdManager() {
    }

    /**
     * Lazy creation with a second null check inside the lock, so two threads racing on first use
     * still get one instance.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared by the primary banner and by a secondary banner built through loadSecondaryBanner.
     * Every callback here is empty, so these views raise no events in this class.
     */
    private MaxAdViewAdListener bannerListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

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
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }
    };

    /**
     * Detaches the view from its container before destroying it, so the layout no longer holds a
     * destroyed view. Nulling the field makes the next load build a fresh view. Calling this when
     * nothing exists does nothing.
     */
    public void destroyBanner() {
        if (bannerPrimary != null) {
            if (bannerPrimary.getParent() != null) {
                ((ViewGroup) bannerPrimary.getParent()).removeView(bannerPrimary);
            }
            bannerPrimary.destroy();
            bannerPrimary = null;
        }
    }

    public void destroySecondaryBanner() {
        if (bannerSecondary != null) {
            if (bannerSecondary.getParent() != null) {
                ((ViewGroup) bannerSecondary.getParent()).removeView(bannerSecondary);
            }
            bannerSecondary.destroy();
            bannerSecondary = null;
        }
    }

    public void destroyMrec() {
        if (mrecPrimary != null) {
            if (mrecPrimary.getParent() != null) {
                ((ViewGroup) mrecPrimary.getParent()).removeView(mrecPrimary);
            }
            mrecPrimary.destroy();
            mrecPrimary = null;
        }
    }

    public void destroy() {
        destroyBanner();
        destroySecondaryBanner();
        destroyMrec();
        destroyMrecSecondary();
    }

    public void destroyMrecSecondary() {
        if (mrecSecondary != null) {
            if (mrecSecondary.getParent() != null) {
                ((ViewGroup) mrecSecondary.getParent()).removeView(mrecSecondary);
            }
            mrecSecondary.destroy();
            mrecSecondary = null;
        }
    }

    /**
     * Builds the primary banner only once and reuses it afterwards. Every call still issues a new
     * loadAd, even when the view already exists.
     */
    public void loadBanner(Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (bannerPrimary == null) {
            // get() right after wrapping returns the same activity, because the activity parameter
            // still holds a strong reference to it.
            bannerPrimary = new MaxAdView("BANNER_AD_UNIT_ID", weakReference.get());
            bannerPrimary.setListener(bannerListener);

            // Width fills the parent and height comes from the banner_height dimension, so the
            // container decides the width.
            int height = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
            bannerPrimary.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

            bannerPrimary.setBackgroundColor(ResourceUtils.getColor(R.color.afq));
        }

        // Load the ad
        bannerPrimary.loadAd();
    }

    /**
     * loadBanner with the caller's listener on the primary banner in place of the shared one.
     */
    public void loadBanner(MaxAdViewAdListener maxAdViewAdListener, Activity activity) {
        loadBanner(activity);
        if (bannerPrimary != null) {
            bannerPrimary.setListener(maxAdViewAdListener);
        }
    }

    /**
     * Same as loadBanner, except no background colour is set.
     */
    private void loadSecondaryBanner(Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (bannerSecondary == null) {
            bannerSecondary = new MaxAdView("BANNER_AD_UNIT_ID", weakReference.get());
            bannerSecondary.setListener(bannerListener);

            int height = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
            bannerSecondary.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        }

        // Load the ad
        bannerSecondary.loadAd();
    }

    /**
     * When the view already exists, the listener passed in replaces whatever listener it had
     * before. The new listener therefore receives the next load's events.
     */
    public void loadSecondaryBannerWithListener(MaxAdViewAdListener maxAdViewAdListener, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        WeakReference<MaxAdViewAdListener> weakListener = new WeakReference<>(maxAdViewAdListener);
        if (bannerSecondary == null) {
            bannerSecondary = new MaxAdView("BANNER_AD_UNIT_ID", weakReference.get());
            bannerSecondary.setListener(weakListener.get());

            int height = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.banner_height);
            bannerSecondary.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        } else {
            bannerSecondary.setListener(maxAdViewAdListener);
        }

        // Load the ad
        bannerSecondary.loadAd();
    }

    /**
     * For subscribers the container is emptied, so no banner from before the subscription stays
     * visible.
     */
    public void showBanner(ViewGroup viewGroup, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            return;
        }
        if (viewGroup == null) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        // loadBanner creates bannerPrimary here, because the subscription check it repeats has
        // just passed. The recursive call therefore takes the else branch, so it recurses only one
        // level.
        if (bannerPrimary == null) {
            loadBanner(weakReference.get());
            showBanner(viewGroup, weakReference.get());
        } else {
            // A View can have only one parent, and addView throws IllegalStateException if it
            // still has one. The view is detached from its old container first.
            if (bannerPrimary.getParent() != null) {
                ((ViewGroup) bannerPrimary.getParent()).removeView(bannerPrimary);
            }
            viewGroup.removeAllViews();
            viewGroup.addView(bannerPrimary);
            viewGroup.setVisibility(View.VISIBLE);
        }
        // startBannerRefresh acts only when the banner has a parent, so refresh starts only once
        // the banner is attached.
        startBannerRefresh();
    }

    public void showSecondaryBanner(ViewGroup viewGroup, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            return;
        }
        if (viewGroup == null) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        // loadSecondaryBanner creates the view, and the recursive call then attaches it. The
        // recursion is one level deep, as in showBanner.
        if (bannerSecondary == null) {
            loadSecondaryBanner(weakReference.get());
            showSecondaryBanner(viewGroup, weakReference.get());
        } else {
            if (bannerSecondary.getParent() != null) {
                ((ViewGroup) bannerSecondary.getParent()).removeView(bannerSecondary);
            }
            viewGroup.removeAllViews();
            viewGroup.addView(bannerSecondary);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the banner has not been created or is not attached to a container.
     */
    public void stopBannerRefresh() {
        if (bannerPrimary != null && bannerPrimary.getParent() != null) {
            bannerPrimary.stopAutoRefresh();
        }
    }

    public void startBannerRefresh() {
        if (bannerPrimary != null && bannerPrimary.getParent() != null) {
            bannerPrimary.startAutoRefresh();
        }
    }

    public interface BannerShownCallback {
        public void onShown();
    }

    /**
     * The view is built once and every call reloads it. It fills the width of its parent and is
     * 250 dp tall.
     */
    public void loadMrecSecondary(Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (mrecSecondary == null) {
            mrecSecondary = new MaxAdView("MREC_AD_UNIT_ID", MaxAdFormat.MREC, weakReference.get());
            mrecSecondary.setListener(mrecListener);

            int widthPx = AppLovinSdkUtils.dpToPx(weakReference.get(), 300);
            int heightPx = AppLovinSdkUtils.dpToPx(weakReference.get(), 250);
            mrecSecondary.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            mrecSecondary.setBackgroundColor(ResourceUtils.getColor(R.color.afq));
        }

        // Load the ad
        mrecSecondary.loadAd();
    }

    /**
     * onAdLoaded sets bannerLoaded, and showMrecSecondary refuses to attach anything until that
     * flag is set.
     */
    private MaxAdViewAdListener mrecListener = new MaxAdViewAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            bannerLoaded = true;
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            error.getWaterfall();
            error.getAdLoadFailureInfo();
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
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }
    };

    /**
     * Unlike the other loaders, every call builds a new view and assigns it to mrecPrimary, and
     * the listener passed in receives its events.
     */
    public void loadMrec(MaxAdViewAdListener maxAdViewAdListener, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        WeakReference<MaxAdViewAdListener> weakListener = new WeakReference<>(maxAdViewAdListener);
        mrecPrimary = new MaxAdView("MREC_AD_UNIT_ID", MaxAdFormat.MREC, weakReference.get());
        mrecPrimary.setListener(weakListener.get());

        // MREC size is 300x250 dp
        int widthPx = AppLovinSdkUtils.dpToPx(weakReference.get(), 300);
        int heightPx = AppLovinSdkUtils.dpToPx(weakReference.get(), 250);
        // Fixed 300x250 dp in pixels. For example, at density 2.0 this is 600x500 px.
        mrecPrimary.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        mrecPrimary.setBackgroundColor(ResourceUtils.getColor(R.color.afq));

        // Load the ad
        mrecPrimary.loadAd();
    }

    /**
     * Does nothing until loadMrec has created the view.
     */
    public void reloadMrec() {
        if (mrecPrimary != null) {
            mrecPrimary.loadAd();
        }
    }

    public void showMrec(ViewGroup viewGroup, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            return;
        }
        if (viewGroup == null) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (mrecPrimary == null) {
            loadMrecSecondary(weakReference.get());
            showBanner(viewGroup, weakReference.get());
        } else {
            if (mrecPrimary.getParent() != null) {
                ((ViewGroup) mrecPrimary.getParent()).removeView(mrecPrimary);
            }
            viewGroup.removeAllViews();
            viewGroup.addView(mrecPrimary);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    public void showMrecSecondary(ViewGroup viewGroup, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            return;
        }
        // bannerLoaded is only ever set by mrecListener, so this waits for the first MREC load
        // that uses that listener.
        if (viewGroup == null || !bannerLoaded) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (mrecSecondary == null) {
            loadMrecSecondary(weakReference.get());
            showBanner(viewGroup, weakReference.get());
        } else {
            if (mrecSecondary.getParent() != null) {
                ((ViewGroup) mrecSecondary.getParent()).removeView(mrecSecondary);
            }
            viewGroup.removeAllViews();
            viewGroup.addView(mrecSecondary);
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    public boolean bannerLoaded = false;

    /**
     * Builds a new MREC view on every call and attaches it only after its ad has loaded. The
     * container's tag keeps one container from receiving a second view.
     */
    public void showMrecWithCallback(ViewGroup container, BannerShownCallback callback, Activity activity) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            if (container != null) {
                container.removeAllViews();
                // Clearing the tag lets a later call attach an MREC to this container again.
                container.setTag(null);
            }
            return;
        }
        if (container == null) {
            return;
        }
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        // The callback is held weakly, so it may already be gone when the load finishes. It is
        // checked again before use.
        WeakReference<BannerShownCallback> callbackReference = new WeakReference<>(callback);
        final MaxAdView mrecView = new MaxAdView("MREC_AD_UNIT_ID", MaxAdFormat.MREC, weakReference.get());
        mrecView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                try {
                    // the container's tag marks that an MREC was already attached
                    if (container.getTag() == null) {
                        if (mrecView.getParent() != null) {
                            ((ViewGroup) mrecView.getParent()).removeView(mrecView);
                        }
                        container.removeAllViews();
                        container.setTag(null);
                        container.addView(mrecView);
                        container.setVisibility(View.VISIBLE);
                        if (callbackReference.get() != null) {
                            callbackReference.get().onShown();
                        }
                        // The tag is set last, after the callback runs. Later onAdLoaded calls for
                        // this view, from auto refresh, then skip re-attaching it.
                        container.setTag(mrecView);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                error.getWaterfall();
                error.getAdLoadFailureInfo();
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
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        int widthPx = AppLovinSdkUtils.dpToPx(weakReference.get(), 300);
        int heightPx = AppLovinSdkUtils.dpToPx(weakReference.get(), 250);
        // Full width and 250 dp tall. The 300 dp width computed above is not applied.
        mrecView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        mrecView.setBackgroundColor(ResourceUtils.getColor(R.color.afq));

        // Load the ad
        mrecView.loadAd();
        // Auto refresh reloads the view in place. Repeat loads reach onAdLoaded with the tag
        // already set, so the view is not attached again.
        mrecView.startAutoRefresh();
    }
}
