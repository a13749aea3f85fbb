/*
 * Closes the app manager screen by finishing AppManagerActivity when the attached view is clicked.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;

final class AppManagerCloseClickListener implements View.OnClickListener {
   final AppManagerActivity activity;

   AppManagerCloseClickListener(AppManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
