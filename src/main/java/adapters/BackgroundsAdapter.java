/*
 * Shows background thumbnails, one per ResourceItem, and highlights the row whose position equals
 * the editor activity's static selectedBackground. onCreateViewHolder inflates a row and the
 * holder finds its image and background layout. onBindViewHolder sets the image, picks the
 * highlight color and wires a click that reports the resource id and position to
 * BackgroundListener. refresh() rebinds all rows so the highlight follows the shared index.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.ResourceItem;
import monster.cloud.wildanimalphotoeditor.R;
import monster.cloud.wildanimalphotoeditor.monsterCloudUI.monsterPhotoEditingActivity;

public class BackgroundsAdapter extends RecyclerView.Adapter<BackgroundsAdapter.BackgroundViewHolder> {
    /**
     * The eight-digit form is #AARRGGBB for Color.parseColor, so alpha 00 makes unselected rows
     * fully transparent.
     */
    String defaultColor = "#00ffffff";
    BackgroundListener listener;
    ArrayList<ResourceItem> items;
    /**
     * The six-digit form has no alpha, so Color.parseColor gives an opaque highlight.
     */
    String selectedColor = "#8D9BFE";

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show only after a rebind.
     */
    public BackgroundsAdapter(Context context, BackgroundListener backgroundListener, ArrayList<ResourceItem> items, int selectedPosition) {
        this.listener = backgroundListener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final BackgroundViewHolder backgroundViewHolder, int position) {
        backgroundViewHolder.image.setImageResource(this.items.get(position).getResId());
        // The selection comes from the editor activity's static index, not from this adapter, so
        // whoever changes that index must call refresh() for the rows to match.
        if (position == monsterPhotoEditingActivity.selectedBackground) {
            backgroundViewHolder.background.setBackgroundColor(Color.parseColor(this.selectedColor));
        } else {
            backgroundViewHolder.background.setBackgroundColor(Color.parseColor(this.defaultColor));
        }
        backgroundViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Uses the position captured at bind time; only this row is recolored here, and
                // any other highlighted row keeps its color until it is rebound.
                BackgroundsAdapter.this.listener.onItemSelected(BackgroundsAdapter.this.items.get(position).getResId(), position);
                backgroundViewHolder.background.setBackgroundColor(Color.parseColor(BackgroundsAdapter.this.selectedColor));
            }
        });
    }

    /**
     * Rebinds every row, so the highlight follows the editor's selected index.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monster_background_items, viewGroup, false));
    }

    public interface BackgroundListener {
        void onItemSelected(int resId, int position);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        LinearLayout background;
        ImageView image;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_bgitem);
            this.background = itemView.findViewById(R.id.ll_itembg);
        }
    }
}
