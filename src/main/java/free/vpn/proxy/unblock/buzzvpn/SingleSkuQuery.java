/*
 * Deferred single-product lookup that whenReady runs through invoke() once the billing client is
 * ready; it builds a one-element query and sends the answer to SingleSkuListener.
 */
package free.vpn.proxy.unblock.buzzvpn;

final class SingleSkuQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    final com.android.billingclient.api.BillingClient billingClient;

    final String skuType;

    final String skuId;

    final kotlin.jvm.functions.Function1 onSuccess;

    public final void querySingleSku() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        com.android.billingclient.api.SkuDetailsParams.Builder builder = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        builder.setType(this.skuType);
        // The one id is wrapped in a list because the query parameters take a list; the listener
        // later keeps only the first returned entry.
        builder.setSkusList(kotlin.collections.CollectionsKt.listOf(this.skuId));
        client.querySkuDetailsAsync(builder.build(), new SingleSkuListener(this));
    }

    SingleSkuQuery(com.android.billingclient.api.BillingClient billingClient, String skuType, String skuId, kotlin.jvm.functions.Function1 onSuccess) {
        super(0);
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuId = skuId;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke() {
        querySingleSku();
        return kotlin.Unit.INSTANCE;
    }
}
