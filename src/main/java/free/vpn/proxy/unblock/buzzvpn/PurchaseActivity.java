/*
 * Runs the subscription purchase screen. onCreate builds a billing client whose purchase updates
 * go to PurchaseUpdateListener, asks for the prices of three subscription SKUs, and wires up the
 * three plan rows and the buy button. The selected SKU is shared state: it starts as weekly, and
 * the plan listeners overwrite it through setSku. getSku exposes that SKU, and getBillingClient
 * exposes the client. Views are fetched through findCachedView, which memoizes findViewById, and
 * the billing connection ends in onDestroy.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

public final class PurchaseActivity extends AppCompatActivity {
   private BillingClient billingClient;
   private FirebaseAnalytics firebaseAnalytics;
   /**
    * The default matches the week row, which onCreate shows as pressed.
    */
   private String sku = "vip_weekly";
   private HashMap<Integer, View> viewCache;

   public static final BillingClient getBillingClient(PurchaseActivity activity) {
      return activity.billingClient;
   }

   public static final String getSku(PurchaseActivity activity) {
      return activity.sku;
   }

   /**
    * These static helpers let the listener classes reach the private fields and the logging
    * method.
    */
   public static final void logPurchaseEvent(PurchaseActivity activity, String category, String action) {
      activity.logFirebaseEvent(category, action);
   }

   public static final void setSku(PurchaseActivity activity, String sku) {
      activity.sku = sku;
   }

   /**
    * Builds event names as v2_<category>_<action>; for example, purchase and weekly give
    * v2_purchase_weekly. Any exception from logging is swallowed, so analytics never stops a
    * purchase step.
    */
   private final void logFirebaseEvent(String category, String action) {
      try {
         Bundle params = new Bundle();
         StringBuilder eventName = new StringBuilder();
         eventName.append("v2_");
         eventName.append(category);
         eventName.append('_');
         eventName.append(action);
         this.firebaseAnalytics.logEvent(eventName.toString(), params);
      } catch (Exception ignored) {
         // analytics failures are ignored
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Pending purchases and the update listener are set on the builder before build, because the
      // client takes its settings from the builder.
      BillingClient.Builder builder = BillingClient.newBuilder(this);
      builder.enablePendingPurchases();
      builder.setListener(new PurchaseUpdateListener(this));
      this.billingClient = builder.build();
      // The layout must be set before any findCachedView call, because findViewById returns null
      // until then.
      this.setContentView(R.layout.activity_vip);
      this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(R.drawable.ic_back);
      this.setSupportActionBar((Toolbar)this.findCachedView(R.id.toolbar));
      ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationOnClickListener(new CloseClickListener(this));
      // Starts the price query for the three SKUs, and SkuDetailsHandler fills in the prices when
      // they arrive. The week row is then marked pressed to match the default SKU, and each row
      // gets its own listener.
      BillingExtensionsKt.querySkuList(this.billingClient, "subs", kotlin.collections.CollectionsKt.listOf(new String[]{"vip_weekly", "vip_monthly", "vip_annually"}), new SkuDetailsHandler(this));
      ((RelativeLayout)this.findCachedView(R.id.layout_week)).setBackgroundResource(R.drawable.btn_buy_press);
      ((RelativeLayout)this.findCachedView(R.id.layout_week)).setOnClickListener(new WeeklyClickListener(this));
      ((RelativeLayout)this.findCachedView(R.id.layout_month)).setOnClickListener(new MonthlyClickListener(this));
      ((RelativeLayout)this.findCachedView(R.id.layout_year)).setOnClickListener(new AnnualClickListener(this));
      ((TextView)this.findCachedView(R.id.purchase_now)).setOnClickListener(new PurchaseNowClickListener(this));
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Releases the billing connection that onCreate set up for this screen.
      this.billingClient.endConnection();
   }

   /**
    * Memoizes views by id in a map that is created on first use. For example, the first call with
    * the toolbar id runs findViewById and stores the view, and later calls return the stored view.
    * A null result is stored as well, but since get then yields null, the lookup simply repeats on
    * the next call.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      HashMap<Integer, View> cache = this.viewCache;
      View result;
      View found;
      if (cache != null) {
         found = cache.get(id);
         if (found != null) {
            result = found;
            return result;
         }
      }

      found = this.findViewById(id);
      result = found;
      if (cache != null) {
         cache.put(id, found);
         result = found;
      }

      return result;
   }
}
