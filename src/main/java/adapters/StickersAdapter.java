/*
 * Shows sticker images from a list of image resource ids and reports the tapped id to
 * StickerListener. Binding sets each image and its click handler; there is no selection state or
 * highlight, and the row uses the id iv_bgitem inside its own sticker layout.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import monster.cloud.wildanimalphotoeditor.R;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {
    StickerListener listener;
    ArrayList<Integer> stickers;

    public StickersAdapter(Context context, StickerListener stickerListener, ArrayList<Integer> stickers) {
        this.listener = stickerListener;
        this.stickers = stickers;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder stickerViewHolder, int position) {
        // Unboxes the stored Integer, so each list entry must be non-null.
        stickerViewHolder.image.setImageResource(this.stickers.get(position).intValue());
        stickerViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends the resource id rather than the position, so the listener needs no access
                // to this list.
                StickersAdapter.this.listener.onStickerSelected(StickersAdapter.this.stickers.get(position).intValue());
            }
        });
    }

    @NonNull
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monster_sticker_items, viewGroup, false));
    }

    public interface StickerListener {
        void onStickerSelected(int resId);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_bgitem);
        }
    }
}
