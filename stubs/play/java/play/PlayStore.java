// Stand-in for Google Play's billing service (the host BillingClient talks to): it connects, lists the subscriptions below, and every purchase flow ends with the user backing out, so nothing is ever owned.
package play;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every client the app builds is one of these (robolectric.properties installs {@link Builder} for every run).
 * The products are the app's plan ids (res/values/strings.xml) and the month plan /300/ offers, with this
 * store's own prices.
 */
public class PlayStore extends BillingClient {
    public static final String TAG = "PlayStore";
    /** id, price, billing period, free trial period, introductory price and its period */
    public static final String[][] PRODUCTS = {
            {"week_id", "$1.99", "P1W", "", "", ""}, {"month_0", "$4.99", "P1M", "", "", ""},
            {"month_2", "$3.99", "P1M", "", "", ""}, {"year_id", "$29.99", "P1Y", "", "", ""},
            {"family_adfree_week_id", "$3.99", "P1W", "", "", ""}, {"family_adfree_month_id", "$9.99", "P1M", "", "", ""},
            {"family_adfree_year_id", "$59.99", "P1Y", "", "", ""}, {"month_free", "$4.99", "P1M", "P7D", "$0.99", "P1M"}};

    protected final PurchasesUpdatedListener listener;

    protected PlayStore(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static BillingResult ok() {
        return result(BillingResponseCode.OK);
    }

    public static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Calls back at once on the caller's thread with OK, where Play Billing reports setup finished
     * later, after binding its service.
     */
    @Override
    public void startConnection(BillingClientStateListener l) {
        l.onBillingSetupFinished(ok());
    }

    @Override
    public boolean isReady() {
        // Stays true even after endConnection, which in the real client leaves it not ready.
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    /**
     * Every feature is reported unsupported, so callers that check a feature first take their
     * unsupported path.
     */
    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /**
     * The answer arrives before this call returns, not later as from Play. Only the requested ids
     * found in PRODUCTS come back, each typed subs whatever type the params ask for, with this
     * table's prices and periods.
     */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String[] p : PRODUCTS) {
                if (params.getSkusList().contains(p[0])) {
                    details.add(new SkuDetails("{\"productId\":\"" + p[0] + "\",\"type\":\"subs\",\"price\":\"" + p[1]
                            + "\",\"subscriptionPeriod\":\"" + p[2] + "\",\"freeTrialPeriod\":\"" + p[3]
                            + "\",\"introductoryPrice\":\"" + p[4] + "\",\"introductoryPricePeriod\":\"" + p[5] + "\"}"));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        l.onSkuDetailsResponse(ok(), details);
    }

    @Override
    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(ok(), new ArrayList<>());
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(ok(), new ArrayList<>());
    }

    @Override
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) {
        l.onPurchaseHistoryResponse(ok(), new ArrayList<>());
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        l.onPurchaseHistoryResponse(ok(), new ArrayList<>());
    }

    /** Play's purchase sheet opens; its user backs out, and the app hears so as Play tells it: later, on the main thread. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "purchase flow opened; the user backed out");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        // Always ITEM_NOT_OWNED, which matches no purchase ever completing here.
        l.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return ok();
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        // The product-details query is answered as unsupported with an empty list, so only the
        // SkuDetails path yields products.
        l.onProductDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), new ArrayList<>());
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        // Throws instead of calling back, unlike the real client, which answers with a response
        // code.
        throw new UnsupportedOperationException("the app buys no consumables");
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener l) {
        throw new UnsupportedOperationException("the app starts no price change flow");
    }

    @Override
    public void endConnection() {
    }

    /** Hands every client the app builds to this store. */
    @Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
    public static class Builder {
        @RealObject
        private BillingClient.Builder real;
        protected PurchasesUpdatedListener listener;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return real;
        }

        @Implementation
        protected BillingClient build() {
            // Builds whether or not a listener was set, where the library's build() rejects a
            // missing listener.
            return new PlayStore(listener);
        }
    }
}
