/*
 * Runs on the main thread with the owned subscriptions, reading the trial ids that
 * PriceListHandler recorded on the loader through the response, handler and loader links.
 */
package com.zenronor.lesy.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;

import java.util.List;

/**
 * Final step of restorePurchase. It hides trials the user already owns, sets the subscribed flag, and
 * passes the filled Data to the listener.
 */
class PurchasesHandler implements Runnable {
    final PurchasesResponse response;
    final List purchases;
    PurchasesHandler(PurchasesResponse response, List purchases) {
        this.response = response;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        // A non-empty list sets the subscribed type and an empty one clears it, whatever the
        // purchases contain.
        if(purchases.size()>0){
            SubscriptionManager.getInstance().setSubscribedType(true);

            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = (Purchase) purchases.get(i);
                List<String> skus = purchase.getSkus();
                // Only the first product id of each purchase is compared.
                String sub = skus.get(0);
                // An empty familyPlanId counts as a match. When no family trial was found, this
                // branch is therefore taken for every purchase, and the normal trial is not hidden
                // by this loop.
                if(TextUtils.equals(response.handler.response.loader.familyPlanId, sub)  ||
                        TextUtils.isEmpty(response.handler.response.loader.familyPlanId)){
                    response.handler.response.loader.familyTrial.setShow("0");
                }else if(TextUtils.equals(response.handler.response.loader.matchedPlanId, sub)
                        || TextUtils.isEmpty(response.handler.response.loader.matchedPlanId)){
                    response.handler.response.loader.trial.setShow("0");
                }

            }
        }else {
            SubscriptionManager.getInstance().setSubscribedType(false);
        }
        // The Data is delivered whether or not any slot was filled or hidden.
        if(response.handler.response.loader.listener!=null){
            response.handler.response.loader.listener.onSuccess(response.handler.response.loader.data);
        }
    }
}
