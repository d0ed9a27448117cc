/*
 * Builds the rows of a store picker list. updateStores reads stores from the injected StoreManager
 * and can filter them by favourite types. It splits them into delivery and collection groups,
 * orders each group with available stores first, and records the positions of the two section
 * headers and of the selected store. getItemViewType and onBindViewHolder then map each adapter
 * position back to a header (types 2 and 3) or to a store in one of the two lists (types 0 and 1).
 * Store rows are filled by StoreHolderWithLogo, which decides which availability, time, phone,
 * discount and cost lines to show; headers are filled by DeliveryCategoryHolder. updateStores must
 * run before rows can appear, since itemCount starts at 0.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.ImageLoader;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.AppInterfaceType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.BusinessType;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreDeliveryInfo;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Populates the list of Stores
 */
public final class StoreAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Joda-Time formatter for 24-hour hour-and-minute strings.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");

    /**
     * Delivery stores will always appear above collection stores
     */
    private final List<Store> deliveryStores = new ArrayList<>();

    /**
     * Collection stores will always appear below deliver stores
     */
    private final List<Store> collectionStores = new ArrayList<>();

    /**
     * Number of rows, headers included
     */
    private int itemCount = 0;

    /**
     * Current position in the adapter for the header for the delivery stores
     */
    private int deliveryHeaderPosition = -1;

    /**
     * Current position in the adapter for the header for the collection stores
     */
    private int collectionHeaderPosition = -1;

    /**
     * Adapter position of the currently selected store
     */
    private int selectedPosition = -1;

    /**
     * Stores the availability rank for each store (As an int), keyed by store id.
     */
    private SparseArray<Integer> deliveryCategories = new SparseArray<>();

    /**
     * Same ranking as deliveryCategories, for the stores in collectionStores; both maps are
     * cleared and refilled on every updateStores call.
     */
    private SparseArray<Integer> collectionCategories = new SparseArray<>();

    private final LayoutInflater inflater;

    private final StoreTapListener clickListener;

    /**
     * These fields are filled by the inject call in the constructor, which must run before any of
     * them is read.
     */
    StoreManager basket;
    FulfilmentScheduler availabilityChecker;

    BusinessSettings config;
    StyleConfig appSettings;
    Basket orderConfig;

    /**
     * True only when the settings use menu groups and the picker lists all delivering stores; it
     * is passed on to groupByOrderType.
     */
    private final boolean showDistances;

    /**
     * Menu group of the store currently selected, or -1 if there is none.
     */
    private final int selectedStoreId;

    /**
     * The selected menu group is captured once here. Rows keep comparing against the store that
     * was selected when the adapter was created, even after later updateStores calls.
     */
    StoreAdapter(Context c, StoreTapListener listener) {
        AppComponentHolder.getComponent().inject(this);         // inject dependencies
        this.inflater = LayoutInflater.from(c);
        this.clickListener = listener;
        this.showDistances = config.useMenuGroups && config.storePickerHasAllDeliveringStores;
        Store current = basket.getSelectedStore();
        selectedStoreId = current != null ? current.menuGroupId : -1;
    }

    /**
     * Rebuilds all rows from scratch. Example: three delivery and two collection stores put the
     * delivery header at 0, delivery rows at 1 to 3, the collection header at 4 and collection
     * rows at 5 and 6, for an itemCount of 7.
     */
    public void updateStores(Store selectedStore, boolean isDelivery, boolean filterByFavourites) {
        deliveryStores.clear();
        collectionStores.clear();
        selectedPosition = -1;
        collectionHeaderPosition = -1;
        deliveryHeaderPosition = -1;

        // When the manager returns no list, the method notifies and returns with both store lists
        // emptied and the header and selection positions reset to -1.
        List<Store> stores = basket.getStoresByDistance();
        if (stores == null) {
            timber.log.Timber.w("store picker called with 0 available stores!");
            notifyDataSetChanged();
            return;
        }

        // apply the filter to the full list
        List<Integer> favouriteTypes = basket.getFavouriteStoreIds();
        List<Store> base = new ArrayList<>();
        // Filtering is skipped when it is off or when the favourites list is null or empty.
        // Otherwise a store is kept when at least one of its types is among the favourites, and
        // null entries are dropped. Example: a store with types [2, 5] is kept against favourites
        // [5].
        if (!filterByFavourites || favouriteTypes == null || favouriteTypes.isEmpty()) {
            base.addAll(stores);    // no filter, keep all stores
        } else {
            for (Store s : stores) {
                if ((s != null) && (! Collections.disjoint(s.types, favouriteTypes))) {
                    base.add(s);    /// this store has one or more matching types with the user selection
                }
            }
        }

        // split the stores into delivery (0) and collection (1) lists
        SparseArray<List<Store>> stores1 = availabilityChecker.groupByOrderType(base, showDistances);

        /*
         Populate the couple of store lists according to the configured interface type
         and the current order type
          */
        if (config.interfaceType == null || config.interfaceType != AppInterfaceType.ORDER_METHOD) {
            // show both categories:
            deliveryStores.addAll(stores1.get(0));
            // Outside ORDER_METHOD mode both groups are listed: key 0 fills the delivery list and
            // key 1 fills the collection list.
            collectionStores.addAll(stores1.get(1));
        } else {
            // order method style shows one or the other of delivery/collection store list:
            if (basket.orderType == OrderType.COLLECTION) {
                // In ORDER_METHOD mode only the group matching the basket's order type is listed,
                // so the other header never appears.
                collectionStores.addAll(stores1.get(1));
            } else {
                deliveryStores.addAll(stores1.get(0));
            }
        }

        // reset the availability ranks
        deliveryCategories.clear();
        collectionCategories.clear();
        // Partitioning fills the rank maps that isAvailableFor reads during binding, and it
        // reorders each list in place. It must therefore run before the positions below are
        // computed.
        partitionByAvailability(deliveryStores,OrderType.DELIVERY);
        partitionByAvailability(collectionStores,OrderType.COLLECTION);

        int count = deliveryStores.size();
        if (deliveryStores.size() > 0){
            /* There are delivery stores, at least one, so the list must start with a category
              title. Record its position in the adapter and increment the overall item count.
               */
            deliveryHeaderPosition = 0;
            ++count;
        }

        // account for the header and the rows of the collection stores, if any
        if (collectionStores.size() > 0) {
            // The collection header comes right after the delivery rows, or sits at 0 when there
            // are no delivery stores.
            collectionHeaderPosition = count;
            count += collectionStores.size() + 1;   // the stores plus 1 header
        }

        itemCount = count;

        // also find the store that is currently selected, so that it gets the tick
        if (isDelivery) {
            // Stores are matched by reference, not by equality. If the selected store is not in
            // the chosen list, selectedPosition stays -1 and no row gets the tick.
            for (int i = 0, size = deliveryStores.size(); i < size; i++) {
                if (deliveryStores.get(i) == selectedStore) {
                    // Delivery rows start right after the header at 0, so list index 2 maps to
                    // position 3.
                    selectedPosition = i+1;     // offset by the same number as the delivery header
                }
            }

        } else {
            for (int i = 0, size = collectionStores.size(); i < size; i++) {
                if (collectionStores.get(i) == selectedStore) {
                    // With the collection header at 4, list index 1 maps to position 4 + 1 + 1 =
                    // 6.
                    selectedPosition = collectionHeaderPosition + 1 + i;    //offset by the collection category header
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Partition the stores by which have an immediate availability, and which are unavailable
     * for the current time.
     * @param stores      stores in a given category
     * @param orderType   delivery or collection
     * @return the input list, with available stores moved above the unavailable stores
     */
    private List<Store> partitionByAvailability(final List<Store> stores, OrderType orderType) {
        List<Store> available = new ArrayList<>();
        List<Store> unavailable = new ArrayList<>();
        // One timestamp is taken for the whole pass, so every store is judged against the same
        // moment.
        DateTime now = UiUtils.now();
        for (Store s : stores) {
            if (availabilityChecker.canFulfil(s, orderType, now)) {
                setAvailabilityRank(s, orderType, 1);
                available.add(s);
            } else {
                setAvailabilityRank(s, orderType, 2);
                unavailable.add(s);
            }
        }
        // secondary sort by distance
        Collections.sort(available, StoreManager.DISTANCE_COMPARATOR);
        Collections.sort(unavailable, StoreManager.DISTANCE_COMPARATOR);

        // The caller's list is overwritten in place; this is how the new order reaches
        // deliveryStores and collectionStores.
        stores.clear();
        stores.addAll(available);
        stores.addAll(unavailable);
        return stores;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 2 and 3 are the delivery and collection headers and share one layout; every
        // other type gets a store row.
        return viewType == 2 || viewType == 3
            ? new DeliveryCategoryHolder(inflater.inflate(R.layout.store_category_viewholder, parent, false), config, appSettings)
            : new StoreHolderWithLogo(inflater.inflate(R.layout.store_viewholder_logo, parent, false), appSettings, clickListener);
    }

    /**
     * Store the availability rank (1=immediate,2=unschedulable) of the current store in the SparseArrays
     *
     * @param store the store
     * @param rank value to store
     */
    private void setAvailabilityRank(Store store, OrderType type, int rank) {
        // Null stores or order types are skipped, so they get no rank and isAvailableFor later
        // reports them as not available.
        if (store == null || type == null)
            return;
        switch (type) {
            case DELIVERY:
                deliveryCategories.put(store.storeId, rank);
                break;
            case COLLECTION:
                collectionCategories.put(store.storeId, rank);
                break;
        }
    }

    /**
     * Test whether the given store is rated in the given category (immediate)
     * @param Store the store to test
     * @param orderType delivery or collection
     * @return true if the store has an immediate availability in the given category
     */
    private boolean isAvailableFor(Store Store, OrderType orderType) {
        if ((Store == null) || (orderType == null))
            return false;
        switch (orderType) {
            case DELIVERY:
                // A store with no rank reads back the default 0, which is not 1. A store never
                // partitioned under this order type therefore counts as not available. Ranks are
                // keyed by storeId, so stores sharing an id share one entry.
                return (deliveryCategories.get(Store.storeId,0) == 1);
            case COLLECTION:
                return (collectionCategories.get(Store.storeId,0) == 1);
            default:
                return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The alert flag passed to bind is true only when the basket has at least one line and the
        // store's menu group differs from the one captured in the constructor.
        boolean hasItems = orderConfig.lines != null && orderConfig.lines.length > 0;
        switch(holder.getItemViewType()){
            case 0: {
                // The list index is the position minus the header position minus one: with the
                // delivery header at 0, position 1 is deliveryStores index 0.
                Store store = deliveryStores.get(position - deliveryHeaderPosition - 1);
                ((ItemBinder) holder).bind(store, true, position == selectedPosition, store.menuGroupId != selectedStoreId && hasItems, isAvailableFor(store, OrderType.DELIVERY), isAvailableFor(store, OrderType.COLLECTION));
            } break;
            case 1:{
                // Same mapping from the collection header: a header at 4 makes position 5 index 0.
                Store store = collectionStores.get(position - collectionHeaderPosition - 1);
                ((ItemBinder) holder).bind(store, false, position == selectedPosition, store.menuGroupId != selectedStoreId && hasItems, isAvailableFor(store, OrderType.DELIVERY), isAvailableFor(store, OrderType.COLLECTION));
            } break;
            case 2:
                ((DeliveryCategoryHolder) holder).setCategory(true); break;
            case 3:
                ((DeliveryCategoryHolder) holder).setCategory(false); break;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The collection header is tested first. A header is -1 when its group is empty, and
        // adapter positions are never negative, so an empty group's header never matches.
        if (position == collectionHeaderPosition) return 3;     // collection store header
        if (position == deliveryHeaderPosition) return 2;       // delivery store header
        // With a delivery header at 0, positions 1 to deliveryStores.size() are delivery rows;
        // without one, every non-header row is a collection row.
        return (deliveryHeaderPosition != -1 && position <= deliveryStores.size()) ? 0 : 1;
    }


    /**
     * Interface implemented by the ViewHolders that the adapter pushes items into.
     */
    interface ItemBinder {

        /**
         * The two instant flags come from isAvailableFor and are computed for both order types,
         * whatever the row's own type.
         */
        void bind(Store item, boolean isDelivery, boolean selected, boolean showMenuGroupAlert, boolean isDeliveryInstant, boolean isCollectionInstant);
    }

    /**
     * Store row that shows the logo and name. Depending on order type and availability, it also
     * shows the earliest-order line, delivery agent, phone or discount, delivery cost, pause
     * notice, tick and alert icon. It keeps the bound store so that a tap reports it.
     */
    public static final class StoreHolderWithLogo
            extends RecyclerView.ViewHolder
            implements ItemBinder {

        @BindView(R.id.ivStoreLogo)
        ImageView ivStoreLogo;

        @BindView(R.id.tvStoreLogoStoreUnavailable)
        TextView tvStoreLogoStoreUnavailable;

        @BindView(R.id.tvStoreName)
        TextViewTwoLabels tvStoreName;
        @BindView(R.id.tvStoreDeliveryAgent)
        TextViewTwoLabels tvStoreDeliveryAgent;
        @BindView(R.id.tvStoreDeliveryCost)
        TextViewTwoLabels tvStoreDeliveryCost;
        @BindView(R.id.tvStoreEarliestOrder)
        TextViewTwoLabels tvStoreEarliestOrder;
        @BindView(R.id.tvTelephone)
        TextViewTwoLabels tvTelephone;
        @BindView(R.id.tvStoreServicesPaused)
        TextViewTwoLabels tvStoreServicesPaused;

        @BindView(R.id.tvDiscountLabel)
        TextViewStyled tvDiscountLabel;

        @BindView(R.id.ivSelectedMark)
        ImageViewStyled ivSelectedMark;

        @BindView(R.id.ivBasketWipeAlert)
        ImageView ivBasketWipeAlert;

        Picasso picasso;
        FulfilmentScheduler availabilityChecker;
        BusinessSettings storeConfig;
        WhitelabelApp app;
        AppConfig resourceState;

        /**
         * Read from the style's imageStoreLogoPlaceholder in the constructor and passed to
         * ImageLoader.loadImage together with the logo URL.
         */
        final String currency;

        final StoreTapListener clickListener;
        /**
         * Store, order type and alert flag from the latest bind call, read back when the row is
         * tapped; a tap before any bind reports a null store.
         */
        Store store;
        boolean isDelivery;
        boolean showWipeAlert;

        /**
         * Views are bound before injection and before the telephone label is styled, because
         * tvTelephone stays null until ButterKnife.bind runs.
         */
        StoreHolderWithLogo(View itemView, StyleConfig s, StoreTapListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppComponentHolder.getComponent().inject(this);

            int color = s.colorBaseLighter.get();
            currency = s.imageStoreLogoPlaceholder.get();

            this.clickListener = listener;
            // One listener per holder is enough because it reads the store from fields that bind
            // refreshes, so a recycled row reports its current store.
            itemView.setOnClickListener(v -> onRowClicked(listener, v));

            tvTelephone.setUnderlineSecondLabel(true);
        }

        // Forwards a tap on the row to the listener
        private void onRowClicked(StoreTapListener listener, View v) {
            listener.onStoreTapped(this.store, this.isDelivery, showWipeAlert);
        }

        @Override
        public void bind(Store store, boolean isDelivery, boolean selected, boolean showWipeAlert, boolean isDeliveryInstant, boolean isCollectionInstant) {
            this.store = store;
            this.isDelivery = isDelivery;
            this.showWipeAlert = showWipeAlert;

            Resources res = app.getResources();

            StoreDeliveryInfo dm = store.getDistanceDisplay();

            // show the logo, if available
            ImageLoader.loadImage(picasso, ivStoreLogo, store.logoUrl, currency);


            // The unavailable banner is decided in this order. Mode 15 always hides it. Next, an
            // instant availability for the row's order type hides it. Then a delivery row whose
            // scheduler has instructions hides it. Only when none of these apply is the closed
            // text shown.
            if(resourceState.mode == 15){
                tvStoreLogoStoreUnavailable.setVisibility(View.GONE);
            } else if((isDelivery && isDeliveryInstant) || (!isDelivery && isCollectionInstant) ){
                tvStoreLogoStoreUnavailable.setVisibility(View.GONE);
            } else if(isDelivery && availabilityChecker.hasInstructions(store)){
                tvStoreLogoStoreUnavailable.setVisibility(View.GONE);
            }else{
                tvStoreLogoStoreUnavailable.setVisibility(View.VISIBLE);
                tvStoreLogoStoreUnavailable.setText(res.getText(isDelivery ? R.string.store_currently_closed_for_deliveries : R.string.store_currently_closed_for_collections));
            }

            // When store distances are hidden the plain name is used; otherwise getDisplayName
            // supplies it.
            String name = storeConfig.hideStoreDistances ? store.name :  store.getDisplayName();
            tvStoreName.setTwoLabels(name,"");

            // An active delivery redirect on a delivery row shows the agent line. It also hides
            // the earliest-delivery line and the delivery cost further down.
            boolean hasDeliveryRedirect = store.deliveryRedirect != null && store.deliveryRedirect.isActive();
            if(isDelivery && hasDeliveryRedirect){
                tvStoreDeliveryAgent.setVisibility(View.VISIBLE);
                tvStoreDeliveryAgent.setTwoLabels(res.getString(R.string.store_picker_delivery_agent), " " + store.deliveryRedirect.name);
            }else{
                tvStoreDeliveryAgent.setVisibility(View.GONE);
            }


            // true when the "closed, next open" text is shown;
            // the telephone, discount and delivery cost are then hidden
            boolean noteAvailableTimes = false;
            // Collection rows always show the earliest-order line. The title and time come from
            // the first that applies: a recurring rule, a timetable slot, or the next slot date.
            if (!isDelivery) {

                tvStoreEarliestOrder.setVisibility(View.VISIBLE);
                String title = res.getString(R.string.store_picker_earliest_collection);
                String time = " ";

                if (availabilityChecker.hasRecurringRule(store, false)) {
                    title = res.getString(R.string.store_picker_earliest_collection_short);
                    time += availabilityChecker.describeCycle(store, res, false);
                } else if (store.useTimeTableSlots) {

                    if (dm == null || dm.earliestSlotCollectionTime == null) {
                        title = res.getString(R.string.startup_availability_no_collection_slots_available);
                    } else {
                        // has time slots
                        String[] s = dm.earliestSlotCollectionTime.split(" - ");
                        // The slot text is split on ' - ' into start and end. A string without
                        // that separator leaves s with one element; that case and an unparsable
                        // date both land in the catch, which leaves a blank time.
                        try {
                            DateTime slotStart = new DateTime(s[0]);
                            DateTime slotEnd = new DateTime(s[1]);
                            time += UiUtils.formatTimeRange(storeConfig.collectionRequestTimeFormat, slotStart, slotEnd);
                        } catch (Exception e) {
                            time = " ";
                        }
                    }
                } else {
                    DateTime nextOrder = availabilityChecker.getSlotDateForType(store, false, storeConfig.orderTimeModel);
                    // The next slot date goes through roundToInterval with 5 before formatting.
                    // When there is no date, the time is a single space.
                    time = nextOrder != null ? " " + UiUtils.formatSlotLabel(app, UiUtils.roundToInterval(nextOrder, 5), storeConfig.orderTimeModel, storeConfig.showOrderDateOnly) : " ";
                }
                tvStoreEarliestOrder.setTwoLabels(title, time);
            }
            else if (isDelivery && !hasDeliveryRedirect) {
                noteAvailableTimes = false;
                tvStoreEarliestOrder.setVisibility(View.VISIBLE);

                String title = res.getString(R.string.store_picker_earliest_delivery);
                String time = " ";

                if (availabilityChecker.hasRecurringRule(store, true)) {
                    title = res.getString(R.string.store_picker_earliest_delivery_short);
                    time += availabilityChecker.describeCycle(store, app.getResources(),true);
                } else if (store.useTimeTableSlots) {

                    if (dm == null || dm.earliestSlotDeliveryTime == null) {
                        // Without a delivery slot, the closed-and-next-open text replaces the
                        // title only when instructions exist and no collection slot is known;
                        // otherwise the no-slots title is shown.
                        if (!availabilityChecker.hasInstructions(store) || (dm != null && dm.earliestSlotCollectionTime != null)) {
                            title = res.getString(R.string.startup_availability_no_delivery_slots_available);
                        } else {
                            title = res.getString(R.string.store_picker_closed) + "\n" + res.getString(R.string.store_picker_next_open_for_delivery) + " " + availabilityChecker.getInstructions(store);
                            time = "";
                            // Setting noteAvailableTimes here hides the phone, discount and
                            // delivery cost lines below; the time label is emptied because the
                            // title already carries the instructions.
                            noteAvailableTimes = true;
                        }
                    } else {
                        // has time slots
                        String[] s = dm.earliestSlotDeliveryTime.split(" - ");
                        // Same ' - ' split and fallback as on the collection path, but formatted
                        // with orderRequestTimeFormat.
                        try {
                            DateTime slotStart = new DateTime(s[0]);
                            DateTime slotEnd = new DateTime(s[1]);
                            time += UiUtils.formatTimeRange(storeConfig.orderRequestTimeFormat, slotStart, slotEnd);
                        } catch (Exception e) {
                            time = " ";
                        }
                    }
                } else {
                    DateTime nextOrder = availabilityChecker.getSlotDateForType(store, true, storeConfig.orderTimeModel);
                    if (nextOrder != null) {
                        time = " " + UiUtils.formatSlotLabel(app, UiUtils.roundToInterval(nextOrder, 5), storeConfig.orderTimeModel, storeConfig.showOrderDateOnly);
                    } else if (!availabilityChecker.hasInstructions(store)) {
                        time = " ";
                    } else {
                        title = res.getString(R.string.store_picker_closed) + "\n" + res.getString(R.string.store_picker_next_open_for_delivery) + " " + availabilityChecker.getInstructions(store);
                        time = "";
                        noteAvailableTimes = true;
                    }
                }

                tvStoreEarliestOrder.setTwoLabels(title, time);
            } else {
                // Delivery rows with a redirect reach this branch and hide the earliest-order
                // line.
                tvStoreEarliestOrder.setVisibility(View.GONE);
            }

            // For each merchant we must decide if we want to display either their telephone number
            // or one of their discount labels. We must never show both.

            String contactNumber = store.contactPhoneNumber;
            boolean hasTelephoneNumber = contactNumber != null && ! contactNumber.isEmpty();
            // Phone display is switched on only when menuGroupStoreStyle equals show_telephone.
            // Under that style the discount label never shows, even when the store has no number.
            boolean showTelephoneNumber =
                    storeConfig.menuGroupStoreStyle != null && storeConfig.menuGroupStoreStyle.equals("show_telephone");

            String discountText = store.discountText;
            boolean hasDiscountLabel = discountText != null && ! discountText.isEmpty();

            // Example: a store with both a number and a discount shows only the number under the
            // show_telephone style, and only the discount under any other style.
            if (hasTelephoneNumber && showTelephoneNumber && !noteAvailableTimes) {
                // show the telephone number
                tvTelephone.setVisibility(View.VISIBLE);
                tvTelephone.setTwoLabels(res.getString(R.string.store_picker_telephone) + " ",contactNumber);

                tvDiscountLabel.setVisibility(View.GONE);
            } else if (hasDiscountLabel && !showTelephoneNumber && !noteAvailableTimes) {
                // show the discount label
                tvDiscountLabel.setVisibility(View.VISIBLE);
                tvDiscountLabel.setText(discountText);

                tvTelephone.setVisibility(View.GONE);
            } else {
                tvTelephone.setVisibility(View.GONE);
                tvDiscountLabel.setVisibility(View.GONE);
            }


            // Delivery cost needs a delivery row with no redirect, no closed note and non-null
            // delivery info from getDistanceDisplay; it is formatted with PriceFormatter for this
            // store.
            if (isDelivery && !hasDeliveryRedirect  && !noteAvailableTimes && dm != null) {
                tvStoreDeliveryCost.setVisibility(View.VISIBLE);
                tvStoreDeliveryCost.setTwoLabels(res.getString(R.string.store_picker_delivery_cost), " " + PriceFormatter.format(dm.deliveryCost, false, store));
            } else {
                tvStoreDeliveryCost.setVisibility(View.GONE);
            }

            tvStoreServicesPaused.setTwoLabels(res.getString(R.string.store_services_paused), "");
            // The paused label text is set on every bind, but only orderPause decides whether it
            // appears.
            tvStoreServicesPaused.setVisibility(store.orderPause ? View.VISIBLE : View.GONE);

            ivSelectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);
            ivSelectedMark.setTickIcon(R.drawable.vector_done_tick_off, true);
            if (selected) {
                // Selected rows get the gray background and other rows have it cleared, since a
                // recycled holder may have been showing a selected store.
                itemView.setBackgroundResource(R.color.grayBackground);
            } else {
                itemView.setBackground(null);
            }


            // The alert icon appears only on rows that are not selected, and it then takes the
            // tick's place.
            if(showWipeAlert && !selected){
                // If the store is showing the wipe icon, hide the selected icon
                ivSelectedMark.setVisibility(View.GONE);
                ivBasketWipeAlert.setVisibility(View.VISIBLE);
            }else{
                ivBasketWipeAlert.setVisibility(View.GONE);
            }

        }

        @OnClick
        void onTelephone(){
            // Any failure, including a null contactPhoneNumber, is caught and logged instead of
            // escaping the click handler.
            try {
                String uri = "tel:" + store.contactPhoneNumber.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                Context context = itemView.getContext();
                // The dial intent is started only when some activity can resolve it; otherwise a
                // warning is logged and nothing opens.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    context.startActivity(intent);
                } else {
                    timber.log.Timber.w("no activities on the user's device can handle the intent: %s", intent.getAction());
                }

            }catch (Exception e){
                timber.log.Timber.e(e,"phone call failed: %s", e.getMessage());
            }
        }

    }

    /**
     * Section header row. Both label strings are built once in the constructor and setCategory
     * only picks one, so rebinding a recycled header does no resource lookups.
     */
    static final class DeliveryCategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCategoryName) TextView tvCategoryName;

        private final String collectionLabel;
        private final String deliveryLabel;

        DeliveryCategoryHolder(View itemView, BusinessSettings config, StyleConfig s) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Resources res = itemView.getResources();

            // Collection-point businesses get a fixed collection label. Other business types
            // format store_picker_label with the business type string and the collection word. The
            // delivery label always uses that second form.
            if(config.businessNameModel == BusinessType.COLLECTION_POINT){
                collectionLabel = res.getString(R.string.store_picker_collection_collection_points);
            }else{
                collectionLabel = res.getString(R.string.store_picker_label, res.getString(config.getBusinessTypeResource(true, true)),res.getString(R.string.store_picker_collection));
            }
            deliveryLabel = res.getString(R.string.store_picker_label, res.getString(config.getBusinessTypeResource(true, true)),res.getString(R.string.store_picker_delivery));
            // The header background is the style's dark base colour at 0.9 alpha.
            itemView.setBackgroundColor(UiUtils.withAlpha(s.colorBaseDark.get(), 0.9f));
        }

        public void setCategory(boolean isDelivery){
            tvCategoryName.setText(isDelivery ? deliveryLabel : collectionLabel);
        }

    }
}
