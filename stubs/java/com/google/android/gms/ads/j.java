// Stand-in for the Mobile Ads SDK entry point (play-services-ads is not served): a plain
// stand-in written from its callers, not the vendor's code. a(Context, appId) starts nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public static void a(Context context, String appId) {
    }
}
