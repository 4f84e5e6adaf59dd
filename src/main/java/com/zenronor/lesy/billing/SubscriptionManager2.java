/*
 * Routes every purchase action to one of three backends: UserManager, BillingManager or the fully
 * qualified core billing SubscriptionManager. The unqualified SubscriptionManager here is the
 * app-level one, whose type flags and product ids (daily, monthly, yearly, full) choose the route.
 * Where two billing backends are possible, isSubscriptionSupported() picks BillingManager over the
 * core manager. Offer methods first show a CommonDialog and log analytics, calling a backend only
 * on continue. fetchProductInfo starts the request handled by ProductInfoCallback, which, together
 * with the reward listeners, writes loading and linkUrl and may call queryStatus and openProduct.
 */
package com.zenronor.lesy.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.ui.activity.RemoveAdActivity;
import com.zenronor.lesy.ui.dialogs.CommonDialog;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.TextSpanUtils;

import java.lang.ref.WeakReference;

public class SubscriptionManager2 implements PurchaseActions {

    WeakReference<Context> contextRef;
    private static SubscriptionManager2 instance;
    /**
     * True from the moment ProductInfoCallback starts an eligibility check until openProduct opens
     * the screen.
     */
    public boolean loading = false;
    /**
     * Holds k3's second entry once a reward listener decides to show the offer; it stays empty
     * until then.
     */
    public String linkUrl = "";

