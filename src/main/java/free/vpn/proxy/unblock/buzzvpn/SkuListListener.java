/*
 * Turns the asynchronous details response for a list of products into a non-null list for the
 * query's onSuccess callback, after logging the response code as v2_purchase_query_ followed by
 * the code.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import static free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder.AppConfig;

import java.util.List;

final class SkuListListener implements com.android.billingclient.api.SkuDetailsResponseListener {

    final SkuListQuery query;

    @Override
    public final void onSkuDetailsResponse(com.android.billingclient.api.BillingResult responseCode, List<com.android.billingclient.api.SkuDetails> skuList) {
        FirebaseAnalytics analytics = AppConfig.getAnalytics();
        Bundle params = androidx.core.os.BundleKt.bundleOf();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(responseCode, "responseCode");
        analytics.logEvent("v2_purchase_query_" + responseCode.getResponseCode(), params);
        // Only code 0 passes the returned list through. For example, code 3 logs
        // v2_purchase_query_3 and delivers emptyList(), and onSuccess is called once per response
        // in every case.
        if (responseCode.getResponseCode() == 0) {
            kotlin.jvm.functions.Function1 callback = this.query.onSuccess;
            // A null list on success becomes an empty list, the same value sent on failure, so callers
            // cannot tell these two apart.
            if (skuList == null) {
                skuList = kotlin.collections.CollectionsKt.emptyList();
            }
            callback.invoke(skuList);
            return;
        }
        this.query.onSuccess.invoke(kotlin.collections.CollectionsKt.emptyList());
    }

    SkuListListener(SkuListQuery query) {
        this.query = query;
    }
}
