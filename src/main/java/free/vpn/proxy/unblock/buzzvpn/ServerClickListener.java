package free.vpn.proxy.unblock.buzzvpn;

import android.content.Intent;
import android.view.View;

final class ServerClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.logEvent(activity, "click", "select_server");
        activity.startActivity(new Intent(activity, ServerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    ServerClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
