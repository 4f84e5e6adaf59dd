/*
 * Purchase operations a billing front end offers, each reporting its outcome through a
 * PurchaseListener instead of a return value. SubscriptionManager2 implements them by routing each
 * call to a backend chosen by subscription type.
 */
package com.zenronor.lesy.billing;

import android.app.Activity;

public interface PurchaseActions {

    void queryStatus(PurchaseListener listener);

    void showTrialOffer(Activity activity, String productId, PurchaseListener listener);

    void showRenewOffer(Activity activity, String productId, PurchaseListener listener);

    void purchaseProduct(Activity activity, String productId, Object extra, PurchaseListener listener);

    void restorePurchase(PurchaseListener listener);

    void showCancelOffer(Activity activity, String productId, PurchaseListener listener);

}
