package free.vpn.proxy.unblock.buzzvpn;

import android.content.Intent;
import android.view.View;

final class AppVpnClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.logEvent(activity, "click", "app_vpn");
        activity.startActivity(new Intent(activity, AppManagerActivity.class));
    }

    AppVpnClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
