package free.vpn.proxy.unblock.buzzvpn;

import android.app.ProgressDialog;

final class ProgressDialogTask implements Runnable {
    final MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity.setProgressDialog(activity, ProgressDialog.show(activity, activity.getResources().getString(R.string.label_click_ads_more_time), activity.getResources().getString(R.string.label_loading_ads), true, true));
        ProgressDialog progressDialog = MainActivity.getProgressDialog(activity);
        if (progressDialog != null) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    ProgressDialogTask(MainActivity activity) {
        this.activity = activity;
    }
}
