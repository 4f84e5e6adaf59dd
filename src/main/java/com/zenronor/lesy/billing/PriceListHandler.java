/*
 * Runs on the main thread with the product details for the restore price list, and writes prices,
 * offer tokens and details into the loader's PriceData slots. Offers with more than one pricing
 * phase can fill the trial or family-trial slot. Single-phase offers fill a recurring or one-time
 * slot chosen by recurrence mode and product id. After the loop it queries owned subscriptions, so
 * that PurchasesHandler can hide trials and finish the chain. An empty or null list ends the chain
 * with onFailure(null) instead.
 */
package com.zenronor.lesy.billing;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zenronor.lesy.R;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.List;

class PriceListHandler implements Runnable {
    final PriceListResponse response;
    /**
     * Raw list of ProductDetails from the library, cast when it is iterated.
     */
    final List productList;

    PriceListHandler(PriceListResponse response, List productList) {
        this.response = response;
        this.productList = productList;
    }

    @Override
    public void run() {
        if (productList != null && productList.size() > 0) {
            for (ProductDetails productDetails :
                    (List<ProductDetails>) productList) {
                List<ProductDetails.SubscriptionOfferDetails> offers = productDetails
                        .getSubscriptionOfferDetails();

                if (offers != null) {
                    for (ProductDetails.SubscriptionOfferDetails offerDetails :
                            offers) {

                        // Every offer of every product is visited, so when several offers match
                        // the same slot, the last one written wins.
                        String token =
                                offerDetails.getOfferToken();
                        List<ProductDetails.PricingPhase> pricingPhaseList = offerDetails
                                .getPricingPhases().getPricingPhaseList();
                        // Price of the first phase; only the single-phase branch uses it.
                        String one_price = pricingPhaseList.get(0).getFormattedPrice();

                        // Two or more phases mean an introductory phase comes before the regular
                        // one.
                        if (pricingPhaseList.size() > 1) {
                            // Only the family monthly product can fill the family trial, and both
                            // conditions must hold.
                            if (productDetails.getProductId().toLowerCase().contains("family") &&
                            TextUtils.equals(productDetails.getProductId(), ResourceUtils
                                            .getString(R.string.family_adfree_month_id))

                           ) {
                                // Phase 0 is the introductory phase and phase 1 the regular one.
                                // For example, phases "P1W" at A then "P1M" at B give cntNew
                                // "A##1st week", name "month" and price B.
                                String free_day_count = pricingPhaseList.get(0).getBillingPeriod();
                                String meta_price = pricingPhaseList.get(0).getFormattedPrice();
                                String cycle_period = pricingPhaseList.get(1).getBillingPeriod();
                                String cycleText = response.loader.billingManager
                                        .formatPeriodText(free_day_count);
                                // Recording the id lets PurchasesHandler hide this trial when the
                                // user already owns the product.
                                response.loader.familyPlanId =
                                        productDetails.getProductId();
                                response.loader.familyTrial.setCntNew(meta_price + "##" +
                                        cycleText);//1.08##year

                                response.loader.familyTrial.setName(
                                        response.loader.billingManager.periodUnitName(cycle_period));//year
                                response.loader.familyTrial.setOfferToken(token);
                                response.loader.familyTrial.setProductDetails(productDetails);
                                response.loader.familyTrial.setId(productDetails.getProductId());
                                // show "1" makes the slot visible; restorePurchase creates it with
                                // "0".
                                response.loader.familyTrial.setShow("1");
                                response.loader.familyTrial.setPrice(
                                        pricingPhaseList.get(1).getFormattedPrice());//3.22



                            } else {
                                // Other multi-phase offers are compared with the discount code.
                                // For example, "Y-P2M" matches only the yearly product, and only a
                                // phase whose billing period is exactly "P2M".
                                String discount = response.loader.discountProductId;

                                String[] split = discount.split("-");

                                ProductDetails.PricingPhase thePricingPhase = null;

                                if ((TextUtils.equals("M", split[0])
                                        && TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.month_id_new)))
                                        || (TextUtils.equals("Y", split[0])
                                        && TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.year_id_new)))) {

                                    String s = split[1];
                                    for (ProductDetails.PricingPhase pricingPhase :
                                            pricingPhaseList) {
                                        // The matching phase can be any phase of the offer, not
                                        // only the first.
                                        if (TextUtils.equals(s, pricingPhase.getBillingPeriod())) {
                                            thePricingPhase = pricingPhase;
                                            break;
                                        }
                                    }

                                }

                                if (thePricingPhase != null) {

                                    String freeText = thePricingPhase.getBillingPeriod();


                                    String meta_price = thePricingPhase.getFormattedPrice();

                                    // The plan name and the regular price still come from phase 1,
                                    // whichever phase matched the code.
                                    String cycle_period = pricingPhaseList.get(1).getBillingPeriod();
                                    String cycleText = response.loader.billingManager
                                            .formatPeriodText(freeText);

                                    // Family products are excluded here, so the normal trial slot
                                    // only takes monthly or yearly offers.
                                    if (!TextUtils.isEmpty(freeText)
                                            && !productDetails.getProductId().contains("family")
                                    ) {
                                        response.loader.matchedPlanId =
                                                productDetails.getProductId();

                                        response.loader.trial.setCntNew(meta_price + "##" +
                                                cycleText);//1.08##year

                                        response.loader.trial.setName(
                                                response.loader.billingManager.periodUnitName(cycle_period));//year
                                        response.loader.trial.setOfferToken(token);
                                        response.loader.trial.setProductDetails(productDetails);
                                        response.loader.trial.setId(productDetails.getProductId());
                                        response.loader.trial.setShow("1");
                                        response.loader.trial.setPrice(
                                                pricingPhaseList.get(1).getFormattedPrice());//3.22

                                    }
                                }
                            }
                        } else {
                            // Despite its name, this variable holds the recurrence mode of the
                            // offer's only phase; 1 is the library's infinite-recurring mode.
                            int priceCurrencyCode = pricingPhaseList.get(0).getRecurrenceMode();

                            // Infinite-recurring offers fill the recurring slots, which have pType
                            // "0", matched by product id. A product id that matches no slot is
                            // skipped.
                            if (priceCurrencyCode == 1) {
                                if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.week_id))) {
                                    response.loader.weekly.setPrice(one_price);
                                    response.loader.weekly.setProductDetails(productDetails);
                                    response.loader.weekly.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.month_id_new))) {
                                    response.loader.monthly.setPrice(one_price);
                                    response.loader.monthly.setProductDetails(productDetails);
                                    response.loader.monthly.setOfferToken(token);

                                } else if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.year_id_new))) {
                                    response.loader.yearly.setPrice(one_price);
                                    response.loader.yearly.setProductDetails(productDetails);
                                    response.loader.yearly.setOfferToken(token);
                                }

                                else if (TextUtils.equals(productDetails.getProductId(), ResourceUtils.getString(R.string.family_adfree_year_id))) {
                                    response.loader.familyYearly.setPrice(one_price);
                                    response.loader.familyYearly.setProductDetails(productDetails);
                                    response.loader.familyYearly.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.family_adfree_week_id))) {
                                    response.loader.familyWeekly.setPrice(one_price);
                                    response.loader.familyWeekly.setProductDetails(productDetails);
                                    response.loader.familyWeekly.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(), ResourceUtils.getString(R.string.family_adfree_month_id))) {
                                    response.loader.familyMonthly.setPrice(one_price);
                                    response.loader.familyMonthly.setProductDetails(productDetails);
                                    response.loader.familyMonthly.setOfferToken(token);
                                }

                            } else {
                                // Any other recurrence mode fills the one-time slots, which have
                                // pType "1", for the same product ids.
                                if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.week_id))) {
                                    response.loader.oneTimeWeek.setPrice(one_price);
                                    response.loader.oneTimeWeek.setProductDetails(productDetails);
                                    response.loader.oneTimeWeek.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.month_id_new))) {
                                    response.loader.oneTimeMonth.setPrice(one_price);
                                    response.loader.oneTimeMonth.setProductDetails(productDetails);
                                    response.loader.oneTimeMonth.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(),
                                        ResourceUtils.getString(R.string.year_id_new))) {
                                    response.loader.oneTimeYear.setPrice(one_price);
                                    response.loader.oneTimeYear.setProductDetails(productDetails);
                                    response.loader.oneTimeYear.setOfferToken(token);
                                }

                                else if (TextUtils.equals(productDetails.getProductId(), ResourceUtils.getString(R.string.family_adfree_year_id))) {
                                    response.loader.oneTimeFamilyYear.setPrice(one_price);
                                    response.loader.oneTimeFamilyYear.setProductDetails(productDetails);
                                    response.loader.oneTimeFamilyYear.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(), ResourceUtils.getString(R.string.family_adfree_week_id))) {
                                    response.loader.oneTimeFamilyWeek.setPrice(one_price);
                                    response.loader.oneTimeFamilyWeek.setProductDetails(productDetails);
                                    response.loader.oneTimeFamilyWeek.setOfferToken(token);
                                } else if (TextUtils.equals(productDetails.getProductId(), ResourceUtils.getString(R.string.family_adfree_month_id))) {
                                    response.loader.oneTimeFamilyMonth.setPrice(one_price);
                                    response.loader.oneTimeFamilyMonth.setProductDetails(productDetails);
                                    response.loader.oneTimeFamilyMonth.setOfferToken(token);
                                }
                            }
                        }
                    }
                }
            }

            // Owned purchases are queried only after every offer has been handled, so
            // PurchasesHandler sees the final trial ids.
            BillingManager.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType("subs")
                            .build(),
                    new PurchasesResponse(this));

        } else {
            // When there are no product details, purchases are not queried and the success
            // callback never runs.
            if (response.loader.listener != null) {
                response.loader.listener.onFailure(null);
            }
        }

    }
}
