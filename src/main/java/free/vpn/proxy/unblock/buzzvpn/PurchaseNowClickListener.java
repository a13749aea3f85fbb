/*
 * Handles the purchase button: it logs a purchase event, then starts the billing flow for a "subs"
 * subscription with the activity's billing client and SKU, passing a PurchaseFlowCallback built on
 * this listener.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;

import com.android.billingclient.api.BillingClient;

final class PurchaseNowClickListener implements View.OnClickListener {
   final PurchaseActivity activity;

   PurchaseNowClickListener(PurchaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PurchaseActivity.logPurchaseEvent(this.activity, "purchase", "button");
      BillingClient client = PurchaseActivity.getBillingClient(this.activity);
      PurchaseActivity current = this.activity;
      BillingExtensionsKt.launchPurchaseFlow(client, current, "subs", PurchaseActivity.getSku(current), new PurchaseFlowCallback(this));
   }
}
