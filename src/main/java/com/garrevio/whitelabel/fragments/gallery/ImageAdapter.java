/*
 * RecyclerView adapter over one category's images array. It inflates gallery_image_vh cells, which
 * load thumbnails with the given Picasso instance and report clicks to the ImageClickListener. The
 * category is set after construction through setCategory, and until then the adapter reports no
 * items.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.gallery.GalleryCategory;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    private final LayoutInflater inflater;
    private final ImageClickListener listener;
    private final Picasso picasso;
    private GalleryCategory category;

    public ImageAdapter(Context context, Picasso picasso, ImageClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.picasso = picasso;
    }

    /**
     * This does not notify the view, so after the list has been laid out, a change only shows once
     * notifyDataSetChanged is called.
     */
    public void setCategory(GalleryCategory category) {
        this.category = category;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gallery_image_vh, parent, false);
        return new ImageViewHolder(view, picasso, listener);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The position indexes the category's images array directly and is passed on so a click
        // can report it.
        holder.bind(category.images[position], position);
    }

    @Override
    public int getItemCount() {
        // A null category means zero items, so binding never runs before setCategory.
        return category != null ? category.images.length : 0;
    }

}
