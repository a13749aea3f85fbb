/*
 * Maps a proxied app to its name. A single shared instance is kept, since the selector holds no
 * state.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxiedAppNameSelector extends Lambda<String> implements Function1<AppManagerActivity.ProxiedApp, String> {
   public static final ProxiedAppNameSelector INSTANCE = new ProxiedAppNameSelector();

   ProxiedAppNameSelector() {
      super(1);
   }

   @Override
   public final String invoke(AppManagerActivity.ProxiedApp app) {
      return app.getName();
   }
}
