/*
 * Receives the product-details result for the restore price list and runs it on the main thread as
 * a PriceListHandler. The billing result code is not checked, so only the list decides success.
 */
package com.zenronor.lesy.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zenronor.lesy.common.ThreadUtils;

import java.util.List;

class PriceListResponse implements ProductDetailsResponseListener {
    final FullPriceLoader loader;
    PriceListResponse(FullPriceLoader loader){
        this.loader = loader;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        ThreadUtils.runOnMain(new PriceListHandler(this, list));
    }
}
