/*
 * Each test puts a blank 60x40 bitmap into monsterPhotoEditingActivity.editedBitmap, builds the
 * filter screen, idles the looper so the lists lay out their rows, and keeps the sticker and text
 * layer. The first test taps real rows in each list, then checks the overlay, the layer's
 * children, the text styling, the selection highlights and the saved PNG. The second checks that
 * blank text and back leave both the layer and the folder empty.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EditorContainer;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EditorView;

@RunWith(RobolectricTestRunner.class)
public class monsterApplyFilterActivityTest {
    monsterApplyFilterActivity filter;
    EditorContainer layer;

    @Before
    public void openOnTheEditedPicture() {
        // Set before the activity is built, because onCreate reads it.
        monsterPhotoEditingActivity.editedBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        filter = Robolectric.setupActivity(monsterApplyFilterActivity.class);
        // Idling lets each RecyclerView lay out its rows, so row() can find them.
        shadowOf(Looper.getMainLooper()).idle();
        layer = filter.findViewById(R.id.editor_container);
    }

    private View row(int list, int position) {
        // getChildAt counts laid-out children, so a position matches an adapter position only
        // while every row from the first fits on screen.
        return ((RecyclerView) filter.findViewById(list)).getChildAt(position);
    }

    private void addText(String text) {
        ((EditText) filter.findViewById(R.id.et_text)).setText(text);
        filter.findViewById(R.id.btn_addtext).performClick();
    }

    @Test
    public void filterStickerAndTextAreLaidOnThePictureAndSaved() {
        // assertSame checks that the screen shows the very same bitmap object.
        assertSame(monsterPhotoEditingActivity.editedBitmap,
                ((BitmapDrawable) ((ImageView) filter.findViewById(R.id.iv_picture)).getDrawable()).getBitmap());

        row(R.id.rv_filters, 1).findViewById(R.id.iv_bgitem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, monsterApplyFilterActivity.selectedFilter);
        assertEquals(R.drawable.monfilter2, shadowOf(((ImageView) filter.findViewById(R.id.iv_filter)).getDrawable()).getCreatedFromResId());
        // Row 0 is no longer selected, so its background is the transparent colour.
        assertEquals(Color.parseColor("#00ffffff"), ((ColorDrawable) row(R.id.rv_filters, 0).getBackground()).getColor());

        // The panel is shown and the looper idled first, so the sticker rows are laid out before
        // row() reads them.
        filter.findViewById(R.id.ll_stickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(R.id.rv_stickers, 2).findViewById(R.id.iv_bgitem).performClick();
        assertEquals(1, layer.getChildCount());
        assertEquals(R.drawable.monsticker3, shadowOf(((EditorView) layer.getChildAt(0)).getCompoundDrawables()[1]).getCreatedFromResId());

        filter.findViewById(R.id.ll_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        addText("Lion");
        // The sticker is child 0, so the text added after it is child 1.
        TextView text = (TextView) layer.getChildAt(1);
        assertEquals("Lion", text.getText().toString());
        row(R.id.rv_colors, 2).findViewById(R.id.iv_textcolortitem).performClick();
        row(R.id.rv_fonts, 1).findViewById(R.id.tv_textfontitem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#F44336"), text.getCurrentTextColor());
        // Robolectric's typeface shadow records the asset path as the family name.
        assertEquals("fonts/DejaVuSerif.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(Color.parseColor("#8D9BFE"), ((ColorDrawable) row(R.id.rv_colors, 2).findViewById(R.id.selectedcolor).getBackground()).getColor());
        assertEquals(Color.parseColor("#8D9BFE"), ((ColorDrawable) row(R.id.rv_fonts, 1).findViewById(R.id.selectedfont).getBackground()).getColor());
        assertEquals(Color.parseColor("#ffffff"), ((ColorDrawable) row(R.id.rv_fonts, 0).findViewById(R.id.selectedfont).getBackground()).getColor());

        filter.findViewById(R.id.ll_save).performClick();
        // Exactly one file is expected, so the folder must be empty when each test starts.
        File[] saved = monsterHomeActivity.creationsFolder(filter).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(saved[0].length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
    }

    @Test
    public void emptyTextAddsNothingAndBackSavesNothing() {
        filter.findViewById(R.id.ll_text).performClick();
        // Only spaces: trimming leaves it empty, so no view is added.
        addText("  ");
        assertEquals(0, layer.getChildCount());

        filter.findViewById(R.id.ll_back).performClick();
        assertTrue(filter.isFinishing());
        // Back finishes without saving, so the folder stays empty.
        assertEquals(0, monsterHomeActivity.creationsFolder(filter).listFiles().length);
    }
}
