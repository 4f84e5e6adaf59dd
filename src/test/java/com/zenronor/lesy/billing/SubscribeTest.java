/*
 * Walks the subscribe screens with the default PlayStore as billing client. The remove-ads tab
 * shows Play's three prices, and the other payment line shows the server's. Each remove-ads offer
 * page opens the premium page with Play's price. Each plan tile on the Mine tab's page starts a
 * purchase that never completes, and the server flag set at the start is cleared. The second test
 * changes prices in PlayStore.PRODUCTS to check the old month price worked out from a dot-grouped
 * weekly price, and puts the shared array back afterwards.
 */
package com.zenronor.lesy.billing;

import static com.zenronor.lesy.TestSupport.click;
import static com.zenronor.lesy.TestSupport.idleFor;
import static com.zenronor.lesy.TestSupport.idleUntil;
import static com.zenronor.lesy.TestSupport.startApp;
import static com.zenronor.lesy.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.activity.RemoveAdActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.ui.activity.SubscriptionActivity;
import com.zenronor.lesy.ui.fragment.PurchaseFragment;
import com.zenronor.lesy.ui.fragment.TrialPriceFragment;
import com.zenronor.lesy.ui.fragment.VipPurchaseFragment;
import com.zenronor.lesy.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import play.PlayStore;

/** Subscribe / remove ads with Play's stand-in (stubs/play): the plans show with Play's prices, a buy ends unbought, the user stays free. */
@RunWith(AppTestRunner.class)
public class SubscribeTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void plansShowPlayPricesAndBuyingEndsUnbought() throws Exception {
        startApp();
        PrefsUtil.putBoolean(App.getContext(), "DOWNLOAD_MODE", true);
        // the server had said "subscribed" before: /323/ now answers not subscribed
        PrefsUtil.putBoolean(App.getContext(), "SEVER_SUBSCRIBED_TYPE_GOOGLE", true);
        MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());

        // the remove-ads tab: Play's plans and prices
        click(main.findViewById(R.id.dEqS));
        // Waits until the first Play price has come in; the other two views are read after it.
        idleUntil(() -> text(main, R.id.dHvd).equals("$1.99"), 5000);
        assertEquals("$4.99", text(main, R.id.dCae));
        assertEquals("$29.99", text(main, R.id.dMHU));
        // This view stays hidden here and on every premium page opened below.
        assertEquals(View.GONE, main.findViewById(R.id.dgFu).getVisibility());
        // the other payment line: the plans and prices /300/ gives
        click(main.findViewById(R.id.dklN));
        idleFor(200);
        assertEquals("$1.49", text(main, R.id.dHvd));
        assertEquals("$3.99", text(main, R.id.dCae));
        assertEquals("$24.99", text(main, R.id.dMHU));

        // the remove-ads page: a plain offer, the festival offer, the offer after a rewarded ad
        Object[][] offers = {{"", false, PurchaseFragment.class}, {"http://127.0.0.1:8731/static/cover.jpg", true, VipPurchaseFragment.class},
                {"", false, TrialPriceFragment.class}};
        for (Object[] offer : offers) {
            // The rewarded-video end time is set only before the third offer, so the first two
            // open without it.
            if (offer[2] == TrialPriceFragment.class) {
                PrefsUtil.putLong(App.getContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", System.currentTimeMillis());
            }
            // Each offer is a cover url, a flag and the page expected; the fragment in the page's
            // container shows which page the app chose.
            SubscriptionManager2.getInstance().openProduct(main, (String) offer[0], (Boolean) offer[1]);
            RemoveAdActivity removeAd = startNext(main);
            idleFor(1000);
            Fragment page = removeAd.getSupportFragmentManager().findFragmentById(R.id.dDcU);
            assertEquals(offer[2], page.getClass());

            // "choose a plan" opens the premium page with Play's prices
            click(removeAd.findViewById(R.id.dDww));
            // Choosing a plan finishes the remove-ads page as it opens the premium page.
            assertTrue(removeAd.isFinishing());
            PurchaseActivity premium = startNext(removeAd);
            idleUntil(() -> text(premium, R.id.dCae).equals("$9.99"), 5000);
            assertEquals(View.GONE, premium.findViewById(R.id.dgFu).getVisibility());
        }

        // the Mine tab's premium page: each plan a tap opens Play's purchase sheet, which the user leaves
        click(main.findViewById(R.id.dkVj));
        click(main.findViewById(R.id.dkWF));
        SubscriptionActivity plans = startNext(main);
        idleUntil(() -> text(plans, R.id.dbGr).equals("$1.99"), 5000);
        assertEquals("$9.99", text(plans, R.id.dMRK));
        int[] tiles = {R.id.dcHu, R.id.deJJ};
        // Each tile tap starts one flow, which PlayStore logs under its tag: after the tap at
        // index i there are i + 1 lines, e.g. 2 after the second tile, and the page stays open
        // with the user unsubscribed.
        for (int i = 0; i < tiles.length; i++) {
            click(plans.findViewById(tiles[i]));
            idleFor(200);
            assertEquals(i + 1, ShadowLog.getLogsForTag(PlayStore.TAG).size());
            assertFalse(plans.isFinishing());
            assertFalse(SubscriptionManager.getInstance().isSubscribedAnyChannel());
        }
        // Reads with true as default, so the wait only ends once the app has written false for the
        // flag set at the start.
        idleUntil(() -> !PrefsUtil.getBoolean(App.getContext(), "SEVER_SUBSCRIBED_TYPE_GOOGLE", true), 5000);
        assertFalse(SubscriptionManager.getInstance().isSubscribedAnyChannel());
        assertEquals("", PrefsUtil.getString(App.getContext(), "SUBSCRIBED_INFO", ""));
    }

    @Test
    public void aPriceWithDotGroupsGivesTheOldMonthPriceInFull() throws Exception {
        String[] week = PlayStore.PRODUCTS[0], month = PlayStore.PRODUCTS[1];
        // PRODUCTS is shared static state; the old prices are kept here so the finally block can
        // restore them even when an assertion fails.
        String[] was = {week[1], month[1]};
        // Play's prices in a currency that groups thousands with a dot
        week[1] = "Rp 15.000";
        month[1] = "Rp 50.000";
        try {
            startApp();
            PrefsUtil.putBoolean(App.getContext(), "DOWNLOAD_MODE", true);
            MainActivity main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
            click(main.findViewById(R.id.dEqS));
            // Worked number: 15000 a week over 30 days is 15000 × 30 / 7 = 64285.71, so the dot in
            // "Rp 15.000" must be read as a thousands mark.
            idleUntil(() -> text(main, R.id.dCae).equals("Rp 50.000"), 5000);
            // 15000 a week is 64285.71 for 30 days
            assertEquals("Rp64285.71", text(main, R.id.ddTi));
        } finally {
            // Restores the shared array so later tests see the usual prices.
            week[1] = was[0];
            month[1] = was[1];
        }
    }
}
