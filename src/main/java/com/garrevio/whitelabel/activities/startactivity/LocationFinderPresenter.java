/*
 * Drives a start screen where the user finds a store by a typed postcode, by GPS location or by an
 * order-to-table button, and reports progress and results to the host through listener callbacks.
 * attachView binds the views and wires their listeners. Searches go through the set-location use
 * case, then either pick the best store or open a store picker dialog. Choosing one store runs a
 * chain of asynchronous steps: check the basket, clear it when the menu group changes, then change
 * the selected store and fire storeChangedCallback. Progress titles are pushed onto the shared
 * TitleStack under string keys and removed by key in both the result and the finish handler of
 * each step.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.content.Context;
import android.content.res.Resources;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.activities.ActivityFlags;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable;
import com.garrevio.whitelabel.g.support.GpsLocator;
import com.garrevio.whitelabel.g.support.GpsLocatorCallback;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.AppInterfaceType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;

import timber.log.Timber;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Call order matters: setContext must run before attachView, because attachView calls reset, which
 * reads context for the display density, and sendChangeStoreRequest also reads context.
 * setCallbacks may come at any time; until then the constructor's no-op listeners absorb every
 * event.
 */
public class LocationFinderPresenter {

    private final BaseActivity activity;
    private final Resources resources;
    private Context context;

    /**
     * Posts the delayed postcode notification from the text watcher on the thread that built the
     * presenter; pendingRunnable holds the one queued job so the next keystroke can cancel it.
     */
    private Handler handler = new Handler();
    /**
     * Holds the basket's menu group id, captured before a store pick or before the picker opens,
     * and only when menu groups are enabled.
     */
    private int savedMenuGroupId = 0;
    private Runnable pendingRunnable;
    /**
     * Set by setPostcodeAndSearch so the text change caused by its own setText does not reach
     * postcodeListener; afterTextChanged clears it after consuming exactly one change.
     */
    private boolean suppressTextChange;

    private Action1<StartState> progressListener;
    private Action1<String> postcodeListener;
    private Action1<Action0> actionListener;
    private Action2<UCUserPickBestStore.Outcome, Boolean> outcomeListener;
    private Action0 storeChangedCallback;
    private Action0 pickerReadyCallback;
    private Action0 locationFoundCallback;

