/*
 * Bridges a subscription toggle callback to the price fragment: any result, subscribed or not,
 * makes the fragment fetch its price data again, and errors are ignored.
 */
package com.zenronor.lesy.ui.fragment;

import com.zenronor.lesy.billing.SubscriptionManager2;

class PriceListenerAdapter implements SubscriptionManager2.ToggleCallback {
    final SubscriptionFragment priceFragment;

    PriceListenerAdapter(SubscriptionFragment subscriptionPriceFragment) {
        priceFragment = subscriptionPriceFragment;
    }

    @Override
    public void onResult(boolean isSubscribed) {
        priceFragment.getPriceData();
    }

    @Override
    public void onError(String errorMessage) {
    }
}
