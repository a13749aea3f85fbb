/*
 * Kotlin no-argument function object bound to a MainActivity; each invoke runs initAds and returns
 * Unit. initAds reads the shared ads config and server list from AnalyticsHolder.AppConfig. It
 * stores a new rewarded-ad object on the activity, which EarnClickListener later reads through
 * getRewardedAd, and logs two "data" events carrying their sizes.
 */
package free.vpn.proxy.unblock.buzzvpn;

import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;

final class AdsInitTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final MainActivity activity;

    @Override
    public Object invoke() {
        initAds();
        return kotlin.Unit.INSTANCE;
    }

    public final void initAds() {
        com.google.android.gms.ads.j.a(this.activity, AnalyticsHolder.AppConfig.getAdsConfig().optString("appId"));
        MainActivity.setRewardedAd(this.activity, new com.google.android.gms.ads.e.b_2(this.activity, AnalyticsHolder.AppConfig.getAdsConfig().optString("reward")));
        // Both size events report counts only. Example: 12 servers logs "server_size_12".
        MainActivity.logEvent(this.activity, "data", "server_size_" + AnalyticsHolder.AppConfig.getServers().length());
        MainActivity.logEvent(this.activity, "data", "ads_size_" + AnalyticsHolder.AppConfig.getAdsConfig().length());
    }

    AdsInitTask(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
