/*
 * Connection listener for queryOwnedProducts. Once setup succeeds, it requests the subscription
 * purchase history and passes it to PurchaseHistoryResponse, which fills the shared purchases list
 * and then calls callback.
 */
package com.zenronor.lesy.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import java.util.List;

class SubscriptionQueryListener implements BillingClientStateListener {
    final BillingManager billingManager;
    final List purchases;
    final BillingManager.HistoryCallback callback;

    SubscriptionQueryListener(BillingManager billingManager, List purchases, final BillingManager.HistoryCallback callback) {
        this.billingManager = billingManager;
        this.purchases = purchases;
        this.callback = callback;

    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // When setup returns a non-zero code, nothing further happens and callback is not called.
        if (billingResult.getResponseCode() == 0) {
            // Query the purchase history.
            PurchaseHistoryResponse listener = new PurchaseHistoryResponse(this);
            BillingManager.billingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder()
                            .setProductType("subs")
                            .build(),
                    listener);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect returns the list as it stands, which is empty unless a history result has
        // already been handled.
        callback.onResult(purchases);
    }
}
