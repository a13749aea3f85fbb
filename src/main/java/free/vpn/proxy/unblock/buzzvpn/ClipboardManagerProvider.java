/*
 * Supplies the system clipboard service for AppManagerActivity through ContextCompat. That call
 * returns null when the service is not available, so callers must allow for null.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.content.ClipboardManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClipboardManagerProvider extends Lambda<ClipboardManager> implements Function0<ClipboardManager> {
   final AppManagerActivity activity;

   @Override
   public final ClipboardManager invoke() {
      return ContextCompat.getSystemService(this.activity, ClipboardManager.class);
   }

   ClipboardManagerProvider(AppManagerActivity activity) {
      super(0);
      this.activity = activity;
   }
}
