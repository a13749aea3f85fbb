package free.vpn.proxy.unblock.buzzvpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;

import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

final class ConnectClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.logEvent(activity, "click", "connect");
        // When isDenied is true, only a note dialog is shown and nothing else happens.
        if (MainActivity.isDenied(activity)) {
            new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.btn_note)).setMessage(activity.getResources().getString(R.string.label_deny)).setPositiveButton(activity.getResources().getString(R.string.btn_ok), null).create().show();
            return;
        }
        // States whose canStop is true turn this button into a stop button, so the free-time check
        // below never runs for them.
        if (activity.getState().canStop()) {
            AnalyticsHolder.AppConfig.stopVpn();
            return;
        }
        // The limit applies only when both stored values exist and used time is above zero; 0
        // seconds used always passes. Example: used 3600 with limit 3600 shows the time-out dialog
        // because the test is >=, while used 3599 continues.
        if (!AppSettings.INSTANCE.isVip() && AppSettings.INSTANCE.getElapsedSeconds() != null && AppSettings.INSTANCE.getTimeLimit() != null) {
            Long usedTime = AppSettings.INSTANCE.getElapsedSeconds();
            if (usedTime == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else if (usedTime.longValue() > 0) {
                Long currentUsedTime = AppSettings.INSTANCE.getElapsedSeconds();
                if (currentUsedTime == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                Long timeLimit = AppSettings.INSTANCE.getTimeLimit();
                if (timeLimit == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                } else if (currentUsedTime.longValue() >= timeLimit.longValue()) {
                    new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.btn_note)).setMessage(activity.getResources().getString(R.string.label_free_time_out)).setPositiveButton(activity.getResources().getString(R.string.btn_ok), null).create().show();
                    return;
                }
            }
        }
        // prepare returns null when permission is already held. The code then calls
        // onActivityResult itself with RESULT_OK, so both paths share one handler.
        Intent prepare = VpnService.prepare(activity);
        if (prepare != null) {
            activity.startActivityForResult(prepare, 1);
        } else {
            activity.onActivityResult(1, Activity.RESULT_OK, null);
        }
    }

    ConnectClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
