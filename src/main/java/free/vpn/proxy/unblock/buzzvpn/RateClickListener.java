package free.vpn.proxy.unblock.buzzvpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

final class RateClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.logEvent(activity, "click", "rate");
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=free.vpn.proxy.unblock.buzzvpn")));
        } catch (Throwable error) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=free.vpn.proxy.unblock.buzzvpn")));
        }
        if (!AppSettings.INSTANCE.isRated()) {
            AppSettings appSettings = AppSettings.INSTANCE;
            Long timeLimit = appSettings.getTimeLimit();
            if (timeLimit != null) {
                // A null limit gets no default here. It ends in a NullPointerException below, and
                // the rated flag stays unset.
                appSettings.setTimeLimit(Long.valueOf(timeLimit.longValue() + 1800));
                TextView tv_remain_time = (TextView) activity.findCachedViewById(R.id.tv_remain_time);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tv_remain_time, "tv_remain_time");
                StringBuilder sb = new StringBuilder();
                sb.append(activity.getResources().getString(R.string.label_remain_time));
                sb.append(" ");
                Long newLimit = AppSettings.INSTANCE.getTimeLimit();
                if (newLimit != null) {
                    long longValue = newLimit.longValue();
                    Long usedTime = AppSettings.INSTANCE.getElapsedSeconds();
                    // Remaining time is the new limit minus used seconds, with null used time
                    // counted as 0. Example: a limit of 3600 becomes 5400; with 600 used, 4800
                    // goes to formatDuration.
                    tv_remain_time.setText(sb.append(activity.formatDuration(Long.valueOf(longValue - (usedTime != null ? usedTime.longValue() : 0L)))).toString());
                    AppSettings.INSTANCE.setRated(true);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    RateClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
