/*
 * Tests EraserView directly on a 10 by 4 bitmap whose columns differ in colour, tapping through
 * onTouchEvent with no offset and radius 1 so the edited pixel is the one touched. Modes are
 * chosen with setMODE: 2 erases the connected area within the threshold, 1 erases along a drag, 4
 * restores the original, and 0 and 5 edit nothing; undo and redo step through the edits.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudView;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EraserViewTest {
    private static final int NEAR_RED = Color.rgb(235, 20, 0);
    /**
     * NEAR_RED differs from pure red by 20 in red and green, FAR_RED by 55 in red; a threshold of
     * 30 takes the first but not the second, and 60 takes FAR_RED too.
     */
    private static final int FAR_RED = Color.rgb(200, 0, 0);
    EraserView view;

    /**
     * Columns 0-4 red, 5 near red, 6 a little further from red, 7 blue, 8-9 red again.
     */
    @Before
    public void setUp() {
        Bitmap bitmap = Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 4; y++) {
            bitmap.setPixel(5, y, NEAR_RED);
            bitmap.setPixel(6, y, FAR_RED);
            bitmap.setPixel(7, y, Color.BLUE);
        }
        view = new EraserView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(bitmap);
        view.setEditable(true);
        // Offset 0 makes the edited spot the touched one, not one above it.
        view.setOffset(0);
        view.setRadius(1);
        view.setThreshold(30);
    }

    private void tap(float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private int pixel(int x) {
        // Reads row 2, inside the 4 rows.
        return view.getFinalBitmap().getPixel(x, 2);
    }

    @Test
    public void autoEraseTakesTheConnectedAreaWithinTheThreshold() {
        view.setMODE(2);
        tap(1, 1);
        assertEquals(Color.TRANSPARENT, pixel(0));
        assertEquals(Color.TRANSPARENT, pixel(4));
        assertEquals("within the threshold", Color.TRANSPARENT, pixel(5));
        assertEquals("past the threshold", FAR_RED, pixel(6));
        assertEquals(Color.BLUE, pixel(7));
        // Column 9 stays red: the FAR_RED and blue columns cut it off from the tapped area.
        assertEquals("not connected", Color.RED, pixel(9));

        view.setThreshold(60);
        tap(6, 1);
        assertEquals(Color.TRANSPARENT, pixel(6));
        assertEquals(Color.BLUE, pixel(7));
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() {
        view.setMODE(2);
        // Undo with nothing to undo leaves the image as it is.
        view.undo();
        assertEquals(Color.RED, pixel(0));
        tap(1, 1);
        view.undo();
        assertEquals(Color.RED, pixel(0));
        assertEquals(NEAR_RED, pixel(5));
        view.redo();
        assertEquals(Color.TRANSPARENT, pixel(0));
        // A second redo with nothing left to redo keeps the erased state.
        view.redo();
        assertEquals(Color.TRANSPARENT, pixel(0));
    }

    @Test
    public void restoreBringsBackTheOriginalAndOtherModesEditNothing() {
        view.setMODE(1);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 8, 2, 0));
        assertEquals(Color.TRANSPARENT, pixel(4));
        // The drag erases the blue column too, so mode 1 ignores colour.
        assertEquals(Color.TRANSPARENT, pixel(7));

        view.setMODE(4);
        tap(7, 2);
        assertEquals(Color.BLUE, pixel(7));
        // Restoring at column 7 brings back blue there but not column 4, three columns away.
        assertEquals(Color.TRANSPARENT, pixel(4));

        for (int mode : new int[]{0, 5}) {
            view.setMODE(mode);
            tap(4, 0);
            tap(4, 2);
            assertEquals(Color.RED, view.getFinalBitmap().getPixel(4, 0));
            assertEquals(Color.TRANSPARENT, pixel(4));
        }
    }
}
