/*
 * Reacts to the end of billing client setup. It logs an analytics event named after the response
 * code, and it runs the callback only when setup succeeded.
 */
package free.vpn.proxy.unblock.buzzvpn;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import static free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder.AppConfig;

import kotlin.jvm.functions.Function0;

public final class BillingSetupListener implements BillingClientStateListener {
   final Function0 callback;

   BillingSetupListener(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public void onBillingServiceDisconnected() {
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      // Example: response code 3 gives the event name v2_purchase_setup_3, which is sent with an
      // empty bundle.
      AppConfig.getAnalytics().logEvent("v2_purchase_setup_" + billingResult.getResponseCode(), androidx.core.os.BundleKt.bundleOf());
      // 0 is the Play Billing OK code. On any other code the callback is skipped.
      if (billingResult.getResponseCode() == 0) {
         this.callback.invoke();
      }

   }
}
