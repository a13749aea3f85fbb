package free.vpn.proxy.unblock.buzzvpn;

/**
 * Deferred lookup of one SKU of skuType, run via whenReady; SingleSkuListener handles the reply.
 */
final class SingleSkuQuery extends e.g.b.l implements e.g.a.a_2 {

    final com.android.billingclient.api.d_2 billingClient;

    final String skuType;

    final String skuId;

    final e.g.a.l onSuccess;

    public final void querySingleSku() {
        com.android.billingclient.api.d_2 client = this.billingClient;
        com.android.billingclient.api.A.Builder builder = com.android.billingclient.api.A.c();
        builder.a(this.skuType);
        builder.a(e.a.n.a(this.skuId));
        // Both failure and success reach onSuccess through the listener, never through this
        // method.
        client.a(builder.a(), new SingleSkuListener(this));
    }

    SingleSkuQuery(com.android.billingclient.api.d_2 billingClient, String skuType, String skuId, e.g.a.l onSuccess) {
        super(0);
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuId = skuId;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object b() {
        querySingleSku();
        return e.u.a;
    }
}
