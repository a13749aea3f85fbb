/*
 * Writes the per-app proxy mode chosen in AppManagerActivity's radio group into AppSettings.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.widget.RadioGroup;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

final class ProxyModeChangeListener implements RadioGroup.OnCheckedChangeListener {
   final AppManagerActivity activity;

   ProxyModeChangeListener(AppManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Settings are marked dirty before the switch, so any checked id, even an unknown one,
      // counts as a change.
      AppSettings.INSTANCE.setDirty(true);
      switch(checkedId) {
      case R.id.btn_on:
         AppSettings.INSTANCE.setBypassMode(false);
         break;
      // The off choice disables per-app mode and closes the screen. The on and bypass choices only
      // set the bypass flag.
      case R.id.btn_off:
         AppSettings.INSTANCE.setPerAppMode(false);
         this.activity.finish();
         break;
      case R.id.btn_bypass:
         AppSettings.INSTANCE.setBypassMode(true);
         break;
      default:
         break;
      }

   }
}
