/*
 * Turns the asynchronous details response for one product into a single nullable SkuDetails for
 * the query's onSuccess callback, logging the response code to analytics first.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import static free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder.AppConfig;

import java.util.List;

final class SingleSkuListener implements com.android.billingclient.api.SkuDetailsResponseListener {

    final SingleSkuQuery query;

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult responseCode, List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
        FirebaseAnalytics analytics = AppConfig.getAnalytics();
        Bundle params = androidx.core.os.BundleKt.bundleOf();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(responseCode, "responseCode");
        analytics.logEvent("v2_purchase_query_" + responseCode.getResponseCode(), params);
        com.android.billingclient.api.SkuDetails skuDetails = null;
        // Only response code 0 yields details: the first list element, or null when the list is
        // null or empty. Any other code also passes null, so onSuccess runs exactly once per
        // response either way.
        if (responseCode.getResponseCode() == 0) {
            kotlin.jvm.functions.Function1 callback = this.query.onSuccess;
            if (skuDetailsList != null) {
                skuDetails = (com.android.billingclient.api.SkuDetails) kotlin.collections.CollectionsKt.firstOrNull(skuDetailsList);
            }
            callback.invoke(skuDetails);
        } else {
            this.query.onSuccess.invoke(null);
        }
    }

    SingleSkuListener(SingleSkuQuery query) {
        this.query = query;
    }
}
