/*
 * Holds everything a purchase needs until the billing client is ready. It then starts the purchase
 * by querying the single product and handing the result to PurchaseLaunchCallback, which opens the
 * billing screen.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;

/**
 * Deferred purchase launch that whenReady runs through invoke() once the client is set up.
 */
final class PurchaseFlow extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    final com.android.billingclient.api.BillingClient billingClient;

    final String skuType;

    final String skuId;

    final Activity activity;

    final kotlin.jvm.functions.Function1 onSuccess;

    /**
     * This method only queries; the billing flow itself starts later in PurchaseLaunchCallback,
     * once the product details arrive asynchronously.
     */
    public final void launchPurchaseFlow() {
        BillingExtensionsKt.querySingleSku(this.billingClient, this.skuType, this.skuId, new PurchaseLaunchCallback(this));
    }

    PurchaseFlow(com.android.billingclient.api.BillingClient billingClient, String skuType, String skuId, Activity activity, kotlin.jvm.functions.Function1 onSuccess) {
        super(0);
        this.billingClient = billingClient;
        this.skuType = skuType;
        this.skuId = skuId;
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public Object invoke() {
        launchPurchaseFlow();
        return kotlin.Unit.INSTANCE;
    }
}
