/*
 * Connection listener for querySingleProduct. Once setup succeeds, it requests details for the one
 * product id it holds and passes the reply to ProductDetailsResponse, which leads to
 * ProductDetailsHandler filling priceData. A failed setup or a disconnect reports onFailure(null)
 * instead. The billingManager field gives the handler access to the period formatting helpers, and
 * callback may be null.
 */
package com.zenronor.lesy.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.zenronor.lesy.data.bean.SubscriptionResponse;

import java.util.List;

class ProductQueryListener implements BillingClientStateListener {

    final BillingManager billingManager;
    final PurchaseListener callback;
    final String productId;
    final SubscriptionResponse.PriceData priceData;

    ProductQueryListener(BillingManager billingManager, PurchaseListener callback, String productId, SubscriptionResponse.PriceData priceData) {
        this.billingManager = billingManager;
        this.callback = callback;
        this.productId = productId;
        this.priceData = priceData;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Code 0 means setup succeeded. The product is always queried with the "subs" type, so an
        // id that is not a subscription product yields no offers.
        if (billingResult.getResponseCode() == 0) {
           List<QueryProductDetailsParams.Product> productList =
                    ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType("subs").build()
                    );

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList).build();

            BillingManager.billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams, new ProductDetailsResponse(this));
        } else {
            if (callback != null) {
                callback.onFailure(null);
            }
        }

    }

    @Override
    public void onBillingServiceDisconnected() {
        if (callback != null) {
            callback.onFailure(null);
        }
    }
}
