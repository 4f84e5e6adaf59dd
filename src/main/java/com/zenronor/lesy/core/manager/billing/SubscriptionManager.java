/*
 * Runs subscription billing on top of the Play Billing client. A lazily built singleton owns one
 * BillingClient, whose purchase listener passes every new purchase to handlePurchase; that method
 * reports the purchase to the server, stores it and acknowledges it. The query methods each start
 * a connection and ask for SKU details, active purchases or purchase history, and most of them
 * move the results to the main thread before calling a listener. Server replies are parsed as
 * SubscriptionResponse2, and their first data entry is copied into the saved user info, the other
 * subscription manager's flags and an analytics event. The static purchases list and the
 * "SUBSCRIBED_INFO" preference are shared state: savePurchases writes both, and the first stored
 * purchase supplies the old token when purchaseProduct replaces a subscription.
 */
package com.zenronor.lesy.core.manager.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.kochava.base.Tracker;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.billing.PurchaseActions;
import com.zenronor.lesy.billing.PurchaseListener;
import com.zenronor.lesy.data.bean.PurchaseRecord;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.data.bean.SubscriptionResponse2;
import com.zenronor.lesy.data.event.RefreshEvent;
import com.zenronor.lesy.data.event.SubscriptionStatusEvent;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchaseActions for Play subscriptions. Callers reach it through getInstance, because
 * that is the only place the shared BillingClient is built.
 */
public class SubscriptionManager implements PurchaseActions {
    /**
     * Created on the first getInstance call and reused after that; the constructor is
     * package-private, so other callers outside this package go through getInstance.
     */
    private static SubscriptionManager instance = null;
    /**
     * Static and package-private, and null until getInstance has run. Most query methods check it
     * for null and do nothing at all when it is missing, so their listeners are never called in
     * that case.
     */
    static BillingClient billingClient;
    /**
     * Holds the purchases last saved by savePurchases. getCurrentPurchase and getCurrentProductId
     * read index 0, and getPurchases hands out this same list object, so callers see later
     * replacements.
     */
    private static List<Purchase> purchases = new ArrayList<>();
    /**
     * Product ID that is sent with the purchase report in handlePurchase. The four-argument
     * purchaseProduct clears it to "", and the five-argument overload sets it to the caller's ID.
     */
    private static String pendingProductId;

    /**
     * Held weakly, so this long-lived singleton does not keep the context it was built with alive.
     */
    WeakReference<Context> contextRef;

