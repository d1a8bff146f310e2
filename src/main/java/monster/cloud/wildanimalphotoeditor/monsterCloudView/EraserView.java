/*
 * Keeps original untouched for mode 4, while bitmap is a mutable ARGB_8888 copy that every edit
 * writes into and getFinalBitmap returns. A touch-down pushes a snapshot of the whole bitmap onto
 * the undo stack and empties redo, and undo and redo swap whole-pixel snapshots between the two
 * stacks. Mode, radius, offset and threshold are read on the next touch. setImageBitmap must be
 * called first, because measuring, drawing and touch all do nothing useful until bitmap is set.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Shows a bitmap and, while editable, edits its pixels by touch. Modes: 1 erases a circle of the
 * radius along the finger's path, 2 erases the connected area of similar colour around a tap, 4
 * restores the original pixels in the circle; 0 and 5 edit nothing. The spot edited lies the
 * offset above the finger, so the finger does not hide it. Each touch is one step of undo.
 */
public class EraserView extends View {
    private Bitmap original;
    private Bitmap bitmap;
    private boolean editable;
    private int mode;
    private int radius;
    private int offset;
    /**
     * Largest allowed difference per 8-bit channel in mode 2, so 0 to 255 is the useful range; 0
     * clears only exact matches.
     */
    private int threshold;
    /**
     * Each entry is a full width*height pixel array, so one step of a 1000x1000 image costs 4 MB.
     */
    private final ArrayDeque<int[]> undoSteps = new ArrayDeque<>();
    private final ArrayDeque<int[]> redoSteps = new ArrayDeque<>();
    /**
     * The last touch point, already shifted up by offset; it centres the outline circle and starts
     * the next move's segment.
     */
    private float lastX, lastY;
    private boolean touching;
    private final Paint circlePaint = new Paint();

    public EraserView(Context context) {
        super(context);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.RED);
        circlePaint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.original = bitmap;
        // Edits go into this copy, while original stays unchanged so that mode 4 can read pixels
        // back from it.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Old snapshots belong to the previous image, so both histories are dropped.
        undoSteps.clear();
        redoSteps.clear();
        requestLayout();
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    public void undo() {
        step(undoSteps, redoSteps);
    }

    public void redo() {
        step(redoSteps, undoSteps);
    }

    /**
     * Takes the last pixels from one history, keeping the current ones in the other.
     */
    private void step(ArrayDeque<int[]> from, ArrayDeque<int[]> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current pixels are saved before restoring, so the opposite action can return to
        // them.
        to.push(pixels(bitmap));
        bitmap.setPixels(from.pop(), 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    private static int[] pixels(Bitmap source) {
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        return pixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no bitmap the default measure applies; with one, the view is exactly its size, so
        // touch coordinates map to pixels one to one.
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The outline shows only for the brush modes, 1 and 4, and only while a finger is down.
        if (touching && (mode == 1 || mode == 4)) {
            canvas.drawCircle(lastX, lastY, radius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so touches pass to the views underneath while
        // editing is off or the mode is 0, 5 or any other.
        if (!editable || bitmap == null || (mode != 1 && mode != 2 && mode != 4)) {
            return false;
        }
        float x = event.getX();
        // Example: with an offset of 100, a finger at y 500 edits row 400.
        float y = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot is taken before the first change, so one undo restores the whole
                // stroke.
                undoSteps.push(pixels(bitmap));
                redoSteps.clear();
                touching = true;
                if (mode == 2) {
                    eraseSimilar((int) x, (int) y);
                } else {
                    paintCircle(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Mode 2 acts only once, on touch-down; moves in that mode change nothing.
                if (mode != 2) {
                    // Circles a half radius apart along the path, so a fast drag leaves no gaps.
                    float length = (float) Math.hypot(x - lastX, y - lastY);
                    // Example: radius 20 and a 50-pixel move give a spacing of 10 and 5 circles;
                    // the inner Math.max keeps a radius of 0 or 1 from dividing by zero.
                    int steps = Math.max(1, (int) (length / Math.max(1, radius / 2)));
                    for (int i = 1; i <= steps; i++) {
                        paintCircle(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
                    }
                }
                break;
            // Up, cancel and any other action end the stroke and hide the circle.
            default:
                touching = false;
                break;
        }
        // Stored for every action, so the first move interpolates from the touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Clears the circle around (cx, cy) in mode 1, or brings back its original pixels in mode 4.
     */
    private void paintCircle(float cx, float cy) {
        // The box is clamped to the bitmap; a centre far outside it gives left past right or top
        // past bottom, and no pixel is touched.
        int left = Math.max(0, (int) (cx - radius));
        int top = Math.max(0, (int) (cy - radius));
        int right = Math.min(bitmap.getWidth() - 1, (int) (cx + radius));
        int bottom = Math.min(bitmap.getHeight() - 1, (int) (cy + radius));
        for (int py = top; py <= bottom; py++) {
            for (int px = left; px <= right; px++) {
                // Squared distances are compared, which avoids a square root per pixel.
                if ((px - cx) * (px - cx) + (py - cy) * (py - cy) <= radius * radius) {
                    // Mode 4 reads original at the same coordinates, so original must have the
                    // bitmap's size.
                    bitmap.setPixel(px, py, mode == 4 ? original.getPixel(px, py) : Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Clears the area around (x, y) that is joined to it through pixels whose every channel lies
     * within the threshold of that pixel's.
     */
    private void eraseSimilar(int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The undo snapshot was already taken on touch-down, so a tap off the image still adds a
        // step that changes nothing.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = pixels(bitmap);
        // Every pixel is compared with the tapped colour rather than with its neighbour, so the
        // area cannot drift step by step to distant colours.
        int target = pixels[y * width + x];
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(y * width + x);
        // Pixels are marked when queued rather than when visited, so none enters the queue twice.
        seen[y * width + x] = true;
        while (!queue.isEmpty()) {
            int index = queue.poll();
            pixels[index] = Color.TRANSPARENT;
            int px = index % width;
            // Left and right become -1 at the row edges so the search cannot wrap onto the next
            // row; up and down are kept in range by the check below.
            int[] neighbours = {px > 0 ? index - 1 : -1, px < width - 1 ? index + 1 : -1, index - width, index + width};
            for (int next : neighbours) {
                if (next >= 0 && next < pixels.length && !seen[next] && similar(pixels[next], target)) {
                    seen[next] = true;
                    queue.add(next);
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean similar(int color, int target) {
        // Shifts 0, 8, 16 and 24 pick blue, green, red and alpha; with threshold 10, 0xFF8A8080
        // against 0xFF808080 differs by 10 in red only, so it counts as similar.
        for (int shift = 0; shift <= 24; shift += 8) {
            if (Math.abs(((color >>> shift) & 0xff) - ((target >>> shift) & 0xff)) > threshold) {
                return false;
            }
        }
        return true;
    }
}
