// Stand-in for the Mobile Ads rewarded-ad show callback (play-services-ads is not served): a plain
// stand-in written from its callers, not the vendor's code.
package com.google.android.gms.ads.e;

public abstract class c_2 {
    // Closed.
    public abstract void a();

    // Opened.
    public abstract void b();

    // Reward earned.
    public abstract void a(a_2 rewardItem);

    // Failed to show.
    public abstract void a(int errorCode);
}
