/*
 * Maps a proxied app to its display label as a String, for places that expect a Kotlin
 * ProxiedApp-to-String function.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxiedAppLabelSelector extends Lambda<String> implements Function1<AppManagerActivity.ProxiedApp, String> {
   public static final ProxiedAppLabelSelector INSTANCE = new ProxiedAppLabelSelector();

   ProxiedAppLabelSelector() {
      super(1);
   }

   @Override
   public final String invoke(AppManagerActivity.ProxiedApp app) {
      // The label is converted with toString, so it is a plain String and not the original
      // CharSequence.
      return app.getLabel().toString();
   }
}
