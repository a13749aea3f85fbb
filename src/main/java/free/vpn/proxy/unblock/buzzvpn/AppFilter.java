/*
 * Acts as a predicate over proxied apps. It keeps an app only when AppManagerActivity, reached
 * through the adapter, does not report the app as excluded.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppFilter extends Lambda implements Function1 {
   final AppManagerActivity.AppsAdapter adapter;

   AppFilter(AppManagerActivity.AppsAdapter adapter) {
      super(1);
      this.adapter = adapter;
   }

   /**
    * This is the Kotlin function entry point. The cast throws ClassCastException for any argument
    * that is not a ProxiedApp.
    */
   @Override
   public Object invoke(Object app) {
      return this.isNotExcluded((AppManagerActivity.ProxiedApp)app);
   }

   public final boolean isNotExcluded(AppManagerActivity.ProxiedApp app) {
      return !AppManagerActivity.isExcluded(this.adapter.appManagerActivity, app);
   }
}
