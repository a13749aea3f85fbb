package free.vpn.proxy.unblock.buzzvpn;

public final class RewardedAdLoadCallback extends com.google.android.gms.ads.e.d_2 {
    final EarnClickListener owner;
    final RewardedAdCallback callback;

    @Override // com.google.android.gms.ads.e.d_2
    public void a() {
        owner.activity.refreshStatus();
        MainActivity.getRewardedAd(owner.activity).a(owner.host, callback);
    }

    @Override // com.google.android.gms.ads.e.d_2
    public void a(int errorCode) {
        MainActivity.logEvent(owner.activity, "ads", "reward_fail_load_" + errorCode);
        DebugLog.companion.log(MainActivity.getLogTag(owner.activity), "onRewardedAdFailedToLoad:" + errorCode);
        owner.activity.refreshStatus();
    }

    RewardedAdLoadCallback(EarnClickListener earnClickListener, RewardedAdCallback rewardedAdCallback) {
        this.owner = earnClickListener;
        this.callback = rewardedAdCallback;
    }
}
