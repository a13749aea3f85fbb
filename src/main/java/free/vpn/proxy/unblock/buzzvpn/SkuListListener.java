package free.vpn.proxy.unblock.buzzvpn;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import free.vpn.proxy.unblock.buzzvpn.core.AppConfig;

import java.util.List;

/**
 * Passes a SKU query's result list to onSuccess; onSuccess is called once per response and never
 * gets a null list.
 */
final class SkuListListener implements com.android.billingclient.api.B {

    final SkuListQuery query;

    @Override
    public final void a(com.android.billingclient.api.u responseCode, List<com.android.billingclient.api.y> skuList) {
        FirebaseAnalytics analytics = AppConfig.Companion.getAnalytics();
        Bundle params = b.g.f.a_2.a();
        e.g.b.k.a(responseCode, "responseCode");
        analytics.a("v2_purchase_query_" + responseCode.a(), params);
        if (responseCode.a() == 0) {
            e.g.a.l callback = this.query.onSuccess;
            // A null list on success becomes e.a.n.a(), the same value sent on failure, so callers
            // cannot tell these two apart.
            if (skuList == null) {
                skuList = e.a.n.a();
            }
            callback.a(skuList);
            return;
        }
        this.query.onSuccess.a(e.a.n.a());
    }

    SkuListListener(SkuListQuery query) {
        this.query = query;
    }
}
