/*
 * Receives the product details looked up for a purchase and, when they are present, opens the
 * billing screen for them from the stored activity, reporting the outcome to analytics.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;

import static free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder.AppConfig;

final class PurchaseLaunchCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    final PurchaseFlow flow;

    /**
     * A null argument means the query failed or found nothing, and it is logged as
     * v2_purchase_lauchflow_fail; otherwise the event name carries the launch response code, for
     * example code 0 gives v2_purchase_lauchflow_0.
     */
    public final void handlePurchaseResult(com.android.billingclient.api.SkuDetails skuDetails) {
        if (skuDetails != null) {
            com.android.billingclient.api.BillingClient billingClient = this.flow.billingClient;
            Activity activity = this.flow.activity;
            com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
            builder.setSkuDetails(skuDetails);
            com.android.billingclient.api.BillingResult result = billingClient.launchBillingFlow(activity, builder.build());
            AppConfig.getAnalytics().logEvent("v2_purchase_lauchflow_" + result.getResponseCode(), androidx.core.os.BundleKt.bundleOf());
            // Code 0 is the OK response, and onSuccess then gets the purchased skuId; any other
            // code returns without a callback.
            if (result.getResponseCode() == 0) {
                PurchaseFlow purchaseFlow = this.flow;
                purchaseFlow.onSuccess.invoke(purchaseFlow.skuId);
                return;
            }
            return;
        }
        AppConfig.getAnalytics().logEvent("v2_purchase_lauchflow_fail", androidx.core.os.BundleKt.bundleOf());
    }

    PurchaseLaunchCallback(PurchaseFlow flow) {
        super(1);
        this.flow = flow;
    }

    @Override
    public Object invoke(Object obj) {
        handlePurchaseResult((com.android.billingclient.api.SkuDetails) obj);
        return kotlin.Unit.INSTANCE;
    }
}
