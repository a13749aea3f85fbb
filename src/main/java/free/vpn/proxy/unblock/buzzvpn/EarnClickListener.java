package free.vpn.proxy.unblock.buzzvpn;

import android.view.View;

final class EarnClickListener implements View.OnClickListener {
    final MainActivity activity;
    final MainActivity host;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            // With no rewarded ad set on the activity the click is ignored, not even logged.
            if (MainActivity.getRewardedAd(activity) == null) {
                return;
            }
            MainActivity.logEvent(activity, "click", "earn");
            activity.refreshUi();
            RewardedAdCallback rewardedAdCallback = new RewardedAdCallback(this);
            RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback(this, rewardedAdCallback);
            com.google.android.gms.ads.d_2.Builder builder = new com.google.android.gms.ads.d_2.Builder();
            builder.b("D8DEA5DCBE260821E665E85BFCAC4C6C");
            com.google.android.gms.ads.d_2 request = builder.a();
            MainActivity.getRewardedAd(activity).a(request, rewardedAdLoadCallback);
        } catch (Exception ignored) {
        }
    }

    EarnClickListener(MainActivity activity, MainActivity mainActivity) {
        this.activity = activity;
        this.host = mainActivity;
    }
}
