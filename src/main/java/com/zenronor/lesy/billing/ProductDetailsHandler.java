/*
 * Fills the single PriceData of querySingleProduct from its product details on the main thread,
 * then returns it through the query listener's callback. Only offers whose first phase has
 * recurrence mode 1 are used. The number of phases decides which phase supplies the trial length,
 * the introductory text, the plan name and the price. Each such offer overwrites the same fields,
 * so the last one read wins.
 */
package com.zenronor.lesy.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

class ProductDetailsHandler implements Runnable {
    final ProductDetailsResponse response;
    final List productDetailsList;

    ProductDetailsHandler(ProductDetailsResponse response, List productDetailsList) {
        this.response = response;
        this.productDetailsList = productDetailsList;
    }



    @Override
    public void run() {
        // An empty or null list reports onFailure(null). Otherwise onSuccess is called even when
        // no offer matched, in which case priceData holds only the id set by querySingleProduct.
        if (productDetailsList != null && productDetailsList.size() > 0) {
            for (ProductDetails productDetails :
                    (List<ProductDetails>) productDetailsList) {
                List<ProductDetails.SubscriptionOfferDetails> offers = productDetails
                        .getSubscriptionOfferDetails();

                if (offers != null) {
                    for (ProductDetails.SubscriptionOfferDetails offerDetails :
                            offers) {
                        String offerToken = offerDetails.getOfferToken();
                        List<ProductDetails.PricingPhase> pricingPhases = offerDetails
                                .getPricingPhases().getPricingPhaseList();

                        if (pricingPhases.size() > 0) {
                            // Named like a currency code, but it holds the recurrence mode of the
                            // first phase; offers with any other mode are skipped.
                            int priceCurrencyCode = pricingPhases.get(0).getRecurrenceMode();

                            if (priceCurrencyCode == 1) {
                                //periodic
                                if (pricingPhases.size() == 3) {
                                    // Three phases are read as free trial, then introductory
                                    // price, then regular price. For example, "P1W", "P1M" at X
                                    // and "P1Y" at Y give free days "7 Days", cntNew "X##1st
                                    // month", name "year" and price Y.
                                    String free_trial = pricingPhases.get(0).getBillingPeriod();
                                    String free_day_count = response.queryListener.billingManager
                                            .periodDayCount(free_trial);
                                    String meta_period = pricingPhases.get(1).getBillingPeriod();
                                    String meta_price = pricingPhases.get(1).getFormattedPrice();
                                    String cycle_period = pricingPhases.get(2).getBillingPeriod();
                                    String metaPeriodText = response.queryListener
                                            .billingManager.formatPeriodText(meta_period);

                                    response.queryListener.priceData.setFreeDays(free_day_count);

                                    response.queryListener.priceData.setCntNew(meta_price + "##"
                                            + metaPeriodText);//1.08##month

                                    response.queryListener.priceData
                                            .setName(response.queryListener.billingManager.
                                                    periodUnitName(cycle_period));//month

                                    response.queryListener.priceData.setOfferToken(offerToken);

                                    response.queryListener.priceData.setProductDetails(productDetails);

                                    response.queryListener.priceData.setId(productDetails.getProductId());

                                    response.queryListener.priceData
                                            .setPrice(pricingPhases.get(2).getFormattedPrice());//3.22

                                } else if (pricingPhases.size() == 2) {
                                    // Two phases are read as introductory then regular. For
                                    // example, "P1M" at X then "P1Y" at Y give cntNew "X##1st
                                    // month", name "year" and price Y.
                                    String cycle_period = pricingPhases.get(0).getBillingPeriod();
                                    String month_price = pricingPhases.get(0).getFormattedPrice();
                                    String inf_period = pricingPhases.get(1).getBillingPeriod();

                                    String cycleText = response.queryListener
                                            .billingManager.formatPeriodText(cycle_period);

                                    response.queryListener.priceData.setCntNew(month_price + "##"
                                            + cycleText);//1.08##month

                                    response.queryListener.priceData.setName(response.queryListener.billingManager.
                                            periodUnitName(inf_period));//month

                                    response.queryListener.priceData.setOfferToken(offerToken);

                                    response.queryListener.priceData.setProductDetails(productDetails);

                                    response.queryListener.priceData.setId(productDetails.getProductId());

                                    response.queryListener.priceData.setPrice(pricingPhases.get(1).getFormattedPrice());//3.22

                                } else if (pricingPhases.size() == 1) {
                                    // With one phase only the name, token, details, id and price
                                    // are set; free days and cntNew keep any earlier value.
                                    String meta_period = pricingPhases.get(0).getBillingPeriod();

                                    response.queryListener.priceData.setName(response.queryListener.billingManager.
                                            periodUnitName(meta_period));//month

                                    response.queryListener.priceData.setOfferToken(offerToken);

                                    response.queryListener.priceData.setProductDetails(productDetails);

                                    response.queryListener.priceData.setId(productDetails.getProductId());

                                    response.queryListener.priceData.setPrice(pricingPhases.get(0).getFormattedPrice());//3.22
                                }
                            }
                        }
                    }
                }
            }

            // The same priceData object that querySingleProduct created is handed back.
            if (response.queryListener.callback != null) {
                response.queryListener.callback.onSuccess(response.queryListener.priceData);
            }
        } else {
            if (response.queryListener.callback != null) {
                response.queryListener.callback.onFailure(null);
            }
        }

    }
}
