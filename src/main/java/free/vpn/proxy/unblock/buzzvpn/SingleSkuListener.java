package free.vpn.proxy.unblock.buzzvpn;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import free.vpn.proxy.unblock.buzzvpn.core.AppConfig;

import java.util.List;

/**
 * Hands the first entry of a single-SKU query result to the caller's onSuccess.
 */
final class SingleSkuListener implements com.android.billingclient.api.B {

    final SingleSkuQuery query;

    @Override
    public final void a(com.android.billingclient.api.u responseCode, List<com.android.billingclient.api.y> skuDetailsList) {
        FirebaseAnalytics analytics = AppConfig.Companion.getAnalytics();
        Bundle params = b.g.f.a_2.a();
        e.g.b.k.a(responseCode, "responseCode");
        // Every response code is logged, as "v2_purchase_query_<code>", before the result is
        // passed on.
        analytics.a("v2_purchase_query_" + responseCode.a(), params);
        com.android.billingclient.api.y skuDetails = null;
        // A non-zero code and a null list both reach onSuccess as null, so callers see any failure
        // only as null.
        if (responseCode.a() == 0) {
            e.g.a.l callback = this.query.onSuccess;
            if (skuDetailsList != null) {
                skuDetails = (com.android.billingclient.api.y) e.a.n.d(skuDetailsList);
            }
            callback.a(skuDetails);
        } else {
            this.query.onSuccess.a(null);
        }
    }

    SingleSkuListener(SingleSkuQuery query) {
        this.query = query;
    }
}
