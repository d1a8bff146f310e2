/*
 * Static fields with no instance state; Home sets croppedBitmap from a picked image, and a failed
 * decode leaves it null.
 */
package app.config;

import android.graphics.Bitmap;

/**
 * The app's settings: the ad ids, and the bitmap that Home, Free crop and Photo editing hand on.
 */
public class AdConfig {
    public static String admobInterstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String facebookInterstitialAdId = "YOUR_PLACEMENT_ID";
    public static Bitmap croppedBitmap;
}
