/*
 * Collects the touch points of a finger into the static list as it moves, and onDraw joins each
 * consecutive pair with a white line over the bitmap. The view measures to the bitmap's own size,
 * so touch coordinates equal image pixels. isCropInside then tells the crop screen which side of
 * the outline to keep.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the image to crop and records the outline that a finger draws over it, in the image's
 * pixels. The outline is static so the crop screen reads it; each new view starts a new one.
 */
public class CropView extends View {
    /**
     * An outline whose end comes back this close to its start, in pixels, is closed.
     */
    private static final int CLOSE_DISTANCE = 60;
    /**
     * Each constructor replaces this list, so only the newest CropView's outline is read.
     */
    public static List<Point> points = new ArrayList<>();
    private final Bitmap bitmap;
    private final Paint paint = new Paint();

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        points = new ArrayList<>();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
    }

    /**
     * A closed outline keeps what lies inside it; an open one keeps what lies outside.
     */
    public static boolean isCropInside() {
        if (points.size() < 3) {
            return false;
        }
        Point first = points.get(0);
        Point last = points.get(points.size() - 1);
        // Example: a start at (100,100) and an end at (140,130) are 50 apart, within 60, so the
        // outline counts as closed; fewer than 3 points never do.
        return Math.hypot(first.x - last.x, first.y - last.y) <= CLOSE_DISTANCE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (int i = 1; i < points.size(); i++) {
            Point from = points.get(i - 1);
            Point to = points.get(i);
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event adds a point, whether down, move or up, so a second touch continues the same
        // outline instead of starting a new one.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }
}
