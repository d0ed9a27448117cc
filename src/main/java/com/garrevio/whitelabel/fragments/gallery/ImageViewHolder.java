/*
 * Holds one grid cell. bind stores the image and its position and asks Picasso to load the image's
 * thumbnail URL into the cell's ImageView, and a click passes the stored image and position to the
 * ImageClickListener.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.gallery.GalleryImage;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class ImageViewHolder extends RecyclerView.ViewHolder {

    private final Picasso picasso;
    private final ImageView imageView;

    private int position;
    private GalleryImage image;

    ImageViewHolder(View itemView, Picasso picasso, ImageClickListener listener) {
        super(itemView);

        this.picasso = picasso;

        imageView = itemView.findViewById(R.id.ivGalleryImage);

        itemView.setOnClickListener(v -> onItemClick(listener, v));
    }

    private void onItemClick(ImageClickListener listener, View v) {
        // Clicks that arrive before the first bind are dropped, since no image is stored yet.
        if(image != null) {
            listener.onImageClick(image, position);
        }
    }

    void bind(GalleryImage image, int position) {
        this.image = image;
        this.position = position;
        // Picasso loads asynchronously. When a recycled cell is rebound, the newer load into the
        // same ImageView replaces the earlier request.
        picasso.load(image.thumbnailUrl).into(imageView);
    }

}
