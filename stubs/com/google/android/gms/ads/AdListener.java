package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's listener, which no registry here serves. Only the callbacks that
 * the app overrides; none of them is called but onAdFailedToLoad, as no ad ever loads.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
