/*
 * Fills in the purchase screen prices once SKU details arrive. For each detail whose id is one of
 * the three VIP subscriptions, it writes the formatted price into the matching text view and hides
 * that row's progress bar. Null and unknown ids are skipped, so a row whose details never arrive
 * keeps its spinner.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SkuDetailsHandler extends Lambda implements Function1 {
   final PurchaseActivity activity;

   SkuDetailsHandler(PurchaseActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object skuDetailsList) {
      // The cast assumes the query delivers a List of SkuDetails.
      this.handleSkuDetails((List)skuDetailsList);
      return Unit.INSTANCE;
   }

   /**
    * Walks the list in order, and an empty list changes nothing. It touches views directly, so it
    * has to run on the UI thread.
    */
   public final void handleSkuDetails(List<? extends SkuDetails> skuDetailsList) {
      Iterator<? extends SkuDetails> iterator = skuDetailsList.iterator();

      while(iterator.hasNext()) {
         SkuDetails details = iterator.next();
         String skuId = details.getSku();
         if (skuId != null) {
            // dispatch on the SKU id
            int hash = skuId.hashCode();
            // Each hash branch is confirmed with equals, so another id with the same hash code
            // falls through untouched.
            if (hash != -2017488405) {
               if (hash != 1320078051) {
                  if (hash == 1556692366 && skuId.equals("vip_annually")) {
                     TextView priceYear = (TextView)this.activity.findCachedView(R.id.price_year);
                     // getPrice returns the store's formatted price string, which is shown as is.
                     priceYear.setText(details.getPrice());
                     ProgressBar priceYearProgress = (ProgressBar)this.activity.findCachedView(R.id.price_year_progress);
                     // Hiding the progress bar marks this row as loaded, and the other rows are
                     // unaffected.
                     priceYearProgress.setVisibility(View.GONE);
                  }
               } else if (skuId.equals("vip_weekly")) {
                  TextView priceWeek = (TextView)this.activity.findCachedView(R.id.price_week);
                  priceWeek.setText(details.getPrice());
                  ProgressBar priceWeekProgress = (ProgressBar)this.activity.findCachedView(R.id.price_week_progress);
                  priceWeekProgress.setVisibility(View.GONE);
               }
            } else if (skuId.equals("vip_monthly")) {
               TextView priceMonth = (TextView)this.activity.findCachedView(R.id.price_month);
               priceMonth.setText(details.getPrice());
               ProgressBar priceMonthProgress = (ProgressBar)this.activity.findCachedView(R.id.price_month_progress);
               priceMonthProgress.setVisibility(View.GONE);
            }
         }
      }

   }
}
