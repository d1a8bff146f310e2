/*
 * Lists saved creations as images loaded from URI strings, each row with open, share and delete
 * controls. onCreateViewHolder inflates the row and the holder looks up its image and two button
 * layouts. onBindViewHolder loads the image and attaches three click handlers that pass the row
 * position to CreationListener. The adapter does no opening, sharing or deleting itself; the
 * listener acts on its own data by position and has to notify the adapter after it removes items.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import monster.cloud.wildanimalphotoeditor.R;

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationViewHolder> {
    CreationListener listener;
    /**
     * Each entry is parsed with Uri.parse, so it must be a URI string such as a file or content
     * URI.
     */
    ArrayList<String> items;

    public CreationsAdapter(Context context, CreationListener creationListener, ArrayList<String> items) {
        this.listener = creationListener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CreationViewHolder creationViewHolder, int position) {
        // setImageURI decodes the image on the calling thread, once for each bind.
        creationViewHolder.image.setImageURI(Uri.parse(this.items.get(position)));
        creationViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each handler reports the index this row was bound with, and the listener looks
                // up its own item by that index.
                CreationsAdapter.this.listener.onOpen(position);
            }
        });
        creationViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationsAdapter.this.listener.onShare(position);
            }
        });
        creationViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationsAdapter.this.listener.onDelete(position);
            }
        });
    }

    @NonNull
    public CreationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monster_album_recyclerview_items, viewGroup, false));
    }

    public interface CreationListener {
        void onDelete(int position);

        void onOpen(int position);

        void onShare(int position);
    }

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout shareButton;
        LinearLayout deleteButton;

        public CreationViewHolder(@NonNull View itemView) {
            super(itemView);

            this.image = itemView.findViewById(R.id.iv_creationimage);
            this.shareButton = itemView.findViewById(R.id.ll_share);
            this.deleteButton = itemView.findViewById(R.id.ll_delete);

        }
    }
}
