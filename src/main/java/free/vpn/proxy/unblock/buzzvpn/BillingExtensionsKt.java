package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;

import java.util.List;

/**
 * Helpers that run billing work only after the client has finished setup.
 */
public final class BillingExtensionsKt {
    public static final void whenReady(com.android.billingclient.api.d_2 billingClient, e.g.a.a_2<e.u> onReady) {
        e.g.b.k.b(billingClient, "receiver$0");
        e.g.b.k.b(onReady, "onReady");
        // If b() reports true the action runs at once on the calling thread; otherwise
        // BillingSetupListener is registered and given onReady to run later.
        if (billingClient.b()) {
            onReady.b();
        } else {
            billingClient.a(new BillingSetupListener(onReady));
        }
    }

    /**
     * Order: wait for setup, look up skuId, then launch; onSuccess receives skuId only after a
     * launch reporting code 0.
     */
    public static final void launchPurchaseFlow(com.android.billingclient.api.d_2 billingClient, Activity activity, String skuType, String skuId, e.g.a.l<? super String, e.u> onSuccess) {
        e.g.b.k.b(billingClient, "receiver$0");
        e.g.b.k.b(activity, "activity");
        e.g.b.k.b(skuType, "skuType");
        e.g.b.k.b(skuId, "skuId");
        e.g.b.k.b(onSuccess, "onSuccess");
        whenReady(billingClient, new PurchaseFlow(billingClient, skuType, skuId, activity, onSuccess));
    }

    /**
     * onSuccess receives the first details entry, or null on a non-zero code or null list.
     */
    public static final void querySingleSku(com.android.billingclient.api.d_2 billingClient, String skuType, String skuId, e.g.a.l<? super com.android.billingclient.api.y, e.u> onSuccess) {
        e.g.b.k.b(billingClient, "receiver$0");
        e.g.b.k.b(skuType, "skuType");
        e.g.b.k.b(skuId, "skuId");
        e.g.b.k.b(onSuccess, "onSuccess");
        whenReady(billingClient, new SingleSkuQuery(billingClient, skuType, skuId, onSuccess));
    }

    /**
     * onSuccess always gets a list; failures arrive as e.a.n.a().
     */
    public static final void querySkuList(com.android.billingclient.api.d_2 billingClient, String skuType, List<String> skuIds, e.g.a.l<? super List<? extends com.android.billingclient.api.y>, e.u> onSuccess) {
        e.g.b.k.b(billingClient, "receiver$0");
        e.g.b.k.b(skuType, "skuType");
        e.g.b.k.b(skuIds, "skuIds");
        e.g.b.k.b(onSuccess, "onSuccess");
        whenReady(billingClient, new SkuListQuery(billingClient, skuType, skuIds, onSuccess));
    }
}
