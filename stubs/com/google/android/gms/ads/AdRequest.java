package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request, as no ad network is reached here; it carries nothing.
 */
public class AdRequest {
    /**
     * Error code of a request that got no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
