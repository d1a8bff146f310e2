/*
 * Lists font choices, drawing each row's label in a typeface loaded from the app's assets by the
 * path at that index. A label click reports the row's adapter position to FontListener, and the
 * adapter does not change the selection itself. The highlight moves only when setSelectedFont is
 * given a path, which rebinds all rows so that rows whose path equals it get the highlight color.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import monster.cloud.wildanimalphotoeditor.R;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.FontViewHolder> {
    Context context;
    String[] fonts;
    FontListener listener;
    LayoutInflater inflater;
    /**
     * Null until setSelectedFont is called; while null, no row is highlighted.
     */
    private String selectedFont;
    View itemView;

    public FontsAdapter(Context context, String[] fonts, FontListener fontListener) {
        this.context = context;
        this.fonts = fonts;
        this.inflater = LayoutInflater.from(context);
        this.listener = fontListener;
    }

    @Override
    public int getItemCount() {
        return this.fonts.length;
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder fontViewHolder, int position) {
        // Builds a new Typeface from the asset on every bind, so each entry must be a path inside
        // the app's assets.
        fontViewHolder.label.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fonts[position]));
        if (this.selectedFont == null || !this.selectedFont.equals(this.fonts[position])) {
            fontViewHolder.indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            fontViewHolder.indicator.setBackgroundColor(Color.parseColor("#8D9BFE"));
        }
    }

    public void setSelectedFont(String selectedFont) {
        this.selectedFont = selectedFont;
        notifyDataSetChanged();
    }

    @NonNull
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Also stored in a field, which then holds the most recently inflated row.
        this.itemView = this.inflater.inflate(R.layout.monster_text_font_items, viewGroup, false);
        return new FontViewHolder(this.itemView);
    }

    public interface FontListener {
        void onFontSelected(int position);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        View indicator;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.tv_textfontitem);
            this.indicator = itemView.findViewById(R.id.selectedfont);
            this.label.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is read at click time, so it stays correct after moves; it can
                    // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    FontsAdapter.this.listener.onFontSelected(FontViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
