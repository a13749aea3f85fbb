/*
 * Supplies the platform's short animation duration in milliseconds, read from
 * config_shortAnimTime. It reads the value from AppManagerActivity's resources on each invoke and
 * widens it to long.
 */
package free.vpn.proxy.unblock.buzzvpn;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShortAnimationDurationProvider extends Lambda implements Function0 {
   final AppManagerActivity activity;

   @Override
   public Object invoke() {
      return this.getShortAnimationDuration();
   }

   public final long getShortAnimationDuration() {
      return (long)this.activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
   }

   ShortAnimationDurationProvider(AppManagerActivity activity) {
      super(0);
      this.activity = activity;
   }
}
