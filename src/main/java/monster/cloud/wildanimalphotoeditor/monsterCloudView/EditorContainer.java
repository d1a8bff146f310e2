/*
 * A plain FrameLayout inflated from XML; the filter screen adds centred EditorViews, and later
 * children draw over earlier ones.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over the picture that holds the stickers and texts added to it, as EditorViews.
 */
public class EditorContainer extends FrameLayout {
    public EditorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
