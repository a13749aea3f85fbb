/*
 * Receives purchase results from PurchaseActivity's billing client. On an OK result it posts the
 * success step to the UI thread and grants VIP for each auto-renewing purchase; it logs
 * buy_success or buy_fail.
 */
package free.vpn.proxy.unblock.buzzvpn;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import java.util.List;

final class PurchaseUpdateListener implements PurchasesUpdatedListener {
   final PurchaseActivity activity;

   PurchaseUpdateListener(PurchaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
      int responseCode = billingResult.getResponseCode();
      boolean succeeded = false;
      // Only an OK code (0) with a non-null list enters this branch. Cancels and errors go
      // straight to buy_fail.
      if (responseCode == 0 && purchases != null) {
         // This callback can arrive off the main thread, so the UI work is posted with
         // runOnUiThread.
         this.activity.runOnUiThread(new SubscribeSuccessRunnable(this));

         // buy_success is logged once for each auto-renewing purchase, so two such purchases log
         // it twice.
         for (Purchase purchase : purchases) {
            if (purchase.isAutoRenewing()) {
               AppSettings.INSTANCE.setVip(true);
               PurchaseActivity.logPurchaseEvent(this.activity, "purchase", "buy_success");
               succeeded = true;
            }
         }
      }

      // buy_fail is also logged for an OK result in which no purchase is auto-renewing.
      if (!succeeded) {
         PurchaseActivity.logPurchaseEvent(this.activity, "purchase", "buy_fail");
      }

   }
}
