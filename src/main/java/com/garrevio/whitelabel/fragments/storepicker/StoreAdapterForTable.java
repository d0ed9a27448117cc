/*
 * Fills a RecyclerView of stores for table-style ordering and forwards a tapped store to a
 * StoreSelectListener. Each load method clears visibleStores, refills it from StoreManager and
 * calls notifyDataSetChanged. Every load method drops stores for which
 * FulfilmentScheduler.hasCustomSchedule is true. Each row is a StoreHolderForTable that shows
 * name, first address line and formatted distance. On a click, the holder works out whether
 * delivery should be disabled for that store before calling the listener.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StoreAdapterForTable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    StoreManager storeRepository;

    @Inject
    Basket deliveryConfig;

    @Inject
    BusinessSettings storeSelection;
    @Inject StyleConfig theme;
    @Inject FulfilmentScheduler storeUtils;

    /**
     * Read once per holder in onCreateViewHolder and captured by that holder's click listener.
     * Holders created before loadFilteredStores sets it keep false.
     */
    private boolean deliveryOnly = false;
    private boolean filterApplied = false;

    /**
     * Rows in display order. It is replaced on every load and is also returned by getStores.
     */
    private final List<Store> visibleStores = new ArrayList<>();
    private final LayoutInflater inflater;
    private final StoreSelectListener listener;

    StoreAdapterForTable(Context context, StoreSelectListener listener) {
        AppComponentHolder.getComponent().inject(this);
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void loadPrimaryStores() {
        visibleStores.clear();
        // The list is ordered by distance when storeUtils.allHaveSettings accepts the full store
        // list, and by name otherwise.
        List<Store> storeList = storeUtils.allHaveSettings(storeRepository.getAllStores()) ? storeRepository.getStoresByDistance() : storeRepository.getStoresByName();
        for (Store store : storeList) {
            // A store appears only if it has no custom schedule and offers table ordering that is
            // not hidden.
            if (!storeUtils.hasCustomSchedule(store) && store.hasOrderToTable && !store.hideOrderToTable) {
                visibleStores.add(store);
            }
        }
        notifyDataSetChanged();
    }

    public void loadFilteredStores() {
        // Set before the list is rebuilt, so holders created for the new rows get true. Nothing in
        // this class sets it back to false.
        deliveryOnly = true;
        visibleStores.clear();
        List<Store> storeList = storeUtils.allHaveSettings(storeRepository.getAllStores()) ? storeRepository.getStoresByDistance() : storeRepository.getStoresByName();
        for (Store store : storeList) {
            // Keeps stores that offer room ordering where that option is not hidden.
            if (!storeUtils.hasCustomSchedule(store) && store.hasRoomOrdering && !store.hideTableOrderToRoom) {
                visibleStores.add(store);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores appear in the order of storeIds rather than by distance or name. Each id is resolved
     * through storeRepository.getStore.
     */
    public void loadStoresByIds(int[] storeIds) {
        filterApplied = true;
        visibleStores.clear();
        // An empty array still clears the list and notifies, so the table shows no rows.
        if (storeIds.length == 0) {
            notifyDataSetChanged();
            return;
        }
        for (int id : storeIds) {
            Store store = storeRepository.getStore(id);
            // Keeps stores that have custom places where table ordering to a custom place is not
            // hidden.
            if (!storeUtils.hasCustomSchedule(store) && store.hasCustomPlaces() && !store.hideTableOrderToCustomPlace) {
                visibleStores.add(store);
            }
        }
        notifyDataSetChanged();
    }

    @Deprecated
    public void loadOpenStores() {
        filterApplied = true;
        visibleStores.clear();
        // Same filter as loadStoresByIds, but applied to the whole store list ordered as in
        // loadPrimaryStores.
        List<Store> storeList = storeUtils.allHaveSettings(storeRepository.getAllStores()) ? storeRepository.getStoresByDistance() : storeRepository.getStoresByName();
        for (Store store : storeList) {
            if (!storeUtils.hasCustomSchedule(store) && store.hasCustomPlaces() && !store.hideTableOrderToCustomPlace) {
                visibleStores.add(store);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null when no store passed the last filter.
     */
    public Store getFirstStore() {
        if (visibleStores.size() > 0) {
            return visibleStores.get(0);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is created with the adapter's current deliveryOnly value.
        return new StoreHolderForTable(inflater.inflate(R.layout.store_viewholder_for_table, parent, false), listener, deliveryOnly);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast below holds because onCreateViewHolder only ever creates StoreHolderForTable
        // and getItemViewType always returns 0.
        Store store = visibleStores.get(position);
        ((StoreHolderForTable)holder).bind(visibleStores.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return visibleStores != null ? visibleStores.size() : 0;
    }

    /**
     * Returns the adapter's own list rather than a copy. Changing it changes the rows without any
     * notify call.
     */
    public List<Store> getStores() {
        return this.visibleStores;
    }

    /**
     * Row view for one store. It keeps the bound Store so the click handler knows which store was
     * tapped.
     */
    public static final class StoreHolderForTable extends RecyclerView.ViewHolder {

        @BindView(R.id.tvStoreTableName) TextView tvStoreTableName;
        @BindView(R.id.tvStoreTableAddressLine) TextView tvStoreTableAddressLine;
        @BindView(R.id.tvStoreTableDistance) TextView tvStoreTableDistance;
        @Inject Picasso picasso;
        @Inject BusinessSettings storeSelection;

        final StoreSelectListener listener;
        Store store;

        StoreHolderForTable(View itemView, final StoreSelectListener listener, final boolean deliveryOnly) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppComponentHolder.getComponent().inject(this);
            this.listener = listener;

            // The click listener is fixed at creation time. The store it reports is whatever bind
            // last stored, so it follows holder recycling.
            itemView.setOnClickListener((view)->{
                onItemClicked(deliveryOnly, listener, view);
            });

        }

        private void onItemClicked(boolean deliveryOnly, StoreSelectListener listener, View view) {
            // Delivery is disabled only when a distance is known and exceeds 200 metres. For
            // example, 350 metres gives true, while a null distance display gives false.
            boolean isDeliveryDisabled = store.getDistanceDisplay() != null && store.getDistanceDisplay().distanceMetres > 200.0;
            // deliveryOnly overrides the distance check. With 350 metres, false deliveryOnly gives
            // true and true deliveryOnly gives false.
            isDeliveryDisabled = !deliveryOnly && isDeliveryDisabled;
            listener.onStoreSelected(store, isDeliveryDisabled);
        }

        public void bind(Store store) {
            this.store = store;
            tvStoreTableName.setText(store.name);
            tvStoreTableAddressLine.setText(store.address1);
            tvStoreTableDistance.setText(store.formatDistance(false));
        }
    }

}
