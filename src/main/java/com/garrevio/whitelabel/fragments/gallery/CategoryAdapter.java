/*
 * RecyclerView adapter that shows one row for each entry in the categories array of a
 * GalleryCategories object, inflating gallery_category_vh rows whose clicks go to the given
 * listener. It holds the object itself and reads its array on every call, so when that array is
 * filled or replaced elsewhere, notifyDataSetChanged is enough to show the new rows.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.gallery.GalleryCategories;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    private final GalleryCategories categories;
    private final LayoutInflater inflater;
    private final CategoryClickListener listener;

    public CategoryAdapter(Context context, GalleryCategories categories, CategoryClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.gallery_category_vh, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The position is passed through so a click can report the index into the categories
        // array.
        holder.bind(categories.categories[position], position);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list can be attached before the categories load.
        return categories.categories != null ? categories.categories.length : 0;
    }

}
