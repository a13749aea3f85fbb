package free.vpn.proxy.unblock.buzzvpn;

import java.util.List;

/**
 * Deferred lookup of several SKUs of one type, run via whenReady; SkuListListener handles the
 * reply.
 */
final class SkuListQuery extends e.g.b.l implements e.g.a.a_2 {

    final com.android.billingclient.api.d_2 billingClient;

    final String skuType;

    final List skuIds;

    final e.g.a.l onSuccess;

    public final void querySkuList() {
        com.android.billingclient.api.d_2 client = this.billingClient;
        com.android.billingclient.api.A.Builder builder = com.android.billingclient.api.A.c();
        builder.a(this.skuType);
        // skuIds is passed as given; beyond the null check in querySkuList its contents are not
        // checked.
        builder.a(this.skuIds);
        client.a(builder.a(), new SkuListListener(this));
    }

    SkuListQuery(com.android.billingclient.api.d_2 billingClient, String skuType, List skuIds, e.g.a.l onSuccess) {
        super(0);
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuIds = skuIds;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object b() {
        querySkuList();
        return e.u.a;
    }
}
