/*
 * Receives the BillingManager trial-eligibility answer requested by ProductInfoCallback and
 * decides how the remove-ads screen opens; nothing opens while an interstitial is ready or the
 * enabled flag is false. tagList is the reply's k3 array. If its first entry is "1", its second
 * entry is non-empty and the user is eligible, that second entry becomes linkUrl and opens with
 * show true; otherwise the screen opens with an empty flag and show false.
 */
package com.zenronor.lesy.billing;

import android.text.TextUtils;

import com.zenronor.lesy.ads.InterstitialAdManager;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;

class RewardCheckListener implements BillingManager.DiscountCallback {
    final ProductInfoCallback owner;
    final String[] tagList;

    RewardCheckListener(ProductInfoCallback owner, String[] tagList) {
        this.owner = owner;
        this.tagList = tagList;
    }

    @Override
    public void onResult(boolean eligible) {
        if (!InterstitialAdManager.getInstance().isAdReady() && SubscriptionManager.getInstance().enabled) {
            if (tagList != null && tagList.length > 1 && TextUtils.equals("1", tagList[0])
                    && !TextUtils.isEmpty(tagList[1]) && eligible) {
                owner.manager.linkUrl = tagList[1];
                owner.manager.openProduct(owner.activity, tagList[1], true);
            } else {
                owner.manager.openProduct(owner.activity, "", false);
            }
        }
    }
}
