package free.vpn.proxy.unblock.buzzvpn;

import android.widget.RadioGroup;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppPreferences;

final class ProxyModeChangeListener implements RadioGroup.OnCheckedChangeListener {
   final AppManagerActivity activity;

   ProxyModeChangeListener(AppManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      AppPreferences.INSTANCE.setDirty(true);
      switch(checkedId) {
      case R.id.btn_on:
         AppPreferences.INSTANCE.setBypass(false);
         break;
      case R.id.btn_off:
         AppPreferences.INSTANCE.setProxyApps(false);
         this.activity.finish();
         break;
      case R.id.btn_bypass:
         AppPreferences.INSTANCE.setBypass(true);
         break;
      default:
         break;
      }

   }
}
