/*
 * Hides a view once an animation ends by setting it to GONE, so the view also stops taking up
 * layout space.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorHideListener extends AnimatorListenerAdapter {
   final View view;

   AnimatorHideListener(View view) {
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      this.view.setVisibility(View.GONE);
   }
}
