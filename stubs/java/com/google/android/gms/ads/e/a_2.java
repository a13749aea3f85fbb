// Stand-in for the Mobile Ads reward item (play-services-ads is not served): a plain stand-in
// written from its callers, not the vendor's code. m() is the amount in minutes.
package com.google.android.gms.ads.e;

public class a_2 {
    private final int amount;

    public a_2(int amount) {
        this.amount = amount;
    }

    public int m() {
        return amount;
    }
}
