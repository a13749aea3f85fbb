/*
 * Handles a tap on the weekly plan row of PurchaseActivity: it logs the choice and highlights only
 * the week row. It then stores the weekly SKU as the selected one, which matches the screen's
 * default selection.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;
import android.widget.RelativeLayout;

public final class WeeklyClickListener implements View.OnClickListener {
   final PurchaseActivity activity;

   WeeklyClickListener(PurchaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Logging comes first, so the event is recorded even if a later view lookup fails.
      PurchaseActivity.logPurchaseEvent(this.activity, "purchase", "weekly");
      ((RelativeLayout)this.activity.findCachedView(R.id.layout_week)).setBackgroundResource(R.drawable.btn_buy_press);
      ((RelativeLayout)this.activity.findCachedView(R.id.layout_month)).setBackgroundResource(R.drawable.btn_buy_normal);
      ((RelativeLayout)this.activity.findCachedView(R.id.layout_year)).setBackgroundResource(R.drawable.btn_buy_normal);
      PurchaseActivity.setSku(this.activity, "vip_weekly");
   }
}
