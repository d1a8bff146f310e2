/*
 * A full-screen activity takes the bitmap in AdConfig.croppedBitmap, scales it to fit the display,
 * and puts a CropView over it so the user can trace a freehand outline. Done turns the outline in
 * CropView.points into a feathered mask and draws the image through it into imageView. After a
 * short delay it captures rootLayout back into AdConfig.croppedBitmap and opens
 * monsterPhotoEditingActivity. Reset and rotate replace the CropView using the current image, and
 * an OK result from the editor closes this activity with OK as well.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.config.AdConfig;
import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.CropView;

public class monsterFreeCropActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout backButton;
    private Bitmap image;
    private RelativeLayout cropLayout;
    private RelativeLayout closeLayout;
    private LinearLayout doneButton;
    private LinearLayout resetButton;
    private LinearLayout rotateButton;
    private ImageView imageView;
    private RelativeLayout rootLayout;
    private CropView cropView;
    /**
     * Only ever set to 90, so each rotate press turns the current image a further quarter turn.
     */
    int rotation = 0;
    private ProgressDialog progressDialog;
    private int screenHeight, screenWidth, imageWidth, imageHeight;

    /**
     * Copies the source through a rotation matrix with filtering. At 90 degrees a 400x300 bitmap
     * comes back as 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap of the view's size. The view
     * must already be laid out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View v) {
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.monster_activity_hand_free_crop);
        // Must be non-null here, since its width and height are read just below.
        image = AdConfig.croppedBitmap;
        initViews();
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();

        DisplayMetrics display = getResources().getDisplayMetrics();
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;
        float density = getResources().getDisplayMetrics().density;

        // Leaves a one-density-unit margin across and 60 density units down. At density 3 on a
        // 1080x2220 screen this gives 1077 by 2040.
        int maxWidth = screenWidth - (int) density;
        int maxHeight = screenHeight - (int) (density * 60.0F);

        // Grow small images and shrink large ones until they fit the available area
        if (imageWidth < maxWidth && imageHeight < maxHeight) {

            // Each step multiplies by 1.1 and truncates to int, and it can overshoot maxWidth-20.
            // With maxWidth 1077, a 500x400 image grows 550x440, 605x484 and so on until it
            // reaches 1069x854.
            while (imageWidth < maxWidth - 20 && imageHeight < maxHeight) {
                imageWidth *= 1.1;
                imageHeight *= 1.1;
            }
            image = Bitmap.createScaledBitmap(image,
                    imageWidth, imageHeight, true);

        } else {
            // Shrinks by 0.9 with truncation until both sides fit. With a 1077x2040 limit,
            // 2000x1500 takes six steps and ends at 1062x795.
            while (imageWidth > maxWidth || imageHeight > maxHeight) {
                imageWidth *= 0.9;
                imageHeight *= 0.9;
            }
            image = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true);
        }

        backButton = findViewById(R.id.ll_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setupCropView();
    }

    private void initViews() {
        cropLayout = findViewById(R.id.crop_it);
        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(this);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        closeLayout = findViewById(R.id.closeView);
        closeLayout.setOnClickListener(this);

        imageView = findViewById(R.id.our_image);
        rotateButton = findViewById(R.id.rotate);
        rotateButton.setOnClickListener(this);
        rootLayout = findViewById(R.id.rootRelative);
        rootLayout.setVisibility(View.VISIBLE);
    }

    private void saveAndOpenEditor() {
        // The work is posted 100 ms later so control returns to the main loop first. This gives
        // the dialog and the masked imageView a chance to draw before rootLayout is captured.
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image proccessing...");

        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // The snapshot of the whole root layout, masked image included, becomes the shared
                // bitmap.
                AdConfig.croppedBitmap = captureView(rootLayout);
                startActivityForResult(new Intent(monsterFreeCropActivity.this, monsterPhotoEditingActivity.class), 101);
                // Clearing the mask and rebuilding the crop view means that coming back from the
                // editor without OK shows a fresh crop.
                imageView.setImageBitmap(null);
                setupCropView();
                progressDialog.dismiss();
            }
        };
        handler.postDelayed(r, 100);
    }

    private void setupCropView() {
        // Sizing the crop area to the scaled image keeps traced points in the same pixel space as
        // the image, which applyCropMask draws at 0,0.
        RelativeLayout.LayoutParams lp_crop = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        lp_crop.height = image.getHeight();
        lp_crop.width = image.getWidth();
        cropLayout.setLayoutParams(lp_crop);
        // The earlier crop view, with its old image and outline, makes way for the new one.
        cropLayout.removeAllViews();
        cropView = new CropView(this, image);
        cropLayout.addView(cropView);
    }

    /**
     * First the outline is drawn as a filled, 40-pixel blurred shape on a transparent screen-sized
     * canvas. Then the image is drawn with SRC_IN, keeping what lies inside the shape, or SRC_OUT,
     * keeping what lies outside, so the edge is feathered.
     */
    public void applyCropMask(boolean isInner) {
        Bitmap result = Bitmap.createBitmap(screenWidth, screenHeight,image.getConfig());
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint();

        paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        Path path = new Path();

        // The outline starts at its first point, not at the crop area's corner.
        path.moveTo(CropView.points.get(0).x, CropView.points.get(0).y);
        // The path is never closed explicitly, but filling joins the last point back to the first.
        for (int i = 0; i < CropView.points.size(); i++) {
            path.lineTo(CropView.points.get(i).x, CropView.points.get(i).y);
        }
        System.out.println("points" + CropView.points.size());
        mCanvas.drawPath(path, paint);

        if (isInner) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        mCanvas.drawBitmap(image, 0, 0, paint);
        imageView.setImageBitmap(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the one used to start the editor.
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Passes the editor's OK back to whichever screen started this one.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeView:
                // Only hides the overlay, without touching the crop.
                closeLayout.setVisibility(View.GONE);
                return;
            case R.id.done:
                // With no traced points nothing is masked. This also keeps applyCropMask from
                // reading a first point that does not exist.
                if (CropView.points.size() == 0) {
                    Toast.makeText(this, "select", Toast.LENGTH_SHORT).show();
                    return;
                }
                applyCropMask(CropView.isCropInside());
                saveAndOpenEditor();
                return;
            case R.id.reset:
                imageView.setImageBitmap(null);
                setupCropView();
                return;
            case R.id.rotate:
                rotation = 90;
                // Width and height swap, and setupCropView resizes the crop area to match. The
                // fit-to-screen scaling is not redone.
                image = rotateBitmap(image, rotation);
                imageView.setImageBitmap(null);
                setupCropView();
                return;
            default:
                return;
        }
    }
}
