/*
 * Activity that lets the user erase parts of the bitmap held in
 * monsterPhotoEditingActivity.originalBitmap and then hands the edited bitmap back through that
 * same static field. onCreate calls bindViews, which wires every button and seek bar and posts
 * setupEraserViews to run after layout. setupEraserViews builds the EraserView from the bitmap,
 * scaled to the container's measured size. After that, tab clicks in onClick switch the view's
 * mode, editability and touch handling, and seek bars push offset, radius and threshold into it.
 * Save copies getFinalBitmap into the static field and finishes with RESULT_OK; back finishes
 * without setting a result.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import gesture.ZoomTouchListener;
import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.BitmapUtils;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EraserView;

/**
 * Eraser screen for the bitmap in monsterPhotoEditingActivity.originalBitmap. Tabs switch the
 * EraserView mode, and save writes the result back to that same field.
 */
public class monsterImageEraserActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout autoLayout;
    View zoomBackground;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView saveButton;
    private ImageView backButton;
    public LinearLayout manualLayout;
    public LinearLayout zoomLayout;
    public LinearLayout restoreLayout;
    private TextView zoomLabel;
    private LinearLayout offsetSeekLayout;
    private RelativeLayout mainLayout;
    /**
     * Main editing surface. It stays null until the runnable posted in bindViews runs, and the
     * seek-bar listeners and onClick all dereference it.
     */
    private EraserView eraserView;
    /**
     * Second EraserView, set to mode 5 and not editable. It is hidden with GONE at setup and again
     * in every onClick branch that touches it.
     */
    private EraserView overlayEraserView;
    private TextView manualLabel;
    private SeekBar radiusSeekBar;
    /**
     * offsetSeekBar and offsetSeekBar2 share one listener, so either bar writes the same offset
     * into eraserView.
     */
    private SeekBar offsetSeekBar;
    View manualBackground;
    View autoBackground;
    View restoreBackground;
    private TextView autoLabel;
    private TextView restoreLabel;
    private LinearLayout thresholdSeekLayout;
    private SeekBar thresholdSeekBar;
    private SeekBar offsetSeekBar2;
    /**
     * Panel that slides up by 200 pixels each time the Auto, Manual or Restore tab is chosen.
     */
    private FrameLayout bootLayer;
    private ImageView zoomIcon;
    private ImageView manualIcon;
    private ImageView autoIcon;
    private ImageView restoreIcon;

    /**
     * Runs only after layout, because it reads mainLayout's and main_rel_parent's measured sizes;
     * before layout those sizes would be zero.
     */
    private void setupEraserViews(Bitmap bitmap) {
        eraserView = new EraserView(this);
        overlayEraserView = new EraserView(this);

        // The bitmap is scaled to the container's current width and height, so the eraser works on
        // a copy sized to the screen.
        eraserView.setImageBitmap(BitmapUtils.getScaledBitmap(bitmap, mainLayout.getWidth(), mainLayout.getHeight()));
        eraserView.setEditable(false);
        // Mode 0 and not editable is the same state the Zoom tab sets, so the screen opens with no
        // erasing active.
        eraserView.setMODE(0);
        eraserView.invalidate();

        // eraserView already exists here, so if these calls change a bar's value, its listener
        // forwards the mapped value: offset 500 - 300 = 200, radius 18 + 10 = 28, threshold 20 +
        // 10 = 30.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        RelativeLayout mainRelParent = findViewById(R.id.main_rel_parent);

        // Centred layout params that fix main_rel_parent at its measured size; they are applied a
        // few steps later.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mainRelParent.getWidth(), mainRelParent.getHeight(), Gravity.CENTER);

        // Clears any views left in the container and resets its scale to 1, so the container is
        // back at its normal size.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1.0f);
        mainLayout.setScaleY(1.0f);
        // The overlay is added first and eraserView second, so eraserView is drawn above it in the
        // container.
        mainLayout.addView(overlayEraserView);
        mainLayout.addView(eraserView);
        mainRelParent.setLayoutParams(params);
        overlayEraserView.setMODE(5);
        overlayEraserView.setEditable(false);
        eraserView.invalidate();
        overlayEraserView.setVisibility(View.GONE);
    }

    /**
     * Must run after setContentView, because every findViewById here assumes the layout is already
     * inflated.
     */
    private void bindViews() {
        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);
        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);
        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);
        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);
        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);
        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);
        zoomBackground = findViewById(R.id.v_Zoom);
        manualBackground = findViewById(R.id.v_Manual);
        autoBackground = findViewById(R.id.v_Auto);
        restoreBackground = findViewById(R.id.v_Restore);
        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        offsetSeekBar2 = findViewById(R.id.offset_seekbar1);
        // The listener calls setOffset on each progress change with no null check, so it depends
        // on setupEraserViews having created eraserView first.
        SeekBar.OnSeekBarChangeListener offsetSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is shifted so the offset can be negative
                eraserView.setOffset(progress - 300);
                eraserView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        offsetSeekBar2.setOnSeekBarChangeListener(offsetSeekListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        mainLayout = findViewById(R.id.main_rel);
        // wait for layout so the container has its final size
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                setupEraserViews(monsterPhotoEditingActivity.originalBitmap);
            }
        });
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 10 keeps the radius at 10 or more. For example, progress 0 gives radius
                // 10 and progress 18 gives 28.
                eraserView.setRadius(progress + 10);
                eraserView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seekBar.getProgress() equals the progress argument here, so the threshold is
                // progress plus 10, with a minimum of 10.
                eraserView.setThreshold(seekBar.getProgress() + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        restoreIcon = findViewById(R.id.image_restore);
        restoreLabel = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomLabel = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoLabel = findViewById(R.id.ttauto);
        manualIcon = findViewById(R.id.image_manual);
        manualLabel = findViewById(R.id.tt_manual);
        bootLayer = findViewById(R.id.bootmlayer);
        // All tabs start in the unselected colour; nothing is highlighted until the user taps a
        // tab.
        resetTabColors();
    }

    /**
     * Sets the background, label and icon of all four tabs to the unselected colour. Each tab
     * branch in onClick then recolours only its own tab.
     */
    private void resetTabColors() {
        zoomBackground.setBackgroundColor(getResources().getColor(R.color.viewselectednon));
        manualBackground.setBackgroundColor(getResources().getColor(R.color.viewselectednon));
        autoBackground.setBackgroundColor(getResources().getColor(R.color.viewselectednon));
        restoreBackground.setBackgroundColor(getResources().getColor(R.color.viewselectednon));
        zoomLabel.setTextColor(getResources().getColor(R.color.viewselectednon));
        manualLabel.setTextColor(getResources().getColor(R.color.viewselectednon));
        autoLabel.setTextColor(getResources().getColor(R.color.viewselectednon));
        restoreLabel.setTextColor(getResources().getColor(R.color.viewselectednon));
        zoomIcon.setColorFilter(getResources().getColor(R.color.viewselectednon));
        manualIcon.setColorFilter(getResources().getColor(R.color.viewselectednon));
        autoIcon.setColorFilter(getResources().getColor(R.color.viewselectednon));
        restoreIcon.setColorFilter(getResources().getColor(R.color.viewselectednon));
    }

    /**
     * Hides both seek panels; the Manual, Restore and Auto branches then show only the panel they
     * need.
     */
    private void hideOptionPanels() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A fresh animation is made on every click. It moves from a 200-pixel downward offset back
        // to the view's place and is only started by the Auto, Manual and Restore branches.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        int id = view.getId();
        // Save is handled after the switch; every other id returns from inside it, and ids not
        // listed do nothing.
        if (id != R.id.iv_save) {
            switch (id) {
                case R.id.iv_Auto:
                    resetTabColors();
                    hideOptionPanels();
                    autoBackground.setBackgroundColor(getResources().getColor(R.color.viewselected));
                    autoLabel.setTextColor(getResources().getColor(R.color.viewselected));
                    autoIcon.setColorFilter(getResources().getColor(R.color.viewselected));
                    overlayEraserView.setVisibility(View.GONE);
                    // Adding 300 undoes the listener's minus 300, so the bar shows the current
                    // offset. For example, offset 200 becomes progress 500, which maps back to
                    // 200.
                    offsetSeekBar2.setProgress(eraserView.getOffset() + 300);
                    thresholdSeekLayout.setVisibility(View.VISIBLE);
                    translateAnimation.setDuration(500);
                    // fillAfter keeps the panel at the animation's end position after the 500 ms
                    // run.
                    translateAnimation.setFillAfter(true);
                    bootLayer.startAnimation(translateAnimation);
                    eraserView.setEditable(true);
                    // Removes any zoom touch listener left by the Zoom tab so touches reach the
                    // eraser instead.
                    mainLayout.setOnTouchListener(null);
                    eraserView.setMODE(2);
                    eraserView.invalidate();
                    return;
                case R.id.iv_Back:
                    resetTabColors();
                    hideOptionPanels();
                    overlayEraserView.setVisibility(View.GONE);
                    // No setResult call precedes finish, so the result stays RESULT_CANCELED and
                    // the static bitmap is left unchanged.
                    finish();
                    return;
                case R.id.iv_Manual:
                    resetTabColors();
                    hideOptionPanels();
                    manualBackground.setBackgroundColor(getResources().getColor(R.color.viewselected));
                    manualLabel.setTextColor(getResources().getColor(R.color.viewselected));
                    manualIcon.setColorFilter(getResources().getColor(R.color.viewselected));
                    overlayEraserView.setVisibility(View.GONE);
                    offsetSeekBar.setProgress(eraserView.getOffset() + 300);
                    eraserView.setEditable(true);
                    mainLayout.setOnTouchListener(null);
                    eraserView.setMODE(1);
                    eraserView.invalidate();
                    offsetSeekLayout.setVisibility(View.VISIBLE);
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);
                    bootLayer.startAnimation(translateAnimation);
                    return;
                case R.id.iv_Redo:
                    // An indeterminate dialog that the user cannot cancel is shown while the redo
                    // runs.
                    final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                    progressDialog.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The redo itself is posted to the UI thread, because it changes a
                                // view. The worker thread only waits.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        eraserView.redo();
                                    }
                                });
                                // The 500 ms sleep keeps the dialog on screen for about half a
                                // second before it is dismissed.
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                    return;
                case R.id.iv_Restore:
                    resetTabColors();
                    hideOptionPanels();
                    restoreBackground.setBackgroundColor(getResources().getColor(R.color.viewselected));
                    restoreLabel.setTextColor(getResources().getColor(R.color.viewselected));
                    restoreIcon.setColorFilter(getResources().getColor(R.color.viewselected));
                    overlayEraserView.setVisibility(View.GONE);
                    // Manual and Restore both use the first offset bar and its panel, so switching
                    // between them keeps the same offset.
                    offsetSeekBar.setProgress(eraserView.getOffset() + 300);
                    offsetSeekLayout.setVisibility(View.VISIBLE);
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);
                    bootLayer.startAnimation(translateAnimation);
                    eraserView.setEditable(true);
                    mainLayout.setOnTouchListener(null);
                    // Restore uses the same editable setup as Manual but sets mode 4 instead of 1.
                    eraserView.setMODE(4);
                    eraserView.invalidate();
                    return;
                case R.id.iv_Undo:
                    // Mirrors the redo branch: a dialog that cannot be cancelled, undo posted to
                    // the UI thread, and dismissal about 500 ms later.
                    final ProgressDialog progressDialog2 = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                    progressDialog2.setCancelable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        eraserView.undo();
                                    }
                                });
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog2.dismiss();
                        }
                    }).start();
                    return;
                case R.id.iv_Zoom:
                    resetTabColors();
                    hideOptionPanels();
                    zoomBackground.setBackgroundColor(getResources().getColor(R.color.viewselected));
                    zoomLabel.setTextColor(getResources().getColor(R.color.viewselected));
                    zoomIcon.setColorFilter(getResources().getColor(R.color.viewselected));
                    overlayEraserView.setVisibility(View.GONE);
                    // Zoom turns editing off and gives container touches to ZoomTouchListener, so
                    // drags pan or zoom the container instead of erasing.
                    eraserView.setEditable(false);
                    mainLayout.setOnTouchListener(new ZoomTouchListener());
                    eraserView.setMODE(0);
                    eraserView.invalidate();
                    return;
                default:
                    return;
            }
        }
        // Resets tabs and panels before leaving, matching the cleanup done by the back branch.
        resetTabColors();
        hideOptionPanels();
        // The result goes back through the shared static bitmap rather than the result intent.
        monsterPhotoEditingActivity.originalBitmap = eraserView.getFinalBitmap();
        overlayEraserView.setVisibility(View.GONE);
        // RESULT_OK tells the caller that the static bitmap has been replaced.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be turned off before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar, so the layout can use the whole screen height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.monster_activity_image_eraser);
        bindViews();
    }
}
