package free.vpn.proxy.unblock.buzzvpn;

public final class RewardedAdCallback extends com.google.android.gms.ads.e.c_2 {
    final EarnClickListener owner;

    @Override // com.google.android.gms.ads.e.c_2
    public void a() {
        MainActivity.logEvent(owner.activity, "ads", "reward_close");
        DebugLog.companion.log(MainActivity.getLogTag(owner.activity), "onRewardedAdClosed");
    }

    @Override // com.google.android.gms.ads.e.c_2
    public void b() {
        MainActivity.logEvent(owner.activity, "ads", "reward_open");
        DebugLog.companion.log(MainActivity.getLogTag(owner.activity), "onRewardedAdOpened");
    }

    @Override // com.google.android.gms.ads.e.c_2
    public void a(com.google.android.gms.ads.e.a_2 rewardItem) {
        // A null item throws here, before anything is logged or posted.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(rewardItem, "p0");
        DebugLog.companion.log(MainActivity.getLogTag(owner.activity), "onUserEarnedReward:" + rewardItem.m());
        MainActivity.logEvent(owner.activity, "ads", "earn_" + rewardItem.m());
        // The time change goes through runOnUiThread because the updater sets view text and shows
        // dialogs; this method itself makes no thread switch.
        owner.activity.runOnUiThread(new RewardTimeUpdater(this, rewardItem));
    }

    @Override // com.google.android.gms.ads.e.c_2
    public void a(int errorCode) {
        MainActivity.logEvent(owner.activity, "ads", "reward_fail_show");
        DebugLog.companion.log(MainActivity.getLogTag(owner.activity), "onRewardedAdFailedToShow");
    }

    RewardedAdCallback(EarnClickListener earnClickListener) {
        this.owner = earnClickListener;
    }
}
