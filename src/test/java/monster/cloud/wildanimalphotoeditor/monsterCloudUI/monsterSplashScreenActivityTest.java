/*
 * Tests the splash screen under Robolectric: it asks for storage access with request code 111 on
 * start, opens home 4 seconds after the permission is granted, and closes with a toast and no home
 * launch when any part is refused. The permission reply is fed straight into
 * onRequestPermissionsResult.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class monsterSplashScreenActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedStorageOpensHomeAfterFourSeconds() {
        monsterSplashScreenActivity splash = Robolectric.setupActivity(monsterSplashScreenActivity.class);
        assertEquals(111, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Cleared so an activity started while opening is not taken for the home launch.
        shadowOf(splash).clearNextStartedActivities();

        splash.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // At 3900 ms nothing has started; 100 ms more, at 4000 ms, home opens and the splash
        // finishes.
        assertEquals(monsterHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedStorageShowsToastAndCloses() {
        monsterSplashScreenActivity splash = Robolectric.setupActivity(monsterSplashScreenActivity.class);
        shadowOf(splash).clearNextStartedActivities();

        // One denied permission out of two is enough to refuse.
        splash.onRequestPermissionsResult(111, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds is past the 4-second delay, so no home launch was left scheduled.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
