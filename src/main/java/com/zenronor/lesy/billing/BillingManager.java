/*
 * Wraps one shared Play Billing client to sell, price, restore and check subscriptions, and keeps
 * the app's subscription flags and stored user profile in step with the app server. A singleton,
 * created lazily, owns the static billingClient. The client's purchase listener sends each
 * completed purchase through handlePurchase, which reports it to the server, saves it locally and
 * then acknowledges it. Pricing and history requests call startConnection again each time and pass
 * their results to small listener classes, which move to the main thread and fill
 * SubscriptionResponse.PriceData slots. Server replies are parsed into SubscriptionResponse2 and
 * copied onto the session's UserInfo, and then an event bus post tells listeners to refresh. Two
 * classes named SubscriptionManager are used: one is imported and one is written with its full
 * package, and each is called for different operations.
 */
package com.zenronor.lesy.billing;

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
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.kochava.base.Tracker;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.PurchaseRecord;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.data.bean.SubscriptionResponse2;
import com.zenronor.lesy.data.event.RefreshEvent;
import com.zenronor.lesy.data.event.SubscriptionChangedEvent;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ScreenUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchaseActions {
    /**
     * Created on the first getInstance call and never cleared, so every caller shares one object
     * and one client.
     */
    private static BillingManager instance;
    /**
     * Product id given to purchaseProduct and sent to the server with the next completed purchase.
     * the 4-argument purchaseProduct sets it to "" so that flow reports an empty id.
     */
    private static String pendingProductId;

    WeakReference<Context> contextRef;
    boolean hasMatchingSubscription = false;
    boolean queried = false;
    /**
     * Static so that FullPriceLoader, ProductQueryListener and the other helper classes can reach
     * it as BillingManager.billingClient. It stays null until the first getInstance call, which is
     * why most methods check it before connecting.
     */
    static BillingClient billingClient;
    String productId, offerToken;

    BillingManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Creates the instance and the client together on the first call, both bound to the
     * application object rather than to an Activity. Later calls return the same instance and
     * never rebuild the client.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager(App.getInstance());
            // The purchase listener is registered only here, at creation, so it receives the
            // result of every flow launched by either purchaseProduct overload.
            billingClient = BillingClient.newBuilder(App.getInstance()).setListener(new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                    // Response code 0 is the library's OK code. Cancelled or failed flows, and
                    // updates whose list is null, are ignored.
                    if (billingResult.getResponseCode() == 0 && purchases != null) {
                        for (Purchase purchase : purchases) {
                            // The user is marked subscribed locally as soon as Play reports the
                            // purchase, before the server has confirmed anything.
                            SubscriptionManager.getInstance().setSubscribedType(true);
                            // Sends a "subscribe" event through the Tracker library with an empty
                            // value, once for each purchase in the update.
                            Tracker.sendEvent("subscribe", "");

                            handlePurchase(purchase);

                        }
                    }
                }
            }).enablePendingPurchases().build();
        }
        return instance;
    }

    /**
     * Turns a billing period such as "P3D" into display text by reading one digit and one unit
     * letter. For example, "P3D" gives "3 days", "P6M" gives "6 months" and "P1W" gives "1st
     * week". A null or empty period gives "".
     */
    final String formatPeriodText(String periodText) {
        if (TextUtils.isEmpty(periodText)) {
            return "";
        }
        // Only index 1 (a single digit) and index 2 (the unit letter) are read, so the count is
        // always one digit taken from that position.
        char first = periodText.charAt(1);
        char last = periodText.charAt(2);
        String s = String.valueOf(first);
        int num = Integer.valueOf(s);
        String resultText = "";
        if (TextUtils.equals("" + last, "D")) {
            // A count of 1 becomes "1st day" rather than "1 day". The same pattern holds for
            // months, years and weeks.
            resultText = s + (num > 1 ? " days" : "st day");
        } else if (TextUtils.equals("" + last, "M")) {
            resultText = s + (num > 1 ? " months" : "st month");
        } else if (TextUtils.equals("" + last, "Y")) {
            resultText = s + (num > 1 ? " years" : "st year");
        } else if (TextUtils.equals("" + last, "W")) {
            resultText = s + (num > 1 ? " weeks" : "st week");
        }
        // Any unit letter other than D, M, Y and W leaves the result as "".
        return resultText;
    }

    /**
     * Names the unit letter at index 2 in lower case: "P1Y" gives "year", "P1M" gives "month" and
     * "P1W" gives "week". There is no day case, so a period such as "P7D" gives "".
     */
    final String periodUnitName(String periodText) {
        char last = periodText.charAt(2);
        String resultText = "";
        if (TextUtils.equals("" + last, "M")) {
            resultText = "month";
        } else if (TextUtils.equals("" + last, "Y")) {
            resultText = "year";
        } else if (TextUtils.equals("" + last, "W")) {
            resultText = "week";
        }
        return resultText;
    }

    /**
     * Converts a period into a day count using 7 days a week, 30 days a month and 365 days a year.
     * For example, "P2W" gives "14 Days", "P1M" gives "30 Days" and "P1Y" gives "365 Days". A null
     * or empty period gives "".
     */
    final String periodDayCount(String periodDayCount) {
        if (TextUtils.isEmpty(periodDayCount)) {
            return "";
        }
        char first = periodDayCount.charAt(1);
        char last = periodDayCount.charAt(2);
        String s = String.valueOf(first);
        int num = Integer.valueOf(s);

        String resultText = "";
        if (TextUtils.equals("" + last, "D")) {
            // Day periods keep their own count, so "P3D" gives "3 Days" and a single day gives
            // "1st day".
            resultText = s + (num > 1 ? " Days" : "st day");
        } else if (TextUtils.equals("" + last, "M")) {
            resultText = (num * 30) + " Days";
        } else if (TextUtils.equals("" + last, "Y")) {
            resultText = (num * 365) + " Days";
        } else if (TextUtils.equals("" + last, "W")) {
            resultText = (num * 7) + " Days";
        }
        return resultText;
    }

    /**
     * Handles one purchase from the purchase listener in three steps: a server report, a local
     * save and, if needed, acknowledgement. The server report and the acknowledgement are both
     * asynchronous, and neither waits for the other.
     */
    private static void handlePurchase(Purchase purchase) {
        // When the core manager reports that subscriptions are unsupported, none of the steps
        // below run, including acknowledgement.
        if (!com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().isSubscriptionSupported()) {
            return;
        }

        List<PurchaseRecord> datas = new ArrayList<>();
        // The purchase's raw JSON is parsed into a PurchaseRecord and sent to the server as a
        // one-item JSON array.
        PurchaseRecord data = GsonUtils.fromJson2(purchase.getOriginalJson(), PurchaseRecord.class);
        datas.add(data);

        // The SUBSCRIBED_INFO preference is read here only to forward it unchanged to the server.
        // It is empty when nothing was stored.
        String subData = PrefsUtil.getString(App.getInstance(),
                "SUBSCRIBED_INFO", "");

        // pendingProductId holds whatever the latest purchaseProduct call set, so it belongs to
        // the last launched flow.
        ApiService.reportGroupInfo321(SessionManager2.getPersonalInfo().uid, pendingProductId, subData,
                GsonUtils.listToJson(datas),
                new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String res) {
                        SubscriptionResponse2 response = GsonUtils.fromJson2(res, SubscriptionResponse2.class);
                        if (response != null) {
                            // Type 0 ends up in the RefreshEvent that applyServerData posts,
                            // marking the refresh as coming from a new purchase.
                            applyServerData(response, 0);
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {

                    }
                });

        List<Purchase> purchaseList = new ArrayList<>();
        purchaseList.add(purchase);
        // After a successful acknowledgement, this listener re-reads all owned subscriptions. For
        // each one it sends a status analytics event with the first product id, the purchase time,
        // and 1 for auto-renewing or 2 otherwise.
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {

                    if (billingClient != null) {
                        // The re-query runs only when the acknowledgement returned code 0.
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                        .setProductType("subs")
                                        .build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                        if (list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // This inner purchase shadows the one being handled;
                                                // it steps through each owned subscription in turn.
                                                Purchase purchase = list.get(i);
                                                // Despite the variable name, this value is the
                                                // purchase's first product id, not its order id.
                                                String orderId = (String) purchase.getSkus().get(0);
                                                AnalyticsLogger.sendStatusEvent2(orderId, 1, 3,
                                                        purchase.getPurchaseTime(), purchase.isAutoRenewing() ? 1 : 2);


                                            }
                                        }
                                    }
                                });
                    }
                }

                System.out.println();
            }
        };

        // The purchase is saved through the core manager before any acknowledgement, whatever its
        // state.
        com.zenronor.lesy.core.manager.billing.SubscriptionManager.savePurchases(purchaseList);
        // Purchase state 1 is the library's PURCHASED state, so pending purchases and purchases
        // already acknowledged are not acknowledged here.
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The reply goes to the listener built above. A failed acknowledgement triggers no
            // re-query and no retry.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }
    }

    /**
     * Copies a server subscription reply into the session profile, updates the store-subscribed
     * flag, sends an analytics event and posts a RefreshEvent carrying type.
     */
    private static void applyServerData(SubscriptionResponse2 response, int type) {
        // Only the first entry of the reply's data list is used.
        SubscriptionResponse2.Data subscriptionData = response.getData().get(0);
        if (subscriptionData != null) {
            // A logout value of 1 ends the session and skips every update below, including the
            // refresh event.
            if (subscriptionData.getLogout() == 1) {
                SessionManager2.logout(true);
                return;
            }
            // The user counts as subscribed through the store when either value or val is 1.
            SubscriptionManager.getInstance().setGoogleSubscribed(
                    subscriptionData.getValue() == 1 ||
                            subscriptionData.getVal() == 1);

            // The session's profile object is changed in place here and persisted later by
            // saveLoginInfo.
            UserInfo info = SessionManager2.getPersonalInfo();
            info.fid = subscriptionData.getFid();
            info.master = subscriptionData.getMaster();
            info.val = subscriptionData.getVal();
            info.pid = subscriptionData.getPid();
            info.sub = subscriptionData.getSub();
            info.bb = subscriptionData.isBb();
            info.app_id = subscriptionData.getApp_id();
            info.shelf = subscriptionData.getShelf();
            info.app_os = subscriptionData.getApp_os();
            info.brand_uid = subscriptionData.getUid();
            info.brand_mail = subscriptionData.getMail();
            info.app_name = subscriptionData.getApp_name();
            info.tbu = subscriptionData.isTbu();
            info.ubt = subscriptionData.isUbt();
            info.expires_date_ms = subscriptionData.getExpires_date_ms();

            String c1 = subscriptionData.getC1();
            String c2 = subscriptionData.getC2();
            String c3 = subscriptionData.getC3();
            // The gift entry is written only once. It needs c1 and c2 to be non-empty, c1 not
            // equal to "0", and no CODE_TIME_GIFT value stored yet. For example, c1 "5", c2 "x"
            // and a null c3 give "5##x##null".
            if (!TextUtils.isEmpty(c1) && !TextUtils.isEmpty(c2)
                    && !TextUtils.equals(c1, "0")) {
                final String temp = PrefsUtil.getString(App.getContext(),
                        "CODE_TIME_GIFT", "");
                if (TextUtils.isEmpty(temp)) {
                    PrefsUtil.putString(App.getContext(),
                            "CODE_TIME_GIFT", c1 + "##" + c2 + "##" + c3);

                }
            }

            // The profile is persisted only after every field and the gift entry are set.
            SessionManager2.saveLoginInfo(null, info);

            Purchase purchase = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase();

            // sub_source is 1 only when the core manager has a current purchase and that purchase
            // auto-renews. No purchase counts as 2.
            int sub_source = purchase != null ?
                    purchase.isAutoRenewing() ? 1 : 2 : 2;

            // In this event each flag is sent as 1 for true and 2 for false. The last flag is 1
            // only when neither tbu nor ubt is set.
            AnalyticsLogger.sendBillingEvent(subscriptionData.getPid(), SubscriptionManager.getInstance().isSubscribedAnyChannel() ?
                            1 : 2, 4,
                    SubscriptionManager.getInstance().isSubscribedType() ? "1" : "2",
                    subscriptionData.getValue() == 1 ? "1" : "2",
                    subscriptionData.getVal() == 1 ? "1" : "2",
                    subscriptionData.getMaster(), subscriptionData.getFid(),
                    SessionManager2.getPersonalInfo().email,
                    subscriptionData.getStartTimeMillis(), sub_source,
                    !subscriptionData.isTbu() &&
                            !subscriptionData.isUbt() ? "1" : "2");

            // The type tells listeners which caller triggered the refresh: 0 from handlePurchase,
            // 1 from refreshSubscription.
            RxBus.getInstance().post(new RefreshEvent(type));
        }
    }

    @Override
    public void showTrialOffer(Activity activity, String pid, PurchaseListener callback) {

    }

    @Override
    public void showRenewOffer(Activity activity, String pid, PurchaseListener callback) {
        ScreenUtils2.openUrl(activity, "https://play.google.com/store/account/subscriptions");
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    @Override
    public void purchaseProduct(Activity activity, String pid, Object data, PurchaseListener callback) {
        // A null or finishing activity, or null data, turns the call into a no-op, and the
        // callback is not called.
        if (activity != null && !activity.isFinishing() && data != null) {

            pendingProductId = "";
            // The core manager's current value is used as the old purchase token. A non-empty
            // value therefore turns the flow into a replacement of that subscription instead of a
            // new purchase.
            String discount = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentProductId();
            SubscriptionResponse.PriceData priceData = (SubscriptionResponse.PriceData) data;
            // The details and token come from a slot filled earlier by PriceListHandler or
            // ProductDetailsHandler.
            BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(priceData.getProductDetails())
                    .setOfferToken(priceData.getOfferToken())
                    .build();

            BillingFlowParams billingFlowParams;
            if (!TextUtils.isEmpty(discount)) {
                List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(productParams);
                // A replacement flow passes the one product together with proration mode 5 from
                // the library's proration constants.
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(discount)
                                .setReplaceProrationMode(5)
                                .build()
                        ).build();
            } else {
                List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(productParams);
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .build();
            }
            // The outcome of the flow arrives later through the purchase listener set in
            // getInstance, not through this call.
            billingClient.launchBillingFlow(activity, billingFlowParams);

            // onSuccess(true) only means the flow was launched; the user may still cancel it.
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    @Override
    public void restorePurchase(PurchaseListener callback) {

        SubscriptionResponse.Data priceData = new SubscriptionResponse.Data();


        // The discount code decides which introductory phase PriceListHandler treats as the trial.
        String discount = getDiscountProductId();

        // Slots with pType "1" are filled from single-phase offers whose recurrence mode is not 1,
        // and slots with "0" from offers whose mode is 1. The same product id appears in both
        // kinds of slot, so only the recurrence mode decides which slot receives the price.
        SubscriptionResponse.PriceData weekPrice = new SubscriptionResponse
                .PriceData();
        weekPrice.setId(ResourceUtils.getString(R.string.week_id));
        weekPrice.setpType("1");
        priceData.setOneTimeWeek(weekPrice);

        SubscriptionResponse.PriceData monthPrice = new SubscriptionResponse
                .PriceData();
        monthPrice.setId(ResourceUtils.getString(R.string.month_id_new));
        monthPrice.setpType("1");
        priceData.setOneTimeMonth(monthPrice);

        SubscriptionResponse.PriceData yearPrice = new SubscriptionResponse
                .PriceData();
        yearPrice.setId(ResourceUtils.getString(R.string.year_id_new));
        yearPrice.setpType("1");
        priceData.setOneTimeYear(yearPrice);

        SubscriptionResponse.PriceData week_recurrence = new SubscriptionResponse
                .PriceData();
        week_recurrence.setId(ResourceUtils.getString(R.string.week_id));
        week_recurrence.setpType("0");
        priceData.setWeek(week_recurrence);

        SubscriptionResponse.PriceData month_recurrence = new SubscriptionResponse
                .PriceData();
        month_recurrence.setId(ResourceUtils.getString(R.string.month_id_new));
        month_recurrence.setpType("0");
        priceData.setMonth(month_recurrence);

        SubscriptionResponse.PriceData year_recurrence = new SubscriptionResponse
                .PriceData();
        year_recurrence.setId(ResourceUtils.getString(R.string.year_id_new));
        year_recurrence.setpType("0");
        priceData.setYear(year_recurrence);

        // Trial slots start hidden and without an id. PriceListHandler sets their id and show "1"
        // only when it finds a matching offer.
        SubscriptionResponse.PriceData trial_recurrence = new SubscriptionResponse
                .PriceData();
        trial_recurrence.setShow("0");
        trial_recurrence.setpType("0");
        priceData.setTrail(trial_recurrence);

        SubscriptionResponse.PriceData week_family_onetime = new SubscriptionResponse
                .PriceData();
        week_family_onetime.setId(ResourceUtils.getString(R.string.family_adfree_week_id));
        week_family_onetime.setpType("1");
        priceData.setOneTimeFamilyWeek(week_family_onetime);

        SubscriptionResponse.PriceData month_family_onetime = new SubscriptionResponse
                .PriceData();
        month_family_onetime.setId(ResourceUtils.getString(R.string.family_adfree_month_id));
        month_family_onetime.setpType("1");
        priceData.setOneTimeFamilyMonth(month_family_onetime);

        SubscriptionResponse.PriceData year_family_onetime = new SubscriptionResponse
                .PriceData();
        year_family_onetime.setId(ResourceUtils.getString(R.string.family_adfree_year_id));
        year_family_onetime.setpType("1");
        priceData.setOneTimeFamilyYear(year_family_onetime);


        SubscriptionResponse.PriceData week_family_recurrence = new SubscriptionResponse
                .PriceData();
        week_family_recurrence.setId(ResourceUtils.getString(R.string.family_adfree_week_id));
        week_family_recurrence.setpType("0");
        priceData.setFamilyWeek(week_family_recurrence);

        SubscriptionResponse.PriceData month_family_recurrence = new SubscriptionResponse
                .PriceData();
        month_family_recurrence.setId(ResourceUtils.getString(R.string.family_adfree_month_id));
        month_family_recurrence.setpType("0");
        priceData.setFamilyMonth(month_family_recurrence);

        SubscriptionResponse.PriceData year_family_recurrence = new SubscriptionResponse
                .PriceData();
        year_family_recurrence.setId(ResourceUtils.getString(R.string.family_adfree_year_id));
        year_family_recurrence.setpType("0");
        priceData.setFamilyYear(year_family_recurrence);

        SubscriptionResponse.PriceData family_trial_recurrence = new SubscriptionResponse
                .PriceData();
        family_trial_recurrence.setShow("0");
        family_trial_recurrence.setpType("0");
        priceData.setFamilyTrial(family_trial_recurrence);


        // While the client is null, nothing is loaded and callback is never called.
        if (billingClient != null) {
            // The arguments are positional and must follow the constructor's order, which differs
            // from the order in which the slots were built above.
            FullPriceLoader loader = new FullPriceLoader(this, family_trial_recurrence, discount, trial_recurrence, week_recurrence,
                    month_recurrence, year_recurrence, year_family_recurrence, week_family_recurrence,
                    month_family_recurrence, weekPrice, monthPrice, yearPrice, year_family_onetime, week_family_onetime, month_family_onetime,
                    callback, priceData);
            // Each restore opens a new connection, and the loader receives the setup result.
            billingClient.startConnection(loader);
        }
    }

    @Override
    public void showCancelOffer(Activity activity, String orderId, PurchaseListener callback) {
    }

    @Override
    public void queryStatus(PurchaseListener callback) {

        if (billingClient != null) {
            // Each call opens a new connection, and the setup result code is not checked before
            // querying.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType("subs")
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                                    // The query result is handled on the main thread through
                                    // ThreadUtils.runOnMain.
                                    ThreadUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Any subscription returned by the query sets the
                                            // local subscribed type, and an empty list clears it.
                                            if (purchases.size() > 0) {
                                                SubscriptionManager.getInstance().setSubscribedType(true);
                                            } else {
                                                SubscriptionManager.getInstance().setSubscribedType(false);
                                            }
                                            // The raw purchases are handed to the core manager
                                            // before the server call is made.
                                            com.zenronor.lesy.core.manager.billing.SubscriptionManager.savePurchases(purchases);
                                            String subData = PrefsUtil.getString(App.getInstance(),
                                                    "SUBSCRIBED_INFO", "");

                                            // The arguments "", "1" and "0" are fixed here, and
                                            // verifyPurchase sends the same ones.
                                            ApiService.sendPurchase323(SessionManager2.getPersonalInfo().uid, subData, "",
                                                    "1", "0", new ResultCallback() {
                                                        @Override
                                                        public void onSuccess(int code, String res) {
                                                            SubscriptionResponse2 response = GsonUtils.fromJson2(res, SubscriptionResponse2.class);
                                                            if (response != null) {

                                                                // This repeats applyServerData, with two
                                                                // differences: no gift code is stored, and a
                                                                // SubscriptionChangedEvent is posted instead of a
                                                                // RefreshEvent.
                                                                SubscriptionResponse2.Data subscriptionData = response.getData().get(0);
                                                                if (subscriptionData != null) {
                                                                    if (subscriptionData.getLogout() == 1) {
                                                                        SessionManager2.logout(true);
                                                                        // On logout the method returns before the callback,
                                                                        // so no outcome is reported.
                                                                        return;
                                                                    }
                                                                    SubscriptionManager.getInstance().setGoogleSubscribed(
                                                                            subscriptionData.getValue() == 1 ||
                                                                                    subscriptionData.getVal() == 1);

                                                                    UserInfo info = SessionManager2.getPersonalInfo();
                                                                    info.fid = subscriptionData.getFid();
                                                                    info.master = subscriptionData.getMaster();
                                                                    info.val = subscriptionData.getVal();
                                                                    info.pid = subscriptionData.getPid();
                                                                    info.sub = subscriptionData.getSub();
                                                                    info.bb = subscriptionData.isBb();
                                                                    info.app_id = subscriptionData.getApp_id();
                                                                    info.shelf = subscriptionData.getShelf();
                                                                    info.app_os = subscriptionData.getApp_os();
                                                                    info.brand_uid = subscriptionData.getUid();
                                                                    info.brand_mail = subscriptionData.getMail();
                                                                    info.app_name = subscriptionData.getApp_name();
                                                                    info.tbu = subscriptionData.isTbu();
                                                                    info.ubt = subscriptionData.isUbt();
                                                                    info.expires_date_ms = subscriptionData.getExpires_date_ms();
                                                                    SessionManager2.saveLoginInfo(null, info);
                                                                    RxBus.getInstance().post(new SubscriptionChangedEvent());


                                                                    Purchase purchase = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase();

                                                                    int sub_source = purchase != null ?
                                                                            purchase.isAutoRenewing() ? 1 : 2 : 2;

                                                                    AnalyticsLogger.sendBillingEvent(subscriptionData.getPid(),
                                                                            SubscriptionManager.getInstance().isSubscribedAnyChannel() ?
                                                                                    1 : 2, 4,
                                                                            SubscriptionManager.getInstance().isSubscribedType() ? "1" : "2",
                                                                            subscriptionData.getValue() == 1 ? "1" : "2",
                                                                            subscriptionData.getVal() == 1 ? "1" : "2",
                                                                            subscriptionData.getMaster(), subscriptionData.getFid(),
                                                                            SessionManager2.getPersonalInfo().email,
                                                                            subscriptionData.getStartTimeMillis(), sub_source,
                                                                            !subscriptionData.isTbu() &&
                                                                                    !subscriptionData.isUbt() ? "1" : "2");


                                                                    // The callback receives true when value or val is 1,
                                                                    // the same rule used for the store-subscribed flag.
                                                                    if (callback != null) {
                                                                        callback.onSuccess(
                                                                                subscriptionData.getValue() == 1 ||
                                                                                        subscriptionData.getVal() == 1);
                                                                    }
                                                                }
                                                            }

                                                        }

                                                        @Override
                                                        public void onFailed(int code, String res) {
                                                            // A server failure passes the server's response text
                                                            // to onFailure.
                                                            if (callback != null) {
                                                                callback.onFailure(res);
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
                    // A lost connection reports the fixed message "failResult".
                    if (callback != null) {
                        callback.onFailure("failResult");
                    }
                }
            });
        }
    }

    /**
     * Asks the server for the current subscription state and applies it with type 1. When no user
     * is logged in, nothing is sent and callback is not called.
     */
    public void refreshSubscription(final StatusCallback callback) {
        if (SessionManager2.isLoggedIn()) {

            String subData = PrefsUtil.getString(App.getInstance(),
                    "SUBSCRIBED_INFO", "");
            // The stored SUBSCRIBED_INFO string is forwarded unchanged along with the session's
            // uid.
            ApiService.getGpInfo321(SessionManager2.getPersonalInfo().uid, subData,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(int code, String res) {
                            SubscriptionResponse2 response = GsonUtils.fromJson2(res, SubscriptionResponse2.class);
                            if (response != null) {
                                applyServerData(response, 1);
                                // Success is reported only when the first entry has both tbu and
                                // ubt set. Any other combination goes to onFailure, after
                                // applyServerData has already run.
                                if (callback != null && response.getData() != null) {
                                    if (response.getData().get(0).isTbu() &&
                                            response.getData().get(0).isUbt()) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onFailure();
                                    }

                                }

                            }

                        }

                        @Override
                        public void onFailed(int code, String res) {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
        }
    }


    /**
     * Collects the user's subscription purchase history into a fresh list.
     * SubscriptionQueryListener and the handlers after it append to that same list and then pass
     * it to callback.
     */
    public void queryOwnedProducts(final HistoryCallback callback) {
        if (billingClient != null) {
            final List<PurchaseRecord> purchases = new ArrayList<>();
            billingClient.startConnection(new SubscriptionQueryListener(
                    this, purchases, callback));
        }
    }

    /**
     * Receives the parsed history, which may be empty. It is called from PurchaseHistoryHandler on
     * the main thread, or straight from the disconnect callback.
     */
    public interface HistoryCallback {
        void onResult(List<PurchaseRecord> purchases);
    }

    /**
     * Same flow as the 4-argument purchaseProduct, but it records payloadId for the server report and does not
     * check data for null.
     */
    public void purchaseProduct(Activity activity, String productId, Object data, String payloadId, PurchaseListener callback) {
        if (activity != null && !activity.isFinishing()) {
            pendingProductId = payloadId;
            // As in the other overload, a non-empty value here is used as the old purchase token
            // and makes the flow a replacement.
            String discount = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentProductId();
            SubscriptionResponse.PriceData priceData = (SubscriptionResponse.PriceData) data;
            BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(priceData.getProductDetails())
                    .setOfferToken(priceData.getOfferToken())
                    .build();

            BillingFlowParams billingFlowParams;
            if (!TextUtils.isEmpty(discount)) {
                List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(productParams);
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(discount)
                                .setReplaceProrationMode(5)
                                .build()
                        ).build();
            } else {
                List<BillingFlowParams.ProductDetailsParams> productList = ImmutableList.of(productParams);
                billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productList)
                        .build();
            }
            // The callback below fires once the flow is launched, not when the purchase completes.
            billingClient.launchBillingFlow(activity, billingFlowParams);

            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    /**
     * Maps the DISCOUNT_PRODUCT preference to a "<plan letter>-<billing period>" code that trial
     * matching splits on "-". For example, "year_1" gives "Y-P1M", meaning the yearly product's
     * phase with period "P1M", and "month_2" gives "M-P1M".
     */
    public String getDiscountProductId() {
        String discountProductId = PrefsUtil.getString(App.getContext(),
                "DISCOUNT_PRODUCT", "");
        switch (discountProductId) {
            case "month_1":
                return "M-P2W";
            case "month_0":
                return "M-P1W";
            case "month_2":
                return "M-P1M";

            // Both "year_id" and "month_id" map to "N-0". Its letter matches neither "M" nor "Y",
            // so no trial phase is ever matched for them.
            case "year_id":
            case "month_id":
                return "N-0";
            case "year_1":
                return "Y-P1M";
            case "year_2":
                return "Y-P2M";

            // An empty or unknown preference value falls back to the one-week monthly code
            // "M-P1W".
            default:
                return "M-P1W";


        }
    }

    /**
     * Loads price text for one subscription product into a new PriceData; ProductQueryListener and
     * ProductDetailsHandler fill it and hand it to callback. While the client is null, nothing
     * happens and callback is not called.
     */
    public void querySingleProduct(String productId, PurchaseListener callback) {
        SubscriptionResponse.PriceData priceData = new SubscriptionResponse
                .PriceData();
        priceData.setId(productId);
        if (billingClient != null) {
            ProductQueryListener listener = new ProductQueryListener(this,
                    callback, productId, priceData);
            billingClient.startConnection(listener);
        }
    }


    /**
     * Receives true when a trial is considered available.
     */
    public interface DiscountCallback {
        void onResult(boolean isTrialAvailable);
    }


    /**
     * Tells callback whether the monthly or yearly subscription offers a pricing phase that
     * matches the discount code. For example, with code "Y-P1M" and a yearly offer whose phases
     * are "P1M" then "P1Y", the "P1M" phase matches and the result is true.
     */
    public void checkTrialEligibility(DiscountCallback callback) {
        hasMatchingSubscription = false;
        queried = false;
        // The code is read before connecting, and the listener below uses this captured value.
        String productIds = getDiscountProductId();

        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Only the yearly, monthly and weekly products are queried; the family
                    // products take no part in this check.
                    if (billingResult.getResponseCode() == 0) {
                        List<QueryProductDetailsParams.Product> productList =
                                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(ResourceUtils.getString(R.string.year_id_new))
                                                .setProductType("subs").build()
                                        ,
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(ResourceUtils.getString(R.string.month_id_new))
                                                .setProductType("subs").build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(ResourceUtils.getString(R.string.week_id))
                                                .setProductType("subs").build()
                                );

                        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                .setProductList(productList).build();

                        billingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                                        ProductDetails.PricingPhase merged = null;
                                        // merged keeps the phase found whose billing period equals
                                        // the code's period; it stays null when none matches.
                                        for (ProductDetails productDetails : list) {
                                            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                                            if (offers != null) {
                                                for (ProductDetails.SubscriptionOfferDetails offerDetail : offers) {
                                                    List<ProductDetails.PricingPhase> planList =
                                                            offerDetail.getPricingPhases().getPricingPhaseList();
                                                    // The code is split on "-". The first part picks the
                                                    // plan (M for month, Y for year) and the second part
                                                    // is the billing period to look for.
                                                    String s = productIds;
                                                    String[] split = s.split("-");

                                                    // The weekly product never matches, because only the
                                                    // letters M and Y are compared here.
                                                    if ((TextUtils.equals("M", split[0])
                                                            && TextUtils.equals(productDetails.getProductId(),
                                                            ResourceUtils.getString(R.string.month_id_new)))
                                                            || (TextUtils.equals("Y", split[0])
                                                            && TextUtils.equals(productDetails.getProductId(),
                                                            ResourceUtils.getString(R.string.year_id_new)))) {
                                                        String s1 = split[1];
                                                        for (ProductDetails.PricingPhase bb : planList) {
                                                            if (TextUtils.equals(s1, bb.getBillingPeriod())) {
                                                                merged = bb;
                                                                break;
                                                            }
                                                        }
                                                        if (merged != null) {
                                                            // This break leaves only the offer loop. Later
                                                            // products are still scanned, but merged stays
                                                            // non-null once a phase has been found.
                                                            break;
                                                        }
                                                    }

                                                }
                                            }
                                        }


                                        // With an empty product list, or with no matching phase,
                                        // the answer is false.
                                        callback.onResult(merged != null);
                                    }
                                }
                        );

                    } else {
                        // A failed setup or a lost connection answers true, so the trial is
                        // treated as available whenever eligibility cannot be checked.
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
     * Sends the stored subscription string to the server without querying Play first. It applies
     * the reply to the profile the way queryStatus does, but posts no event.
     */
    public void verifyPurchase(final StatusCallback callback) {

        String subData = PrefsUtil.getString(App.getInstance(),
                "SUBSCRIBED_INFO", "");

        ApiService.sendPurchase323(SessionManager2.getPersonalInfo().uid, subData, "",
                "1", "0", new ResultCallback() {
                    @Override
                    public void onSuccess(int code, String res) {
                        SubscriptionResponse2 response = GsonUtils.fromJson2(res, SubscriptionResponse2.class);
                        if (response != null) {

                            SubscriptionResponse2.Data subscriptionData = response.getData().get(0);
                            if (subscriptionData != null) {
                                if (subscriptionData.getLogout() == 1) {
                                    SessionManager2.logout(true);
                                    // On logout the method returns before the callback, so no
                                    // outcome is reported.
                                    return;
                                }
                                SubscriptionManager.getInstance().setGoogleSubscribed(
                                        subscriptionData.getValue() == 1 ||
                                                subscriptionData.getVal() == 1);

                                UserInfo info = SessionManager2.getPersonalInfo();
                                info.fid = subscriptionData.getFid();
                                info.master = subscriptionData.getMaster();
                                info.val = subscriptionData.getVal();
                                info.pid = subscriptionData.getPid();
                                info.sub = subscriptionData.getSub();
                                info.bb = subscriptionData.isBb();
                                info.app_id = subscriptionData.getApp_id();
                                info.shelf = subscriptionData.getShelf();
                                info.app_os = subscriptionData.getApp_os();
                                info.brand_uid = subscriptionData.getUid();
                                info.brand_mail = subscriptionData.getMail();
                                info.app_name = subscriptionData.getApp_name();
                                info.tbu = subscriptionData.isTbu();
                                info.ubt = subscriptionData.isUbt();
                                info.expires_date_ms = subscriptionData.getExpires_date_ms();
                                SessionManager2.saveLoginInfo(null, info);


                                Purchase purchase = com.zenronor.lesy.core.manager.billing.SubscriptionManager.getInstance().getCurrentPurchase();

                                int sub_source = purchase != null ?
                                        purchase.isAutoRenewing() ? 1 : 2 : 2;

                                AnalyticsLogger.sendBillingEvent(subscriptionData.getPid(),
                                        SubscriptionManager.getInstance().isSubscribedAnyChannel() ?
                                                1 : 2, 4,
                                        SubscriptionManager.getInstance().isSubscribedType() ? "1" : "2",
                                        subscriptionData.getValue() == 1 ? "1" : "2",
                                        subscriptionData.getVal() == 1 ? "1" : "2",
                                        subscriptionData.getMaster(), subscriptionData.getFid(),
                                        SessionManager2.getPersonalInfo().email,
                                        subscriptionData.getStartTimeMillis(), sub_source,
                                        !subscriptionData.isTbu() &&
                                                !subscriptionData.isUbt() ? "1" : "2");


                            }
                        }

                        // Any successful server reply reports onSuccess, even one that cannot be
                        // parsed or has a null first entry.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code, String res) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });

    }

    /**
     * Outcome callback for verifyPurchase and refreshSubscription; neither method passes any data
     * through it.
     */
    public interface StatusCallback {
        void onSuccess();

        void onFailure();
    }
}
