// Stand-in for the ad SDK's ad event listener: every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void a() {
    }

    public void c() {
    }

    /** Called when an ad has loaded. */
    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
