/*
 * A TextView with its own ImageTouchListener, so each sticker or text keeps separate drag and
 * pinch state.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudView;

import android.content.Context;
import android.widget.TextView;

import touch.ImageTouchListener;

/**
 * One sticker (its drawable on top) or text laid on the picture; a finger drags it.
 */
public class EditorView extends TextView {
    public EditorView(Context context) {
        super(context);
        setOnTouchListener(new ImageTouchListener());
    }
}
