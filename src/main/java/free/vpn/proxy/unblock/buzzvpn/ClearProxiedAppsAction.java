/*
 * Drops the cached app list and its receiver, then asks any open AppManagerActivity to reload its
 * apps.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClearProxiedAppsAction extends Lambda implements Function0 {
   @Override
   public Object invoke() {
      this.clearProxiedApps();
      return Unit.INSTANCE;
   }

   public final void clearProxiedApps() {
      // Both fields are cleared under cacheLock, so code that holds the same lock never sees one
      // cleared and the other still set.
      synchronized(AppManagerActivity.cacheLock) {
         AppManagerActivity.setReceiver(null);
         AppManagerActivity.setCachedApps(null);
      }

      // The reload runs outside the lock. If no activity instance exists, nothing is reloaded.
      AppManagerActivity activity = AppManagerActivity.getInstance();
      if (activity != null) {
         AppManagerActivity.reloadApps(activity);
      }

   }

   public static final ClearProxiedAppsAction INSTANCE = new ClearProxiedAppsAction();

   ClearProxiedAppsAction() {
      super(0);
   }
}
