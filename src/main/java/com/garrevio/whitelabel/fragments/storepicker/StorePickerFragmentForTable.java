/*
 * Store picker for table ordering, shown over the activity content, that lists stores in a
 * StoreAdapterForTable and can show them on a collapsible Google map. A caller sets option flags,
 * then calls show, which adds the fragment and a back stack entry. onViewCreated binds views,
 * injects dependencies, loads the store list and posts creation of the map fragment. A chosen
 * store goes through onStoreSelected: it may first set the user location, then checks the basket,
 * clears it when the menu group differs, sends the store change, and finally dismisses the picker
 * and notifies the StorePickerCallback. Progress messages are pushed and removed by tag around
 * each asynchronous step.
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
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.views.DialogHelper;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StorePickerFragmentForTable extends DialogFragment implements OnMapReadyCallback, StoreSelectListener {


    @BindView(R.id.mapContainer)
    View mapContainer;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.storeFilterRoot)
    FrameLayout storeFilterRoot;
    @BindView(R.id.tvStoreFilterLabel)
    TextView tvStoreFilterLabel;


    /**
     * Gives the business type string resource used in the title and captions, and the businessId
     * that decides whether the map is shown.
     */
    BusinessSettings storeNameProvider;


    @BindView(R.id.tvStoreTitle)
    TextView tvStoreTitle;
    @BindView(R.id.tvLocationName)
    TextView tvLocationName;
    /**
     * These package-private fields are assigned by injection inside onViewCreated, so they are
     * still null before the view is created.
     */
    StyleConfig appSettings;
    StoreManager locationService;
    MemberSession userLocation;
    AppStyleStore appStyle;
    Picasso picasso;
    private StorePickerFragmentForTable.StorePickerCallback listener;
    UCUserChangeSelectedStore changeSelectedStoreUseCase;
    TitleStack progressHelper;
    UCBasketGet basketGetUseCase;
    UCBasketClear basketClearUseCase;
    UCUserSetLocation setLocationUseCase;
    Basket basket;
    private StoreAdapterForTable storeAdapter;
    /**
     * Set in onMapReady only when both cached coordinates exist. fitMapToStores uses it to choose
     * between framing the user plus one store or all stores.
     */
    private LatLng selectedLatLng;
    /**
     * Starts false. onMapReady calls onMapExpanderTapped once, which turns it true and expands the
     * map.
     */
    private boolean mapExpanded = false;
    /**
     * Computed once in onViewCreated. It only picks plural or singular labels for the expander
     * text.
     */
    private boolean multipleStores = false;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Holds store markers only. The user marker is not added, so the downloaded icon is applied to
     * stores alone.
     */
    private List<Marker> storeMarkers;
    private boolean applyStatusBarMargin = false;
    private boolean hideMap = false;
    private boolean usePreselectedStores = false;
    private int[] preselectedStoreIds;
    /**
     * Set only by show. dismissPicker depends on it, so the picker must be opened through show
     * before it can be dismissed.
     */
    private FragmentManager fragmentManager;
    @BindDimen(R.dimen.status_bar_height)
    int statusBarHeight;

    CategoryCache cartManager;
    AppConfig appPreferences;

    public StorePickerFragmentForTable() {
    }

    /**
     * This flag and the other two enable flags are read only in onViewCreated, so they must be set
     * before the view is created.
     */
    public void enableStatusBarMargin() {
        applyStatusBarMargin = true;
    }

    public void enableMapHiding() {
        hideMap = true;
    }

    public void enablePreselectedStores() {
        usePreselectedStores = true;
    }

    /**
     * The ids are used only when enablePreselectedStores was called and the array is non-empty. A
     * null or empty array falls back to loadOpenStores.
     */
    public void setPreselectedStoreIds(int[] ids) {
        preselectedStoreIds = ids;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.store_picker_fragment, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound first and injection follows. Everything below needs both the bound views
        // and the injected fields.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);


        // The cast needs the container passed at inflation to produce FrameLayout params. The top
        // margin pushes the whole picker down by statusBarHeight pixels.
        if (applyStatusBarMargin) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
            view.setLayoutParams(lp);
        }

        // The business type name is formatted into the toolbar title string.
        tvStoreTitle.setText(getString(R.string.store_picker_toolbar_title, getString(storeNameProvider.getBusinessTypeResource(true, true))));
        int appThemeColor = appSettings.colorBaseDark.get();
        LinearLayout bottomLayout = view.findViewById(R.id.llMapExpanderLayout);
        bottomLayout.setBackgroundColor(appThemeColor);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        setupStoreList(recyclerView);

        // Example: with hideMap set, filtered stores load whatever the other flags are. With
        // usePreselectedStores and ids {4, 9}, loadStoresByIds runs. With the same flag and null
        // or {}, loadOpenStores runs. With no flags, loadPrimaryStores runs.
        if (hideMap) {
            // Hide the map section
            storeAdapter.loadFilteredStores();
            bottomLayout.setVisibility(View.GONE);
            mapContainer.setVisibility(View.GONE);
        } else if (usePreselectedStores && preselectedStoreIds != null && preselectedStoreIds.length > 0) {
            // Show only the preselected stores
            storeAdapter.loadStoresByIds(preselectedStoreIds);
        } else if (usePreselectedStores) {
            storeAdapter.loadOpenStores();
        } else {
            storeAdapter.loadPrimaryStores();
        }

        // After loading, the expander bar and map container are hidden for every business. They
        // are shown again only when businessId is 122 or 181.
        bottomLayout.setVisibility(View.GONE);
        mapContainer.setVisibility(View.GONE);

        if (storeNameProvider.businessId == 122) {
            bottomLayout.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.VISIBLE);
        }

        if (storeNameProvider.businessId == 181) {
            bottomLayout.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.VISIBLE);
        }

        // Counts the stores at this moment, after one of the load calls above has run on the
        // adapter.
        multipleStores = storeAdapter.getItemCount() > 1;

        applyToolbarStyle(view, appThemeColor);

        //hide the filter button
        storeFilterRoot.setVisibility(View.GONE);

        // Add the map fragment after a short delay
        view.postDelayed(this::loadMapFragment, 40);

        // The listener is null unless show was used. onPickerReady runs here, before the posted
        // map fragment is created, so onMapReady always comes later.
        if (listener != null) {
            listener.onPickerReady();
        }
    }

    /**
     * Adds the map into mapContainer through the child fragment manager. getMapAsync later calls
     * onMapReady on this fragment.
     */
    private void loadMapFragment() {
        SupportMapFragment fragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().add(R.id.mapContainer, fragment).commit();
        mapFragment = fragment;
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onDestroyView() {
        // The listener is told before the superclass tears down the view.
        if (listener != null) {
            listener.onPickerDestroyed();
        }

        super.onDestroyView();
    }

    private void applyToolbarStyle(View view, int colour) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);


        toolbar.setBackgroundColor(colour);

        // Tapping the navigation icon closes the picker the same way as a finished selection, but
        // without calling onStoreChangeConfirmed.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    private void onNavigationClicked(View view) {
        dismissPicker();
    }


    /**
     * First step of the chain: get the basket, then maybe clear it, then changeSelectedStore, then
     * finishStoreSelection. Each callback removes the "changeStore" progress entry pushed here.
     */
    void checkBasketThenChangeStore(Store affectedStore) {

        progressHelper.pushResource(R.string.progress_check_basket, "changeStore");

        basketGetUseCase.requestAsync(null)
                .subscribe(
                        r -> onBasketChecked(affectedStore, r),
                        false,
                        () -> onBasketCheckError());
    }

    private void onBasketChecked(Store affectedStore, Boolean hasContents) {
        progressHelper.remove("changeStore");

        // A clear is needed only if the menu groups differ and the basket has lines. Example:
        // basket menuGroupId 5 with lines and store menuGroupId 7 means clear. A store with 5, or
        // an empty basket, goes straight to the change.
        boolean clearBasketRequired =
                ((affectedStore.menuGroupId != basket.menuGroupId)
                        && basket.hasLines());

        if (clearBasketRequired) {

            progressHelper.pushResource(R.string.progress_clear_basket, "changeStore");

            basketClearUseCase.requestAsync(null)
                    .subscribe(
                            v -> onBasketCleared(affectedStore, v),
                            true,
                            () -> onBasketClearError());

        } else {
            changeSelectedStore(affectedStore);
        }
    }

    private void onBasketCleared(Store affectedStore, Void v) {
        progressHelper.remove("changeStore");

        // The local CategoryCache is reset only after the basket clear succeeded, and before the
        // store change request is sent.
        cartManager.reset();

        changeSelectedStore(affectedStore);
    }

    /**
     * Both error callbacks only drop the progress entry. The selected store is unchanged and the
     * picker stays open.
     */
    private void onBasketClearError() {

        progressHelper.remove("changeStore");
    }

    private void onBasketCheckError() {

        progressHelper.remove("changeStore");
    }

    /**
     * Builds a table-service request from the store id. On success, onStoreChanged dismisses the
     * picker and notifies the listener.
     */
    public void changeSelectedStore(Store store) {

        final UCUserChangeSelectedStore.RequestWrapper requestWrapper = UCUserChangeSelectedStore.createRequestForTableService(store.storeId);

        String caption = getString(R.string.progress_selecting_store, getString(storeNameProvider.getBusinessTypeResource(false)));

        progressHelper.push(caption, "sendChangeStoreRequest");

        changeSelectedStoreUseCase.requestAsync(requestWrapper)
                .subscribe(
                        r -> onStoreChanged(r),
                        true,
                        () -> onChangeStoreError());
    }

    private void onStoreChanged(Boolean r) {

        progressHelper.remove("sendChangeStoreRequest");

        finishStoreSelection();
    }

    private void onChangeStoreError() {
        progressHelper.remove("sendChangeStoreRequest");
    }

    /**
     * The picker is dismissed before onStoreChangeConfirmed is called, so the listener sees it
     * already closed.
     */
    void finishStoreSelection() {
        dismissPicker();

        if (listener != null) {
            listener.onStoreChangeConfirmed();
        }
    }

    private void setupStoreList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The fragment passes itself to the adapter, so its onStoreSelected receives store choices
        // from the list.
        storeAdapter = new StoreAdapterForTable(getContext(), this);
        recyclerView.setAdapter(storeAdapter);
    }

    /**
     * Keeps the listener and manager, then adds the picker into android.R.id.content with a back
     * stack entry named "storePicker", so dismissPicker can pop it.
     */
    public void show(StorePickerFragmentForTable.StorePickerCallback listener, FragmentManager fragmentManager) {


        this.listener = listener;
        this.fragmentManager = fragmentManager;

        fragmentManager
                .beginTransaction()
                .setTransition(4097)
                .add(android.R.id.content, this)
                .addToBackStack("storePicker")
                .commit();
    }

    public void dismissPicker() {
        // Pops the entry added by show synchronously, then dismisses. It throws if show was never
        // called, because fragmentManager is still null.
        fragmentManager.popBackStackImmediate();

        dismiss();
    }


    @Override
    public void onMapReady(GoogleMap map) {
        // Kept so moveCameraToBounds can move the camera after expansion animations.
        googleMap = map;

        if (appPreferences.isDarkModeEnabled()) {
            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.maps_night_mode);
            googleMap.setMapStyle(mapStyleOptions);
        }

        // Null entries in the adapter's list get no marker. Each other store gets a marker titled
        // with its name.
        storeMarkers = new ArrayList<>();
        for (Store store : storeAdapter.getStores()) {

            if (store != null) {
                LatLng latLng = new LatLng(store.latitude, store.longitude);
                Marker storeMarker = map.addMarker(new MarkerOptions().position(latLng));
                storeMarker.setTitle(store.name);

                storeMarkers.add(storeMarker);
            }
        }

        // A user marker titled "You" is added only when both cached coordinates exist. It is not
        // put in storeMarkers.
        if (userLocation.cachedLatitude != null && userLocation.cachedLongitude != null) {
            selectedLatLng = new LatLng(userLocation.cachedLatitude, userLocation.cachedLongitude);
            map.addMarker(new MarkerOptions().position(selectedLatLng).title("You"));
        }

        // The URL at index 3 of appStyle.imagePaths is loaded as the store marker icon.
        String mapMarkerImageUrl = appStyle.imagePaths.get(3);
        picasso.load(mapMarkerImageUrl).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Every store marker gets the same bitmap. If the load fails, the markers keep
                // their default look.
                for (Marker marker : storeMarkers) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });

        // Because mapExpanded starts false, this call expands the map, and the end of that
        // animation frames the camera.
        onMapExpanderTapped();
    }

    @Override
    public void onStoreSelected(Store store, boolean isCurrentStore) {

        // Example: if stores are fully loaded and a location is cached, the flow moves to
        // confirmation or the basket check. Otherwise the user location is first set to the chosen
        // store's coordinates, and that route skips the confirmation dialog.
        if (!locationService.isFullyLoaded() || !userLocation.hasCachedLocation()) {

            progressHelper.pushResource(R.string.progress_set_location, "setlocation");

            // The request takes longitude before latitude.
            setLocationUseCase.requestAsync(UCUserSetLocation.createRequest(store.longitude, store.latitude))
                    .subscribe(
                            r -> onLocationSet(store, r),
                            true,
                            () -> onLocationSetError()
                    );

        } else {


            // For the current store a confirmation dialog is shown. Only the positive button
            // continues, and the callback defines nothing for cancel.
            if (isCurrentStore) {
                DialogHelper.createConfirmDialog(getContext(),
                        getString(R.string.table_order_select_query_distance_title),
                        getString(R.string.table_order_select_query_distance_body, getString(storeNameProvider.getBusinessTypeResource(false))),
                        getString(R.string.table_order_select_query_distance_select_button, store.name),
                        getString(R.string.cancel),
                        new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
                                super.onPositive(dialog);

                                checkBasketThenChangeStore(store);
                            }
                        });
            } else {
                checkBasketThenChangeStore(store);
            }
        }
    }

    private void onLocationSet(Store store, Boolean r) {

        // When the result is false, the flow stops here.
        progressHelper.remove("setlocation");
        // On success the store's coordinates are written into the cached user position before the
        // basket check starts.
        if (r) {
            userLocation.cachedLongitude = store.longitude;
            userLocation.cachedLatitude = store.latitude;


            checkBasketThenChangeStore(store);
        }

    }

    private void onLocationSetError() {
        progressHelper.remove("setlocation");
    }


    @OnClick
    void onMapExpanderTapped() {

        // Example: collapsed (false) means the arrow scales to 1, the weight animates 0 to 1 and
        // the label shows the hide text. Expanded (true) means the reverse with the show text.
        if (mapExpanded) {

            ivArrow.setScaleY(-1);

            animateMapExpansion(1, 0);

            tvLocationName.setText(multipleStores ? R.string.store_picker_show_locations : R.string.store_picker_show_location);
        } else {

            ivArrow.setScaleY(1);

            animateMapExpansion(0, 1);

            tvLocationName.setText(multipleStores ? R.string.store_picker_hide_locations : R.string.store_picker_hide_location);
        }

        // The flag is flipped after the animation starts, so it records the state being animated
        // to.
        mapExpanded = !mapExpanded;
    }

    private void animateMapExpansion(float weightStart, float weightEnd) {
        // The same params object is changed on every frame and set back on the container.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();

        ValueAnimator weightAnimator = ValueAnimator.ofFloat(weightStart, weightEnd);
        weightAnimator.addUpdateListener((ValueAnimator va) -> applyAnimatedWeight(params, va));
        weightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The map fragment is paused for the length of the animation.
                mapFragment.onPause();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only expansion resumes the map and fits the camera. A collapse leaves it paused
                // until the next expansion.
                if (weightEnd > weightStart) {
                    // Expanding: resume the map and fit the camera
                    if (mapFragment != null) {
                        mapFragment.onResume();
                    }
                    fitMapToStores();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        weightAnimator.start();
    }

    private void applyAnimatedWeight(LinearLayout.LayoutParams params, ValueAnimator animation) {
        // ofFloat yields Float values. Reassigning the params makes the layout apply the new
        // weight on each frame.
        params.weight = (float) animation.getAnimatedValue();
        mapContainer.setLayoutParams(params);
    }

    private void fitMapToStores() {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        // With a user location, only the user and the first store are framed. Without one, every
        // store is framed. With neither a location nor stores, the camera is not moved.
        if (selectedLatLng != null) {
            // If we have a user location, include it and the first store
            bounds.include(selectedLatLng);
            // A null first store leaves the bounds holding only the user location.
            Store firstStore = storeAdapter.getFirstStore();
            if (firstStore != null) {
                bounds.include(new LatLng(firstStore.latitude, firstStore.longitude));
            }
            moveCameraToBounds(bounds);
        } else if (storeAdapter.getItemCount() > 0) {
            // No user location: include all stores
            for (Store store : storeAdapter.getStores()) {
                bounds.include(new LatLng(store.latitude, store.longitude));
            }
            moveCameraToBounds(bounds);
        }
    }

    public void moveCameraToBounds(LatLngBounds.Builder bounds) {
        // Example: padding is tried at 60, 55 and so on down to 0, at most 13 tries. Each
        // exception lowers it by 5 pixels. If all fail, the loop ends at -5 without moving the
        // camera.
        int padding = 60;
        while (padding >= 0) {
            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
                break;
            } catch (Exception e) {
                padding -= 5;
            }
        }
    }

    /**
     * onPickerReady fires at the end of onViewCreated, onPickerDestroyed in onDestroyView, and
     * onStoreChangeConfirmed after a successful store change and dismissal.
     */
    public interface StorePickerCallback {
        void onPickerReady();

        void onPickerDestroyed();

        void onStoreChangeConfirmed();
    }
}
