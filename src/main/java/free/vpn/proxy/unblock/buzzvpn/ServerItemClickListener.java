/*
 * Handles a tap on a server row. Any user may pick a server from the free tab, and a VIP user may
 * pick any server. An allowed pick saves the profile id to AppSettings and finishes the host
 * activity; any other pick opens PurchaseActivity instead.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

public final class ServerItemClickListener implements View.OnClickListener {
   final CountryAdapter adapter;
   final long profileId;

   ServerItemClickListener(CountryAdapter adapter, long profileId) {
      this.adapter = adapter;
      this.profileId = profileId;
   }

   @Override
   public void onClick(View view) {
      byte selectable;
      // Example: the title "vip" with isVip false gives 0, so the purchase screen opens and the
      // profile stays unchanged.
      if (!"free".equals(this.adapter.getTitle()) && !AppSettings.INSTANCE.isVip()) {
         selectable = 0;
      } else {
         selectable = 1;
      }

      if (selectable != 0) {
         AppSettings.INSTANCE.setProfileId(this.profileId);
         Activity activity = this.adapter.getActivity();
         // If the adapter has no activity set, the profile id is still saved but nothing closes.
         if (activity != null) {
            activity.finish();
         }
      } else {
         Activity activity = this.adapter.getActivity();
         if (activity != null) {
            activity.startActivity((new Intent(this.adapter.getActivity(), PurchaseActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
         }
      }

   }
}
