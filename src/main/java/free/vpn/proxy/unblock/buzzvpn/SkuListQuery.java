/*
 * Deferred multi-product lookup that whenReady runs through invoke() once the billing client is
 * ready, sending the response to SkuListListener, which always hands onSuccess a list.
 */
package free.vpn.proxy.unblock.buzzvpn;

import java.util.List;

final class SkuListQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    final com.android.billingclient.api.BillingClient billingClient;

    final String skuType;

    final List skuIds;

    final kotlin.jvm.functions.Function1 onSuccess;

    public final void querySkuList() {
        com.android.billingclient.api.BillingClient client = this.billingClient;
        com.android.billingclient.api.SkuDetailsParams.Builder builder = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        builder.setType(this.skuType);
        // The caller's id list goes into the request as given, with no copying or checking here,
        // so an empty list is sent unchanged.
        builder.setSkusList(this.skuIds);
        client.querySkuDetailsAsync(builder.build(), new SkuListListener(this));
    }

    SkuListQuery(com.android.billingclient.api.BillingClient billingClient, String skuType, List skuIds, kotlin.jvm.functions.Function1 onSuccess) {
        super(0);
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuIds = skuIds;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke() {
        querySkuList();
        return kotlin.Unit.INSTANCE;
    }
}
