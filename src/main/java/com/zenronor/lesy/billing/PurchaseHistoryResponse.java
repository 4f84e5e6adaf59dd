/*
 * Receives the purchase-history result and runs it on the main thread as a PurchaseHistoryHandler.
 * The result code is never read, so a failed query reaches the handler only as an empty or null
 * list, and the callback still runs.
 */
package com.zenronor.lesy.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.zenronor.lesy.common.ThreadUtils;

import java.util.List;

class PurchaseHistoryResponse implements PurchaseHistoryResponseListener {

    final SubscriptionQueryListener queryListener;
    PurchaseHistoryResponse(SubscriptionQueryListener listener) {
        this.queryListener = listener;
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult
            , @Nullable List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        ThreadUtils.runOnMain(new PurchaseHistoryHandler(this, purchaseHistoryRecordList));
    }
}
