/*
 * Bridges AppLovin MAX mediation to a third-party ad SDK whose classes carry an APAd prefix, for
 * banner, interstitial, rewarded and native formats. Each load method reads the placement id and
 * custom parameters, builds the matching SDK ad on the UI thread, and turns that ad's listener
 * callbacks into MAX adapter listener calls, with SDK errors converted to MaxAdapterError. Ads are
 * kept in instance fields that the show methods later present and onDestroy releases. The
 * interstitial and rewarded fields are set only when their loads succeed. Native loads add a
 * background step that fetches the icon and large image before a MaxNativeAd is built back on the
 * UI thread.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ap.android.trunk.sdk.ad.banner.APAdBannerSize;
import com.ap.android.trunk.sdk.ad.banner.APAdBannerView;
import com.ap.android.trunk.sdk.ad.interstitial.APAdInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APAdBannerViewListener;
import com.ap.android.trunk.sdk.ad.listener.APAdInterstitialListener;
import com.ap.android.trunk.sdk.ad.listener.APAdNativeListener;
import com.ap.android.trunk.sdk.ad.listener.APAdRewardVideoListener;
import com.ap.android.trunk.sdk.ad.nativ.APAdNative;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeAdContainer;
import com.ap.android.trunk.sdk.ad.nativ.APAdNativeVideoView;
import com.ap.android.trunk.sdk.ad.utils.APAdError;
import com.ap.android.trunk.sdk.ad.video.APAdRewardVideo;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.utils.InitCallback;
import com.applovin.impl.mediation.MaxRewardImpl;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxNativeAdAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ALAppicAdMediationAdapter extends MediationAdapterBase implements MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter, MaxNativeAdAdapter {

    /**
     * Not static, and the constructor appends this instance's hash code, so every adapter instance
     * logs under its own tag.
     */
    String TAG = "AppicAdapter";
    /**
     * Keys looked up in the MAX custom parameters bundle. is_muted drives mute for interstitial,
     * rewarded and native video. banner_refreshtime feeds setRefreshTimer. key_dptitle is the
     * deeplink tip title for banner, native and rewarded ads. app_id is read from the server
     * parameters in initialize instead.
     */
    private static final String KEY_MUTED = "is_muted";
    private static final String KEY_BANNER_REFRESH_TIME = "banner_refreshtime";
    private static final String KEY_DEPPLINK_TITLE = "key_dptitle";
    private static final String KEY_APPID = "app_id";
    /**
     * Fallback code and message that toMaxAdaptorError uses when the SDK passes a null error.
     */
    private static final int ERROR_CODE_UNKNOWN = -1;
    private static final String ERROR_MSG_UNKNOWN = "unknown";
    /**
     * Value passed to setRefreshTimer when the custom parameters have no banner_refreshtime entry.
     */
    private static final int DEFAULT_BANNER_REFRESH_TIME = 30;

    /**
     * Ads held between load and show or destroy. bannerAD is set as soon as the banner is built.
     * interstitialAD and rvAD are set only on load success. nativeAD is set on load success and is
     * read again later by MaxAPnativeAD when views are bound.
     */
    private APAdBannerView bannerAD;
    private APAdInterstitial interstitialAD;
    private APAdRewardVideo rvAD;
    APAdNative nativeAD;

    public ALAppicAdMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
        // For example, a hash code of 12345 gives the tag "AppicAdapter # 12345".
        TAG = TAG + " # " + this.hashCode();
        Log.i(TAG, "ALAppicAdMediationAdapter: create");
    }

    /**
     * Seconds to wait on each native image download. The image_task_timeout_seconds custom
     * parameter overrides it.
     */
    private static final int DEFAULT_IMAGE_TASK_TIMEOUT_SECONDS = 10;

    /**
     * Returns defaultValue when parameters is null. Otherwise the Bundle lookup also falls back to
     * defaultValue when the key is absent, so a missing is_muted gives false in every caller here.
     */
    final boolean getBooleanParamater(MaxAdapterResponseParameters parameters, String key, boolean defaultValue) {
        if (parameters != null) return parameters.getCustomParameters().getBoolean(key, defaultValue);
        return defaultValue;
    }

    /**
     * Prefers the activity's application context and falls back to the one from
     * MediationAdapterBase when no activity is given. The native path still checks the result for
     * null.
     */
    final Context getContext(Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    private FrameLayout getRootViewFromActivity(Activity activity) {
        return activity != null ? (FrameLayout) activity.findViewById(android.R.id.content) : null;
    }

    /**
     * Same null handling as getBooleanParamater, for strings. Every caller passes null as the
     * default, so an absent deeplink title reaches the SDK as null.
     */
    final String getStringparamater(MaxAdapterResponseParameters parameters, String key, String defaultValue) {
        if (parameters != null) return parameters.getCustomParameters().getString(key, defaultValue);
        return defaultValue;
    }

    /**
     * Keeps the SDK error's code and message. A null error becomes code -1 with message "unknown".
     */
    public static MaxAdapterError toMaxAdaptorError(APAdError apAdError) {
        int code = apAdError != null ? apAdError.getCode() : ERROR_CODE_UNKNOWN;
        String msg = apAdError != null ? apAdError.getMsg() : ERROR_MSG_UNKNOWN;
        return new MaxAdapterError(code, msg);
    }

    /**
     * Both version getters report the third-party SDK version, so the adapter shows no separate
     * version of its own.
     */
    @Override
    public String getAdapterVersion() {
        return APCore.getSdkVersion();
    }

    @Override
    public String getSdkVersion() {
        return APCore.getSdkVersion();
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters maxAdapterInitializationParameters, Activity activity, OnCompletionListener onCompletionListener) {
        Log.i(TAG, "initialize: " + maxAdapterInitializationParameters);
        // Only app_id is read here. Bundle.getString returns null for a missing key, and that null
        // goes to APCore.init as is.
        Bundle serverParameters = maxAdapterInitializationParameters.getServerParameters();
        final String appid = serverParameters.getString(KEY_APPID);
        // Both init callbacks are empty, so the outcome of APCore.init is neither waited for nor
        // reported.
        APCore.init(getContext(activity), appid, new InitCallback() {
            @Override
            public void onSDKInitializeFail(APAdError apAdError) {

            }

            @Override
            public void onSDKInitializeSuccess() {

            }
        });
        // Completion is reported as INITIALIZED_SUCCESS right after init is started, whatever
        // APCore later reports, so ad loads can begin before init has finished.
        onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, Activity activity, MaxAdViewAdapterListener maxAdViewAdapterListener) {
        String adSlotID = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        Log.i(TAG, "loadAdViewAd: " + adSlotID);
        // Construction runs on the UI thread because the banner is a View. This method returns
        // without waiting, so MAX learns the result only through the listener callbacks below.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts at 320x50, switching to 728x90 when the context reports a tablet. With a
                // null context the phone size remains.
                APAdBannerSize defaultSize = APAdBannerSize.APAdBannerSize320x50;
                Context ctx = getContext(activity);
                if (ctx != null) {
                    defaultSize = AppLovinSdkUtils.isTablet(ctx) ? APAdBannerSize.APAdBannerSize728x90 : APAdBannerSize.APAdBannerSize320x50;
                }
                bannerAD = new APAdBannerView(adSlotID, defaultSize, new APAdBannerViewListener() {
                    @Override
                    public void onAPAdBannerViewClick(APAdBannerView view) {
                        maxAdViewAdapterListener.onAdViewAdClicked();
                    }

                    @Override
                    public void onAPAdBannerViewLoadFail(APAdBannerView view, APAdError apAdError) {
                        maxAdViewAdapterListener.onAdViewAdLoadFailed(toMaxAdaptorError(apAdError));
                    }

                    @Override
                    public void onAPAdBannerViewLoadSuccess(APAdBannerView view) {
                        Log.i(TAG, "onAPAdBannerViewLoadSuccess: ");
                        // Points the field at the view the SDK reports as loaded, so onDestroy
                        // releases the same view that MAX was given.
                        bannerAD = view;
                        maxAdViewAdapterListener.onAdViewAdLoaded(view);
                    }

                    @Override
                    public void onAPAdBannerViewPresentSuccess(APAdBannerView view) {
                        maxAdViewAdapterListener.onAdViewAdDisplayed();
                    }
                });
                // Replaces the constructor size with the MAX format's own width and height, so the
                // size MAX requested wins over the phone or tablet guess.
                bannerAD.setAdSize(maxAdFormat.getSize().getWidth(), maxAdFormat.getSize().getHeight());
                bannerAD.setDeeplinkTipWithTitle(getStringparamater(maxAdapterResponseParameters, KEY_DEPPLINK_TITLE, null));
                // A missing banner_refreshtime gives 30.
                bannerAD.setRefreshTimer(BundleUtils.getInt(KEY_BANNER_REFRESH_TIME, DEFAULT_BANNER_REFRESH_TIME, maxAdapterResponseParameters.getCustomParameters()));
                // Called last, so size, deeplink title and refresh timer are already set on the
                // view when loading begins.
                bannerAD.load();
            }
        });
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        String adSlotId = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        Log.i(TAG, "loadInterstitialAd: " + adSlotId);

        // Read on the calling thread and captured by the UI-thread runnable. It defaults to false.
        boolean isMuted = getBooleanParamater(maxAdapterResponseParameters, KEY_MUTED, false);

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This local shadows the field of the same name. The field keeps its earlier value
                // until onApAdInterstitialLoadSuccess copies the loaded instance into it, so
                // showInterstitialAd only sees this ad after a successful load.
                APAdInterstitial interstitialAD = new APAdInterstitial(adSlotId, new APAdInterstitialListener() {
                    @Override
                    public void onApAdInterstitialClick(APAdInterstitial apAdInterstitial) {
                        maxInterstitialAdapterListener.onInterstitialAdClicked();
                    }

                    @Override
                    public void onApAdInterstitialLoadFail(APAdInterstitial apAdInterstitial, APAdError apAdError) {
                        maxInterstitialAdapterListener.onInterstitialAdLoadFailed(toMaxAdaptorError(apAdError));
                    }

                    @Override
                    public void onApAdInterstitialLoadSuccess(APAdInterstitial apAdInterstitial) {
                        // Qualified with the outer class so that it reaches the field rather than
                        // the shadowing local.
                        ALAppicAdMediationAdapter.this.interstitialAD = apAdInterstitial;
                        Log.i(TAG, "onApAdInterstitialLoadSuccess: ");
                        maxInterstitialAdapterListener.onInterstitialAdLoaded();
                    }

                    @Override
                    public void onApAdInterstitialPresentFail(APAdInterstitial apAdInterstitial, APAdError apAdError) {
                        maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(toMaxAdaptorError(apAdError));
                    }

                    @Override
                    public void onApAdInterstitialPresentSuccess(APAdInterstitial apAdInterstitial) {
                        maxInterstitialAdapterListener.onInterstitialAdDisplayed();
                    }

                    // Dismissal maps to MAX's hidden event. The landing-page and background
                    // callbacks below are left empty, so those events are not forwarded.
                    @Override
                    public void onAPAdInterstitialDismiss(APAdInterstitial apAdInterstitial) {
                        maxInterstitialAdapterListener.onInterstitialAdHidden();
                    }

                    @Override
                    public void onApAdInterstitialDidDismissLanding(APAdInterstitial apAdInterstitial) {

                    }

                    @Override
                    public void onApAdInterstitialApplicationWillEnterBackground(APAdInterstitial apAdInterstitial) {

                    }

                    @Override
                    public void onApAdInterstitialDidPresentLanding(APAdInterstitial apAdInterstitial) {

                    }
                });
                interstitialAD.setMute(isMuted);
                interstitialAD.load();
            }
        });
    }

    /**
     * The MaxNativeAd backed by the loaded APAdNative ad.
     */
    class MaxAPnativeAD extends MaxNativeAd {
        public MaxAPnativeAD(Builder builder) {
            super(builder);
        }

        /**
         * Wraps the MAX template's main view in an APAdNativeAdContainer, because bindAdToView
         * takes that container. The main view is detached, placed inside the container, and the
         * container is added back to the MAX view. Binding reads the adapter's nativeAD field, so
         * after onDestroy has cleared it this only logs.
         */
        @Override
        public void prepareViewForInteraction(final MaxNativeAdView maxNativeAdView) {
            if (nativeAD != null && maxNativeAdView != null) {
                APAdNativeAdContainer container = new APAdNativeAdContainer(maxNativeAdView.getContext());
                ViewGroup.LayoutParams layoutParams = maxNativeAdView.getLayoutParams();
                View mainView = maxNativeAdView.getMainView();
                // The main view must leave its current parent before container.addView, because
                // Android rejects a child that already has a parent.
                maxNativeAdView.removeView(mainView);
                container.addView(mainView);
                maxNativeAdView.addView(container);

                // getMainView still returns the same view object, which now sits inside the
                // container. The click list covers the main, title, body, call-to-action and icon
                // views.
                List<View> clickGroups = Arrays.asList(maxNativeAdView.getMainView(), maxNativeAdView.getTitleTextView(), maxNativeAdView.getBodyTextView(), maxNativeAdView.getCallToActionButton(), maxNativeAdView.getIconImageView());
                nativeAD.bindAdToView(container, clickGroups);
                Log.i(TAG, "prepareViewForInteraction: done");
            } else {
                Log.i(TAG, "prepareViewForInteraction: failed, due to native ad or native ad view is null.");
            }
        }
    }

    @Override
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxNativeAdAdapterListener listener) {
        // The flow crosses threads three times. The SDK ad is created on the UI thread. Its
        // load-success callback moves image downloads onto the caching executor. That task then
        // posts back to the UI thread to build the MaxNativeAd and report it.
        final String thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
        Log.i(TAG, "loadNativeAd: " + thirdPartyAdPlacementId);
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APAdNative apan = new APAdNative(thirdPartyAdPlacementId, new APAdNativeListener() {
                    @Override
                    public void onAPAdNativePresentSuccess(APAdNative apan) {
                        listener.onNativeAdDisplayed(null);
                    }

                    @Override
                    public void onApAdNativeDidClick(APAdNative apan) {
                        listener.onNativeAdClicked();
                    }

                    @Override
                    public void onApAdNativeDidLoadFail(APAdNative apan, APAdError apAdError) {
                        listener.onNativeAdLoadFailed(toMaxAdaptorError(apAdError));
                    }

                    @Override
                    public void onApAdNativeDidLoadSuccess(APAdNative apan) {
                        Log.i(TAG, "onApAdNativeDidLoadSuccess: ");
                        // Stored before images are fetched. The UI-thread step below reads this
                        // field again rather than apan.
                        nativeAD = apan;
                        final Context context = getContext(activity);
                        // Without a context no drawables can be created, so the load fails at once
                        // and no images are fetched.
                        if (context == null) {
                            listener.onNativeAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
                        } else {
                            getCachingExecutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    Future<Drawable> iconTask = null;
                                    Future<Drawable> imageTask = null;
                                    Drawable iconDrawable = null;
                                    Drawable largeImgDrawable = null;
                                    MaxNativeAd.MaxNativeAdImage iconImage = null;

                                    // The icon is optional. With no URL no task starts, and the ad
                                    // is built without an icon.
                                    if (apan.getAPAdIconUrl() != null) {
                                        Log.i(TAG, "loading native icon: " + apan.getAPAdIconUrl());
                                        iconTask = createDrawableFuture(apan.getAPAdIconUrl(), context.getResources());
                                    }

                                    APAdNativeVideoView videoView = null;
                                    // Video ads use the SDK's video view as media and skip the
                                    // large image, with the mute flag applied here (default
                                    // false). Non-video ads always request the screenshot URL.
                                    if (apan.getAPAdVideo() != null) {
                                        videoView = apan.getAPAdVideo();
                                        videoView.setMute(getBooleanParamater(parameters, KEY_MUTED, false));
                                    } else {
                                        Log.i(TAG, "loading native large img: " + apan.getAPAdScreenshotUrl());
                                        imageTask = createDrawableFuture(apan.getAPAdScreenshotUrl(), context.getResources());
                                    }

                                    // The two get calls below each wait up to this many seconds,
                                    // one after the other. With the default of 10, a slow icon
                                    // followed by a slow image can hold this worker for about 20
                                    // seconds. A timeout or error only logs and leaves that
                                    // drawable null.
                                    int maxWaitSec = BundleUtils.getInt("image_task_timeout_seconds", DEFAULT_IMAGE_TASK_TIMEOUT_SECONDS, parameters.getCustomParameters());
                                    try {
                                        iconDrawable = iconTask != null ? iconTask.get(maxWaitSec, TimeUnit.SECONDS) : iconDrawable;
                                    } catch (Throwable th) {
                                        Log.i(TAG, "Image fetching tasks failed");
                                    }
                                    try {
                                        largeImgDrawable = imageTask != null ? imageTask.get(maxWaitSec, TimeUnit.SECONDS) : largeImgDrawable;
                                    } catch (Throwable th) {
                                        Log.i(TAG, "Image fetching tasks failed");
                                    }

                                    // A missing icon stays null instead of failing the load.
                                    iconImage = iconDrawable != null ? new MaxNativeAd.MaxNativeAdImage(iconDrawable) : iconImage;

                                    final MaxNativeAd.MaxNativeAdImage finalIconImage = iconImage;
                                    final Drawable finalLargeImgDrawable = largeImgDrawable;
                                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checks the field, not apan, so if onDestroy cleared
                                            // it during the downloads, the load reports
                                            // INTERNAL_ERROR instead of building an ad.
                                            if (nativeAD != null) {
                                                MaxAPnativeAD appovinNativeAd = null;
                                                try {
                                                    View mediaView = null;
                                                    // The media view is the video view if there is one,
                                                    // otherwise an ImageView holding the downloaded
                                                    // large image. When neither exists, for example a
                                                    // non-video ad whose screenshot download timed out,
                                                    // the load fails with -5400.
                                                    if (nativeAD.getAPAdVideo() != null) {
                                                        mediaView = nativeAD.getAPAdVideo();
                                                    } else if (finalLargeImgDrawable != null) {
                                                        mediaView = new ImageView(context);
                                                        ((ImageView) mediaView).setImageDrawable(finalLargeImgDrawable);
                                                    }

                                                    if (mediaView == null) {
                                                        Log.i(TAG, "got no media view for native ad, just callback load failed");
                                                        listener.onNativeAdLoadFailed(new MaxAdapterError(-5400, "Missing Native Ad Assets"));
                                                        return;
                                                    }

                                                    Log.i(TAG, "loaded native ad: title: " + nativeAD.getAPAdTitle() + ", desc: " + nativeAD.getAPAdDescription() + ", action: " + nativeAD.getAPAdActionText());
                                                    // Title, body and call-to-action come straight from
                                                    // the SDK ad. The icon may be null.
                                                    MaxNativeAd.Builder builder = new MaxNativeAd.Builder()
                                                            .setAdFormat(MaxAdFormat.NATIVE)
                                                            .setTitle(nativeAD.getAPAdTitle())
                                                            .setBody(nativeAD.getAPAdDescription())
                                                            .setCallToAction(nativeAD.getAPAdActionText())
                                                            .setIcon(finalIconImage)
                                                            .setMediaView(mediaView);

                                                    // Any exception while building the views or the ad
                                                    // is reported as INTERNAL_ERROR. appovinNativeAd
                                                    // then stays null, so no loaded callback follows.
                                                    appovinNativeAd = new MaxAPnativeAD(builder);
                                                } catch (Throwable th) {
                                                    Log.i(TAG, "construct native ad view failed");
                                                    listener.onNativeAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
                                                }

                                                if (appovinNativeAd != null) {
                                                    listener.onNativeAdLoaded(appovinNativeAd, null);
                                                }
                                            } else {
                                                listener.onNativeAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onApAdNativeApplicationWillEnterBackground(APAdNative apan) {

                    }

                    @Override
                    public void onApAdNativeDidDismissLanding(APAdNative apan) {

                    }

                    @Override
                    public void onApAdNativeDidPresentLanding(APAdNative apan) {

                    }
                });
                // The deeplink title is null when absent and is set before load().
                apan.setDeeplinkTipWithTitle(getStringparamater(parameters, KEY_DEPPLINK_TITLE, null));
                apan.load();
            }
        });
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // Same pattern as the interstitial. A local SDK object is built on the UI thread, and it
        // reaches the rvAD field only through its load-success callback.
        String slotId = maxAdapterResponseParameters.getThirdPartyAdPlacementId();
        Log.i(TAG, "loadRewardedAd: " + slotId);
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APAdRewardVideo rvApAd = new APAdRewardVideo(slotId, new APAdRewardVideoListener() {
                    @Override
                    public void onAPAdRewardVideoClick(APAdRewardVideo apAdRewardVideo) {
                        maxRewardedAdapterListener.onRewardedAdClicked();
                    }

                    // Reaching the end of playback both marks the video complete and grants MAX's
                    // default reward. The reward depends on this callback alone, not on dismissal.
                    @Override
                    public void onAPAdRewardVideoDidPlayComplete(APAdRewardVideo apAdRewardVideo) {
                        maxRewardedAdapterListener.onRewardedAdVideoCompleted();
                        maxRewardedAdapterListener.onUserRewarded(MaxRewardImpl.createDefault());
                    }

                    @Override
                    public void onAPAdRewardVideoDismiss(APAdRewardVideo apAdRewardVideo) {
                        maxRewardedAdapterListener.onRewardedAdHidden();
                    }

                    @Override
                    public void onAPAdRewardVideoLoadFail(APAdRewardVideo apAdRewardVideo, APAdError apAdError) {
                        maxRewardedAdapterListener.onRewardedAdLoadFailed(toMaxAdaptorError(apAdError));
                    }

                    @Override
                    public void onAPAdRewardVideoLoadSuccess(APAdRewardVideo apAdRewardVideo) {
                        Log.i(TAG, "onAPAdRewardVideoLoadSuccess: ");
                        maxRewardedAdapterListener.onRewardedAdLoaded();
                        // Kept for showRewardedAd and onDestroy. Until a load has succeeded,
                        // showing reports AD_NOT_READY.
                        rvAD = apAdRewardVideo;

                    }

                    @Override
                    public void onAPAdRewardVideoPresentFail(APAdRewardVideo apAdRewardVideo, APAdError apAdError) {
                        maxRewardedAdapterListener.onRewardedAdDisplayFailed(toMaxAdaptorError(apAdError));
                    }

                    // The start of presentation is reported to MAX as both the display event and
                    // the video start.
                    @Override
                    public void onAPAdRewardVideoPresentSuccess(APAdRewardVideo apAdRewardVideo) {
                        maxRewardedAdapterListener.onRewardedAdDisplayed();
                        maxRewardedAdapterListener.onRewardedAdVideoStarted();
                    }
                });
                // Mute and deeplink title come from the custom parameters (false and null when
                // absent) and are applied before load().
                rvApAd.setMute(getBooleanParamater(maxAdapterResponseParameters, KEY_MUTED, false));
                rvApAd.setDeeplinkTipWithTitle(getStringparamater(maxAdapterResponseParameters, KEY_DEPPLINK_TITLE, null));
                rvApAd.load();
            }
        });
    }


    /**
     * Destroys each held ad and clears its field. Later show calls then take their AD_NOT_READY
     * branch, and a pending native build finds nativeAD null. Each field holds only the most
     * recent ad of its format.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }

        if (rvAD != null) {
            rvAD.destroy();
            rvAD = null;
        }

        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }

        if (nativeAD != null) {
            nativeAD.destroy();
            nativeAD = null;
        }
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
        Log.i(TAG, "showInterstitialAd: " + maxAdapterResponseParameters.getThirdPartyAdPlacementId());
        // Display, display failure, click and dismissal arrive through the listener given at load
        // time. The listener passed here is used only for the AD_NOT_READY case.
        if (interstitialAD != null) {
            interstitialAD.presentWithActivity(activity);
        } else {
            maxInterstitialAdapterListener.onInterstitialAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
        }
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
        // Mirrors showInterstitialAd. The activity goes to presentWithViewContainer, and later
        // events reach MAX through the listener given when the ad was loaded.
        if (rvAD != null) {
            rvAD.presentWithViewContainer(activity);
        } else {
            maxRewardedAdapterListener.onRewardedAdDisplayFailed(MaxAdapterError.AD_NOT_READY);
        }
    }
}
