/*
 * Receives the product-details result for querySingleProduct and runs a ProductDetailsHandler on
 * the main thread. The billing result code is ignored, so an error shows up only as an empty or
 * null list.
 */
package com.zenronor.lesy.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zenronor.lesy.common.ThreadUtils;

import java.util.List;

class ProductDetailsResponse implements ProductDetailsResponseListener {
    final ProductQueryListener queryListener;

    ProductDetailsResponse(ProductQueryListener listener) {
        this.queryListener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        ThreadUtils.runOnMain(new ProductDetailsHandler(this, list));
    }
}
