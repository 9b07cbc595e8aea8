/*
 * Binds a list of LockState slots to gallery cells and reports taps through an OnItemClickListener
 * by adapter position. The list is kept by reference, so changes its owner makes show up only
 * after the usual RecyclerView notify calls. changeMode is only stored here, and the click handler
 * decides what a tap does with it.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;

import settings.LockState;

import tool.video.touch.lock.screen.R;

/**
 * The gallery's slots: each shows its photo or built-in picture and its title.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<LockState> items;
    private OnItemClickListener onItemClickListener;
    /**
     * While on, a tap on a sample slot picks a new photo for it instead of opening its settings.
     */
    private boolean changeMode = false;

    public GalleryAdapter(Context context, ArrayList<LockState> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LockState item = items.get(position);
        // Photo slots load their file path through Glide; any other type shows its built-in
        // drawable.
        if (item.getType() == LockState.TYPE_PHOTO) {
            // The file's modification time keys the caches, because a slot's file keeps its name
            // when its photo is replaced.
            Glide.with(context).load(item.getPhoto())
                    .signature(new ObjectKey(new File(item.getPhoto()).lastModified()))
                    .into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(item.getImageResId());
        }
        holder.title.setText(item.getTitle());
        // A new listener is set on each bind, so a recycled cell never reports its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (onItemClickListener != null) {
                    // The position is read at tap time because items may have moved since binding;
                    // it can be RecyclerView.NO_POSITION during a layout change.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isChangeMode() {
        return changeMode;
    }

    public void setChangeMode(boolean changeMode) {
        this.changeMode = changeMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per cell, so binds avoid repeated view searches.
            thumbnail = (ImageView) itemView.findViewById(R.id.ivThumbnail);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
