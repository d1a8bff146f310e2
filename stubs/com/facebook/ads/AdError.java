package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK's error, as no ad network is reached here.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    /**
     * Only a message is kept; the SDK's AdError also carries an error code.
     */
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
