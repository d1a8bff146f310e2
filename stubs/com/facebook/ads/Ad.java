package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad type, as no ad network is reached here.
 */
public interface Ad {
}
