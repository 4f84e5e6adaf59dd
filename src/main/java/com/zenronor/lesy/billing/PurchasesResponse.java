/*
 * Receives the owned-subscriptions result for the restore price list and runs a PurchasesHandler
 * on the main thread. The billing result code is ignored, so only the list contents matter.
 */
package com.zenronor.lesy.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.zenronor.lesy.common.ThreadUtils;

import java.util.List;

class PurchasesResponse implements PurchasesResponseListener {
    final PriceListHandler handler;
    PurchasesResponse(PriceListHandler handler){
        this.handler = handler;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        ThreadUtils.runOnMain(new PurchasesHandler(this, list));
    }
}