    SubscriptionManager2(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Builds the instance on first call, bound to the application object rather than to an
     * activity.
     */
    public static SubscriptionManager2 getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager2(App.getInstance());
        }
        return instance;
    }

    /**
     * A coupon-token purchase goes to BillingManager when subscriptions are supported and to the
     * core manager otherwise; the product type plays no part in the choice.
     */
    public void purchaseWithCoupon(Activity activity, String productId, Object extra, String token, PurchaseListener listener) {
        if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().isSubscriptionSupported()) {
            BillingManager.getInstance().purchaseProduct(activity, productId, extra, token, listener);
        } else {
            com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().purchaseProduct(activity, productId, extra, token, listener);
        }
    }


    public void queryUserStatus(String token, PurchaseListener listener) {
        if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().isSubscriptionSupported()) {
            BillingManager.getInstance().querySingleProduct(token, listener);
        } else {
            com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().querySingleProduct(token, listener);
        }
    }

    /**
     * Daily and full users are queried on the core billing manager, and everyone else (monthly,
     * yearly or none) on UserManager. The listener may be null, since ProductInfoCallback passes
     * null.
     */
    @Override
    public void queryStatus(PurchaseListener listener) {
        if (SubscriptionManager.getInstance().isTypeDaily() || SubscriptionManager.getInstance().isTypeFull()) {
            com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().queryStatus(listener);
        } else {
            UserManager.getInstance().queryStatus(listener);
        }
    }

    @Override
    public void showTrialOffer(Activity activity, String productId, PurchaseListener listener) {
        AnalyticsLogger.sendSourceOnlyIntEvent(12);

        CommonDialog dialog = new CommonDialog(activity, LanguageManager.getInstance().getStringById(890), LanguageManager.getInstance().getStringById(890),
                ResourceUtils.getString(R.string.No_thanks), new CommonDialog.CommonDialogListener() {
            @Override
            public void onClose() {
                AnalyticsLogger.sendIdSourceEvent(2, 12);
            }

            // Yearly users go on to UserManager's offer, daily users get no listener call at all,
            // and any other type gets onSuccess(false); closing the dialog never calls the
            // listener.
            @Override
            public void onContinue() {
                AnalyticsLogger.sendIdSourceEvent(5, 12);
                if (SubscriptionManager.getInstance().isTypeYearly()) {
                    UserManager.getInstance().showTrialOffer(activity, productId, listener);
                } else if (!SubscriptionManager.getInstance().isTypeDaily()) {
                    listener.onSuccess(false);
                }
            }
        });

        dialog.show();
        // An empty expiry string is parsed as "0" so Long.parseLong does not throw, and time 0 is
        // then formatted for the text.
        dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(894), SessionManager2.getPersonalInfo().pn, DateFormatUtil.formatDate(Long.parseLong(TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) ? "0" : SessionManager2.getPersonalInfo().expires_date_ms))));
    }

    @Override
    public void showRenewOffer(Activity activity, String productId, PurchaseListener listener) {
        // Only yearly users see a confirm dialog; daily users go straight to the core manager's
        // renew offer, and every other type gets onSuccess(false).
        if (SubscriptionManager.getInstance().isTypeYearly()) {
            AnalyticsLogger.sendSourceOnlyIntEvent(14);

            CommonDialog dialog = new CommonDialog(activity, LanguageManager.getInstance().getStringById(589) + " " + LanguageManager.getInstance().getStringById(610) + "?", LanguageManager.getInstance().getStringById(882),
                    LanguageManager.getInstance().getStringById(589) + " " + LanguageManager.getInstance().getStringById(610), new CommonDialog.CommonDialogListener() {
                @Override
                public void onClose() {
                    AnalyticsLogger.sendIdSourceEvent(8, 14);
                }

                @Override
                public void onContinue() {
                    AnalyticsLogger.sendIdSourceEvent(7, 14);
                    UserManager.getInstance().showRenewOffer(activity, productId, listener);
                }
            });

            dialog.show();
            dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(897), DateFormatUtil.formatDate(Long.parseLong(TextUtils.isEmpty(SessionManager2.getPersonalInfo().expires_date_ms) ? "0" : SessionManager2.getPersonalInfo().expires_date_ms))));
        } else if (SubscriptionManager.getInstance().isTypeDaily()) {
            com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().showRenewOffer(activity, productId, listener);
        } else {
            listener.onSuccess(false);
        }
    }

    @Override
    public void purchaseProduct(Activity activity, String productId, Object extra, PurchaseListener listener) {
        // Routing matches productId against the type ids. The monthly and yearly ids go to
        // UserManager unchanged, the daily id goes to a billing backend with an empty product id,
        // and any other id, null included, gets onSuccess(false). For example, productId equal to
        // typeDaily with subscriptions supported calls BillingManager.purchaseProduct(activity,
        // "", extra, listener).
        if (TextUtils.equals(productId, SubscriptionManager.getInstance().typeMonthly) || TextUtils.equals(productId, SubscriptionManager.getInstance().typeYearly)) {
            UserManager.getInstance().purchaseProduct(activity, productId, extra, listener);
        } else if (TextUtils.equals(productId, SubscriptionManager.getInstance().typeDaily)) {
            if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().isSubscriptionSupported()) {
                BillingManager.getInstance().purchaseProduct(activity, "", extra, listener);
            } else {
                com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().purchaseProduct(activity, "", extra, listener);
            }
        } else {
            listener.onSuccess(false);
        }
    }

    @Override
    public void restorePurchase(PurchaseListener listener) {
        // A null listener makes this a no-op. The checks run in order (yearly/monthly, then daily,
        // then full), so if more than one flag were true, the first match would win. Full users
        // refresh user info instead of restoring, and a user with no type gets onSuccess(false).
        if (listener != null) {
            if (SubscriptionManager.getInstance().isTypeYearly() || SubscriptionManager.getInstance().isTypeMonthly()) {
                UserManager.getInstance().restorePurchase(listener);
            } else if (SubscriptionManager.getInstance().isTypeDaily()) {
                if (com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().isSubscriptionSupported()) {
                    BillingManager.getInstance().restorePurchase(listener);
                } else {
                    com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().restorePurchase(listener);
                }
            } else if (SubscriptionManager.getInstance().isTypeFull()) {
                UserManager.getInstance().refreshUserInfo(listener);
            } else {
                listener.onSuccess(false);
            }
        }
    }

    @Override
    public void showCancelOffer(Activity activity, String productId, PurchaseListener listener) {
        AnalyticsLogger.sendSourceOnlyIntEvent(13);

        CommonDialog dialog = new CommonDialog(activity, LanguageManager.getInstance().getStringById(895), ResourceUtils.getString(R.string.prodcat_sub_success1),
                ResourceUtils.getString(R.string.cancel), new CommonDialog.CommonDialogListener() {
            @Override
            public void onClose() {
                AnalyticsLogger.sendIdSourceEvent(2, 13);
            }

            // Follows the same continue rule as the trial offer: yearly users go to UserManager,
            // daily users get no call, and every other type gets onSuccess(false).
            @Override
            public void onContinue() {
                AnalyticsLogger.sendIdSourceEvent(5, 13);
                if (SubscriptionManager.getInstance().isTypeYearly()) {
                    UserManager.getInstance().showCancelOffer(activity, productId, listener);
                } else if (!SubscriptionManager.getInstance().isTypeDaily()) {
                    listener.onSuccess(false);
                }
            }
        });

        dialog.show();
        dialog.setDescText(TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(896), SessionManager2.getPersonalInfo().pn));
    }

    /**
     * meteringSmall is sent as "1" or "0". reward becomes the callback's refresh flag, which
     * decides whether the reply may re-query status or open the offer screen.
     */
    public void fetchProductInfo(final Activity activity, final boolean meteringSmall, final boolean reward, final DataCallback callback) {
        final String lang = meteringSmall ? "1" : "0";
        ApiService.getUidP1Info300(lang, new ProductInfoCallback(this, activity, reward, callback));
    }

    /**
     * A null or finishing activity leaves loading unchanged and opens nothing; otherwise loading
     * is cleared before RemoveAdActivity starts with the given flag and show choice.
     */
    public void openProduct(Activity activity, String flag, boolean show) {
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            loading = false;
            RemoveAdActivity.startActivity(activity, 14, flag, show);
        }
    }

    public interface ToggleCallback {
        void onResult(boolean result);

        void onError(String message);
    }

    /**
     * Receives the parsed reply data from ProductInfoCallback, or the failure message; a reply
     * that cannot be parsed triggers neither.
     */
    public interface DataCallback {
        void onData(SubscriptionResponse.Data data);

        void onError(String message);
    }

}
