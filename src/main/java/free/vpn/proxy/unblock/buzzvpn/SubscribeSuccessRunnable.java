/*
 * Shows a dialog telling the user the subscription succeeded, with the owning
 * PurchaseUpdateListener's activity as context; the OK button has no listener, so tapping it only
 * dismisses the dialog.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.AlertDialog;

final class SubscribeSuccessRunnable implements Runnable {
    final PurchaseUpdateListener owner;

    @Override
    public final void run() {
        new AlertDialog.Builder(owner.activity).setTitle(owner.activity.getResources().getString(R.string.btn_note)).setMessage(owner.activity.getResources().getString(R.string.label_subscribe_success)).setPositiveButton(owner.activity.getResources().getString(R.string.btn_ok), null).create().show();
    }

    SubscribeSuccessRunnable(PurchaseUpdateListener purchaseUpdateListener) {
        this.owner = purchaseUpdateListener;
    }
}
