/*
 * Receives the connection result for restorePurchase and starts a chain of steps. Product details
 * go through PriceListResponse and PriceListHandler, and owned purchases then go through
 * PurchasesResponse and PurchasesHandler. Every later step reads and writes fields of this one
 * object, which therefore holds the shared state of a single price load. A failed setup or a
 * disconnect reports onFailure(null) to the listener and ends the chain.
 */
package com.zenronor.lesy.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.List;

/**
 * Holds the PriceData slots built by restorePurchase. Once connected, it queries all six subscription
 * products so PriceListHandler can fill the slots.
 */
class FullPriceLoader implements BillingClientStateListener {

    final BillingManager billingManager;
    final SubscriptionResponse.PriceData familyTrial;
    /**
     * The discount code from getDiscountProductId, such as "M-P1W". PriceListHandler matches its
     * period against the phases of multi-phase offers.
     */
    final String discountProductId;
    /**
     * Each slot is the same object that restorePurchase placed in data, so a price set on a slot
     * here shows up in the Data the listener finally receives.
     */
    final SubscriptionResponse.PriceData trial,weekly,monthly,yearly,familyYearly,familyWeekly;
    final SubscriptionResponse.PriceData familyMonthly,oneTimeWeek,oneTimeMonth,oneTimeYear;
    final SubscriptionResponse.PriceData oneTimeFamilyYear,oneTimeFamilyWeek,oneTimeFamilyMonth;
    final PurchaseListener listener;
    final SubscriptionResponse.Data data;
    /**
     * Product ids of the offers chosen for the trial and the family trial. Both stay empty until
     * PriceListHandler sets them, and PurchasesHandler treats an empty id as a match.
     */
    String matchedPlanId = "", familyPlanId = "";

    /**
     * Stores references only. The order of the PriceData parameters must match the call in
     * restorePurchase, because slots are told apart by position.
     */
    FullPriceLoader(BillingManager billingManager,
                    SubscriptionResponse.PriceData familyTrial, String discountProductId,
                    SubscriptionResponse.PriceData trail, SubscriptionResponse.PriceData week,
                    SubscriptionResponse.PriceData month,
                    SubscriptionResponse.PriceData year,
                    SubscriptionResponse.PriceData familyYear,
                    SubscriptionResponse.PriceData familyWeek,
                    SubscriptionResponse.PriceData familyMonth,
                    SubscriptionResponse.PriceData oneTimeWeek,
                    SubscriptionResponse.PriceData oneTimeMonth,
                    SubscriptionResponse.PriceData oneTimeYear,
                    SubscriptionResponse.PriceData oneTimeFamilyYear,
                    SubscriptionResponse.PriceData oneTimeFamilyWeek,
                    SubscriptionResponse.PriceData oneTimeFamilyMonth,
                    PurchaseListener listener, SubscriptionResponse.Data data) {
        this.billingManager = billingManager;
        this.familyTrial = familyTrial;
        this.discountProductId = discountProductId;
        this.trial = trail;
        this.weekly = week;
        this.monthly = month;
        this.yearly = year;
        this.familyYearly = familyYear;
        this.familyWeekly = familyWeek;
        this.familyMonthly = familyMonth;
        this.oneTimeWeek = oneTimeWeek;
        this.oneTimeMonth = oneTimeMonth;
        this.oneTimeYear = oneTimeYear;
        this.oneTimeFamilyYear = oneTimeFamilyYear;
        this.oneTimeFamilyWeek = oneTimeFamilyWeek;
        this.oneTimeFamilyMonth = oneTimeFamilyMonth;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Code 0 is the library's OK response; any other code ends the chain with a failure.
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
                                    .setProductType("subs").build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(ResourceUtils.getString(R.string.family_adfree_week_id))
                                    .setProductType("subs").build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(ResourceUtils.getString( R.string.family_adfree_month_id))
                                    .setProductType("subs").build(),
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(ResourceUtils.getString( R.string.family_adfree_year_id))
                                    .setProductType("subs").build()
                    );

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList).build();

            // Slots are later matched by product id, not by the position of a product in the
            // returned list.
            BillingManager.billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams
                    , new PriceListResponse(this));
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
        }

    }

    /**
     * A disconnect reports onFailure(null), the same as a failed setup.
     */
    @Override
    public void onBillingServiceDisconnected() {
        if (listener != null) {
            listener.onFailure(null);
        }
    }
}
