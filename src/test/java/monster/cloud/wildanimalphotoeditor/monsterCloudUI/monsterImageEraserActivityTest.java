/*
 * Tests the eraser screen under Robolectric on a 100 by 100 red image placed in the static
 * monsterPhotoEditingActivity.originalBitmap, which is both what the screen edits and where Save
 * writes the result. Manual mode changes pixels under the touch; Zoom mode moves and scales the
 * whole container instead; Back leaves the original in place.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EraserView;

@RunWith(RobolectricTestRunner.class)
public class monsterImageEraserActivityTest {
    monsterImageEraserActivity eraser;
    ViewGroup container;
    EraserView eraserView;

    @Before
    public void openOnTheCutImage() {
        monsterPhotoEditingActivity.originalBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        monsterPhotoEditingActivity.originalBitmap.eraseColor(Color.RED);
        eraser = Robolectric.setupActivity(monsterImageEraserActivity.class);
        // Idling lets work posted while the screen opened run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        container = eraser.findViewById(R.id.main_rel);
        // The EraserView is the second child of main_rel; the cast fails if that order changes.
        eraserView = (EraserView) container.getChildAt(1);
    }

    @Test
    public void manualEraseThenSaveSendsTheErasedImageBack() {
        eraser.findViewById(R.id.iv_Manual).performClick();
        // The spot edited lies the offset (200 at start) above the finger.
        eraserView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 250, 0));
        eraserView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 250, 0));
        Bitmap before = monsterPhotoEditingActivity.originalBitmap;

        eraser.findViewById(R.id.iv_save).performClick();

        Bitmap saved = monsterPhotoEditingActivity.originalBitmap;
        // (50, 50) is cleared while 40 pixels lower stays red, so the erase stays near the spot;
        // the bitmap held before Save is still red there, as the edit was not made in it.
        assertEquals(Color.TRANSPARENT, saved.getPixel(50, 50));
        assertEquals(Color.RED, saved.getPixel(50, 50 + 40));
        assertEquals(Color.RED, before.getPixel(50, 50));
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        assertTrue(eraser.isFinishing());
    }

    @Test
    public void zoomPansAndPinchesWithoutEditingAndBackKeepsTheImage() {
        Bitmap before = monsterPhotoEditingActivity.originalBitmap;
        eraser.findViewById(R.id.iv_Zoom).performClick();
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 250, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 70, 260, 0));
        // Dragging from (50, 250) to (70, 260) moves the container by (20, 10), the same as the
        // finger.
        assertEquals(20, container.getTranslationX(), 0.01);
        assertEquals(10, container.getTranslationY(), 0.01);

        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // The second finger comes down as ACTION_POINTER_DOWN with pointer index 1 in the action
        // bits, 50 apart from the first; moving them to 100 apart gives a scale of 100 / 50 = 2.
        container.dispatchTouchEvent(pinch(fingers, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
        container.dispatchTouchEvent(pinch(fingers, MotionEvent.ACTION_MOVE, 100));
        assertEquals(2, container.getScaleX(), 0.01);
        // The image stays red, as zoom gestures edit nothing.
        assertEquals(Color.RED, eraserView.getFinalBitmap().getPixel(50, 50));

        eraser.findViewById(R.id.iv_Back).performClick();
        assertSame(before, monsterPhotoEditingActivity.originalBitmap);
        // Back returns no OK result and leaves the very same bitmap in originalBitmap.
        assertNotEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
    }

    /**
     * Two fingers the given distance apart.
     */
    private static MotionEvent pinch(MotionEvent.PointerProperties[] fingers, int action, float distance) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 10;
        at[0].y = 10;
        at[1].x = 10 + distance;
        at[1].y = 10;
        // Both fingers sit at y 10 with the second one distance to the right; the remaining
        // arguments are zero meta and button states, precision 1, and zero device, edge flags,
        // source and flags.
        return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
