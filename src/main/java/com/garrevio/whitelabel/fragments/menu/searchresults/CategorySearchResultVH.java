/*
 * Shows one category row in the search results and reports taps on it. The constructor binds the
 * views, sets the row background from the style config and attaches a click handler. bind() stores
 * the result, shows its name and loads its icon. The handler reads the item field when the tap
 * happens, so a recycled holder always reports whichever result bind() stored last.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CategorySearchResultVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon) ImageView ivIcon;

    @BindView(R.id.tvName) TextView tvName;

    /**
     * Stays null until bind() runs, so a tap before the first bind passes null to the listener.
     */
    private SearchResult item;

    private final Picasso picasso;
    private final AppStyleStore appStyle;
    private final StyleConfig appComponent;
    private final SearchResultListener listener;

    CategorySearchResultVH(View itemView,
                           Picasso picasso,
                           AppStyleStore appStyle,
                           StyleConfig appComponent,
                           SearchResultListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.picasso = picasso;
        this.appStyle = appStyle;
        this.appComponent = appComponent;
        this.listener = listener;

        // The background is set once per holder, not per bind, because every category row uses the
        // same color.
        itemView.setBackgroundColor(appComponent.colorListCategoryBackground.getValue());
        itemView.setOnClickListener(view -> notifyCategoryClicked(listener, view));
    }

    private void notifyCategoryClicked(SearchResultListener listener, View view) {
        listener.onCategoryClicked(item);
    }

    public void bind(SearchResult item) {
        this.item = item;
        tvName.setText(item.name);

        // The category placeholder is the fallback image passed for appImageUrl.
        ImageLoader.loadImage(picasso, ivIcon, item.appImageUrl, appComponent.imageCategoryPlaceholder.getValue());
    }
}
