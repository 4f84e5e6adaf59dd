/*
 * Starts the app through SplashActivity into MainActivity and checks the ad managers' state. With
 * no subscription, AppLovin initializes but no ad becomes ready. A subscriber stored in prefs who
 * also owns year_id in the shadowed Play store gets no ad and an empty slot. openHistory opens the
 * download history from the main screen for the slot checks. A third test runs an Appic adapter
 * example through MAX and collects its callback events as strings.
 */
package com.zenronor.lesy.ads;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.adapters.AppicMediationExample;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.billing.PaidPlayStore;
import com.zenronor.lesy.ui.activity.DownloadHistoryActivity;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** AppLovin MAX ads for a non-subscriber (no ad server answers here), none for a subscriber. */
@RunWith(AppTestRunner.class)
public class AdsJobTest {

    @Test
    public void nonSubscriberLoadsAdsThatNeverFillAndCarriesOn() throws Exception {
        startApp();
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The ad checks below mean something only once the AppLovin SDK reports it is initialized,
        // which is allowed up to 30000.
        idleUntil(() -> AppLovinSdk.getInstance(main).isInitialized(), 30000);
        assertFalse(ActionInterstitialManager.getInstance().isAdReady());
        assertFalse(InterstitialAdManager.getInstance().isAdReady());
        assertFalse(RewardedAdManager.getInstance().isAdReady(main));
        assertFalse(BannerAdManager.getInstance().bannerLoaded);
        // the history screen still opens, with the (empty) banner in its ad slot
        DownloadHistoryActivity history = openHistory(main);
        ViewGroup slot = history.findViewById(R.id.dDlQ);
        // The slot holds exactly one child, a MaxAdView, even though bannerLoaded stayed false.
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    @Config(shadows = PaidPlayStore.Builder.class)
    public void subscriberGetsNoAds() throws Exception {
        startApp();
        // a subscription bought before: the app stored it, and Play owns it when the start asks
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "SUBSCRIBED_TYPE", true);
        // reset comes before own, so that only year_id is owned when the start asks.
        PaidPlayStore.reset();
        PaidPlayStore.own("year_id");
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertFalse(ActionInterstitialManager.getInstance().tryShowAd(main, null));
        assertFalse(InterstitialAdManager.getInstance().tryShowAd(main, null));
        assertEquals(0, ((ViewGroup) openHistory(main).findViewById(R.id.dDlQ)).getChildCount());
    }

    @Test
    public void appicAdapterAnswersNoFillThroughMax() throws Exception {
        startApp();
        List<String> events = new ArrayList<>();
        AppicMediationExample.run(Robolectric.buildActivity(SplashActivity.class).setup().get(), "app1", "slot1", events::add);
        // Five events are expected: one initialize line, plus a load failure and a display failure
        // for each of the two ad kinds.
        idleUntil(() -> events.size() == 5, 10000);
        assertEquals("initialize INITIALIZED_SUCCESS", events.get(0));
        for (String ad : new String[]{"Interstitial", "Rewarded"}) {
            // The event list serves as the failure message, so a failed check shows every event
            // received.
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("on" + ad + "AdLoadFailed") && e.contains("204")));
            assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("on" + ad + "AdDisplayFailed")));
        }
    }

    private static DownloadHistoryActivity openHistory(MainActivity main) throws Exception {
        main.findViewById(R.id.dmso).performClick();
        // The looper is idled so the work posted by the click runs before startNext looks for the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        return startNext(main);
    }
}
