/*
 * Checks the home screen under Robolectric: picking an image through the system picker must decode
 * it into AdConfig.croppedBitmap and open the free-crop screen, and saved creations in the folder
 * given by creationsFolder must be listed, opened, shared and deleted from their list rows. Real
 * PNG files are written so the picked width and the listed file names can be traced back.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.config.AdConfig;
import monster.cloud.wildanimalphotoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class monsterHomeActivityTest {

    /**
     * A real PNG file, which Robolectric's image decoder reads as a device would.
     */
    private static void savePng(File file, int width) throws Exception {
        // The image is width by 20 pixels, so only the width tells two files apart after decoding.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_ARGB), "png", file);
    }

    @Test
    public void pickedImageOpensFreeCropAndCancelChangesNothing() throws Exception {
        monsterHomeActivity home = Robolectric.setupActivity(monsterHomeActivity.class);
        home.findViewById(R.id.btn_start).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Cleared first since the field is static and may hold another test's bitmap; a cancelled
        // pick must leave it null and start nothing.
        AdConfig.croppedBitmap = null;
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(AdConfig.croppedBitmap);
        assertNull(shadowOf(home).getNextStartedActivity());

        File picked = new File(home.getCacheDir(), "picked.png");
        savePng(picked, 30);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A width of 30 shows the bitmap was decoded from this file.
        assertEquals(30, AdConfig.croppedBitmap.getWidth());
        assertEquals(monsterFreeCropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creationsAreListedOpenedSharedAndDeleted() throws Exception {
        File folder = monsterHomeActivity.creationsFolder(RuntimeEnvironment.getApplication());
        File older = new File(folder, "creation_1700000000000.png");
        File newer = new File(folder, "creation_1800000000000.png");
        savePng(older, 10);
        // Both files exist before setupActivity, so the screen finds them when it first fills its
        // list.
        savePng(newer, 10);
        monsterHomeActivity home = Robolectric.setupActivity(monsterHomeActivity.class);
        RecyclerView list = home.findViewById(R.id.rv_creations);
        assertEquals(2, list.getAdapter().getItemCount());
        // newer is both written later and named with the larger number; the list holds Uri strings
        // and puts it first.
        assertEquals(Uri.fromFile(newer).toString(), home.creations.get(0));

        View first = list.getChildAt(0);
        first.findViewById(R.id.iv_creationimage).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().endsWith(newer.getName()));
        first.findViewById(R.id.ll_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(newer.getName()));

        first.findViewById(R.id.ll_delete).performClick();
        // Idling the main looper lets the row removal run before the counts are read; both the
        // adapter and the shown rows drop to one, and only the tapped file is deleted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());
        assertFalse(newer.exists());
        assertTrue(older.exists());
    }
}
