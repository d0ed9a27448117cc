/*
 * Lists stores for the About screen and reports taps on them. loadStores fills the list from
 * StoreManager when the adapter is built and again on each refresh, and getItemCount hides every
 * row when visible is false. Each row is a StoreViewHolder that keeps the store it was last bound
 * to and passes it to the OnStoreSelectedListener on click. The row shows the plain name or
 * getDisplayName, depending on hideStoreDistances.
 */
package com.garrevio.whitelabel.fragments.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class AboutStoreAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private List<Store> stores;
    private final OnStoreSelectedListener listener;
    private final BusinessSettings config;
    private final StoreManager session;
    /**
     * False makes getItemCount return 0, so no rows show even though loadStores still fills the
     * list.
     */
    private final boolean visible;

    AboutStoreAdapter(
            Context context,
            BusinessSettings config,
            StoreManager session,
            OnStoreSelectedListener listener,
            boolean visible
    ) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.config = config;
        this.session = session;
        this.visible = visible;
        loadStores();
    }

    /**
     * notifyDataSetChanged redraws every row, because the new list may differ in both size and
     * order.
     */
    public void refresh() {
        loadStores();
        notifyDataSetChanged();
    }

    private void loadStores() {
        // A new list is made on each call, so repeated refreshes never add to the old contents. A
        // SUBSCRIPTION business with a selected store shows only that store; otherwise the list
        // holds every store from getStoresByDistance.
        stores = new ArrayList<>();
        if (config.orderTimeModel == OrderTimeModel.SUBSCRIPTION && session.getSelectedStore() != null)
            stores.add(session.getSelectedStore());
        else
            stores.addAll(session.getStoresByDistance());
    }

    /**
     * There is only one view type, so viewType is ignored and every holder is a StoreViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreViewHolder(parent, viewType);
    }

    public StoreViewHolder createStoreViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.about_store_viewholder, parent, false);
        return new StoreViewHolder(view, listener, config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createStoreViewHolder.
        bindStoreViewHolder((StoreViewHolder) holder, position);
    }

    public void bindStoreViewHolder(StoreViewHolder holder, int position) {
        holder.bind(stores.get(position));
    }

    @Override
    public int getItemCount() {
        return this.visible ? stores.size() : 0;
    }

    /**
     * RecyclerView reuses holders, so store is replaced on each bind and a click reports whichever
     * store is bound at that moment.
     */
    static final class StoreViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private Store store;
        private final BusinessSettings config;

        StoreViewHolder(View itemView, OnStoreSelectedListener listener, BusinessSettings config) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tvStore);
            this.config = config;

            // The lambda captures the listener instead of keeping it in a field.
            itemView.setOnClickListener(clicked -> onStoreClicked(clicked, listener));
        }

        private void onStoreClicked(View view, OnStoreSelectedListener listener) {
            listener.onStoreSelected(store);
        }

        public void bind(Store store) {
            this.store = store;
            if (config.hideStoreDistances)
                nameView.setText(store.name);
            else
                nameView.setText(store.getDisplayName());
        }
    }
}
