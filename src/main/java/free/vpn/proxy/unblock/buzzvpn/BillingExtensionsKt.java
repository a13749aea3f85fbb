/*
 * Helpers around a BillingClient that hold work back until the client reports ready. Each public
 * entry point checks its arguments for null, wraps the request in a Function0 object and passes it
 * to whenReady, which runs it now or after a connection attempt. launchPurchaseFlow chains into
 * querySingleSku, and the result of that query decides whether the purchase screen opens;
 * querySkuList asks for several products at once. Callers hear back only through the onSuccess
 * callbacks, which the listener classes invoke from the asynchronous query responses.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;

import java.util.List;

public final class BillingExtensionsKt {
    /**
     * Each call made while the client is not ready starts its own connection attempt with its own
     * listener, so several calls made before setup completes each register separately.
     */
    public static final void whenReady(com.android.billingclient.api.BillingClient billingClient, kotlin.jvm.functions.Function0<kotlin.Unit> onReady) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(billingClient, "receiver$0");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onReady, "onReady");
        // If isReady() reports true the action runs at once on the calling thread; otherwise
        // BillingSetupListener is registered and given onReady to run later.
        if (billingClient.isReady()) {
            onReady.invoke();
        } else {
            billingClient.startConnection(new BillingSetupListener(onReady));
        }
    }

    /**
     * onSuccess receives skuId, and only when launchBillingFlow returns response code 0; a missing
     * product or any other code ends with an analytics event and no callback.
     */
    public static final void launchPurchaseFlow(com.android.billingclient.api.BillingClient billingClient, Activity activity, String skuType, String skuId, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onSuccess) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(billingClient, "receiver$0");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skuType, "skuType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skuId, "skuId");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        whenReady(billingClient, new PurchaseFlow(billingClient, skuType, skuId, activity, onSuccess));
    }

    /**
     * onSuccess receives the first SkuDetails of the response, or null when the query fails or
     * returns nothing, so callers must handle null.
     */
    public static final void querySingleSku(com.android.billingclient.api.BillingClient billingClient, String skuType, String skuId, kotlin.jvm.functions.Function1<? super com.android.billingclient.api.SkuDetails, kotlin.Unit> onSuccess) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(billingClient, "receiver$0");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skuType, "skuType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skuId, "skuId");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        whenReady(billingClient, new SingleSkuQuery(billingClient, skuType, skuId, onSuccess));
    }

    /**
     * onSuccess always gets a list; failures arrive as an empty list.
     */
    public static final void querySkuList(com.android.billingclient.api.BillingClient billingClient, String skuType, List<String> skuIds, kotlin.jvm.functions.Function1<? super List<? extends com.android.billingclient.api.SkuDetails>, kotlin.Unit> onSuccess) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(billingClient, "receiver$0");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skuType, "skuType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(skuIds, "skuIds");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        whenReady(billingClient, new SkuListQuery(billingClient, skuType, skuIds, onSuccess));
    }
}
