/*
 * Lists text colors as swatches, each filled by parsing the hex string at its index, and
 * highlights the swatch whose string equals the selected one. A swatch click reports the row's
 * adapter position to ColorListener. The highlight moves only when setSelectedColor is called with
 * a string, which rebinds all rows.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import monster.cloud.wildanimalphotoeditor.R;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder> {
    /**
     * Each entry goes to Color.parseColor, so it must be #RRGGBB, #AARRGGBB or a color name Color
     * accepts; anything else throws IllegalArgumentException on bind.
     */
    String[] colors;
    ColorListener listener;
    LayoutInflater inflater;
    private String selectedColor;
    View itemView;

    public TextColorAdapter(Context context, String[] colors, ColorListener colorListener) {
        this.colors = colors;
        this.inflater = LayoutInflater.from(context);
        this.listener = colorListener;
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder colorViewHolder, int position) {
        colorViewHolder.swatch.setBackgroundColor(Color.parseColor(this.colors[position]));
        // Compares strings exactly, so "#FFFFFF" and "#ffffff" count as different even though they
        // parse to the same color.
        if (this.selectedColor == null || !this.selectedColor.equals(this.colors[position])) {
            colorViewHolder.selectionIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            colorViewHolder.selectionIndicator.setBackgroundColor(Color.parseColor("#8D9BFE"));
        }
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    @NonNull
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The field keeps only the last inflated row.
        this.itemView = this.inflater.inflate(R.layout.monster_text_color_items, viewGroup, false);
        return new ColorViewHolder(this.itemView);
    }

    public interface ColorListener {
        void onColorSelected(int position);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        View selectionIndicator;
        ImageView swatch;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.swatch = itemView.findViewById(R.id.iv_textcolortitem);
            this.selectionIndicator = itemView.findViewById(R.id.selectedcolor);
            this.swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Read at click time; it may be RecyclerView.NO_POSITION (-1) during a
                    // removal.
                    TextColorAdapter.this.listener.onColorSelected(ColorViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
