/*
 * Full-screen store picker that adds itself to a caller's FragmentManager back stack. It shows a
 * store list, a collapsible map with user and store markers, and a cuisine filter bar. A tap
 * reaches onStoreTapped, which may first ask for confirmation when the basket is incompatible.
 * selectStore then runs UCUserChangeSelectedStore asynchronously behind a progress entry,
 * optionally clears the basket, and finally dismisses the picker and reports the choice to
 * OnStorePickedListener. show must be called to open it, because dismissPicker and the filter use
 * the FragmentManager it stores. The map fragment is created 40 ms after the view, so googleMap
 * stays null until onMapReady.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethod;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.cuisinepicker.CuisinePickerFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StorePickerFragment extends DialogFragment
        implements OnMapReadyCallback, StoreTapListener {

    /**
     * Receives the final choice after the picker has dismissed itself. isDelivery is the order
     * method chosen together with the store.
     */
    public interface OnStorePickedListener {

        void onStorePicked(Store store, boolean isDelivery);

    }

    @Inject BusinessSettings storeSelection;
    @Inject StyleConfig theme;
    @Inject StoreManager storeRepository;
    @Inject FulfilmentScheduler storeUtils;
    @Inject Basket deliveryConfig;
    @Inject MemberSession userLocation;
    @Inject AppStyleStore appStyle;
    @Inject Picasso picasso;
    @Inject UCUserChangeSelectedStore selectStoreUseCase;
    @Inject UCBasketClear clearBasketUseCase;
    @Inject CategoryCache basketState;
    /**
     * Progress stack. Entries pushed under the keys "selectingStore" and "wipanBasket" are removed
     * by those same keys.
     */
    @Inject TitleStack injectedDependency;

    @BindView(R.id.mapContainer) View mapContainer;
    @BindView(R.id.tvStoreTitle) TextView tvStoreTitle;
    @BindView(R.id.tvLocationName) TextView tvLocationName;
    @BindView(R.id.storeFilterRoot) FrameLayout storeFilterRoot;
    @BindView(R.id.tvStoreFilterLabel) TextView tvStoreFilterLabel;
    @BindView(R.id.ivArrow) ImageView ivArrow;

    @BindDimen(R.dimen.status_bar_height) int statusBarHeight;

    /**
     * Only read in onViewCreated, so enableStatusBarInset must be called before the view is
     * created.
     */
    private boolean hasStatusBarInset = false;
    /**
     * True while the map container has weight 1. The picker opens with the map collapsed.
     */
    private boolean mapExpanded = false;
    private StoreAdapter storeAdapter;
    private SupportMapFragment mapFragment;
    private Store selectedStore;
    private boolean selectedDelivery;

    // Selection at the time the picker was opened, used to detect changes
    private Store pendingStore;
    /**
     * pendingStore and pendingDelivery are set once in onViewCreated and never updated.
     * selectStore and onSelectionConfirmed therefore always compare against the selection the
     * picker opened with.
     */
    private boolean pendingDelivery;

    private FragmentManager fragmentManager;
    private OnStorePickedListener storePickedListener;

    private LatLng userLatLng;
    private GoogleMap googleMap;
    private Marker storeMarker;
    /**
     * Set from isBasketIncompatible whenever a tap is accepted. onSelectionConfirmed reads it to
     * decide whether the basket must be cleared before notifying.
     */
    private boolean needsBasketClear;

    /**
     * Applies a top margin of the status bar height to the root view.
     */
    public void enableStatusBarInset() {
        this.hasStatusBarInset = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.store_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Injection runs after view binding, and before any injected field is used below.
        AppComponentHolder.getComponent().inject(this);

        // The cast assumes the root view is laid out inside a FrameLayout parent.
        if (hasStatusBarInset) {
            // Apply top/status bar margin
            ViewGroup.MarginLayoutParams margins = (FrameLayout.LayoutParams)view.getLayoutParams();
            margins.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(margins);
        }

        // Set the header
        tvStoreTitle.setText(getString(R.string.store_picker_toolbar_title,
                getString(storeSelection.getBusinessTypeResource(true, true))));

        int itemBackgroundColor = theme.colorBaseDark.get();
        LinearLayout llMapExpanderLayout = view.findViewById(R.id.llMapExpanderLayout);
        llMapExpanderLayout.setBackgroundColor(itemBackgroundColor);

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        setupStoreList(recyclerView);
        // May be null when no store is selected yet. onMapReady and updateStoreMarker both skip
        // the store marker in that case.
        selectedStore = storeRepository.getSelectedStore();

        // An order method already chosen in the flow takes precedence over the basket's delivery
        // flag.
        if (userLocation.hasFlowStep()) {
            selectedDelivery = userLocation.getFlowStep() == OrderMethod.DELIVERY;
        } else {
            selectedDelivery = deliveryConfig.delivery.isForDelivery;
        }

        // Remember the initial selection to detect later changes
        pendingStore = selectedStore;
        pendingDelivery = selectedDelivery;

        setupToolbar(view, itemBackgroundColor);
        updateCuisineFilter();
        // Initial list fill with the opening selection. After this line the map fragment is
        // scheduled to be created 40 ms later through initMap.
        storeAdapter.updateStores(selectedStore, selectedDelivery, true);

        // Create the map fragment after a short delay
        view.postDelayed(this::initMap, 40);
    }

    /**
     * Sets userLatLng before requesting the map, because onMapReady and updateStoreMarker both
     * build positions and bounds from it. getMapAsync later calls onMapReady on this fragment.
     */
    private void initMap() {
        // Load google map
        userLatLng = new LatLng(userLocation.cachedLatitude, userLocation.cachedLongitude);
        SupportMapFragment supportMapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().add(R.id.mapContainer, supportMapFragment).commit();
        mapFragment = supportMapFragment;
        mapFragment.getMapAsync(this);
    }

    private void setupToolbar(View view, int backgroundColor) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View view) {
        dismissPicker();
    }

    /**
     * Reports without a server call only when the tapped store is the same instance as the opening
     * store and the delivery flag also matches. A null opening store always goes through the
     * request. selectedStore must be non-null here, and it is assigned just before every call from
     * onStoreTapped.
     */
    private void selectStore() {
        if (pendingStore != null && pendingStore == selectedStore &&
                pendingDelivery == selectedDelivery) {
            // Selection unchanged, no update is necessary
            notifyStorePicked(selectedStore, selectedDelivery);
            return;
        }

        final UCUserChangeSelectedStore.RequestWrapper request =
                UCUserChangeSelectedStore.createRequest(
                        selectedStore.storeId,
                        selectedDelivery,
                        storeUtils.getCycleLabel(selectedStore));

        String title = getString(R.string.progress_selecting_store, getString(storeSelection.getBusinessTypeResource(false)));
        injectedDependency.push(title,
                "selectingStore");
        // The result arrives in onSelectionConfirmed, which removes the progress entry itself.
        // hideSelectingProgress is passed as the other callback so that path also removes the
        // entry.
        selectStoreUseCase.requestAsync(request).subscribe(this::onSelectionConfirmed, true, this::hideSelectingProgress);
    }

    /**
     * A false result leaves the picker open and notifies nobody.
     */
    private void onSelectionConfirmed(Boolean result){
        injectedDependency.remove(
                "selectingStore");

        if (result) {
            if (needsBasketClear) {
                changeBasketThenPick(selectedStore, selectedDelivery);
            } else {
                // Resets the category cache only when the menu group changes. For example, opening
                // store group 5 and chosen store group 7 reset it, while 5 and 5 keep it.
                if (pendingStore != null &&
                        pendingStore.menuGroupId != selectedStore.menuGroupId) {
                    basketState.reset();
                }
                notifyStorePicked(selectedStore, selectedDelivery);
            }
        }
    }

    private void hideSelectingProgress() {
        injectedDependency.remove("selectingStore");
    }

    /**
     * The picker is dismissed before the listener runs, so the listener sees it already closed.
     */
    void notifyStorePicked(Store store, boolean isDelivery) {
        dismissPicker();
        if (storePickedListener != null) {
            storePickedListener.onStorePicked(store, isDelivery);
        }
    }

    /**
     * Clears the basket asynchronously behind its own progress entry. The chosen store is reported
     * only from onBasketCleared, after the clear succeeds.
     */
    void changeBasketThenPick(Store store, boolean isDelivery) {
        injectedDependency.pushResource(R.string.progress_basket_change, "wipanBasket");
        clearBasketUseCase.requestAsync(null).subscribe(v->{
            onBasketCleared(store, isDelivery, v);
        }, true, this::hideBasketProgress);
    }

    private void onBasketCleared(Store store, boolean isDelivery, Void v) {
        injectedDependency.remove("wipanBasket");
        // The category cache is reset after every basket clear, whatever the menu groups are.
        basketState.reset();

        notifyStorePicked(store, isDelivery);
    }

    private void hideBasketProgress() {
        injectedDependency.remove("wipanBasket");
    }

    private void setupStoreList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        storeAdapter = new StoreAdapter(getContext(), this);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(storeAdapter);
    }


    /**
     * Remembers the listener and manager, then adds the picker over android.R.id.content under the
     * back stack name "storePicker".
     */
    public void show(OnStorePickedListener storePickedListener, FragmentManager fragmentManager) {
        this.storePickedListener = storePickedListener;
        this.fragmentManager = fragmentManager;
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, this)
                .addToBackStack("storePicker")
                .commit();
    }

    private void dismissPicker() {
        // Pops the transaction added in show immediately, then dismiss also closes the
        // DialogFragment.
        fragmentManager.popBackStackImmediate();
        // And dismiss self as Fragment
        dismiss();
    }

    /**
     * Always adds a "You" marker at the cached user position. A store marker is added only when a
     * store was selected at open. The camera is not moved here; only updateStoreMarker moves it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        MarkerOptions markerOptions = new MarkerOptions()
                .position(userLatLng)
                .title("You");
        googleMap.addMarker(markerOptions);

        if (selectedStore != null) {
            LatLng storeLatLng = new LatLng(selectedStore.latitude, selectedStore.longitude);
            MarkerOptions markerOptions2 = new MarkerOptions().position(storeLatLng);
            storeMarker = googleMap.addMarker(markerOptions2);
            // The store marker icon comes from appStyle.imagePaths index 3 and loads
            // asynchronously. If loading fails, the marker keeps the default icon.
            String url = appStyle.imagePaths.get(3);
            picasso.load(url).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    storeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }

                @Override public void onBitmapFailed(Drawable errorDrawable) { }
                @Override public void onPrepareLoad(Drawable placeHolderDrawable) { }
            });
        }
    }

    @Override
    public void onStoreTapped(Store selectStore, boolean isDelivery, boolean isBasketIncompatible) {
        // Proceeds straight away when the basket is compatible, or when the currently selected
        // store is tapped again. Any other incompatible tap opens a confirmation dialog first.
        if (!isBasketIncompatible || (selectedStore != null && selectedStore == selectStore)) {
            // Update user selection
            selectedStore = selectStore;
            selectedDelivery = isDelivery;
            needsBasketClear = isBasketIncompatible;
            storeAdapter.updateStores(selectedStore, selectedDelivery, true);
            // The location label and store marker are refreshed only while the map is expanded.
            // Expanding later calls updateStoreMarker when its animation ends.
            if (mapExpanded) {
                tvLocationName.setText(selectedStore.name);
                updateStoreMarker(selectStore);
            }
            selectStore();
        } else {
            // Ask for confirmation before switching to a store with an incompatible basket
            String message = getString(R.string.store_picker_incompatible,
                    getString(storeSelection.getBusinessTypeResource(true)));
            DialogHelper
                    .buildDialogBuilder(getContext())
                    .title(R.string.store_picker_incompatible_basket_selection)
                    .content(message)
                    .positiveText(R.string.ok)
                    .onPositive((dialog, which) -> {
                        // Update user selection
                        selectedStore = selectStore;
                        selectedDelivery = isDelivery;
                        needsBasketClear = isBasketIncompatible;
                        storeAdapter.updateStores(selectedStore, selectedDelivery, true);
                        if (mapExpanded) {
                            tvLocationName.setText(selectedStore.name);
                            updateStoreMarker(selectStore);
                        }
                        selectStore();
                        dialog.dismiss();
                    })
                    .negativeText(R.string.cancel)
                    .onNegative((dialog, which) -> dialog.dismiss())
                    .canceledOnTouchOutside(true)
                    .cancelable(true)
                    .show();
        }
    }

    @OnClick
    void onMapExpanderTapped() {
        // Collapsing flips the arrow, animates the weight from 1 to 0 and restores the prompt
        // text. Expanding animates from 0 to 1 and shows the selected store's name. mapExpanded is
        // toggled after the animation starts.
        if (mapExpanded) {
            ivArrow.setScaleY(-1f);
            animateMapExpander(1f, 0f);
            tvLocationName.setText(R.string.store_picker_show_location);
        } else {
            ivArrow.setScaleY(1f);
            animateMapExpander(0f, 1f);
            if (selectedStore != null) {
                tvLocationName.setText(selectedStore.name);
            }
        }
        mapExpanded = !mapExpanded;
    }

    /**
     * The map fragment is paused for the whole animation. It is resumed and re-centred only when
     * expanding, so a collapsed map stays paused.
     */
    private void animateMapExpander(float startWeight, float endWeight) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofFloat(startWeight, endWeight);
        animator.addUpdateListener(animation -> onMapHeightChanged(layoutParams,animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mapFragment.onPause();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endWeight > startWeight) {
                    mapFragment.onResume();
                    updateStoreMarker(selectedStore);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        animator.start();
    }

    private void onMapHeightChanged(LinearLayout.LayoutParams layoutParams, ValueAnimator animation) {
        // Each frame writes the animated weight into the container's params. setLayoutParams makes
        // the layout apply it.
        layoutParams.weight = (float) animation.getAnimatedValue();
        mapContainer.setLayoutParams(layoutParams);
    }

    /**
     * Creates the store marker on first use, for when no store was selected at open, and moves it
     * afterwards. googleMap must already be set by onMapReady.
     */
    private void updateStoreMarker(Store store) {
        if (store == null) return;
        LatLng storeLatLng = new LatLng(store.latitude, store.longitude);
        if (storeMarker == null) {
            storeMarker = googleMap.addMarker(new MarkerOptions().position(storeLatLng));
            String url = appStyle.imagePaths.get(3);
            picasso.load(url).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    storeMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }

                @Override public void onBitmapFailed(Drawable errorDrawable) { }
                @Override public void onPrepareLoad(Drawable placeHolderDrawable) { }
            });
        }
        storeMarker.setPosition(storeLatLng);
        storeMarker.setTitle(store.name);

        // The camera frames both the user and the store.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(userLatLng)
                .include(storeLatLng)
                .build();
        // If moving with 60 pixels of padding throws, the move is retried with no padding.
        try {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
        } catch (Exception e) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
    }

    @OnClick
    void onStoreFilterClicked() {
        // Opens the cuisine picker on the same FragmentManager given to show. When it finishes,
        // refreshStores runs.
        CuisinePickerFragment frag = new CuisinePickerFragment();
        frag.enableTopInset();
        frag.showPicker(this::refreshStores, fragmentManager);
    }

    /**
     * Rebuilds the list with the current selection and refreshes the filter label after the filter
     * changes.
     */
    public void refreshStores() {
        storeAdapter.updateStores(selectedStore, selectedDelivery, true);
        updateCuisineFilter();
    }

    public void updateCuisineFilter() {
        int backgroundColor = theme.colorBaseLighter.get();
        HashMap<Integer, String> stores = storeRepository.getStoreNames();
        // The filter bar is hidden when getStoreNames returns null or an empty map.
        if (stores == null || stores.isEmpty()) {
            storeFilterRoot.setVisibility(View.GONE);
            return;
        }
        storeFilterRoot.setBackgroundColor(backgroundColor);
        storeFilterRoot.setVisibility(View.VISIBLE);
        List<Integer> favouriteStoreIds = storeRepository.getFavouriteStoreIds();
        int nrFavouriteStores = favouriteStoreIds.size();
        String label;
        // The label comes from the favourite count. For example, 3 favourites use the customized
        // header with 3, exactly 1 shows that id's name from the map, and 0 shows the all-cuisines
        // header.
        if (nrFavouriteStores > 1) {
            label = getString(R.string.store_picker_cuisines_header_customized, nrFavouriteStores);
        } else if (nrFavouriteStores == 1) {
            label = stores.get(favouriteStoreIds.get(0));
        } else {
            label = getString(R.string.store_picker_cuisines_header_all_cuisines);
        }
        tvStoreFilterLabel.setText(label);
    }

}
