/*
 * Shows one menu item row in the search results: its name, price, an optional "from" marker and a
 * grid image. The constructor binds the views and sends taps to listener.onItemClicked with
 * whatever result bind() stored last. bind() works out the price text and the marker's visibility
 * together, so both always match the same result. Every visibility is set explicitly on each bind
 * because RecyclerView reuses holders, and a state left over from an earlier row would otherwise
 * show.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class ItemSearchResultVH extends RecyclerView.ViewHolder {
    @BindView(R.id.ivIcon) ImageView ivIcon;

    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvFrom) TextView tvFrom;

    @BindView(R.id.tvItemPrice) TextView tvItemPrice;

    private SearchResult item;

    private final Picasso picasso;
    private final AppStyleStore appStyle;
    private final StyleConfig appComponent;
    private final SearchResultListener listener;

    ItemSearchResultVH(View itemView,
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

        // The lambda reads the item field at tap time, not at construction.
        itemView.setOnClickListener(view -> notifyItemClicked(listener, view));
    }

    private void notifyItemClicked(SearchResultListener listener, View view) {
        listener.onItemClicked(item);
    }

    public void bind(SearchResult item) {
        this.item = item;
        tvName.setText(item.name);

        // This resets the price to visible on every bind, in case a reused holder was left in
        // another state.
        tvItemPrice.setVisibility(View.VISIBLE);

        // The comparison is an exact double comparison. Example: price 4.5 and menuPrice 5.0 show
        // "4.5" with the "from" marker visible. Equal values of 5.0 show "5.0" and hide the
        // marker.
        boolean hasVariablePricing = item.price != item.menuPrice;
        double priceRaw = hasVariablePricing ? item.price : item.menuPrice;

        tvItemPrice.setText(PriceFormatter.format(priceRaw));
        // Both branches are needed: a reused holder could still show the marker from a
        // variable-priced row.
        tvFrom.setVisibility(hasVariablePricing ? View.VISIBLE : View.GONE);

        ImageLoader.loadImage(picasso, ivIcon, item.gridImageUrl, appComponent.imageMultiColumnGridPlaceholder.getValue());
    }
}
