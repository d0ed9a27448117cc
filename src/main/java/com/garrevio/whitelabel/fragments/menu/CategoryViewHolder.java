/*
 * Shows one menu category row. The constructor finds the icon and label views, paints the row
 * background from the theme and wires the click listener once. bind stores the current Category,
 * so a tap always reports the category last bound to this holder, and a tap before any bind passes
 * null.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.Category;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Represents a category in the menu list, such as "Pizza"
 */
final class CategoryViewHolder extends RecyclerView.ViewHolder {

    private final Picasso imageLoader;
    private final ImageView icon;
    private final TextView label;
    private final StyleConfig appTheme;
    private final AppStyleStore appStyle;

    /**
     * Set by bind and read by the click handler. Because recycled holders reuse the same listener,
     * this field decides which category a tap reports.
     */
    private Category category;

    CategoryViewHolder(View itemView, MenuItemActions listener, Picasso imageLoader, AppStyleStore appStyle, StyleConfig appTheme) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.appStyle = appStyle;
        this.appTheme = appTheme;

        icon = itemView.findViewById(R.id.ivIcon);
        label = itemView.findViewById(R.id.label);
        // Set once per holder rather than per bind, so every category row uses the same themed
        // background.
        itemView.setBackgroundColor(appTheme.colorListCategoryBackground.get());

        itemView.setOnClickListener(view -> onCategoryClick(listener, view));
    }

    private void onCategoryClick(MenuItemActions listener, View view) {
        listener.onMenuAction(category);
    }

    public void bind(Category category) {

        this.category = category;

        label.setText(category.name);
        // Passes the category's image URL and the theme's category placeholder to ImageLoader for
        // the icon view.
        ImageLoader.loadImage(imageLoader, icon, category.appImageUrl, appTheme.imageCategoryPlaceholder.get());
    }
}
