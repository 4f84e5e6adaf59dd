package com.zenronor.lesy.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import play.PlayStore;

/**
 * The stand-in Play (stubs/play) as the tests that need a paid state play it: a purchase flow waits for the
 * test's answer, and the store owns only the purchases a test hands over with {@link #pay}.
 * Use with {@code @Config(shadows = PaidPlayStore.Builder.class)}, which takes the place of the stand-in's builder.
 */
public class PaidPlayStore extends PlayStore {
    static final List<Purchase> owned = new ArrayList<>();
    static final List<String> acknowledged = new ArrayList<>();
    static int flows;
    static PaidPlayStore buyer;

    PaidPlayStore(PurchasesUpdatedListener listener) {
        super(listener);
    }

    public static void reset() {
        owned.clear();
        acknowledged.clear();
        flows = 0;
        buyer = null;
    }

    private static Purchase purchase(String sku, boolean pending, boolean acknowledged) throws JSONException {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0001\",\"packageName\":\"com.zenronor.lesy\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":" + (pending ? 4 : 0)
                + ",\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":" + acknowledged + ",\"autoRenewing\":true}", "");
        owned.add(purchase);
        return purchase;
    }

    /** Play's answer to the last purchase flow: the subscription bought, in the given state. */
    static void pay(String sku, boolean pending, boolean acknowledged) throws JSONException {
        buyer.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase(sku, pending, acknowledged)));
    }

    /** A subscription bought (and acknowledged) before the app started. */
    public static void own(String sku) throws JSONException {
        purchase(sku, false, true);
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(ok(), new ArrayList<>(owned));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(ok(), new ArrayList<>(owned));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        flows++;
        buyer = this;
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        acknowledged.add(params.getPurchaseToken());
        l.onAcknowledgePurchaseResponse(ok());
    }

    /** Hands every client the app builds to this store. */
    @Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
    public static class Builder extends PlayStore.Builder {
        @Implementation
        @Override
        protected BillingClient build() {
            return new PaidPlayStore(listener);
        }
    }
}
