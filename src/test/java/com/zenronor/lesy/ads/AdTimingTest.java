package com.zenronor.lesy.ads;

import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.RemoveAdActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The action ad's timing: shown at most once per 30 s plus the /84/ config's inter_screen_ad_secs. */
@RunWith(AppTestRunner.class)
public class AdTimingTest {

    @Test
    public void actionAdWaitsTheConfiguredInterval() throws Exception {
        startApp();
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // MainActivity keeps the /84/ answer (inter_screen_ad_secs 0 in the data file); here as if it said 45 and brand_ad 1
        idleUntil(() -> PrefsUtil.get(app, "ADTIME_TIME_NEW3", -1) == 0, 10000);
        // a user offered no plan (/300/ without k5, k6), who gets ads
        SubscriptionManager.getInstance().setSubAvailableNew(SubscriptionManager.getInstance().typeNone);
        PrefsUtil.put(app, "ADTIME_TIME_NEW3", 45);
        SubscriptionManager.getInstance().setPaused(true);
        PrefsUtil.putBoolean(app, "DOWNLOAD_MODE", true);
        ActionInterstitialManager ads = ActionInterstitialManager.getInstance();

        assertTrue(ads.tryShowAd(main, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RemoveAdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ads.tryShowAd(main, null));
        ads.nextShowTime -= 70_000; // as if 70 s had passed: 30 s + 45 s not yet
        assertFalse(ads.tryShowAd(main, null));
        ads.nextShowTime -= 10_000;
        assertTrue(ads.tryShowAd(main, null));
    }
}
