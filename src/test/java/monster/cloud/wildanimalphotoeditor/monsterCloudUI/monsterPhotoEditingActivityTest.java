/*
 * Tests the photo-editing screen under Robolectric, which opens on the cut image in
 * AdConfig.croppedBitmap and hands work on through static fields: Done stores editedBitmap and
 * opens the filter screen, and the eraser screen's output comes back in originalBitmap. Background
 * picking is checked through the list rows' colours and the selectedBackground index.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.config.AdConfig;
import monster.cloud.wildanimalphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class monsterPhotoEditingActivityTest {

    private static int background(View row) {
        // A row's highlight is the colour of its ll_itembg background, which must be a
        // ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.ll_itembg).getBackground()).getColor();
    }

    @Test
    public void backgroundTapAndDoneOpenTheFilterScreen() {
        AdConfig.croppedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        monsterPhotoEditingActivity editor = Robolectric.setupActivity(monsterPhotoEditingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView cut = editor.findViewById(R.id.iv_cropedImage);
        // The screen shows the very bitmap from AdConfig.croppedBitmap, not a copy.
        assertSame(AdConfig.croppedBitmap, ((BitmapDrawable) cut.getDrawable()).getBitmap());

        RecyclerView list = editor.findViewById(R.id.rv_bg);
        editor.findViewById(R.id.ll_bg).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Tapping ll_bg shows the list and colours the v_bg marker with viewselected.
        assertEquals(editor.getResources().getColor(R.color.viewselected), ((ColorDrawable) editor.findViewById(R.id.v_bg).getBackground()).getColor());
        // Idling lets the RecyclerView lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(2).findViewById(R.id.iv_bgitem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, monsterPhotoEditingActivity.selectedBackground);
        // The third row, index 2, sets selectedBackground to 2 and shows monbg3 behind the image.
        assertEquals(R.drawable.monbg3, shadowOf(((ImageView) editor.findViewById(R.id.iv_background)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#8D9BFE"), background(list.getChildAt(2)));
        // Only the chosen row gets #8D9BFE; the others are set to fully transparent white.
        assertEquals(Color.parseColor("#00ffffff"), background(list.getChildAt(0)));
        editor.findViewById(R.id.ll_bg).performClick();
        // A second tap on ll_bg hides the list again.
        assertEquals(View.GONE, list.getVisibility());

        cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 25, 0));
        assertEquals(30, cut.getTranslationX(), 0.01);
        // Dragging from (10, 10) to (40, 25) moves the image by (30, 15), the finger's own offset.
        assertEquals(15, cut.getTranslationY(), 0.01);

        editor.findViewById(R.id.ll_done).performClick();
        assertNotNull(monsterPhotoEditingActivity.editedBitmap);
        ShadowActivity.IntentForResult filter = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(monsterApplyFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        // The filter screen is started for result with request code 101, and an OK reply finishes
        // this screen with OK.
        assertEquals(101, filter.requestCode);
        shadowOf(editor).receiveResult(filter.intent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void eraserOkShowsTheErasedImage() {
        AdConfig.croppedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        monsterPhotoEditingActivity editor = Robolectric.setupActivity(monsterPhotoEditingActivity.class);
        editor.findViewById(R.id.ll_eraser).performClick();
        ShadowActivity.IntentForResult eraser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(monsterImageEraserActivity.class.getName(), eraser.intent.getComponent().getClassName());

        monsterPhotoEditingActivity.originalBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        shadowOf(editor).receiveResult(eraser.intent, Activity.RESULT_OK, null);
        ImageView cut = editor.findViewById(R.id.iv_cropedImage);
        // originalBitmap is set as the eraser screen would leave it; after the OK result the
        // editor shows that same bitmap.
        assertSame(monsterPhotoEditingActivity.originalBitmap, ((BitmapDrawable) cut.getDrawable()).getBitmap());
    }
}