    /**
     * getInstance passes the application object, so the weak reference points at a context that
     * lives as long as the process.
     */
    SubscriptionManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Handles one purchase from the purchases listener. It reports the purchase to the server,
     * stores it as the only saved purchase, and, when the existing condition below holds, sends it
     * on to billingClient.acknowledgePurchase.
     */
    private static void handlePurchase(Purchase purchase) {
        // Calling getInstance here also guarantees that billingClient exists for the acknowledge
        // call further down. When the feature check returns true, the method returns before
        // reporting, saving or acknowledging anything, so the rest runs only when that check
        // reports a non-zero response code.
        if (getInstance().isSubscriptionSupported()) {
            return;
        }

        // The purchase JSON is turned into a one-element PurchaseRecord list. The stored
        // SUBSCRIBED_INFO is read before savePurchases overwrites it below, so the server receives
        // the previously stored purchases alongside this new one.
        List<PurchaseRecord> products = new ArrayList<>();
        PurchaseRecord record = GsonUtils.fromJson2(purchase.getOriginalJson(), PurchaseRecord.class);
        products.add(record);
        String productInfo = PrefsUtil.getString(App.getInstance(), "SUBSCRIBED_INFO", "");
        // A successful reply goes through applyServerData with way 0, which becomes the
        // RefreshEvent value. A failed request is ignored and leaves the local state untouched.
        ApiService.reportGroupInfo321(SessionManager2.getPersonalInfo().uid, pendingProductId, productInfo, GsonUtils.listToJson(products), new com.zenronor.lesy.api.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                SubscriptionResponse2 response = GsonUtils.fromJson2(result, SubscriptionResponse2.class);
                if (response != null) {
                    applyServerData(response, 0);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        // Replaces the stored purchases and preference with just this purchase, so
        // getCurrentPurchase returns it from now on.
        List<Purchase> myPurchases = new ArrayList<>();
        myPurchases.add(purchase);
        savePurchases(myPurchases);
        // After a successful acknowledgement (response code 0), active subscriptions are queried
        // again and a status event is sent for each one. The last argument of that event is 1 for
        // an auto-renewing purchase and 2 otherwise.
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0 && billingClient != null) {
                    billingClient.queryPurchasesAsync("subs",
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    if (list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            Purchase temp = list.get(i);
                                            // Only the first SKU of each purchase is reported; any
                                            // further SKUs on a multi-SKU purchase are not
                                            // included in the event.
                                            String id = (String) temp.getSkus().get(0);
                                            AnalyticsLogger.sendStatusEvent2(id, 1, 3, temp.getPurchaseTime(), temp.isAutoRenewing() ? 1 : 2);
                                        }
                                    }
                                }
                            });
                }
                System.out.println();
            }
        };
        // Acknowledge purchased (state 1) purchases that are not acknowledged yet
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            // The purchase token identifies the purchase to acknowledge. The listener built above
            // runs once the Play service answers.
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    /**
     * A non-empty list is stored two ways: as a JSON list of PurchaseRecord objects under
     * SUBSCRIBED_INFO, and in the static list. Null or an empty list clears both, so the server
     * later receives "" as the product info.
     */
    public static void savePurchases(List<Purchase> purchases1) {
        if (purchases1 != null && purchases1.size() > 0) {
            List<PurchaseRecord> products = new ArrayList<>();
            for (int i = 0; i < purchases1.size(); i++) {
                Purchase purchase = purchases1.get(i);
                // Each purchase's original JSON is parsed on its own. The resulting records keep
                // the same order as the input list, so index 0 matches getCurrentPurchase.
                PurchaseRecord record = GsonUtils.fromJson2(purchase.getOriginalJson(), PurchaseRecord.class);
                products.add(record);
            }
            PrefsUtil.putString(App.getInstance(), "SUBSCRIBED_INFO", GsonUtils.listToJson(products));
            // The list is cleared and refilled in place rather than swapped out, so references
            // returned earlier by getPurchases stay current.
            purchases.clear();
            purchases.addAll(purchases1);
        } else {
            PrefsUtil.putString(App.getInstance(), "SUBSCRIBED_INFO", "");
            purchases.clear();
        }
    }

    /**
     * Applies a server reply to the local session. The way value only travels into the
     * RefreshEvent at the end: handlePurchase passes 0 and refreshSubscription passes 1.
     */
    private static void applyServerData(SubscriptionResponse2 dataResponse, int way) {
        List<SubscriptionResponse2.Data> target = dataResponse.getData();
        // Only the first data entry is read, so the reply must carry at least one entry.
        SubscriptionResponse2.Data data = target.get(0);
        if (data != null) {
            // A logout flag of 1 ends the session and skips every later step, including the user
            // update, analytics and the refresh event.
            if (data.getLogout() == 1) {
                SessionManager2.logout(true);
                return;
            }
            // The user counts as subscribed when either value or val equals 1.
            com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance()
                    .setGoogleSubscribed(data.getValue() == 1 || data.getVal() == 1);
            // The fields are written onto the current personal info object and then persisted by
            // saveLoginInfo below, once the gift check has run.
            UserInfo userInfo = SessionManager2.getPersonalInfo();
            userInfo.fid = data.getFid();
            userInfo.master = data.getMaster();
            userInfo.val = data.getVal();
            userInfo.pid = data.getPid();
            userInfo.sub = data.getSub();
            userInfo.bb = data.isBb();
            userInfo.app_id = data.getApp_id();
            userInfo.shelf = data.getShelf();
            userInfo.app_os = data.getApp_os();
            userInfo.brand_uid = data.getUid();
            userInfo.brand_mail = data.getMail();
            userInfo.app_name = data.getApp_name();
            userInfo.tbu = data.isTbu();
            userInfo.ubt = data.isUbt();
            userInfo.expires_date_ms = data.getExpires_date_ms();
            String coupon = data.getC1();
            String value = data.getC2();
            String autoticket = data.getC3();
            // The gift code is stored only once. Coupon and value must both be non-empty, the
            // coupon must not be "0", and no CODE_TIME_GIFT may be saved yet. For example, coupon
            // "A1", value "7" and c3 "x" store "A1##7##x", and later replies leave that entry as
            // it is.
            if (!TextUtils.isEmpty(coupon) && !TextUtils.isEmpty(value) && !TextUtils.equals(coupon, "0") && TextUtils.isEmpty(PrefsUtil.getString(App.getContext(), "CODE_TIME_GIFT", ""))) {
                PrefsUtil.putString(App.getContext(), "CODE_TIME_GIFT", coupon + "##" + value + "##" + autoticket);
            }
            SessionManager2.saveLoginInfo(null, userInfo);
            Purchase currentPurchase = getInstance().getCurrentPurchase();
            // The flag is 1 when a stored purchase exists and auto-renews, and 2 when it does not
            // auto-renew or when no purchase is stored.
            int autorenewing = currentPurchase != null ? currentPurchase.isAutoRenewing() ? 1 : 2 : 2;
            // Most flags are encoded as 1 for yes and 2 for no. The last argument is "2" when tbu
            // or ubt is set and "1" when neither is.
            AnalyticsLogger.sendBillingEvent(
                    data.getPid(),
                    com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().isSubscribedAnyChannel() ? 1 : 2,
                    4,
                    com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().isSubscribedType() ? "1" : "2",
                    data.getValue() == 1 ? "1" : "2",
                    data.getVal() == 1 ? "1" : "2",
                    data.getMaster(),
                    data.getFid(),
                    SessionManager2.getPersonalInfo().email,
                    data.getStartTimeMillis(),
                    autorenewing,
                    data.isTbu() || data.isUbt() ? "2" : "1"
            );
            // Posted last, so that listeners reading the session see the saved user info.
            RxBus.getInstance().post(new RefreshEvent(way));
        }
    }

    /**
     * Turns a period string into display text, reading character 1 as a one-digit count and
     * character 2 as the unit. For example, "P3D" gives "3 days" and "P1M" gives "1st month". Null
     * or empty input gives "". A non-empty input needs at least three characters, and an unknown
     * unit also gives "".
     */
    final String formatPeriodText(String dayinfo) {
        String PeriodText = "";
        if (TextUtils.isEmpty(dayinfo)) {
            return PeriodText;
        }
        char t1 = dayinfo.charAt(1);
        char t2 = dayinfo.charAt(2);
        String unit = String.valueOf(t1);
        // Integer.valueOf throws NumberFormatException when character 1 is not a digit. With a
        // two-digit count such as "P12W", character 2 is '2', which matches no unit, so the result
        // is "".
        int day = Integer.valueOf(unit);
        if (TextUtils.equals("" + t2, "D")) {
            PeriodText = unit + (day > 1 ? " days" : "st day");
        } else if (TextUtils.equals("" + t2, "M")) {
            PeriodText = unit + (day > 1 ? " months" : "st month");
        } else if (TextUtils.equals("" + t2, "Y")) {
            PeriodText = unit + (day > 1 ? " years" : "st year");
        } else if (TextUtils.equals("" + t2, "W")) {
            PeriodText = unit + (day > 1 ? " weeks" : "st week");
        }
        return PeriodText;
    }

    /**
     * Returns the unit word of a period, so "P1M" gives "month" and "P1W" gives "week". A "D" unit
     * or an unknown one gives "". Unlike the other two helpers, it has no empty check, so the
     * input needs at least three characters.
     */
    final String periodUnitName(String dayinfo) {
        String PeriodText = "";
        char t2 = dayinfo.charAt(2);
        if (TextUtils.equals("" + t2, "M")) {
            PeriodText = "month";
        } else if (TextUtils.equals("" + t2, "Y")) {
            PeriodText = "year";
        } else if (TextUtils.equals("" + t2, "W")) {
            PeriodText = "week";
        }
        return PeriodText;
    }

    /**
     * Expresses a period as a number of days, counting a month as 30 days, a year as 365 and a
     * week as 7. For example, "P2M" gives "60 Days", "P1W" gives "7 Days" and "P1Y" gives "365
     * Days". Day units keep the count: "P3D" gives "3 Days" and "P1D" gives "1st day". Null or
     * empty input gives "".
     */
    final String periodDayCount(String dayinfo) {
        String PeriodText = "";
        if (TextUtils.isEmpty(dayinfo)) {
            return PeriodText;
        }
        char t1 = dayinfo.charAt(1);
        char t2 = dayinfo.charAt(2);
        String unit = String.valueOf(t1);
        int day = Integer.valueOf(unit);
        if (TextUtils.equals("" + t2, "D")) {
            PeriodText = unit + (day > 1 ? " Days" : "st day");
        } else if (TextUtils.equals("" + t2, "M")) {
            PeriodText = (day * 30) + " Days";
        } else if (TextUtils.equals("" + t2, "Y")) {
            PeriodText = (day * 365) + " Days";
        } else if (TextUtils.equals("" + t2, "W")) {
            PeriodText = (day * 7) + " Days";
        }
        return PeriodText;
    }

    /**
     * Builds the singleton and the BillingClient together, without locking. No connection is
     * started here; every query method calls startConnection itself before using the client.
     */
    public static SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager(App.getInstance());
            billingClient = BillingClient.newBuilder(App.getInstance())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                            // Response code 0 is the OK code. A failed or cancelled purchase flow,
                            // or a null list, is ignored here, so the purchase screen learns of
                            // the result only through later queries.
                            if (billingResult.getResponseCode() == 0
                                    && purchases != null) {
                                for (Purchase purchase : purchases) {
                                    // For each updated purchase, a tracker event is sent and the
                                    // subscribed type is set before handlePurchase runs, whatever
                                    // the purchase state is. Only the acknowledge step inside
                                    // handlePurchase checks that state.
                                    Tracker.sendEvent("subscribe", "");
                                    com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().setSubscribedType(true);
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    }).enablePendingPurchases().build();
        }
        return instance;
    }

    /**
     * Returns true only when the feature check answers with response code 0; every other code
     * gives false.
     */
    public boolean isSubscriptionSupported() {
        BillingResult billingResult =
                billingClient.isFeatureSupported("fff");
        if (billingResult.getResponseCode() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends the stored SUBSCRIBED_INFO to the server and applies the first data entry much like
     * applyServerData does, but without the gift-code step or a RefreshEvent. The callback's
     * onSuccess also runs when the reply cannot be parsed. Neither callback method runs when the
     * logout branch returns early.
     */
    public void syncSubscriptionStatus(final ResultCallback resultCallback){
        String productInfo = PrefsUtil.getString(App.getInstance(), "SUBSCRIBED_INFO", "");
        ApiService.sendPurchase323(SessionManager2.getPersonalInfo().uid, productInfo, "", "1", "0", new com.zenronor.lesy.api.ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                SubscriptionResponse2 response = GsonUtils.fromJson2(result, SubscriptionResponse2.class);
                if (response != null) {
                    List<SubscriptionResponse2.Data> target = response.getData();
                    // As in applyServerData, the reply must contain at least one data entry.
                    SubscriptionResponse2.Data data = target.get(0);
                    if (data != null) {
                        if (data.getLogout() == 1) {
                            SessionManager2.logout(true);
                            return;
                        }
                        com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance()
                                .setGoogleSubscribed(data.getValue() == 1 || data.getVal() == 1);
                        UserInfo userInfo = SessionManager2.getPersonalInfo();
                        userInfo.fid = data.getFid();
                        userInfo.master = data.getMaster();
                        userInfo.val = data.getVal();
                        userInfo.pid = data.getPid();
                        userInfo.sub = data.getSub();
                        userInfo.bb = data.isBb();
                        userInfo.app_id = data.getApp_id();
                        userInfo.shelf = data.getShelf();
                        userInfo.app_os = data.getApp_os();
                        userInfo.brand_uid = data.getUid();
                        userInfo.brand_mail = data.getMail();
                        userInfo.app_name = data.getApp_name();
                        userInfo.tbu = data.isTbu();
                        userInfo.ubt = data.isUbt();
                        userInfo.expires_date_ms = data.getExpires_date_ms();
                        SessionManager2.saveLoginInfo(null, userInfo);
                        Purchase currentPurchase = getInstance().getCurrentPurchase();
                        int autorenewing = currentPurchase != null ? currentPurchase.isAutoRenewing() ? 1 : 2 : 2;
                        AnalyticsLogger.sendBillingEvent(
                                data.getPid(),
                                com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().isSubscribedAnyChannel() ? 1 : 2,
                                4,
                                com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().isSubscribedType() ? "1" : "2",
                                data.getValue() == 1 ? "1" : "2",
                                data.getVal() == 1 ? "1" : "2",
                                data.getMaster(),
                                data.getFid(),
                                SessionManager2.getPersonalInfo().email,
                                data.getStartTimeMillis(),
                                autorenewing,
                                data.isTbu() || data.isUbt() ? "2" : "1"
                        );
                    }
                }
                // Reached after any successful reply that did not trigger a logout, whether or not
                // the user turned out to be subscribed.
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (resultCallback != null){
                    resultCallback.onFailure();
                }
            }
        });
    }

    @Override
    public void showTrialOffer(Activity activity, String productId, PurchaseListener listener) {

    }

    @Override
    public void showCancelOffer(Activity activity, String productId, PurchaseListener listener) {

    }

    @Override
    public void showRenewOffer(Activity activity, String productId, PurchaseListener listener) {
        // Opens the store's subscription management page and reports success at once. That success
        // only means the page was opened; it says nothing about a renewal.
        ScreenUtils2.openUrl(activity, "https://play.google.com/store/account/subscriptions");
        if (listener != null) {
            listener.onSuccess(true);
        }
    }

    /**
     * productId must be a SubscriptionResponse.PriceData, or the cast below throws
     * ClassCastException. Clearing pendingProductId means handlePurchase reports "" for purchases
     * that start here.
     */
    @Override
    public void purchaseProduct(final Activity activity, String offerType, Object productId, PurchaseListener listener) {
        if (activity == null || activity.isFinishing()) return;
        if (productId == null) return;
        pendingProductId = "";
        SubscriptionResponse.PriceData priceData = (SubscriptionResponse.PriceData) productId;
        // Without SkuDetails no flow is launched, yet the listener below still gets success. The
        // real purchase result arrives later through the PurchasesUpdatedListener built in
        // getInstance.
        if (priceData.getSkuDetails() != null) {
            // This value is the purchase token of the first stored purchase, not a SKU. When it is
            // present, the new purchase is launched as a replacement of that subscription.
            String oldSkuId = getInstance().getCurrentProductId();
            if (!TextUtils.isEmpty(oldSkuId)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldSkuId)
                        .setReplaceSkusProrationMode(5)
                        .build();
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder()
                                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                                .setSkuDetails(priceData.getSkuDetails())
                                .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            } else {
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder()
                                .setSkuDetails(priceData.getSkuDetails())
                                .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        }
        // Called as soon as the launch call returns; it does not wait for the user to finish the
        // flow.
        if (listener != null) {
            listener.onSuccess(true);
        }
    }

    /**
     * Builds one SubscriptionResponse.Data with eight price slots: week, month and year, a trial,
     * and the family week, month, year and trial. It then fills their prices from SKU details and
     * decides which trial offers to show. The listener receives the same final objects after the
     * active-purchase and history checks have finished.
     */
    @Override
    public void restorePurchase(final PurchaseListener listener) {
        final SubscriptionResponse.Data data = new SubscriptionResponse.Data();
        final String discountProductId = getDiscountProductId();
        final SubscriptionResponse.PriceData weekData = new SubscriptionResponse.PriceData();
        weekData.setId(ResourceUtils.getString(R.string.week_id));
        weekData.setpType("0");
        data.setWeek(weekData);
        final SubscriptionResponse.PriceData monthData = new SubscriptionResponse.PriceData();
        // getDiscountProductId returns the resolved product ID text. The month and year slots
        // therefore switch to the discount product only when that text contains "month" or "year"
        // respectively.
        if (discountProductId.contains("month")) {
            monthData.setId(discountProductId);
        } else {
            monthData.setId(ResourceUtils.getString(R.string.month_0));
        }
        monthData.setpType("0");
        data.setMonth(monthData);
        final SubscriptionResponse.PriceData yearData = new SubscriptionResponse.PriceData();
        if (discountProductId.contains("year")) {
            yearData.setId(discountProductId);
        } else {
            yearData.setId(ResourceUtils.getString(R.string.year_id));
        }
        yearData.setpType("0");
        data.setYear(yearData);
        final SubscriptionResponse.PriceData trialData = new SubscriptionResponse.PriceData();
        // Both trial slots start hidden ("0") and are shown only when a queried SKU has an
        // introductory period.
        trialData.setShow("0");
        trialData.setpType("0");
        data.setTrail(trialData);
        final SubscriptionResponse.PriceData weekFamilyData = new SubscriptionResponse.PriceData();
        weekFamilyData.setId(ResourceUtils.getString(R.string.family_adfree_week_id));
        weekFamilyData.setpType("0");
        data.setFamilyWeek(weekFamilyData);
        final SubscriptionResponse.PriceData monthFamilyData = new SubscriptionResponse.PriceData();
        monthFamilyData.setId(ResourceUtils.getString(R.string.family_adfree_month_id));
        monthFamilyData.setpType("0");
        data.setFamilyMonth(monthFamilyData);
        final SubscriptionResponse.PriceData yearFamilyData = new SubscriptionResponse.PriceData();
        yearFamilyData.setId(ResourceUtils.getString(R.string.family_adfree_year_id));
        yearFamilyData.setpType("0");
        data.setFamilyYear(yearFamilyData);
        final SubscriptionResponse.PriceData trialFamilyData = new SubscriptionResponse.PriceData();
        trialFamilyData.setShow("0");
        trialFamilyData.setpType("0");
        data.setFamilyTrial(trialFamilyData);

        // When billingClient is null, nothing is queried and the listener is never called.
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                // These fields keep the last SKU picked for the regular and the family trial. Each
                // later match in the loop overwrites the earlier one.
                String selectedProductId = "";
                String selectedFamilyId = "";

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        // Six IDs are queried: week, month or discount, year or discount, and the
                        // three family plans. The matching branches below also accept the other
                        // month and year variants.
                        List<String> skuList = new ArrayList<>();
                        skuList.add(ResourceUtils.getString(R.string.week_id));
                        if (discountProductId.contains("month")) {
                            skuList.add(discountProductId);
                        } else {
                            skuList.add(ResourceUtils.getString(R.string.month_0));
                        }
                        if (discountProductId.contains("year")) {
                            skuList.add(discountProductId);
                        } else {
                            skuList.add(ResourceUtils.getString(R.string.year_id));
                        }
                        skuList.add(ResourceUtils.getString(R.string.family_adfree_year_id));
                        skuList.add(ResourceUtils.getString(R.string.family_adfree_week_id));
                        skuList.add(ResourceUtils.getString(R.string.family_adfree_month_id));

                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                                // SKU results are handled on the main thread, and the listener
                                // calls made from here also happen on that thread.
                                ThreadUtils.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                // A SKU with no matching branch still goes through
                                                // the trial checks below, so it can fill a trial
                                                // slot without filling a plan slot.
                                                if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.week_id))) {
                                                    weekData.setPrice(skuDetails.getPrice());
                                                    weekData.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.month_0))
                                                        || TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.month_1))
                                                        || TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.month_2))
                                                        || TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.month_id))) {
                                                    monthData.setPrice(skuDetails.getPrice());
                                                    monthData.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.year_id))
                                                        || TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.year_1))
                                                        || TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.year_2))) {
                                                    yearData.setPrice(skuDetails.getPrice());
                                                    yearData.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.family_adfree_year_id))) {
                                                    yearFamilyData.setPrice(skuDetails.getPrice());
                                                    yearFamilyData.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.family_adfree_week_id))) {
                                                    weekFamilyData.setPrice(skuDetails.getPrice());
                                                    weekFamilyData.setSkuDetails(skuDetails);
                                                } else if (TextUtils.equals(skuDetails.getSku(), ResourceUtils.getString(R.string.family_adfree_month_id))) {
                                                    monthFamilyData.setPrice(skuDetails.getPrice());
                                                    monthFamilyData.setSkuDetails(skuDetails);
                                                }
                                                // The introductory price period looks like "P1W".
                                                // offerToken here holds the regular subscription
                                                // period, which is used only for the trial name.
                                                String trialPropose = skuDetails.getIntroductoryPricePeriod();
                                                String cntNew = skuDetails.getIntroductoryPrice();
                                                String offerToken = skuDetails.getSubscriptionPeriod();
                                                String trialInfo = formatPeriodText(trialPropose);
                                                // A product with a trial period fills the trial (or family trial) offer
                                                if (!TextUtils.isEmpty(trialPropose) && !skuDetails.getSku().contains("family")) {
                                                    selectedProductId = skuDetails.getSku();
                                                    // The price text is stored as price##period text.
                                                    // For example, an introductory price "$0.99" with
                                                    // period "P3D" becomes "$0.99##3 days".
                                                    trialData.setCntNew(cntNew + "##" + trialInfo);
                                                    // The name comes from the regular period, so "P1M"
                                                    // gives "month". A day-based period gives "".
                                                    trialData.setName(periodUnitName(offerToken));
                                                    trialData.setId(skuDetails.getSku());
                                                    trialData.setSkuDetails(skuDetails);
                                                    trialData.setShow("1");
                                                    trialData.setPrice(skuDetails.getPrice());
                                                    // Moves straight on to the next SKU. A non-family
                                                    // SKU cannot match the family branch anyway.
                                                    continue;
                                                }
                                                if (!TextUtils.isEmpty(trialPropose) && skuDetails.getSku().contains("family")) {
                                                    selectedFamilyId = skuDetails.getSku();
                                                    trialFamilyData.setCntNew(cntNew + "##" + trialInfo);
                                                    trialFamilyData.setName(periodUnitName(offerToken));
                                                    trialFamilyData.setId(skuDetails.getSku());
                                                    trialFamilyData.setSkuDetails(skuDetails);
                                                    trialFamilyData.setShow("1");
                                                    trialFamilyData.setPrice(skuDetails.getPrice());
                                                }
                                            }
                                            // Final copies let the nested callbacks read the IDs
                                            // as they were when the loop ended.
                                            final String selectedProductId2 = selectedProductId;
                                            final String selectedFamilyId2 = selectedFamilyId;
                                            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult purchasesResult, @NonNull List<Purchase> list) {
                                                    ThreadUtils.runOnMain(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Any active subscription sets the subscribed type.
                                                            // For each one, its first SKU is compared against
                                                            // the chosen trial IDs.
                                                            if (list.size() > 0) {
                                                                com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().setSubscribedType(true);
                                                                for (int x = 0; x < list.size(); x++) {
                                                                    String id = (String) list.get(x).getSkus().get(0);
                                                                    // The branches exclude each other. While no family
                                                                    // trial was picked, the first branch runs for every
                                                                    // purchase, and this loop leaves the regular trial's
                                                                    // show flag unchanged.
                                                                    if (TextUtils.equals(selectedFamilyId2, id) || TextUtils.isEmpty(selectedFamilyId2)) {
                                                                        trialFamilyData.setShow("0");
                                                                    } else if (TextUtils.equals(selectedProductId2, id) || TextUtils.isEmpty(selectedProductId2)) {
                                                                        trialData.setShow("0");
                                                                    }
                                                                }
                                                            } else {
                                                                com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().setSubscribedType(false);
                                                            }

                                                            // Hide trial offers for products found in the purchase history
                                                            queryOwnedProducts(new ProductListCallback() {
                                                                @Override
                                                                public void onProducts(List<PurchaseRecord> products) {
                                                                    // queryOwnedProducts passes a non-null list, so the
                                                                    // listener gets the filled data once this pass over
                                                                    // the purchase history has run.
                                                                    if (products != null) {
                                                                        for (PurchaseRecord product : products) {
                                                                            String id = product.getProductId();
                                                                            // Applies the same rule as the active-purchase loop,
                                                                            // using product IDs from past purchases. A trial the
                                                                            // user has ever bought can therefore be hidden even
                                                                            // after that subscription has ended.
                                                                            if (TextUtils.equals(selectedFamilyId2, id) || TextUtils.isEmpty(selectedFamilyId2)) {
                                                                                trialFamilyData.setShow("0");
                                                                            } else if (TextUtils.equals(selectedProductId2, id) || TextUtils.isEmpty(selectedProductId2)) {
                                                                                trialData.setShow("0");
                                                                            }
                                                                        }
                                                                        if (listener != null) {
                                                                            listener.onSuccess(data);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            // A null or empty SKU result gives onFailure(null),
                                            // and the active-purchase and history checks are
                                            // skipped.
                                            if (listener != null) {
                                                listener.onFailure(null);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // A setup response code other than 0 also reports onFailure(null).
                        if (listener != null) {
                            listener.onFailure(null);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // If the service disconnects, the listener gets onFailure(null). Nothing in
                    // this method reconnects.
                    if (listener != null){
                        listener.onFailure(null);
                    }
                }
            });
        }
    }

    /**
     * Setup does not check the response code; active subscriptions are queried either way. The
     * result is stored, sent to the server, and the listener learns whether the server counts the
     * user as subscribed.
     */
    @Override
    public void queryStatus(final PurchaseListener listener) {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    // The subscribed type here depends only on whether any active
                                    // subscription exists, before the server has answered.
                                    com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().setSubscribedType(list.size() > 0);
                                    // Saved before the preference is read on the next line, so the
                                    // server receives the list that was just queried. An empty
                                    // list clears the stored purchases.
                                    savePurchases(list);
                                    String productInfo = PrefsUtil.getString(App.getInstance(), "SUBSCRIBED_INFO", "");
                                    ApiService.sendPurchase323(SessionManager2.getPersonalInfo().uid, productInfo, "", "1", "0", new com.zenronor.lesy.api.ResultCallback() {
                                        @Override
                                        public void onSuccess(int code, String result) {
                                            SubscriptionResponse2 response = GsonUtils.fromJson2(result, SubscriptionResponse2.class);
                                            if (response != null) {
                                                List<SubscriptionResponse2.Data> target = response.getData();
                                                // As elsewhere, only the first data entry is used,
                                                // so the reply must carry at least one.
                                                SubscriptionResponse2.Data data = target.get(0);
                                                if (data != null) {
                                                    if (data.getLogout() == 1) {
                                                        SessionManager2.logout(true);
                                                        // On logout, and when the reply cannot be parsed,
                                                        // the listener is not called.
                                                        return;
                                                    }
                                                    com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance()
                                                            .setGoogleSubscribed(data.getValue() == 1 || data.getVal() == 1);
                                                    UserInfo userInfo = SessionManager2.getPersonalInfo();
                                                    userInfo.fid = data.getFid();
                                                    userInfo.master = data.getMaster();
                                                    userInfo.val = data.getVal();
                                                    userInfo.pid = data.getPid();
                                                    userInfo.sub = data.getSub();
                                                    userInfo.bb = data.isBb();
                                                    userInfo.app_id = data.getApp_id();
                                                    userInfo.shelf = data.getShelf();
                                                    userInfo.app_os = data.getApp_os();
                                                    userInfo.brand_uid = data.getUid();
                                                    userInfo.brand_mail = data.getMail();
                                                    userInfo.app_name = data.getApp_name();
                                                    userInfo.tbu = data.isTbu();
                                                    userInfo.ubt = data.isUbt();
                                                    userInfo.expires_date_ms = data.getExpires_date_ms();
                                                    SessionManager2.saveLoginInfo(null, userInfo);
                                                    // Posted after saveLoginInfo, so subscribers read
                                                    // the updated user info.
                                                    RxBus.getInstance().post(new SubscriptionStatusEvent());
                                                    Purchase currentPurchase = getCurrentPurchase();
                                                    int autorenewing = currentPurchase != null ? currentPurchase.isAutoRenewing() ? 1 : 2 : 2;
                                                    AnalyticsLogger.sendBillingEvent(
                                                            data.getPid(),
                                                            com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().isSubscribedAnyChannel() ? 1 : 2,
                                                            4,
                                                            com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().isSubscribedType() ? "1" : "2",
                                                            data.getValue() == 1 ? "1" : "2",
                                                            data.getVal() == 1 ? "1" : "2",
                                                            data.getMaster(),
                                                            data.getFid(),
                                                            SessionManager2.getPersonalInfo().email,
                                                            data.getStartTimeMillis(),
                                                            autorenewing,
                                                            data.isTbu() || data.isUbt() ? "2" : "1"
                                                    );
                                                    if (listener != null) {
                                                        // Passes true when value or val equals 1, which is
                                                        // the same rule used for setGoogleSubscribed above.
                                                        listener.onSuccess(data.getValue() == 1 || data.getVal() == 1);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code, String msg) {
                                            if (listener != null) {
                                                listener.onFailure(msg);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (listener != null) {
                        listener.onFailure("failResult");
                    }
                }
            });
        }
    }

    /**
     * Runs only for a logged-in user. Otherwise nothing happens and the callback is never called.
     */
    public void refreshSubscription(final ResultCallback resultCallback) {
        if (SessionManager2.isLoggedIn()) {
            String productInfo = PrefsUtil.getString(App.getInstance(), "SUBSCRIBED_INFO", "");
            ApiService.getGpInfo321(SessionManager2.getPersonalInfo().uid, productInfo, new com.zenronor.lesy.api.ResultCallback() {
                @Override
                public void onSuccess(int code, String result) {
                    SubscriptionResponse2 response = GsonUtils.fromJson2(result, SubscriptionResponse2.class);
                    if (response != null) {
                        // Applied before the callback, so session data and the RefreshEvent (way
                        // 1) are already updated when the callback runs.
                        applyServerData(response, 1);
                        if (resultCallback != null) {
                            if (response.getData() != null) {
                                // Success requires both tbu and ubt to be set on the first entry;
                                // any other combination reports failure.
                                if (response.getData().get(0).isTbu() && response.getData().get(0).isUbt()) {
                                    resultCallback.onSuccess();
                                } else {
                                    resultCallback.onFailure();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (resultCallback != null) {
                        resultCallback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Returns the first stored purchase, or null when savePurchases last stored nothing.
     */
    public Purchase getCurrentPurchase() {
        if (purchases.size() < 1) {
            return null;
        }

        return purchases.get(0);
    }

    /**
     * Despite returning a product ID in name, this gives the purchase token of the first stored
     * purchase, or "" when none is stored. purchaseProduct uses it as the old-purchase token for a
     * replacement.
     */
    public String getCurrentProductId() {
        if (purchases.size() < 1) {
            return "";
        }

        return purchases.get(0).getPurchaseToken();
    }

    /**
     * Returns the live static list, not a copy.
     */
    public List<Purchase> getPurchases() {
        return purchases;
    }

    /**
     * Reads the subscription purchase history and passes its records to the callback. Setup
     * failure and disconnect pass the empty list instead. A null billingClient returns without
     * calling the callback.
     */
    public void queryOwnedProducts(final ProductListCallback productListCallback) {
        if (billingClient == null) return;
        final List<PurchaseRecord> products = new ArrayList<>();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                            // Records are parsed on the main thread and added in history order to
                            // the list created before the connection started.
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            PurchaseHistoryRecord temp = list.get(i);
                                            PurchaseRecord record = GsonUtils.fromJson2(temp.getOriginalJson(), PurchaseRecord.class);
                                            products.add(record);
                                        }
                                    }
                                    productListCallback.onProducts(products);
                                }
                            });
                        }
                    });
                } else {
                    productListCallback.onProducts(products);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Passes whatever the list holds at that moment. That is empty unless the history
                // had already been read on this connection.
                productListCallback.onProducts(products);
            }
        });
    }

    /**
     * Works like the four-argument overload but records productId, so handlePurchase sends that ID
     * with the purchase report.
     */
    public void purchaseProduct(final Activity activity, String offerType, Object obj, String productId, PurchaseListener listener) {
        if (activity == null || activity.isFinishing()) return;
        if (obj == null) return;
        pendingProductId = productId;
        SubscriptionResponse.PriceData priceData = (SubscriptionResponse.PriceData) obj;
        if (priceData.getSkuDetails() != null) {
            String oldSkuId = getInstance().getCurrentProductId();
            if (!TextUtils.isEmpty(oldSkuId)) {
                BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldSkuPurchaseToken(oldSkuId)
                        .setReplaceSkusProrationMode(5)
                        .build();
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder()
                                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                                .setSkuDetails(priceData.getSkuDetails())
                                .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            } else {
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder()
                                .setSkuDetails(priceData.getSkuDetails())
                                .build();
                billingClient.launchBillingFlow(activity, billingFlowParams);
            }
        }
        if (listener != null) {
            listener.onSuccess(true);
        }
    }

    /**
     * Setup does not check the response code. The listener receives the raw active Purchase list
     * on the main thread, and the subscribed type is set from whether that list is empty.
     */
    public void fetchPurchasedList(final PurchaseListener listener) {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    com.zenronor.lesy.manager.subscription.SubscriptionManager.getInstance().setSubscribedType(list.size() > 0);
                                    if (listener != null) {
                                        listener.onSuccess(list);
                                    }
                                }
                            });
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (listener != null) {
                        listener.onFailure("failResult");
                    }
                }
            });
        }
    }

    /**
     * Maps the key stored under DISCOUNT_PRODUCT to its resource product ID. An empty or unknown
     * key falls back to month_0, the same value the switch gives for "month_0".
     */
    public String getDiscountProductId() {
        String productId = PrefsUtil.getString(App.getContext(), "DISCOUNT_PRODUCT", "");
        String ret = ResourceUtils.getString(R.string.month_0);
        switch (productId) {
            case "month_id":
                ret = ResourceUtils.getString(R.string.month_id);
                break;
            case "month_1":
                ret = ResourceUtils.getString(R.string.month_1);
                break;
            case "month_2":
                ret = ResourceUtils.getString(R.string.month_2);
                break;
            case "month_0":
                ret = ResourceUtils.getString(R.string.month_0);
                break;
            case "year_id":
                ret = ResourceUtils.getString(R.string.year_id);
                break;
            case "year_1":
                ret = ResourceUtils.getString(R.string.year_1);
                break;
            case "year_2":
                ret = ResourceUtils.getString(R.string.year_2);
                break;
        }
        return ret;
    }

    /**
     * Looks up one SKU and reports it as a PriceData whose ID is preset to skuId. A null result
     * gives onFailure(null). An empty result still gives onSuccess with only the ID set.
     */
    public void querySingleProduct(final String skuId, final PurchaseListener listener) {
        final SubscriptionResponse.PriceData itemData = new SubscriptionResponse.PriceData();
        itemData.setId(skuId);
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        List<String> skuList = new ArrayList<>();
                        skuList.add(skuId);
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                                ThreadUtils.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (skuDetailsList != null) {
                                            // Only one SKU is queried, so this loop fills the item
                                            // at most once.
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                String trialPropose = skuDetails.getIntroductoryPricePeriod();
                                                String cntNew = skuDetails.getIntroductoryPrice();
                                                String offerToken = skuDetails.getSubscriptionPeriod();
                                                String freeTry = skuDetails.getFreeTrialPeriod();
                                                // The free-trial period is expressed in days, for
                                                // example "P1W" gives "7 Days". A SKU without a free
                                                // trial yields "", because periodDayCount returns ""
                                                // for empty input.
                                                String freeDay = periodDayCount(freeTry);
                                                String trialinfo = formatPeriodText(trialPropose);
                                                itemData.setFreeDays(freeDay);
                                                // When the SKU has no introductory offer, both parts
                                                // are empty and the stored value is just "##".
                                                itemData.setCntNew(cntNew + "##" + trialinfo);
                                                itemData.setName(periodUnitName(offerToken));
                                                itemData.setId(skuDetails.getSku());
                                                itemData.setSkuDetails(skuDetails);
                                                itemData.setShow("1");
                                                itemData.setPrice(skuDetails.getPrice());
                                            }
                                            if (listener != null) {
                                                listener.onSuccess(itemData);
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onFailure(null);
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onFailure(null);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (listener != null) {
                        listener.onFailure(null);
                    }
                }
            });
        }
    }

    /**
     * These are instance fields rather than locals, so overlapping calls to checkTrialEligibility
     * share and overwrite them. Each call resets the two flags first.
     */
    boolean hasMatchingSubscription = false;
    boolean queried = false;
    String productId;
    String offerToken;
    /**
     * Reports through the callback whether the user may get a trial. If billing setup fails, the
     * service disconnects or no SKU details come back, the answer is true. A null billingClient
     * means the callback never runs. This method does not switch to the main thread.
     */
    public void checkTrialEligibility(final BooleanCallback callback) {
        hasMatchingSubscription = false;
        queried = false;

        final String discountProductId = getDiscountProductId();
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        // Queries the same week, month and year IDs as restorePurchase, with the
                        // discount product taking the month or year slot.
                        List<String> skuList = new ArrayList<>();
                        skuList.add(ResourceUtils.getString(R.string.week_id));
                        if (discountProductId.contains("month")) {
                            skuList.add(discountProductId);
                        } else {
                            skuList.add(ResourceUtils.getString(R.string.month_0));
                        }
                        if (discountProductId.contains("year")) {
                            skuList.add(discountProductId);
                        } else {
                            skuList.add(ResourceUtils.getString(R.string.year_id));
                        }
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                if (skuDetailsList == null || skuDetailsList.size() == 0) {
                                    callback.onResult(true);
                                    return;
                                }

                                // Each visited SKU overwrites productId and offerToken. SKUs
                                // without an introductory period are passed over, and the loop
                                // stops at the discount SKU when it has one. Otherwise the fields
                                // end up holding the last SKU in the list, and offerToken may be
                                // empty.
                                for (int i = 0; i < skuDetailsList.size(); i++) {
                                    SkuDetails skuDetails = skuDetailsList.get(i);
                                    productId = skuDetails.getSku();
                                    offerToken = skuDetails.getIntroductoryPricePeriod();
                                    if (TextUtils.isEmpty(offerToken)) continue;
                                    if (TextUtils.equals(productId, discountProductId)) break;
                                }

                                // A non-empty introductory period leads to a history check.
                                // Otherwise the answer is false, meaning no trial. For example,
                                // for the list [week with "P3D", month with none] and a discount
                                // SKU that is not week, the loop ends on month, offerToken is
                                // empty, and the callback gets false.
                                if (!TextUtils.isEmpty(offerToken)) {
                                    queried = true;
                                    queryOwnedProducts(new ProductListCallback() {
                                        @Override
                                        public void onProducts(List<PurchaseRecord> products) {
                                            // The answer is false when any past purchase has the
                                            // same product ID as the SKU where the loop stopped.
                                            // It is true when none matches or the history is
                                            // empty.
                                            if (products.size() > 0) {
                                                for (int i = 0; i < products.size(); i++) {
                                                    String id = products.get(i).getProductId();
                                                    if (productId.equals(id)) {
                                                        hasMatchingSubscription = true;
                                                        break;
                                                    }
                                                }
                                                callback.onResult(!hasMatchingSubscription);
                                                return;
                                            }
                                            callback.onResult(true);
                                        }
                                    });
                                } else {
                                    callback.onResult(false);
                                }
                            }
                        });
                    } else {
                        callback.onResult(true);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    System.out.println();
                    callback.onResult(true);
                }
            });
        }
    }

    /**
     * Callback used by syncSubscriptionStatus and refreshSubscription; neither carries any data.
     */
    public interface ResultCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Callback used by checkTrialEligibility, where true means a trial may be offered.
     */
    public interface BooleanCallback {
        void onResult(boolean isSucceeded);
    }

    /**
     * Callback used by queryOwnedProducts; the list passed is never null, though it may be empty.
     */
    public interface ProductListCallback {
        void onProducts(List<PurchaseRecord> products);
    }
}
