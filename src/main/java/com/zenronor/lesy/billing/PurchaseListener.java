/*
 * Outcome callback for billing operations; both arguments are untyped, and SubscriptionManager2
 * passes Boolean false when it has nothing to do.
 */
package com.zenronor.lesy.billing;

public interface PurchaseListener {
    void onSuccess(Object t);

    void onFailure(Object reason);
}
