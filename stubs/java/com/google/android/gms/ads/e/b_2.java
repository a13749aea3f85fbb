// Stand-in for the Mobile Ads rewarded ad (play-services-ads is not served): a plain stand-in
// written from its callers, not the vendor's code. It loads at once and, when shown, opens,
// grants a fixed reward and closes.
package com.google.android.gms.ads.e;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    static final int REWARD_MINUTES = 30;

    public b_2(Context context, String unitId) {
    }

    // Load: reports loaded at once.
    public void a(com.google.android.gms.ads.d_2 request, d_2 loadCallback) {
        loadCallback.a();
    }

    // Show: opened, reward earned, closed.
    public void a(Activity activity, c_2 callback) {
        callback.b();
        callback.a(new a_2(REWARD_MINUTES));
        callback.a();
    }
}
