package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;

/**
 * Deferred purchase launch that whenReady runs through b() once the client is set up.
 */
final class PurchaseFlow extends e.g.b.l implements e.g.a.a_2 {

    final com.android.billingclient.api.d_2 billingClient;

    final String skuType;

    final String skuId;

    final Activity activity;

    final e.g.a.l onSuccess;

    public final void launchPurchaseFlow() {
        // The launch needs fresh details for skuId, so it looks them up first and continues in
        // PurchaseLaunchCallback.
        BillingExtensionsKt.querySingleSku(this.billingClient, this.skuType, this.skuId, new PurchaseLaunchCallback(this));
    }

    PurchaseFlow(com.android.billingclient.api.d_2 billingClient, String skuType, String skuId, Activity activity, e.g.a.l onSuccess) {
        super(0);
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuId = skuId;
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object b() {
        launchPurchaseFlow();
        return e.u.a;
    }
}
