/*
 * Runs with the SKU id after the billing purchase flow has launched. It logs a launchflow_success
 * purchase event on the activity of the owning PurchaseNowClickListener and ignores the id.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PurchaseFlowCallback extends Lambda implements Function1 {
   final PurchaseNowClickListener purchaseClickListener;

   PurchaseFlowCallback(PurchaseNowClickListener purchaseClickListener) {
      super(1);
      this.purchaseClickListener = purchaseClickListener;
   }

   @Override
   public Object invoke(Object skuId) {
      this.onLaunchSuccess((String)skuId);
      return Unit.INSTANCE;
   }

   public final void onLaunchSuccess(String skuId) {
      PurchaseActivity.logPurchaseEvent(this.purchaseClickListener.activity, "purchase", "launchflow_success");
   }
}
