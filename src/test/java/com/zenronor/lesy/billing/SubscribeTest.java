package com.zenronor.lesy.billing;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.activity.RemoveAdActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.fragment.PurchaseFragment;
import com.zenronor.lesy.ui.fragment.TrialPriceFragment;
import com.zenronor.lesy.ui.fragment.VipPurchaseFragment;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Subscribe / remove ads with no Play Store: the offers show, nothing can be bought, the user stays free. */
@RunWith(AppTestRunner.class)
public class SubscribeTest {

    @Test
    public void removeAdsPagesLeadToPremiumPageAndUserStaysFree() throws Exception {
        startApp();
        PrefsUtil.putBoolean(App.getContext(), "DOWNLOAD_MODE", true);
        // the server had said "subscribed" before: /323/ now answers not subscribed
        PrefsUtil.putBoolean(App.getContext(), "SEVER_SUBSCRIBED_TYPE_GOOGLE", true);
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        idleFor(2000);

        // the remove-ads tab: no plans without Play, the retry frame instead
        main.mViewPager.setCurrentItem(4);
        idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.dgFu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.dhJI).getVisibility());

        // the remove-ads page: a plain offer, the festival offer, the offer after a rewarded ad
        Object[][] offers = {{"", false, PurchaseFragment.class}, {"http://127.0.0.1:8731/static/cover.jpg", true, VipPurchaseFragment.class},
                {"", false, TrialPriceFragment.class}};
        for (Object[] offer : offers) {
            if (offer[2] == TrialPriceFragment.class) {
                PrefsUtil.putLong(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", System.currentTimeMillis());
            }
            SubscriptionManager2.getInstance().openProduct(main, (String) offer[0], (Boolean) offer[1]);
            RemoveAdActivity removeAd = startNext(main);
            idleFor(1000);
            Fragment page = removeAd.getSupportFragmentManager().findFragmentById(R.id.dDcU);
            assertEquals(offer[2], page.getClass());

            // "choose a plan" opens the premium page, which has no prices to show without Play
            click(removeAd.findViewById(R.id.dDww));
            assertTrue(removeAd.isFinishing());
            PurchaseActivity premium = startNext(removeAd);
            idleUntil(() -> premium.findViewById(R.id.dgFu).getVisibility() == View.VISIBLE, 5000);
            assertEquals(View.GONE, premium.findViewById(R.id.dhJI).getVisibility());
        }
        idleUntil(() -> !PrefsUtil.getBoolean(App.getContext(), "SEVER_SUBSCRIBED_TYPE_GOOGLE", true), 5000);
        assertFalse(SubscriptionManager.getInstance().isSubscribedAnyChannel());
    }
}
