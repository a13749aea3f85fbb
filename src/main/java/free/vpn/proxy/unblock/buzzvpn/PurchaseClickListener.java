package free.vpn.proxy.unblock.buzzvpn;

import android.content.Intent;
import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.logEvent(activity, "click", "purchase");
        activity.startActivity(new Intent(activity, PurchaseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    PurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
