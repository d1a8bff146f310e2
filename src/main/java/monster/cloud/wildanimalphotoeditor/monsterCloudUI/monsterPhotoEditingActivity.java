/*
 * Builds the photo-compositing screen, which shows the cropped bitmap from AdConfig.croppedBitmap
 * in front of a background chosen from a horizontal list of thirteen drawables. From here the user
 * can open the eraser screen with request code 105 or the filter screen with request code 101. The
 * two public static bitmaps are shared with other activities in the process. Coming back from the
 * eraser re-displays originalBitmap, and Done saves a snapshot of the whole frame into
 * editedBitmap before the filter screen opens. An AdMob interstitial is loaded once at creation,
 * and a Facebook interstitial is reloaded on every resume. Showing the Facebook ad falls back to
 * AdMob when it is not ready, and a Facebook load error starts a new AdMob load.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import adapters.BackgroundSelectListener;
import adapters.BackgroundsAdapter;
import app.config.AdConfig;
import touch.ImageTouchListener;
import models.ResourceItem;
import monster.cloud.wildanimalphotoeditor.R;

public class monsterPhotoEditingActivity extends AppCompatActivity implements BackgroundsAdapter.BackgroundListener, BackgroundSelectListener {

    /**
     * Both bitmaps are static, so there is one copy per process and it outlives this activity.
     * originalBitmap is set in onCreate and shown again when the eraser returns, and editedBitmap
     * is written only by the Done handler.
     */
    public static Bitmap originalBitmap, editedBitmap;
    /**
     * Static, so the chosen list position survives this activity being closed and reopened in the
     * same process. It is handed to the adapter when the adapter is built.
     */
    public static int selectedBackground = 0;
    Boolean result1=true,result2=true;
    ImageView eraserIcon, backgroundIcon;
    TextView eraserText, backgroundText;
    View eraserView, backgroundView;
    RecyclerView backgroundList;
    ArrayList<ResourceItem> backgroundItems;
    BackgroundsAdapter adapter;
    FrameLayout mainFrame;
    Animation slideAnimation;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    ImageView croppedImage, bikeImage, backgroundImage;
    LinearLayout eraserLayout, backgroundLayout, doneLayout, backLayout, bottomLayout;

    /**
     * Decides which of the two images gets the touch listener in onCreate.
     */
    boolean touchEnabled = true;

    /**
     * Shows the Facebook ad if it has loaded, otherwise tries AdMob, which also shows only when
     * loaded. At most one ad appears, and possibly none.
     */
    public void showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
            showAdMobInterstitial();
        }
    }

    @Override
    public void onItemSelected(int res, int listPosition) {
        // The position is stored before the adapter refresh, and then the drawable resource res is
        // set on the background view behind the cropped image.
        selectedBackground = listPosition;

        adapter.refresh();

        backgroundImage.setImageResource(res);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 105 comes from the eraser tab. Any result other than RESULT_OK leaves the current
        // image as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 105) {
            croppedImage.setImageBitmap(originalBitmap);
        }

        // Code 101 comes from Done. A successful filter step returns RESULT_OK to this screen's
        // caller and closes this screen, so the chain of screens unwinds together.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.monster_activity_photo_editing);

        // The AdMob load starts early so the ad has time to be ready before the eraser tab first
        // tries to show it.
        loadAdMobInterstitial();

        backgroundImage = findViewById(R.id.iv_background);
        bikeImage = findViewById(R.id.iv_bikeImage);
        croppedImage = findViewById(R.id.iv_cropedImage);


        // If AdConfig.croppedBitmap is null, the image view simply shows nothing.
        originalBitmap = AdConfig.croppedBitmap;
        croppedImage.setImageBitmap(originalBitmap);

        croppedImage.setOnTouchListener(new ImageTouchListener());
        // Moves only vertically, from 200 px below the resting place up to it, and is used to
        // slide the bottom bar up.
        slideAnimation = new TranslateAnimation(0, 0, 200, 0);

        // Must run before the adapter is built, because it creates the list that the adapter
        // receives.
        loadBackgrounds();

        backgroundList = findViewById(R.id.rv_bg);
        backgroundList.setHasFixedSize(true);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new BackgroundsAdapter(this, this, backgroundItems, selectedBackground);
        backgroundList.setAdapter(adapter);

        eraserLayout = findViewById(R.id.ll_eraser);
        backgroundLayout = findViewById(R.id.ll_bg);
        doneLayout = findViewById(R.id.ll_done);
        backLayout = findViewById(R.id.ll_back);
        bottomLayout = findViewById(R.id.llbottomlay);

        eraserView = findViewById(R.id.v_eraser);
        backgroundView = findViewById(R.id.v_bg);

        eraserText = findViewById(R.id.ttv_eraser);
        backgroundText = findViewById(R.id.ttv_bg);

        eraserIcon = findViewById(R.id.iiv_eraser);
        backgroundIcon = findViewById(R.id.iiv_bg);

        mainFrame = findViewById(R.id.mainframe);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only one of the two images takes touches. With touchEnabled true, the cropped image gets
        // a new ImageTouchListener that replaces the one set above, and the bike image gets none.
        if (touchEnabled) {
            bikeImage.setOnTouchListener(null);
            croppedImage.setOnTouchListener(new ImageTouchListener());
        } else {
            bikeImage.setOnTouchListener(new ImageTouchListener());
            croppedImage.setOnTouchListener(null);
        }

        eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors();
                backgroundList.setVisibility(View.GONE);
                // The eraser screen is opened with code 105 so that onActivityResult redisplays
                // originalBitmap when it returns with RESULT_OK.
                startActivityForResult(new Intent(monsterPhotoEditingActivity.this, monsterImageEraserActivity.class), 105);
                overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
                showAdMobInterstitial();
            }
        });

        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors();
                backgroundView.setBackgroundColor(getResources().getColor(R.color.viewselected));
                backgroundText.setTextColor(getResources().getColor(R.color.viewselected));
                backgroundIcon.setColorFilter(getResources().getColor(R.color.viewselected));

                // Works as a toggle. The first tap highlights the tab, shows the list and slides
                // the bar up over 500 ms, with fill-after keeping the bar at its end position. A
                // second tap hides the list and clears the highlight set just above.
                if (backgroundList.getVisibility() == View.GONE) {
                    backgroundList.setVisibility(View.VISIBLE);
                    slideAnimation.setDuration(500);
                    slideAnimation.setFillAfter(true);
                    bottomLayout.startAnimation(slideAnimation);
                } else {
                    backgroundList.setVisibility(View.GONE);
                    resetTabColors();
                }

            }
        });

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTabColors();
                backgroundList.setVisibility(View.GONE);

                // The drawing cache is enabled only long enough to copy it, because disabling the
                // cache releases its bitmap. The copy holds the background and the cropped image
                // exactly as they are composed on screen.
                mainFrame.setDrawingCacheEnabled(true);
                editedBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
                mainFrame.setDrawingCacheEnabled(false);

                // Code 101 ties this launch to the branch in onActivityResult that finishes this
                // screen.
                startActivityForResult(new Intent(monsterPhotoEditingActivity.this, monsterApplyFilterActivity.class), 101);
                overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
                // Tries the Facebook ad first, with AdMob as the fallback.
                showFacebookInterstitial();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Each resume, including the return from the eraser or filter screen, loads a fresh
        // Facebook ad so the next Done tap has one to show.
        loadFacebookInterstitial();
    }


    /**
     * Paints the indicator, label and icon of both tabs in the unselected color. Callers then
     * highlight whichever tab should stay selected.
     */
    public void resetTabColors() {
        eraserView.setBackgroundColor(getResources().getColor(R.color.viewselectednon));
        backgroundView.setBackgroundColor(getResources().getColor(R.color.viewselectednon));

        eraserText.setTextColor(getResources().getColor(R.color.viewselectednon));
        backgroundText.setTextColor(getResources().getColor(R.color.viewselectednon));

        eraserIcon.setColorFilter(getResources().getColor(R.color.viewselectednon));
        backgroundIcon.setColorFilter(getResources().getColor(R.color.viewselectednon));
    }

    /**
     * Replaces the list on every call. Position n holds monbg(n+1), so position 0 is monbg1 and
     * position 12 is monbg13.
     */
    public void loadBackgrounds() {
        backgroundItems = new ArrayList<>();

        backgroundItems.add(new ResourceItem(R.drawable.monbg1));
        backgroundItems.add(new ResourceItem(R.drawable.monbg2));
        backgroundItems.add(new ResourceItem(R.drawable.monbg3));
        backgroundItems.add(new ResourceItem(R.drawable.monbg4));
        backgroundItems.add(new ResourceItem(R.drawable.monbg5));
        backgroundItems.add(new ResourceItem(R.drawable.monbg6));
        backgroundItems.add(new ResourceItem(R.drawable.monbg7));
        backgroundItems.add(new ResourceItem(R.drawable.monbg8));
        backgroundItems.add(new ResourceItem(R.drawable.monbg9));
        backgroundItems.add(new ResourceItem(R.drawable.monbg10));
        backgroundItems.add(new ResourceItem(R.drawable.monbg11));
        backgroundItems.add(new ResourceItem(R.drawable.monbg12));
        backgroundItems.add(new ResourceItem(R.drawable.monbg13));


    }


    /**
     * Each call creates a new AdMob interstitial and overwrites the field. It is called from
     * onCreate and again when a Facebook ad fails to load. The listener only logs.
     */
    public void loadAdMobInterstitial() {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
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

    public void loadFacebookInterstitial() {
        // The ad from an earlier resume is released before it is replaced.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        facebookInterstitial = new InterstitialAd(this, AdConfig.facebookInterstitialAdId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Tag FB", "Interstitial ad dismissed.");
            }

            // Starts a new AdMob load so that the fallback in showFacebookInterstitial has an ad
            // to try.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Tag FB", "Interstitial ad failed to load: " + adError.getErrorMessage());
                loadAdMobInterstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Tag FB", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Tag FB", "Interstitial ad impression logged!");
            }
        };

        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();
    }

    /**
     * Shows the ad only when it has finished loading; otherwise it only logs.
     */
    public void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }
}
