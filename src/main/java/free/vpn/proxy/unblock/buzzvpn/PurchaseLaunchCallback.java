package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;

import free.vpn.proxy.unblock.buzzvpn.core.AppConfig;

/**
 * Receives the result of the single-SKU lookup started by PurchaseFlow and opens the purchase
 * screen for it.
 */
final class PurchaseLaunchCallback extends e.g.b.l implements e.g.a.l {

    final PurchaseFlow flow;

    public final void handlePurchaseResult(com.android.billingclient.api.y skuDetails) {
        // A null skuDetails means the lookup failed; only then is the "_fail" event logged.
        if (skuDetails != null) {
            com.android.billingclient.api.d_2 billingClient = this.flow.billingClient;
            Activity activity = this.flow.activity;
            com.android.billingclient.api.s.Builder builder = com.android.billingclient.api.s.j();
            builder.a(skuDetails);
            com.android.billingclient.api.u result = billingClient.a(activity, builder.a());
            // The event name carries the numeric launch code, e.g. "v2_purchase_lauchflow_0".
            AppConfig.Companion.getAnalytics().a("v2_purchase_lauchflow_" + result.a(), b.g.f.a_2.a());
            // onSuccess gets the SKU id only when the launch reports code 0; other codes are
            // logged and dropped.
            if (result.a() == 0) {
                PurchaseFlow purchaseFlow = this.flow;
                purchaseFlow.onSuccess.a(purchaseFlow.skuId);
                return;
            }
            return;
        }
        AppConfig.Companion.getAnalytics().a("v2_purchase_lauchflow_fail", b.g.f.a_2.a());
    }

    PurchaseLaunchCallback(PurchaseFlow flow) {
        super(1);
        this.flow = flow;
    }

    @Override
    public Object a(Object obj) {
        handlePurchaseResult((com.android.billingclient.api.y) obj);
        return e.u.a;
    }
}
