package com.zenronor.lesy.ui.activity;

import com.zenronor.lesy.billing.SubscriptionManager2;

/**
 * Reloads a purchase screen's prices whenever a subscription check returns, whatever the result;
 * errors leave them as they are.
 */
class PriceRefreshCallback implements SubscriptionManager2.ToggleCallback {
    private final Runnable reload;

    PriceRefreshCallback(Runnable reload) {
        this.reload = reload;
    }

    @Override
    public void onResult(boolean isSubscribed) {
        reload.run();
    }

    @Override
    public void onError(String errorMessage) {
    }
}
