/*
 * Drives the Play purchase path against PaidPlayStore, which the Builder shadow sets up as the
 * billing client the app builds. Each test opens the premium page and taps a plan to start a flow.
 * It then answers that flow with PaidPlayStore.pay and checks what the app did with the answer.
 * PaidPlayStore keeps its purchases, acknowledged tokens, flow count and buyer in static fields,
 * so every test runs after the reset in startMain.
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
import android.widget.TextView;

import com.zenronor.lesy.AppTestRunner;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.event.RefreshEvent;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.PurchaseActivity;
import com.zenronor.lesy.ui.activity.RemoveAdActivity;
import com.zenronor.lesy.ui.activity.SplashActivity;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** Subscribing through Google Play, with Play played by the tests (PaidPlayStore): purchase states, acknowledgement, expiry. */
@RunWith(AppTestRunner.class)
@Config(shadows = PaidPlayStore.Builder.class)
public class PlayBillingTest {
    /**
     * The main screen that setup reaches from the splash screen; openPremiumPage starts from it
     * each time it is called.
     */
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        // The store's lists, counter and buyer are static and outlive a test, so they are emptied
        // before the app starts and first queries its purchases.
        PaidPlayStore.reset();
        startApp();
        // Set before the splash screen is built, so the app starts with this flag already on.
        PrefsUtil.putBoolean(App.getContext(), "DOWNLOAD_MODE", true);
        main = startNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Play connects, so Main asks /300/ which plans are on offer: both lines
        idleUntil(() -> SubscriptionManager.getInstance().isTypeFull(), 5000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paidSubscriptionIsAcknowledgedReportedAndEndsWithPlay() throws Exception {
        List<Object> events = new ArrayList<>();
        // Collects every bus event from here on; the test later waits for a RefreshEvent with flag
        // 0 among them, and unsubscribes before the page is reopened.
        Subscription bus = RxBus.getInstance().toObservable().subscribe(events::add);
        PurchaseActivity premium = openPremiumPage();
        // The tap only starts a flow: PaidPlayStore counts it and keeps this client as the buyer,
        // but no purchase reaches the app until pay, so the user is not yet subscribed.
        click(premium.findViewById(R.id.dnRr));
        idleFor(500);
        assertEquals(1, PaidPlayStore.flows);
        assertFalse(SubscriptionManager.getInstance().isSubscribedAnyChannel());

        // A purchased but unacknowledged subscription: the app must acknowledge its token exactly
        // once and keep the purchase in SUBSCRIBED_INFO.
        PaidPlayStore.pay("family_adfree_month_id", false, false);
        idleUntil(() -> events.stream().anyMatch(e -> e instanceof RefreshEvent && ((RefreshEvent) e).flag == 0), 5000);
        assertEquals(List.of("token-family_adfree_month_id"), PaidPlayStore.acknowledged);
        assertTrue(SubscriptionManager.getInstance().isSubscribedAnyChannel());
        assertTrue(PrefsUtil.getString(App.getContext(), "SUBSCRIBED_INFO", "").contains("token-family_adfree_month_id"));
        bus.unsubscribe();

        // the subscription runs out: Play owns nothing any more, and the premium page's check sees it
        PaidPlayStore.owned.clear();
        // The old page is finished so that the reopened page's purchase query is the one that
        // meets the empty owned list.
        premium.finish();
        openPremiumPage();
        // Nothing is called here: the app itself must drop the subscription once its query returns
        // no purchases.
        idleUntil(() -> !SubscriptionManager.getInstance().isSubscribedAnyChannel(), 5000);
    }

    @Test
    public void purchaseIsAcknowledgedOnceWhenPaid() throws Exception {
        // The answer is pending (purchaseState 4 in the JSON PaidPlayStore builds), so nothing may
        // be acknowledged yet.
        click(openPremiumPage().findViewById(R.id.dnRr));
        PaidPlayStore.pay("family_adfree_month_id", true, false);
        idleFor(500);
        assertTrue(PaidPlayStore.acknowledged.isEmpty());

        // paid at last
        PaidPlayStore.owned.clear();
        // owned is cleared first so the store holds only the newest form of the purchase; the same
        // token now comes as purchased, and that is when the app acknowledges it.
        PaidPlayStore.pay("family_adfree_month_id", false, false);
        idleUntil(() -> !PaidPlayStore.acknowledged.isEmpty(), 5000);

        // Play tells of it again, acknowledged
        PaidPlayStore.owned.clear();
        // This answer already carries acknowledged true, so the list must still hold the token
        // only once.
        PaidPlayStore.pay("family_adfree_month_id", false, true);
        idleFor(500);
        assertEquals(List.of("token-family_adfree_month_id"), PaidPlayStore.acknowledged);
    }

    /** The premium page, through the remove-ads page's "choose a plan". */
    private PurchaseActivity openPremiumPage() throws Exception {
        // The plain offer (empty cover and false, as in SubscribeTest); startNext then takes the
        // remove-ads page this starts from main.
        SubscriptionManager2.getInstance().openProduct(main, "", false);
        RemoveAdActivity removeAd = startNext(main);
        click(removeAd.findViewById(R.id.dDww));
        PurchaseActivity premium = startNext(removeAd);
        // The premium page counts as ready once its price view shows $9.99.
        idleUntil(() -> text(premium, R.id.dCae).equals("$9.99"), 5000);
        return premium;
    }
}
