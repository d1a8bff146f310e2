/*
 * Scales a bitmap to fit a box, keeping its aspect: 400x200 into 100x100 gives scale 0.25, so
 * 100x50; neither side drops below 1.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudView;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * The bitmap scaled to the largest size that fits inside width x height, its aspect kept.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
