/*
 * Runs on each timer tick: adds one second to the stored elapsed count, formats elapsed and
 * remaining time with the activity's formatter, posts both strings to the UI thread, and stops the
 * VPN once a non-VIP user reaches the time limit.
 */
package free.vpn.proxy.unblock.buzzvpn;

import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import java.util.TimerTask;

public final class ElapsedTimerTask extends TimerTask {

    final MainActivity activity;

    public ElapsedTimerTask(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        AppSettings appSettings = AppSettings.INSTANCE;
        Long elapsed;
        // A missing count starts at 1, since this tick is the first counted second.
        if (appSettings.getElapsedSeconds() == null) {
            elapsed = 1L;
        } else {
            Long elapse = appSettings.getElapsedSeconds();

            elapsed = elapse != null ? elapse + 1 : null;
        }

        appSettings.setElapsedSeconds(elapsed);

        String elapsedText = activity.formatDuration(appSettings.getElapsedSeconds());

        Long remain = appSettings.getTimeLimit();

        // Remaining is the limit minus elapsed; for example 3600 - 3599 gives 1, shown as
        // 00:00:01.
        String remainText = activity.formatDuration(remain != null ? remain - (appSettings.getElapsedSeconds() != null ? appSettings.getElapsedSeconds() : 0) : null);

        activity.runOnUiThread(new TimeUpdateRunnable(elapsedText, remainText, this));

        if (!appSettings.isVip() && appSettings.getElapsedSeconds() >= appSettings.getTimeLimit()) {
            AnalyticsHolder.AppConfig.stopVpn();
        }
    }
}
