/*
 * Puts the edited picture in iv_picture, the chosen filter drawable in iv_filter, and stickers and
 * texts as EditorViews in the EditorContainer layer. Four horizontal lists report taps back
 * through the listener methods: a filter tap swaps the overlay, a sticker tap adds a view, and a
 * font or colour tap restyles only lastText. The tab buttons switch which panel is visible. Saving
 * captures all of fl_picture from its drawing cache and writes it as a PNG named by the current
 * time.
 */
package monster.cloud.wildanimalphotoeditor.monsterCloudUI;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import adapters.FiltersAdapter;
import adapters.FontsAdapter;
import adapters.StickersAdapter;
import adapters.TextColorAdapter;
import models.EditorViewRef;
import models.ResourceItem;
import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EditorContainer;
import monster.cloud.wildanimalphotoeditor.monsterCloudView.EditorView;

/**
 * Filter screen for monsterPhotoEditingActivity.editedBitmap: lays a filter over the picture,
 * adds stickers and texts, and saves the whole as a PNG to the folder that Home lists.
 */
public class monsterApplyFilterActivity extends AppCompatActivity implements FiltersAdapter.FilterListener,
        StickersAdapter.StickerListener, FontsAdapter.FontListener, TextColorAdapter.ColorListener, View.OnClickListener {

    /**
     * Position of the chosen filter, which FiltersAdapter highlights; -1 is none.
     */
    public static int selectedFilter = -1;
    /**
     * Asset paths; a font tap's position indexes this array both for the adapter's highlight and
     * for Typeface.createFromAsset.
     */
    String[] fonts = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};
    /**
     * Hex strings for Color.parseColor; a colour tap's position indexes this array in the same
     * way.
     */
    String[] colors = {"#FFFFFF", "#000000", "#F44336", "#FFEB3B", "#4CAF50", "#2196F3"};
    FiltersAdapter filtersAdapter;
    FontsAdapter fontsAdapter;
    TextColorAdapter colorAdapter;
    ImageView filterImage;
    FrameLayout picture;
    EditorContainer editorContainer;
    EditText textInput;
    /**
     * The three panels that showPanel toggles, so that only one is visible at a time.
     */
    View filterList, stickerList, textPanel;
    /**
     * The text added last, which a font or colour tap restyles.
     */
    EditorViewRef lastText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, since the window rejects it once
        // content is set; the full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.monster_activity_apply_filter);

        ((ImageView) findViewById(R.id.iv_picture)).setImageBitmap(monsterPhotoEditingActivity.editedBitmap);
        filterImage = findViewById(R.id.iv_filter);
        picture = findViewById(R.id.fl_picture);
        editorContainer = findViewById(R.id.editor_container);
        textInput = findViewById(R.id.et_text);
        filterList = findViewById(R.id.rv_filters);
        stickerList = findViewById(R.id.rv_stickers);
        textPanel = findViewById(R.id.ll_textpanel);

        // selectedFilter is static, so it survives from an earlier visit; resetting it before the
        // adapter is built means no row starts highlighted.
        selectedFilter = -1;
        // The list order fixes the positions that onFilterSelected receives, 0 to 3 here.
        filtersAdapter = new FiltersAdapter(this, this, new ArrayList<>(Arrays.asList(new ResourceItem(R.drawable.monfilter1),
                new ResourceItem(R.drawable.monfilter2), new ResourceItem(R.drawable.monfilter3),
                new ResourceItem(R.drawable.monfilter4))), 0);
        setupList(R.id.rv_filters, filtersAdapter);
        setupList(R.id.rv_stickers, new StickersAdapter(this, this, new ArrayList<>(Arrays.asList(R.drawable.monsticker1,
                R.drawable.monsticker2, R.drawable.monsticker3, R.drawable.monsticker4))));
        fontsAdapter = new FontsAdapter(this, fonts, this);
        setupList(R.id.rv_fonts, fontsAdapter);
        colorAdapter = new TextColorAdapter(this, colors, this);
        setupList(R.id.rv_colors, colorAdapter);

        // One listener serves every tab and button, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.ll_filters, R.id.ll_stickers, R.id.ll_text, R.id.btn_addtext, R.id.ll_back, R.id.ll_save}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_filters:
                showPanel(filterList);
                return;
            case R.id.ll_stickers:
                showPanel(stickerList);
                return;
            case R.id.ll_text:
                showPanel(textPanel);
                return;
            case R.id.btn_addtext:
                addText();
                return;
            case R.id.ll_back:
                finish();
                return;
            case R.id.ll_save:
                save();
                return;
            default:
                return;
        }
    }

    private void setupList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /**
     * Shows the tab's panel alone.
     */
    private void showPanel(View panel) {
        // The panels are compared by reference, so passing any other view hides all three.
        filterList.setVisibility(panel == filterList ? View.VISIBLE : View.GONE);
        stickerList.setVisibility(panel == stickerList ? View.VISIBLE : View.GONE);
        textPanel.setVisibility(panel == textPanel ? View.VISIBLE : View.GONE);
    }

    private EditorView addEditorView() {
        EditorView view = new EditorView(this);
        // WRAP_CONTENT with Gravity.CENTER puts each new sticker or text in the middle of the
        // layer, from where its ImageTouchListener lets the user drag it.
        editorContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    @Override
    public void onFilterSelected(int res, int position) {
        // The position is stored before notifyDataSetChanged, so the rebound rows read the new
        // highlight.
        selectedFilter = position;
        filtersAdapter.notifyDataSetChanged();
        filterImage.setImageResource(res);
    }

    @Override
    public void onStickerSelected(int res) {
        // The drawable goes in the TextView's top slot, so a sticker is an EditorView that has no
        // text and only that image.
        addEditorView().setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    private void addText() {
        // Trimming makes input of only spaces count as empty, so it adds nothing.
        String text = textInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EditorView view = addEditorView();
        view.setText(text);
        view.setTextSize(32);
        // Only the newest text is kept here; earlier texts can no longer be restyled by font or
        // colour taps.
        lastText = new EditorViewRef(editorContainer, view, true, text);
    }

    @Override
    public void onFontSelected(int position) {
        // The highlight moves even when no text exists yet; addText does not apply the chosen
        // font, so text added afterwards keeps the default typeface until the next font tap.
        fontsAdapter.setSelectedFont(fonts[position]);
        if (lastText != null) {
            lastText.getView().setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));
        }
    }

    @Override
    public void onColorSelected(int position) {
        // As with fonts, the colour choice reaches only lastText and is not applied to texts added
        // later.
        colorAdapter.setSelectedColor(colors[position]);
        if (lastText != null) {
            lastText.getView().setTextColor(Color.parseColor(colors[position]));
        }
    }

    /**
     * Writes the picture with its filter, stickers and texts to the creations folder and returns
     * OK, which closes the editor and Free crop too.
     */
    private void save() {
        // The drawing cache renders fl_picture with every child on it; it is turned off again once
        // the bitmap has been made from it.
        picture.setDrawingCacheEnabled(true);
        Bitmap result = Bitmap.createBitmap(picture.getDrawingCache());
        picture.setDrawingCacheEnabled(false);
        // Saved at 5000 ms, the file is named creation_5000.png; Home sorts these names in
        // reverse, so the time in the name orders the list.
        File file = new File(monsterHomeActivity.creationsFolder(this), "creation_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect on PNG, which is lossless.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure no result is set and the screen stays open, so the user can try again or
            // go back.
            Toast.makeText(this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // RESULT_OK is the caller's sign that a file was written; going back through ll_back
        // finishes without it.
        setResult(RESULT_OK);
        finish();
    }
}
