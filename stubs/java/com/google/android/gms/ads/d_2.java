// Stand-in for the Mobile Ads ad request and its Builder (play-services-ads is not served): a plain
// stand-in written from its callers, not the vendor's code.
package com.google.android.gms.ads;

public class d_2 {
    public static class Builder {
        // Test device id; the stand-in keeps nothing.
        public Builder b(String testDeviceId) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
