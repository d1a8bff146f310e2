/*
 * Shows an animated splash screen and loads an AdMob interstitial. On Android M and above it makes
 * sure storage read and write permissions are granted before moving on. When the check passes, a
 * Runnable posted on the handler with a 4000 ms delay calls goToHome. goToHome opens the home
 * screen, shows the interstitial if it is ready, and closes the splash. If either permission is
 * denied, the splash shows a toast and closes. Below M there is no permission check, only the
 * delay.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AdConfig;
import monster.cloud.wildanimalphotoeditor.R;

public class monsterSplashScreenActivity extends AppCompatActivity {

    LinearLayout cloudLayout;
    private InterstitialAd adMobInterstitial;
    /**
     * Created when the activity is constructed on the main thread, so the delayed Runnables run on
     * the main thread and may start activities.
     */
    private final Handler handler = new Handler();

    /**
     * Adds the permission to the list when it is not granted. In that case it returns the system's
     * rationale flag, and it returns true when the permission is already granted or the device is
     * below M. The caller treats false as meaning the permission is still needed.
     */
    private boolean collectDeniedPermission(List<String> permissionsToRequest, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
                return (shouldShowRequestPermissionRationale(permission));
        }
        return true;
    }

    /**
     * Starts the home screen first, so the interstitial shows over it. The transition override is
     * set after finish so it applies to closing the splash.
     */
    private void goToHome() {
        startActivity(new Intent(monsterSplashScreenActivity.this, monsterHomeActivity.class));
        showAdMobInterstitial();
        finish();
        overridePendingTransition(R.anim.mainup1, R.anim.mainup);
    }


    /**
     * Only permissions that are missing are requested. For example, if read is granted and write
     * is not, the request holds write alone under code 111. When nothing is missing, the delayed
     * move to home is posted instead.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            if (!collectDeniedPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!collectDeniedPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");

            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 111);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        goToHome();
                    }
                }, 4000);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.monster_activity_splash_screen);

        loadAdMobInterstitial();

        cloudLayout = findViewById(R.id.llcloud);
        // The animation is attached with setAnimation, so it runs when the layout is next drawn
        // and is not started explicitly.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.movelefttorightsplash);
        cloudLayout.setAnimation(anim);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    goToHome();
                }
            }, 4000);
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Both entries start out as granted, so a permission that was not part of the
                // request, having already been granted, does not block. Actual results then
                // overwrite them. If the result arrays are empty, both stay granted and the delay
                // is posted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            goToHome();
                        }
                    }, 4000);

                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // A denial of either permission ends the splash without reaching home.
                        Toast.makeText(getApplicationContext(),
                                "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }
                }
                break;
            default:
                // Any other request code is passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onDestroy() {
        // A splash closed within the delay drops its pending move to home.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The load starts in onCreate so that it has the splash delay of about four seconds to finish
     * before goToHome tries to show it. The listener only logs.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(AdConfig.admobInterstitialAdUnitId);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + i);
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG Admob", "The interstitial loaded.");
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * If the ad has not loaded by the time the splash leaves, nothing is shown and only a log line
     * is written.
     */
    public void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }
}
