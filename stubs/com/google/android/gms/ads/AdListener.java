package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's listener, as no ad network is reached here. Only the callbacks that
 * the app overrides; none of them is called but onAdFailedToLoad, as no ad ever loads.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