    /**
     * Filled by AppComponentHolder injection in the constructor; each Lazy wrapper resolves its
     * instance on the first get.
     */
    Lazy<AddressLookup> addressLookupProvider;
    Lazy<Basket> basketProvider;
    Lazy<BusinessSettings> businessSettingsProvider;
    Lazy<MemberSession> memberSessionProvider;
    Lazy<StoreManager> storeManagerProvider;
    Lazy<UCUserSetLocation> setLocationProvider;
    Lazy<UCUserPickBestStore> pickBestStoreProvider;
    FulfilmentScheduler fulfilmentScheduler;
    TitleStack titleStack;
    UCUserSetLocation setLocation;
    UCBasketClear basketClearUseCase;
    UCBasketGet basketGetUseCase;
    CategoryCache categoryCache;
    Basket basket;
    BusinessSettings businessSettings;
    UCUserChangeSelectedStore changeStoreUseCase;
    Lazy<Analytics> analyticsProvider;

    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.etPostcode)
    EditTextSimple etPostcode;
    @BindView(R.id.tvFindNearestTakeaway)
    TextView tvFindNearestTakeaway;
    @BindView(R.id.ivLocationArrow)
    ImageViewStyled ivLocationArrow;
    @BindView(R.id.cbSearch)
    Button cbSearch;
    @BindView(R.id.tvOrDivider)
    TextView tvOrDivider;
    @BindView(R.id.cbOrderToYourTable)
    Button cbOrderToYourTable;

    public LocationFinderPresenter(BaseActivity activity) {
        // Injection runs first so the injected fields are set before any other code in the
        // presenter touches them.
        AppComponentHolder.getComponent().inject(this);
        this.activity = activity;
        this.resources = activity.getResources();
        suppressTextChange = false;

        // Each listener starts as a static no-op, so events fired before setCallbacks do nothing
        // instead of throwing on null.
        progressListener = LocationFinderPresenter::ignoreProgress;
        postcodeListener = LocationFinderPresenter::ignorePostcode;
        actionListener = LocationFinderPresenter::ignoreAction;
        outcomeListener = LocationFinderPresenter::ignoreOutcome;
        storeChangedCallback = LocationFinderPresenter::emptyInit;
        pickerReadyCallback = LocationFinderPresenter::emptyCallback;
        locationFoundCallback = LocationFinderPresenter::emptyAction;
    }

    /**
     * Replaces all seven listeners at once; none of their call sites check for null, so a null
     * argument makes that listener's next call throw.
     */
    public void setCallbacks(Action1<StartState> progressListener, Action1<String> postcodeListener, Action1<Action0> actionListener, Action2<UCUserPickBestStore.Outcome, Boolean> outcomeListener, Action0 storeChangedCallback, Action0 pickerReadyCallback, Action0 locationFoundCallback) {
        this.progressListener = progressListener;
        this.postcodeListener = postcodeListener;
        this.actionListener = actionListener;
        this.outcomeListener = outcomeListener;
        this.storeChangedCallback = storeChangedCallback;
        this.pickerReadyCallback = pickerReadyCallback;
        this.locationFoundCallback = locationFoundCallback;
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Replaces only the store-changed callback, which fires after a store change completes or
     * after the picker confirms one.
     */
    public void setStoreChangedCallback(Action0 storeChangedCallback){
        this.storeChangedCallback = storeChangedCallback;
    }

    public void attachSubscription(CompositeSubscription subscription){
    }

    public void attachView(View view, String postcodeHint) {
        ButterKnife.bind(this, view);

        // Address search gets a full-location prompt; otherwise the prompt names the business type
        // taken from settings.
        final BusinessSettings settings = businessSettingsProvider.get();

        //start up screen
        if (settings.usesGooglePlacesAddressSearch()) {
            tvFindNearestTakeaway.setText(R.string.startup_enter_your_full_location);
        } else {
            tvFindNearestTakeaway.setText(resources.getString(R.string.startup_find_nearest, resources.getString(settings.getBusinessTypeResource(false))));
        }

        String formattedHint = settings.getPostcodeHint(resources);
        etPostcode.setFormattedHint(formattedHint, true);
        if (postcodeHint != null)
            etPostcode.setText(postcodeHint);

        EditTextHelper eth = new EditTextHelper(activity);
        eth.attach(etPostcode);

        etPostcode.setOnEditorActionListener(this::onEditorAction);

        etPostcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any new edit cancels the notification queued by the previous one, so only text
                // that stays unchanged for 100 ms is reported.
                handler.removeCallbacks(pendingRunnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                final String postcode = s.toString();
                updateArrowVisibility();

                // The skip is one-shot: the flag covers exactly one change and also drops the
                // queued job reference.
                if (suppressTextChange) {
                    suppressTextChange = false;
                    pendingRunnable = null;
                    return;
                }

                // A notification is scheduled only when address search is on and a non-empty API
                // key is configured; otherwise typing just updates the arrow.
                if (!settings.usesGooglePlacesAddressSearch()) return;
                if (settings.getGooglePlacesApiKey() == null) return;
                if (settings.getGooglePlacesApiKey().length() <= 0) return;
                // Debounce example: typing "Ab" then "Abe" within 100 ms cancels the job for "Ab"
                // in onTextChanged, so postcodeListener receives only "Abe".
                pendingRunnable = () -> notifyPostcodeChanged(postcode);
                handler.postDelayed(pendingRunnable, 100);
            }

            private void notifyPostcodeChanged(String postcode) {
                postcodeListener.call(postcode);
            }
        });

        // Address search keeps word capitalisation for free text, while postcode search forces
        // every typed letter to upper case.
        if (settings.usesGooglePlacesAddressSearch()) {
            etPostcode.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        } else {
            etPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        }

        ivLocationArrow.setIcon(R.drawable.vector_location, true);
        ivLocationArrow.setOnClickListener(this::onLocationArrowClicked);

        String postButtonText = settings.postcodeSearchButton;
        String searchText = resources.getString(R.string.startup_search);
        // A null or empty custom button label falls back to the standard search string.
        cbSearch.setText(postButtonText == null || postButtonText.isEmpty() ? searchText : postButtonText);
        cbSearch.setOnClickListener(this::onSearchClicked);

        tvOrDivider.setText(R.string.startup_or);

        String str = resources.getString(R.string.startup_order_to_your_table, resources.getString(settings.getTableLabelResource(true)));
        // fixed label for businesses 837 and 1103
        if(businessSettingsProvider.get().businessId == 837 || businessSettingsProvider.get().businessId == 1103){
            str = "Place your order";
        }
        cbOrderToYourTable.setText(str);
        cbOrderToYourTable.setOnClickListener(this::onOrderTableClicked);

        // reset clears the field and recalculates the visibility of the search controls and the
        // table button; configureSingleStore runs after it so its hiding wins over those settings.
        reset();

        //with a single collection-only store show just the order button
        configureSingleStore();

    }

    /**
     * Returning false leaves the action unconsumed, so the editor's default handling for it still
     * runs after the search starts.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            search();
        }
        return false;
    }

    private void onLocationArrowClicked(View view) {
        searchNearCurrentLocation();
    }

    private void onSearchClicked(View view) {
        search();
    }

    private void onOrderTableClicked(View view) {
        useGpsStores();
    }

    /**
     * Applies only when exactly one store exists and it offers collection but neither delivery nor
     * order-to-table; the postcode controls are then hidden and the table button becomes an order
     * button for that store.
     */
    private void configureSingleStore(){
        List<Store> stores = storeManagerProvider.get().getAllStores();
        if(stores.size() == 1){
            Store store = stores.get(0);
            if(store.hasDelivers || store.hasOrderToTable)
                return;

            if(!store.hasCollections)
                return;

            cbSearch.setVisibility(View.GONE);
            ivLocationArrow.setVisibility(View.GONE);
            etPostcode.setVisibility(View.GONE);
            tvFindNearestTakeaway.setVisibility(View.GONE);

            cbOrderToYourTable.setVisibility(View.VISIBLE);
            tvOrDivider.setVisibility(View.GONE);
            cbOrderToYourTable.setText("Place Your Order");
            // This replaces the button's earlier listener, so tapping it sets the location from
            // the store's own postcode instead of using GPS.
            cbOrderToYourTable.setOnClickListener(view -> onSingleStoreOrderClicked(store, view));
        }
    }

    private void onSingleStoreOrderClicked(Store store, View view){
        setLocationForStore(store);
    }

    /**
     * Progress goes to STARTED before the request; success fires locationFoundCallback, while
     * failure and the finish handler both return progress to NONE.
     */
    private void setLocationForStore(Store store){
        UCUserSetLocation.Request request = UCUserSetLocation.createRequest(store.postcode, false);
        progressListener.call(StartState.STARTED);
        setLocationProvider.get()
                .requestAsync(request)
                .subscribe(this::onSetLocationResult, true, this::finishSetLocation);
    }

    private void onSetLocationResult(Boolean success){
        if(success){
            locationFoundCallback.call();
        }else{
            progressListener.call(StartState.NONE);
        }
    }

    private void finishSetLocation() {
        progressListener.call(StartState.NONE);
    }

    public void reset() {
        UiUtils.hideKeyboard(activity, etPostcode);
        etPostcode.setText("");
        etPostcode.clearFocus();
        updateSearchVisibility();
        updateOrderTableVisibility();
    }

    /**
     * True when any store is scheduled or when no store is flagged; searching is hidden only when
     * some stores are flagged and none are scheduled.
     */
    private boolean hasSearchableStores(List<Store> stores) {
        return fulfilmentScheduler.hasAnyScheduled(stores) || !fulfilmentScheduler.hasAnyFlagged(stores);
    }

    private void updateArrowVisibility() {
        // Example: the arrow hides once the field holds 21 or more characters, and whenever the
        // field itself is not visible.
        final boolean arrowVisible = etPostcode != null && etPostcode.getVisibility() == View.VISIBLE && etPostcode.getText().toString().length() <= 20;
        ivLocationArrow.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    private void updateSearchVisibility() {
        final boolean visible = hasSearchableStores(storeManagerProvider.get().getAllStores());
        if (tvFindNearestTakeaway != null) {
            tvFindNearestTakeaway.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // The guideline offset depends on screen density; see isAtOrAbove for how each band is
        // matched.
        int densityDPI = context.getResources().getDisplayMetrics().densityDpi;

        // Example: 320 or 480 dpi gives 0.2 and exactly 240 gives 0.0. 400 fails the first test
        // but passes the third (above both 213 and 240), giving 0.2. 160 matches no branch and
        // leaves the guideline where it is.
        if (isAtOrAbove(densityDPI, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH)) {
            guideline.setGuidelinePercent(0.2f);
        } else if (densityDPI == 240) {
            guideline.setGuidelinePercent(0.0f);
        } else if (isAtOrAbove(densityDPI, DisplayMetrics.DENSITY_TV, 240)) {
            guideline.setGuidelinePercent(0.2f);
        }

        if (etPostcode != null) {
            etPostcode.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Runs after the field's visibility is updated, because the arrow rule reads that
        // visibility.
        updateArrowVisibility();

        if (cbSearch != null) {
            cbSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateOrderTableVisibility() {
        List<Store> stores = storeManagerProvider.get().getAllStores();
        boolean storesSearchable = hasSearchableStores(stores);
        // Stores flagged by the scheduler decide whether the table button and divider appear at
        // all.
        boolean hasCustomHours = fulfilmentScheduler.hasAnyFlagged(stores);

        if (tvOrDivider != null) {
            // The divider is INVISIBLE, keeping its space, unless there are flagged stores and
            // searching is also available.
            tvOrDivider.setVisibility(hasCustomHours && storesSearchable ? View.VISIBLE : View.INVISIBLE);
        }

        if (cbOrderToYourTable != null) {
            cbOrderToYourTable.setVisibility(hasCustomHours ? View.VISIBLE : View.GONE);
            // When the button is bound, the divider is set again to match the button, replacing
            // the value chosen just above.
            tvOrDivider.setVisibility(hasCustomHours ? View.VISIBLE : View.GONE);
        }

        //store list and order method interfaces hide the table option
        if (businessSettings.interfaceType == AppInterfaceType.STORE_LIST ||
                businessSettings.interfaceType == AppInterfaceType.ORDER_METHOD && cbOrderToYourTable != null) {
            cbOrderToYourTable.setVisibility(View.GONE);
            tvOrDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the current field text, so a search right after setPostcode uses the new value.
     */
    public void search() {
        searchWithPostcode(getPostcode(), false);
    }

    /**
     * The flag is set before setText so the resulting text change is not sent to postcodeListener
     * while this search runs.
     */
    public void setPostcodeAndSearch(String postcode, boolean browseToAllCategories) {
        suppressTextChange = true;
        etPostcode.setText(postcode);
        searchWithPostcode(postcode, browseToAllCategories);
    }

    /**
     * Empty input shows a toast, input shorter than the business minimum (whitespace not counted)
     * shows a regional dialog, and only long enough input sets the location. Example: "AB1 2" with
     * a minimum of 5 strips to "AB12", length 4, so the too-short dialog appears. The analytics
     * event is tracked in all three cases.
     */
    private void searchWithPostcode(String postcode, boolean showAllCategories) {
        if (postcode.length() > 0) {
            final int minPostcodeLength = businessSettingsProvider.get().getMinimumPostcodeLength();
            if (postcode.replaceAll("\\s+", "").length() >= minPostcodeLength ) {
                // The request's second argument is the negation of the session's needs-refresh
                // flag.
                UCUserSetLocation.Request request = UCUserSetLocation.createRequest(postcode, !memberSessionProvider.get().isNeedsRefresh());
                requestSetLocation(request, showAllCategories);
            } else {
                // pickByPostcodeFormat chooses among the three regional strings passed in, for
                // both the title and the body.
                int titleId = businessSettingsProvider.get().pickByPostcodeFormat(R.string.startup_postcode_too_short_UK, R.string.startup_postcode_too_short_CA, R.string.startup_postcode_too_short_US);
                int descriptionId = businessSettingsProvider.get().pickByPostcodeFormat(R.string.startup_postcode_too_short_body_UK, R.string.startup_postcode_too_short_body_CA, R.string.startup_postcode_too_short_body_US);
                activity.showDialogById(titleId, descriptionId, null);
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.startup_search_field_empty), Toast.LENGTH_SHORT).show();
        }

        analyticsProvider.get().track("search_stores_with_postcode");
    }

    /**
     * Result hook for requestGpsLocation: onResults receives the geocoded addresses, and onFailed
     * covers every failure path.
     */
    interface LocationCallback {
        void onResults(List<Address> addresses);

        void onFailed();
    }

    /**
     * Asks GpsLocator for a fix. A received location is geocoded by AddressLookup on the
     * computation scheduler and delivered on the main thread, where callers update views. Every
     * outcome (success, geocoding error, no location, GPS disabled, permission denied) removes the
     * "gps" title entry before calling back. The analytics event is tracked as soon as the request
     * is made, before any result.
     */
    private void requestGpsLocation(LocationCallback callback) {
        new GpsLocator(activity, new GpsLocatorCallback() {
            @Override
            public void onLocationReceived(Location location) {
                LocationCallback resultCallback = callback;

                // fromCallable lets the checked exception from lookupAddresses reach deliverError
                // through the error handler instead of escaping on the worker thread.
                rx.Single<List<Address>> req = rx.Single.fromCallable(() -> geocode(location))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());

                req.subscribe(
                        (addresses) -> deliverAddresses(resultCallback, addresses),
                        (error) -> deliverError(resultCallback, error));
            }

            private List<Address> geocode(Location location) throws Exception{
                AddressLookup addressLookup = addressLookupProvider.get();
                List<Address> addresses = addressLookup.lookupAddresses(location);

                return addresses;
            }

            private void deliverAddresses(LocationCallback resultCallback, List<Address> addresses) {
                titleStack.remove("gps");
                resultCallback.onResults(addresses);
            }

            private void deliverError(LocationCallback resultCallback, Throwable error) {
                Timber.e(error, "error occurred during geocoding from location");
                titleStack.remove("gps");
                resultCallback.onFailed();
            }

            @Override
            public void onLocationFailed() {
                titleStack.remove("gps");
                callback.onFailed();
            }

            @Override
            public void onGpsDisabled() {
                titleStack.remove("gps");
                callback.onFailed();
            }

            @Override
            public void onPermissionDenied() {
                titleStack.remove("gps");
                callback.onFailed();
            }
        });

        analyticsProvider.get().track("search_stores_using_location");
    }

    /**
     * Uses the first address. Its coordinates set the location directly; without them its postcode
     * is used, with a prompt when it is too short and a normal search from the field otherwise. A
     * failure, or a null or empty list, does nothing visible.
     */
    private void searchNearCurrentLocation() {
        requestGpsLocation(new LocationCallback() {
            @Override
            public void onResults(List<Address> addresses) {
                if (addresses != null && addresses.size() > 0) {
                    Address topResult = addresses.get(0);
                    String postcode = topResult.getPostalCode();

                    // Writing the field fires the text watcher, so with address search on, this
                    // postcode can also reach postcodeListener after the debounce.
                    etPostcode.setText(postcode);

                    if (topResult.hasLatitude() && topResult.hasLongitude()) {
                        UCUserSetLocation.Request request = UCUserSetLocation.createRequest(topResult.getLongitude(), topResult.getLatitude());
                        requestSetLocation(request, false);
                    } else {
                        final int minPostcodeLength = businessSettingsProvider.get().getMinimumPostcodeLength();
                        // A null postcode skips the length check and falls through to search,
                        // which then reads whatever the field now holds.
                        if (postcode != null && postcode.replaceAll("\\s+", "").length() < minPostcodeLength) {
                            //short postcode needs to sorted out manually
                            int titleId = businessSettingsProvider.get().pickByPostcodeFormat(R.string.startup_approximate_postcode_UK, R.string.startup_approximate_postcode_CA, R.string.startup_approximate_postcode_US);
                            int descriptionId = businessSettingsProvider.get().pickByPostcodeFormat(R.string.startup_approximate_postcode_body_UK, R.string.startup_approximate_postcode_body_CA, R.string.startup_approximate_postcode_body_US);
                            activity.showDialogById(titleId, descriptionId, null);
                        } else {
                            search(); //full postcode automatically sets the location
                        }
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * A GPS failure here still leads somewhere: delivery info is cleared and the store picker
     * opens. A result with no address or without coordinates does nothing.
     */
    public void useGpsStores() {
        requestGpsLocation(new LocationCallback() {
            @Override
            public void onResults(List<Address> addresses) {
                if (addresses != null && addresses.size() > 0) {
                    Address topResult = addresses.get(0);
                    if (topResult.hasLatitude() && topResult.hasLongitude()) {
                        searchNearestStores(topResult.getLongitude(), topResult.getLatitude());
                    }
                }
            }

            @Override
            public void onFailed() {
                storeManagerProvider.get().clearDeliveryInfo();
                openStorePicker();
            }
        });
    }

    /**
     * Caches the store's own coordinates in the session before starting the basket-check and
     * store-change chain.
     */
    public void selectStore(Store store) {
        MemberSession memberSession = memberSessionProvider.get();
        memberSession.cachedLongitude = store.longitude;
        memberSession.cachedLatitude = store.latitude;
        changeStore(store);
    }

    /**
     * Progress is STARTED here; the finish handler and a failed result set it back to NONE, while
     * a successful result continues to pickBestStore.
     */
    private void requestSetLocation(final UCUserSetLocation.Request request, final boolean showAllCategories) {
        progressListener.call(StartState.STARTED);
        setLocationProvider.get().requestAsync(request)
                .subscribe(success -> onPostcodeSetResult(showAllCategories, success), true, this::finishPostcodeSearch);
    }

    private void onPostcodeSetResult(boolean showAllCategories, Boolean success) {
        if (success) {
            // Once the session is restored, the next step runs at once. Otherwise it is handed to
            // actionListener, which decides when, or whether, to run it.
            if (ActivityFlags.sessionRestored)
                pickBestStore(showAllCategories);
            else
                actionListener.call(() -> continuePostcodeSearch(showAllCategories));
        } else {
            progressListener.call(StartState.NONE);
        }
    }

    /**
     * Deferred form of the success path, handed to actionListener so it can run later.
     */
    private void continuePostcodeSearch(boolean showAllCategories) {
        pickBestStore(showAllCategories);
    }

    private void finishPostcodeSearch() {
        progressListener.call(StartState.NONE);
    }

    /**
     * Pushes a progress title keyed "findStores" and removes it in both the result and the finish
     * handler. On success the coordinates are cached in the session before the picker opens,
     * either directly or through actionListener.
     */
    private void searchNearestStores(double longitude, double latitude) {
        String resUsesGpsFormat = resources.getString(R.string.progress_find_stores,
                resources.getString(businessSettingsProvider.get().getBusinessTypeResource(true, true)));
        titleStack.push(resUsesGpsFormat, "findStores");

        setLocationProvider.get()
                .requestAsync(UCUserSetLocation.createRequest(longitude, latitude))
                .subscribe(success -> onNearestStoresResult(longitude, latitude, success), true, this::finishNearestStores);
        // The keyboard is hidden as soon as the request is sent, without waiting for its result.
        UiUtils.hideKeyboard(activity, etPostcode);
    }

    private void onNearestStoresResult(double longitude, double latitude, Boolean success) {
        titleStack.remove("findStores");

        if (success) {
            memberSessionProvider.get().cachedLongitude = longitude;
            memberSessionProvider.get().cachedLatitude = latitude;

            if (ActivityFlags.sessionRestored)
                openStorePicker();
            else
                actionListener.call(this::openStorePicker);
        }
    }

    private void finishNearestStores() {
        titleStack.remove("findStores");
    }

    /**
     * requestAsync is called with null; the outcome, which may be null, goes to
     * onPickBestStoreResult.
     */
    private void pickBestStore(boolean showAllCategories) {
        if (businessSettingsProvider.get().useMenuGroups) {
            savedMenuGroupId = basketProvider.get().menuGroupId;
        }

        pickBestStoreProvider.get()
                .requestAsync(null)
                .subscribe((outcome) -> onPickBestStoreResult(showAllCategories, outcome), true, this::finishPickBestStore);
    }

    private void onPickBestStoreResult(boolean showAllCategories, UCUserPickBestStore.Outcome outcome) {
        // FINISHED is reported for a null outcome or for one that does not suggest collection;
        // outcomeListener is called in every case with the outcome and the flag.
        if (outcome == null || !outcome.suggestCollectionInstead)
            progressListener.call(StartState.FINISHED);
        outcomeListener.call(outcome, showAllCategories);
    }

    private void finishPickBestStore() {
        progressListener.call(StartState.NONE);
    }

    /**
     * For table ordering, requiresStorePicker runs first and may itself start selecting the only
     * eligible store, in which case no dialog opens. ROOM_ORDER and CUSTOM_PLACE_ORDER each enable
     * one extra dialog option; other order types keep the defaults.
     */
    private void openStorePicker() {
        boolean forTable = storeManagerProvider.get().orderType != null && storeManagerProvider.get().orderType == OrderType.TABLE;

        // if for table don't show the picker if only one store
        if (forTable && !requiresStorePicker()) {
            return;
        }

        if (businessSettingsProvider.get().useMenuGroups) {
            savedMenuGroupId = basketProvider.get().menuGroupId;
        }

        StorePickerFragmentForTable dialog = new StorePickerFragmentForTable();
        dialog.enableStatusBarMargin();

        if (storeManagerProvider.get().orderType != null) {
            switch (storeManagerProvider.get().orderType) {
                case ROOM_ORDER:
                    dialog.enableMapHiding();
                    break;
                case CUSTOM_PLACE_ORDER:
                    dialog.enablePreselectedStores();
                    break;
            }
        }

        // Confirming a store in the dialog goes straight to storeChangedCallback without going
        // through changeStore.
        dialog.show(new StorePickerFragmentForTable.StorePickerCallback() {
            @Override
            public void onStoreChangeConfirmed() {
                storeChangedCallback.call();
            }

            @Override
            public void onPickerReady() {
                pickerReadyCallback.call();
            }

            @Override
            public void onPickerDestroyed() {
                //empty event
            }
        }, activity.getSupportFragmentManager());
    }

    /**
     * Has side effects despite its query-style name: with exactly one eligible store it starts
     * selecting that store and returns false. A store is eligible when it has no custom schedule,
     * offers order-to-table and does not hide it. Stores are read sorted by distance when all have
     * schedule settings, otherwise by name.
     */
    boolean requiresStorePicker() {
        StoreManager storeManager = storeManagerProvider.get();
        MemberSession session = memberSessionProvider.get();

        List<Store> stores = fulfilmentScheduler.allHaveSettings(storeManager.getAllStores())
                ? storeManager.getStoresByDistance()
                : storeManager.getStoresByName();
        List<Store> tableStores = new ArrayList<>();
        for (Store store : stores) {
            if (!fulfilmentScheduler.hasCustomSchedule(store)
                    && store.hasOrderToTable
                    && !store.hideOrderToTable) {
                tableStores.add(store);
            }
        }

        // If we have more than one, show the picker
        if (tableStores.size() > 1) {
            return true;
        }

        // With no qualifying store there is nothing to select here, so show the picker
        if (tableStores.isEmpty()) {
            return true;
        }

        // With stores fully loaded and a cached location, the store is changed at once. Otherwise
        // its coordinates are first set as the location under a "setlocation" title, and the
        // change follows only on success.
        final Store store = tableStores.get(0);

        // If we have only one store, select it
        if (storeManager.isFullyLoaded() && session.hasCachedLocation()) {
            changeStore(store);
        } else {
            titleStack.pushResource(R.string.progress_set_location, "setlocation");
            // Uses the directly injected setLocation rather than setLocationProvider.
            setLocation.requestAsync(UCUserSetLocation.createRequest(store.longitude, store.latitude))
                    .subscribe(success -> onTableStoreSet(session, store, success), true, this::finishTableStoreSet);
        }

        return false;
    }

    /**
     * On success the session takes the store's coordinates before changing store, the same way
     * selectStore does.
     */
    private void onTableStoreSet(MemberSession session, Store store, Boolean success) {
        // On failure, nothing is cached.
        titleStack.remove("setlocation");
        if (success) {
            session.cachedLongitude = store.longitude;
            session.cachedLatitude = store.latitude;
            changeStore(store);
        }
    }

    private void finishTableStoreSet() {
        titleStack.remove("setlocation");
    }

    /**
     * First step of store selection: fetches the basket under the "changeStore" title, then
     * onBasketChecked decides whether the basket must be cleared.
     */
    void changeStore(Store store) {
            titleStack.pushResource(R.string.progress_check_basket, "changeStore");
            basketGetUseCase.requestAsync(null)
                    .subscribe(success -> onBasketChecked(store, success), false, this::finishBasketCheck);
    }

    private void onBasketChecked(Store store, Boolean success) {
        titleStack.remove("changeStore");

        // The injected basket's menu group is compared with the store's; the fetch result flag
        // itself is not consulted.
        boolean menuGroupChanged = store.menuGroupId != basket.menuGroupId;
        // Only a non-empty basket from another menu group is cleared. Example: store group 2 with
        // a basket in group 1 that has lines triggers a clear; the same group or an empty basket
        // goes straight to the change request.
        if (menuGroupChanged && basket.hasLines()) {
            titleStack.pushResource(R.string.progress_clear_basket, "changeStore");
            basketClearUseCase.requestAsync(null)
                    .subscribe(result -> onBasketCleared(store, result), true, this::finishBasketClear);
        } else {
            sendChangeStoreRequest(store);
        }
    }

    private void onBasketCleared(Store store, Void result) {
        titleStack.remove("changeStore");

        // After clearing, the category cache is reset before the store change request is sent.
        categoryCache.reset();

        sendChangeStoreRequest(store);
    }

    private void finishBasketClear() {
        titleStack.remove("changeStore");
    }

    private void finishBasketCheck() {
        titleStack.remove("changeStore");
    }

    /**
     * Sends a table-service change request for the store id under its own title key;
     * onChangeStoreSuccess fires storeChangedCallback whatever Boolean the use case returns. It
     * reads context, so setContext must have run.
     */
    public void sendChangeStoreRequest(Store store) {
        UCUserChangeSelectedStore.RequestWrapper requestWrapper = UCUserChangeSelectedStore.createRequestForTableService(store.storeId);
        String format = context.getResources().getString(R.string.progress_selecting_store,
                context.getResources().getString(businessSettings.getBusinessTypeResource(false)));
        titleStack.push(format, "sendChangeStoreRequest");
        changeStoreUseCase.requestAsync(requestWrapper)
                .subscribe(success -> onChangeStoreSuccess(success), true, this::finishChangeStore);
    }

    private void onChangeStoreSuccess(Boolean success) {
        titleStack.remove("sendChangeStoreRequest");
        storeChangedCallback.call();
    }

    private void finishChangeStore() {
        titleStack.remove("sendChangeStoreRequest");
    }

    /**
     * Returns the raw field text, untrimmed and unvalidated.
     */
    public String getPostcode() {
        final String strPostcode = etPostcode.getText().toString();
        return strPostcode;
    }

    public void setPostcode(String postcode) {
        etPostcode.setText(postcode);
    }

    /**
     * STARTED hides the divider and table button as INVISIBLE so the layout keeps their space;
     * FINISHED removes them with GONE; any other state, such as NONE, recomputes them from the
     * stores.
     */
    public void onProgressChanged(StartState progressState) {
        if (progressState == StartState.STARTED) {
            UiUtils.hideKeyboard(activity, etPostcode);
            etPostcode.clearFocus();
            //always hide "or order..." during updates
            tvOrDivider.setVisibility(View.INVISIBLE);
            cbOrderToYourTable.setVisibility(View.INVISIBLE);
        } else if (progressState == StartState.FINISHED){
            tvOrDivider.setVisibility(View.GONE);
            cbOrderToYourTable.setVisibility(View.GONE);
        } else {
            updateOrderTableVisibility();
        }
    }

    /**
     * Static no-op defaults assigned in the constructor, each matching the signature of one
     * listener.
     */
    private static void ignoreOutcome(UCUserPickBestStore.Outcome outcome, Boolean showAllCategories) {
        //empty event
    }

    private static void ignoreAction(Action0 aCallback) {
        //empty event
    }

    private static void ignorePostcode(String postcode) {
        //empty event
    }

    private static void ignoreProgress(StartState strings) {
        //empty event
    }

    private static void emptyAction(){
        //empty event
    }

    private static void emptyCallback(){
        //empty event
    }

    private static void emptyInit(){
        //empty event
    }

    /**
     * && binds tighter than ||, so the result is true when value equals either bound or is greater
     * than both. Example: (400, 320, 480) is false, while (400, 213, 240) is true.
     */
    private boolean isAtOrAbove(float value, float compM1, float compM2) {
        return value == compM1
                || value == compM2
                || value > compM1
                && value > compM2;
    }



}
