// Stand-in for the Mobile Ads rewarded-ad load callback (play-services-ads is not served): a plain
// stand-in written from its callers, not the vendor's code.
package com.google.android.gms.ads.e;

public abstract class d_2 {
    // Loaded.
    public abstract void a();

    // Failed to load.
    public abstract void a(int errorCode);
}
