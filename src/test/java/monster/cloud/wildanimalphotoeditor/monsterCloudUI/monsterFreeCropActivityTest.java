/*
 * Drives the free-crop screen under Robolectric: each test opens it on an image placed in
 * AdConfig.croppedBitmap, draws outlines with touch events on the crop view, and checks Done,
 * Reset, Rotate, the help overlay and Back. The outline is read through the static
 * CropView.points, which the screen empties after a cut and on Reset.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.AdConfig;
import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.CropView;

@RunWith(RobolectricTestRunner.class)
public class monsterFreeCropActivityTest {
    monsterFreeCropActivity crop;

    @Before
    public void openWithPickedImage() {
        // Set before setupActivity, since the screen opens on whatever AdConfig.croppedBitmap
        // holds at that moment.
        AdConfig.croppedBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        crop = Robolectric.setupActivity(monsterFreeCropActivity.class);
    }

    private View cropView() {
        ViewGroup area = crop.findViewById(R.id.crop_it);
        // The crop view is the last child of crop_it; after a Reset the area holds just the new
        // one.
        return area.getChildAt(area.getChildCount() - 1);
    }

    /**
     * Draws through the given points with one finger.
     */
    private static void draw(View view, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is sent as DOWN, the last as UP and the rest as MOVE; ten values give
            // DOWN, MOVE, MOVE, MOVE, UP, while a single point gives only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void doneCutsAlongTheOutlineAndOpensPhotoEditing() {
        crop.findViewById(R.id.done).performClick();
        // With no outline drawn, Done only shows the "select" toast and starts nothing.
        assertEquals("select", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());

        // Five points give five entries in CropView.points, one per touch event; the last lies
        // close to the first.
        draw(cropView(), 40, 40, 120, 40, 120, 90, 40, 90, 42, 44);
        assertEquals(5, CropView.points.size());
        Bitmap picked = AdConfig.croppedBitmap;
        crop.findViewById(R.id.done).performClick();
        // Runs the main looper 100 ms ahead so that work the click posted there has finished
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertNotSame(picked, AdConfig.croppedBitmap);
        ShadowActivity.IntentForResult editing = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(monsterPhotoEditingActivity.class.getName(), editing.intent.getComponent().getClassName());
        assertEquals(101, editing.requestCode);
        assertTrue("a new outline starts", CropView.points.isEmpty());

        // -1 is Activity.RESULT_OK; the crop screen finishes and passes that code on.
        shadowOf(crop).receiveResult(editing.intent, -1, null);
        assertTrue(crop.isFinishing());
        assertEquals(-1, shadowOf(crop).getResultCode());
    }

    @Test
    public void aClosedOutlineKeepsTheInsideAndAnOpenOneTheOutside() {
        // Ending at (45, 50), near the start at (40, 40), closes the outline; the three-point one
        // below ends at (120, 90), far from its start, and stays open.
        draw(cropView(), 40, 40, 120, 40, 120, 90, 40, 90, 45, 50);
        assertTrue(CropView.isCropInside());

        crop.findViewById(R.id.reset).performClick();
        assertTrue(CropView.points.isEmpty());
        draw(cropView(), 40, 40, 120, 40, 120, 90);
        assertFalse(CropView.isCropInside());
    }

    @Test
    public void rotateTurnsTheImageAndHelpAndBackClose() {
        ViewGroup.LayoutParams area = crop.findViewById(R.id.crop_it).getLayoutParams();
        int width = area.width;
        int height = area.height;
        crop.findViewById(R.id.rotate).performClick();
        area = crop.findViewById(R.id.crop_it).getLayoutParams();
        assertEquals(height, area.width);
        assertEquals(width, area.height);
        crop.findViewById(R.id.reset).performClick();
        assertEquals("one crop view, not stacked ones", 1, ((ViewGroup) crop.findViewById(R.id.crop_it)).getChildCount());

        crop.findViewById(R.id.closeView).performClick();
        assertEquals(View.GONE, crop.findViewById(R.id.closeView).getVisibility());
        crop.findViewById(R.id.ll_back).performClick();
        assertTrue(crop.isFinishing());
    }
}
