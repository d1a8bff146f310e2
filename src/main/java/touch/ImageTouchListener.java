/*
 * Takes drag deltas from raw screen coordinates, so moving or scaling the view does not disturb
 * the next delta. Scaling is relative to the scale the view held when the second finger landed.
 * One instance keeps state across events, so each view needs its own.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on: one finger drags it, two fingers scale it by the change of the
 * distance between them.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float lastX, lastY;
    private float startDistance, startScale;
    /**
     * Set while two fingers are down, so the first one-finger move after a pinch only takes its
     * place as the start of the next drag.
     */
    private boolean pinching;

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates stay fixed while the view moves under the finger, unlike getX,
                // which is relative to the view.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                startDistance = distance(event);
                // Only the X scale is read; this listener always sets both axes to the same value.
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // A zero start distance, with two fingers at one point, would divide by zero,
                    // so scaling waits for another pinch.
                    if (startDistance > 0) {
                        // Example: a start scale of 1, fingers 200 apart at the start and 300
                        // apart now, gives 1.5.
                        float scale = startScale * distance(event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    if (!pinching) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    pinching = false;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
