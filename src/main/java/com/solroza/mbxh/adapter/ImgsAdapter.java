/*
 * Shows a list of image URLs as square thumbnails in a RecyclerView. onCreateViewHolder builds
 * each cell in code. onBindViewHolder loads the URL at that position through GlideUtils and routes
 * a tap to the listener given at construction.
 */
package com.solroza.mbxh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solroza.mbxh.utils.GlideUtils;

import java.util.List;

/** Square image cells (100dp) loaded from URLs; a tap reports the cell's position. */
public class ImgsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> imgs;
    private OnItemClickListener listener;

    public ImgsAdapter(Context context, List<String> imgs, OnItemClickListener listener) {
        this.context = context;
        this.imgs = imgs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(context);
        // Converts 100dp to pixels using the screen density. For example, density 3.0 gives 300px,
        // and at density 1.75 the cast truncates 175.0 to 175.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The subclass is anonymous because RecyclerView.ViewHolder is abstract; this holder keeps
        // nothing beyond itemView.
        return new RecyclerView.ViewHolder(iv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GlideUtils.glideLoad(context, imgs.get(position), (ImageView) holder.itemView);
        // The click listener is replaced on every bind so that the captured position belongs to
        // the item now shown. A null listener makes the tap throw.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, position));
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
