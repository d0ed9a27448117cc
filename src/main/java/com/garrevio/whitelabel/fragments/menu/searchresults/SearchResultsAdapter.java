/*
 * Feeds an array of search results into a RecyclerView and shows each result as a category row or
 * an item row. getItemViewType maps a result's kind to 1 or 2. onCreateViewHolder uses that number
 * to pick the layout and holder class, and onBindViewHolder uses it again to cast the holder
 * before calling bind(). The injected Picasso, style store and style config are passed into every
 * holder along with the listener. Until setItems runs, items is null and getItemCount reports
 * zero, so no positions are requested.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchResult> items;
    private SearchResultListener listener;

    StyleConfig appComponent;

    Picasso picasso;

    AppStyleStore appStyle;

    public SearchResultsAdapter(SearchResultListener listener) {
        // Injection runs before any holder is created, because onCreateViewHolder passes these
        // fields straight into the holders.
        AppComponentHolder.getComponent().inject(this);
        this.listener = listener;
    }

    public void setItems(SearchResult[] items) {
        if (items != null && items.length > 0) {
            // Arrays.asList wraps the given array without copying, so later writes to that array
            // show up in the list.
            this.items = Arrays.asList(items);

        } else {
            // A null or empty input becomes an empty list, so positions still resolve and the
            // count is 0.
            this.items = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 is the category code from getItemViewType; any other value falls through to the item
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_search_result_viewholder, parent, false);
            return new CategorySearchResultVH(view, picasso, appStyle, appComponent, listener);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_viewholder, parent, false);
            return new ItemSearchResultVH(view, picasso, appStyle, appComponent, listener);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SearchResult item = items.get(i);

        // The holder's stored view type decides the cast, so it always matches the class created
        // in onCreateViewHolder.
        if (holder.getItemViewType() == 1) {
            ((CategorySearchResultVH) holder).bind(item);

        } else {
            ((ItemSearchResultVH) holder).bind(item);

        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            items.size();
        }

        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every kind other than CATEGORY is shown as an item row.
        SearchResult item = items.get(position);

        // 1 = category row, 2 = item row
        if (item.resultKind == SearchResult.SearchResultType.CATEGORY) {
            return 1;

        } else {
            return 2;

        }
    }
}
