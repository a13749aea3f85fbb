/*
 * Finishes ServerActivity when the attached view is clicked.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;

final class ServerCloseClickListener implements View.OnClickListener {
   final ServerActivity activity;

   ServerCloseClickListener(ServerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
