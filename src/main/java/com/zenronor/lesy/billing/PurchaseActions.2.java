package com.zenronor.lesy.billing;

import android.app.Activity;

/**
 * Purchase and subscription operations; results and errors come back through PurchaseListener, and
 * the listener may be null.
 */
public interface PurchaseActions {
    void showTrialOffer(Activity activity, String productId, PurchaseListener listener);
    void showRenewOffer(Activity activity, String productId, PurchaseListener listener);
    /**
     * tokenId is typed Object so each implementation can choose its own token type.
     */
    void purchaseProduct(Activity activity, String productId,Object tokenId, PurchaseListener listener);
    void restorePurchase(PurchaseListener listener);
    void showCancelOffer(Activity activity, String productId, PurchaseListener listener);
    void queryStatus( PurchaseListener listener);
}
