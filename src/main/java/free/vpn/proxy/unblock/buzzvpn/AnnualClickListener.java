/*
 * Handles a tap on the yearly plan row of PurchaseActivity: it logs the choice and highlights only
 * the year row. It then stores the annual SKU as the selected one, which stays until another plan
 * row is tapped.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;
import android.widget.RelativeLayout;

public final class AnnualClickListener implements View.OnClickListener {
   final PurchaseActivity activity;

   AnnualClickListener(PurchaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Logging comes first, so the event is recorded even if a later view lookup fails.
      PurchaseActivity.logPurchaseEvent(this.activity, "purchase", "annually");
      ((RelativeLayout)this.activity.findCachedView(R.id.layout_week)).setBackgroundResource(R.drawable.btn_buy_normal);
      ((RelativeLayout)this.activity.findCachedView(R.id.layout_month)).setBackgroundResource(R.drawable.btn_buy_normal);
      ((RelativeLayout)this.activity.findCachedView(R.id.layout_year)).setBackgroundResource(R.drawable.btn_buy_press);
      PurchaseActivity.setSku(this.activity, "vip_annually");
   }
}
