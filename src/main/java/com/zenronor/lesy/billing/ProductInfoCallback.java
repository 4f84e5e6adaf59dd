/*
 * Handles the server's product-info reply for a request started by
 * SubscriptionManager2.fetchProductInfo. A successful body is parsed into SubscriptionResponse,
 * and the support link and discount product are saved to preferences. The k5/k6 flags pick which
 * subscription type is offered. When the reply and local state allow it, a trial-eligibility check
 * starts, and its listener may open the remove-ads screen through the manager. The parsed data
 * then goes to the caller's DataCallback; a failure passes only its message to onError.
 */
package com.zenronor.lesy.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

class ProductInfoCallback implements ResultCallback {
    final SubscriptionManager2.DataCallback callback;
    /**
     * Carries fetchProductInfo's reward flag; when it is false, the reply only updates stored
     * state and never re-queries status or starts the eligibility check.
     */
    final boolean refresh;
    final Activity activity;

    final SubscriptionManager2 manager;


    ProductInfoCallback(SubscriptionManager2 manager, Activity activity, boolean refresh, SubscriptionManager2.DataCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    @Override
    public void onSuccess(int code, String body) {
        SubscriptionResponse result = GsonUtils.fromJson2(body, SubscriptionResponse.class);
        // A body that cannot be parsed, or one without data, falls through silently: neither
        // onData nor onError is called.
        if (result != null && result.getData() != null) {
            SubscriptionResponse.Data data = result.getData();

            String url = data.getLink();
            PrefsUtil.putString(activity, "NO_PRODUCT_SUPPORT_LINK", url);

            // The four branches cover every k5/k6 pairing, with any value other than "1" (null
            // included) counting as off: only k5 gives daily, only k6 gives monthly, neither gives
            // none, and both give full. For example, k5 "1" with k6 "0" selects typeDaily. Only
            // the daily and monthly cases re-query status, and only when activity is set and
            // refresh is true.
            if (TextUtils.equals(data.getK5(), "1") && !TextUtils.equals(data.getK6(), "1")) {
                SubscriptionManager.getInstance().setSubAvailableNew(SubscriptionManager.getInstance().typeDaily);
                if (activity != null && refresh) {
                    manager.queryStatus(null);
                }
            } else if (!TextUtils.equals(data.getK5(), "1") && TextUtils.equals(data.getK6(), "1")) {
                SubscriptionManager.getInstance().setSubAvailableNew(SubscriptionManager.getInstance().typeMonthly);
                if (activity != null && refresh) {
                    manager.queryStatus(null);
                }
            } else if (!TextUtils.equals(data.getK5(), "1") && !TextUtils.equals(data.getK6(), "1")) {
                SubscriptionManager.getInstance().setSubAvailableNew(SubscriptionManager.getInstance().typeNone);
            } else if (TextUtils.equals(data.getK5(), "1") && TextUtils.equals(data.getK6(), "1")) {
                SubscriptionManager.getInstance().setSubAvailableNew(SubscriptionManager.getInstance().typeFull);
            }

            String[] rewardArr = data.getK3();
            // The discount product is k3's third entry, kept only when the first entry is "1".
            // ["1","a","P"] stores "P", while ["1","a"] or a first entry other than "1" stores "",
            // so a stale value is cleared.
            if (rewardArr != null && TextUtils.equals("1", rewardArr[0])) {
                if (rewardArr.length >= 3) {
                    PrefsUtil.putString(App.getContext(), "DISCOUNT_PRODUCT", rewardArr[2]);
                } else {
                    PrefsUtil.putString(App.getContext(), "DISCOUNT_PRODUCT", "");
                }
            } else {
                PrefsUtil.putString(App.getContext(), "DISCOUNT_PRODUCT", "");
            }

            // The eligibility check starts only when every condition holds: the activity is not
            // finishing, the request is a refresh, the user has no subscription, k2's switch is 1,
            // k4 is "1", and more seconds have passed since ScreenUtils2.getLastTimestamp() than
            // k2's interval. For example, last 1000, now 1700 and interval 600 give 700 > 600,
            // which passes.
            if (DataSource.isDowbload()) {
                if (activity != null && !activity.isFinishing() && refresh) {
                    if (!SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
                        long[] rewardSwitchArr = data.getK2();
                        // first entry is the switch, second the minimum interval in seconds
                        if (rewardSwitchArr != null && rewardSwitchArr.length > 1) {
                            long rewardSwitch = rewardSwitchArr[0];
                            long interval = rewardSwitchArr[1];
                            if (rewardSwitch == 1) {
                                long last = ScreenUtils2.getLastTimestamp();
                                long now = System.currentTimeMillis() / 1000;
                                if ((now - last) > interval && TextUtils.equals(data.getK4(), "1")) {
                                    // Marks a screen opening as in progress before the
                                    // asynchronous check; openProduct clears it, so it stays true
                                    // if the listener does not open the screen.
                                    manager.loading = true;
                                    // Both listeners apply the same k3-based rule; the only
                                    // difference is which billing backend answers the eligibility
                                    // query.
                                    if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().isSubscriptionSupported()) {
                                        BillingManager.getInstance().checkTrialEligibility(new RewardCheckListener(this, rewardArr));
                                    } else {
                                        com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().checkTrialEligibility(new StoreRewardCheckListener(this, rewardArr));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (callback != null) {
                callback.onData(data);
            }
        }
    }


}
