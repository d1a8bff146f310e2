package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's ad type, which no registry here serves.
 */
public interface Ad {
}
