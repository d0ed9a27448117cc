/*
 * Holds one category row. bind stores the category and its position and shows the name, and the
 * row's click handler passes both back to the CategoryClickListener.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.gallery.GalleryCategory;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class CategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;

    private int position;
    private GalleryCategory category;

    public CategoryViewHolder(View itemView, CategoryClickListener listener) {
        super(itemView);

        nameView = itemView.findViewById(R.id.tvGalleryCategoryName);

        itemView.setOnClickListener(v -> onItemClick(listener, v));
    }

    private void onItemClick(CategoryClickListener listener, View v) {
        // Clicks that arrive before the first bind have no category and are dropped.
        if(category != null) {
            listener.onCategoryClick(category, position);
        }
    }

    public void bind(GalleryCategory category, int position) {
        this.category = category;
        // A click reports the position from the most recent bind; it is not looked up again at
        // click time.
        this.position = position;
        this.nameView.setText(category.name);
    }

}
