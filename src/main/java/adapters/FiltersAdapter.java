/*
 * Shows filter thumbnails from ResourceItem entries and marks the one whose position equals the
 * filter activity's static selectedFilter. It reuses the background-item row layout and its view
 * ids. Binding sets the image, picks the highlight color and wires a click that reports the
 * resource id and position to FilterListener, then highlights the clicked row at once.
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
import monster.cloud.wildanimalphotoeditor.monsterCloudUI.monsterApplyFilterActivity;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterViewHolder> {
    /**
     * #AARRGGBB with alpha 00, so unselected rows are fully transparent.
     */
    String defaultColor = "#00ffffff";
    FilterListener listener;
    ArrayList<ResourceItem> items;
    String selectedColor = "#8D9BFE";

    public FiltersAdapter(Context context, FilterListener filterListener, ArrayList<ResourceItem> items, int selectedPosition) {
        this.listener = filterListener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder filterViewHolder, int position) {
        filterViewHolder.image.setImageResource(this.items.get(position).getResId());
        // The highlight is decided only at bind time from the activity's static index, so rows
        // change color only when they are rebound after that index moves.
        if (position == monsterApplyFilterActivity.selectedFilter) {
            filterViewHolder.background.setBackgroundColor(Color.parseColor(this.selectedColor));
        } else {
            filterViewHolder.background.setBackgroundColor(Color.parseColor(this.defaultColor));
        }
        filterViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The listener gets the resource id from the item as well as the position; only
                // the clicked row is recolored here.
                FiltersAdapter.this.listener.onFilterSelected(FiltersAdapter.this.items.get(position).getResId(), position);
                filterViewHolder.background.setBackgroundColor(Color.parseColor(FiltersAdapter.this.selectedColor));
            }
        });
    }

    @NonNull
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monster_background_items, viewGroup, false));
    }

    public interface FilterListener {
        void onFilterSelected(int resId, int position);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout background;
        ImageView image;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_bgitem);
            this.background = itemView.findViewById(R.id.ll_itembg);
        }
    }
}
