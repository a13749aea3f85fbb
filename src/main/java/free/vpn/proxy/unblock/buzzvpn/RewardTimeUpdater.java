package free.vpn.proxy.unblock.buzzvpn;

import android.app.AlertDialog;
import android.widget.TextView;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

final class RewardTimeUpdater implements Runnable {
    final RewardedAdCallback rewardCallback;
    final com.google.android.gms.ads.e.a_2 rewardItem;

    @Override // java.lang.Runnable
    public final void run() {
        Long timeLimit = AppSettings.INSTANCE.getTimeLimit();
        // The candidate limit is the current limit, or 0 when unset, plus m() times 60. The int
        // product is computed before it is widened to long.
        long longValue = (timeLimit != null ? timeLimit.longValue() : 0L) + ((long) (rewardItem.m() * 60));
        Long usedTime = AppSettings.INSTANCE.getElapsedSeconds();
        // The reward is refused when candidate limit minus used seconds would reach 18000, that is
        // five hours. Example: limit 3600 and m() of 10 give 4200; with 0 used, 4200 is under
        // 18000, so the reward is kept.
        if (longValue - (usedTime != null ? usedTime.longValue() : 0L) >= 18000) {
            new AlertDialog.Builder(rewardCallback.owner.host).setTitle(rewardCallback.owner.activity.getResources().getString(R.string.btn_note)).setMessage(rewardCallback.owner.activity.getResources().getString(R.string.label_got_much_time)).setPositiveButton(rewardCallback.owner.activity.getResources().getString(R.string.btn_ok), null).create().show();
            return;
        }
        AppSettings appSettings = AppSettings.INSTANCE;
        Long currentLimit = appSettings.getTimeLimit();
        // Unlike the check above, a null limit here is not read as 0. It reaches throwNpe at the
        // end.
        if (currentLimit != null) {
            appSettings.setTimeLimit(Long.valueOf(currentLimit.longValue() + ((long) (rewardItem.m() * 60))));
            // Refreshes the remaining-time label from the stored values. Example: new limit 5400,
            // used 600 shows 4800 formatted by formatDuration.
            TextView tv_remain_time = (TextView) rewardCallback.owner.activity.findCachedViewById(R.id.tv_remain_time);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tv_remain_time, "tv_remain_time");
            StringBuilder sb = new StringBuilder();
            sb.append(rewardCallback.owner.activity.getResources().getString(R.string.label_remain_time));
            sb.append(" ");
            Long newLimit = AppSettings.INSTANCE.getTimeLimit();
            if (newLimit != null) {
                long longValue2 = newLimit.longValue();
                Long currentUsedTime = AppSettings.INSTANCE.getElapsedSeconds();
                tv_remain_time.setText(sb.append(rewardCallback.owner.activity.formatDuration(Long.valueOf(longValue2 - (currentUsedTime != null ? currentUsedTime.longValue() : 0L)))).toString());
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwNpe();
        throw null;
    }

    RewardTimeUpdater(RewardedAdCallback rewardedAdCallback, com.google.android.gms.ads.e.a_2 rewardItem) {
        this.rewardCallback = rewardedAdCallback;
        this.rewardItem = rewardItem;
    }
}
