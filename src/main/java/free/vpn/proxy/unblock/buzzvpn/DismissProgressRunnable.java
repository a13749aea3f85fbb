/*
 * When run, dismisses the progress dialog read from the given MainActivity, and does nothing if
 * that dialog is null, for example before one was created.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.ProgressDialog;

final class DismissProgressRunnable implements Runnable {

    final MainActivity activity;

    @Override
    public final void run() {
        ProgressDialog dialog = MainActivity.getProgressDialog(this.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    DismissProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
