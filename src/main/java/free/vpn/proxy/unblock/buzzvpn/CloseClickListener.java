/*
 * Finishes PurchaseActivity when clicked. onCreate uses it as the toolbar's back-navigation
 * listener.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   final PurchaseActivity activity;

   CloseClickListener(PurchaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
