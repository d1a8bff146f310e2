package gesture;

import touch.ImageTouchListener;

/**
 * Pans and pinch-zooms the eraser's container, as ImageTouchListener drags and scales an image.
 */
public class ZoomTouchListener extends ImageTouchListener {
}
