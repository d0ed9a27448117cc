package com.garrevio.whitelabel.fragments.checkout;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter;
import com.garrevio.whitelabel.fragments.addresses.AddressResultsDialog;
import com.garrevio.whitelabel.fragments.addresses.AddressesLookupAdapter;
import com.garrevio.whitelabel.fragments.autocompleteplaces.AutocompletePlacesAdapter;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.DeliveryInfo;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreDeliveryInfo;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.AddressParcel;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.util.AddressFinderController;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.g.support.GpsLocator;
import com.garrevio.whitelabel.g.support.GpsLocatorCallback;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Single;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * User enters delivery address.
 * <p>
 * This fragment should:
 * <ul>
 * <li>Show delivery address input fields</li>
 * <li>Find a user's current location</li>
 * </ul>
 */
public final class DeliveryAddressFragment extends BaseTabFragment {

    /**
     * Progress tag shared by the location request and the basket-address request; their success
     * and error handlers remove the entry by this same tag.
     */
    private final String deliveryTag = "delivery";

    /**
     * This toggle and btnEnterAddress act as a pair of tabs; showAddressInputMethod always checks
     * one and unchecks the other.
     */
    @BindView(R.id.btnAddressFinder)
    GrayToggleButton btnAddressFinder;
    @BindView(R.id.btnEnterAddress)
    GrayToggleButton btnEnterAddress;
    @BindView(R.id.cbUseBilling)
    StyledButton cbUseBilling;
    @BindView(R.id.cbUseCurrent)
    StyledButton cbUseCurrent;
    @BindView(R.id.cbContinueToOrder)
    Button cbContinueToOrder;
    @BindView(R.id.cbUseSavedAddress)
    Button cbUseSavedAddress;
    @BindView(R.id.etAddress1Delivery)
    EditTextSimple etAddress1;
    @BindView(R.id.etAddress2Delivery)
    EditTextSimple etAddress2;
    /**
     * Postcode field of the finder panel, separate from etPostCode in the manual panel; only
     * searchAddressByPostcode reads it.
     */
    @BindView(R.id.etAddressFinderPostcode)
    EditTextSimple etAddressFinderPostcode;
    @BindView(R.id.ivArrowDown)
    ImageViewStyled ivArrowDown;
    @BindView(R.id.etTownDelivery)
    EditTextSimple etTown;
    @BindView(R.id.etPostCodeDelivery)
    EditTextSimple etPostCode;
    @BindView(R.id.etCountry)
    EditTextSimple etCountry;
    @BindView(R.id.flCountryPickerHolder)
    FrameLayout flCountryPickerHolder;
    @BindView(R.id.btnAddressFinderSearch)
    Button btnAddressFinderSearch;
    @BindView(R.id.rootAddressFinder)
    LinearLayout rootAddressFinder;
    @BindView(R.id.rvAutocompletePlaces)
    RecyclerView rvAutocompletePlaces;
    @BindView(R.id.rootEnterAddress)
    LinearLayout rootEnterAddress;
    @BindView(R.id.llAddressInputMethodHeaderRoot)
    LinearLayout llAddressInputMethodHeaderRoot;
    @BindView(R.id.vBtnsSpacer)
    View vBtnsSpacer;
    /**
     * The injected fields are filled by the component call in onCreateView, so none of the methods
     * below can use them before that point.
     */
    @Inject
    Analytics analyticsTracker;
    @Inject
    MemberSession basketManager;
    @Inject
    StoreManager storeManager;
    @Inject
    BusinessSettings appSettings;
    @Inject
    Basket basketState;
    @Inject
    UCUserSetLocation setLocationUseCase;
    @Inject
    UCBasketSetAddress setBasketAddressUseCase;
    @Inject
    UCGetMemberDeliveryAddresses getSavedAddressesUseCase;
    @Inject
    DeliveryAddressesSubject savedAddresses;
    /**
     * Holds both address sets: the plain getters feed the use-billing path and the billing button
     * check, while setDeliveryAddress and the getDelivery getters hold the chosen delivery
     * address.
     */
    @Inject
    AddressForm deliveryAddressStore;
    @Inject
    FulfilmentScheduler useCaseExecutor;
    @Inject
    AddressLookup geocoder;
    @Inject
    AppConfig configProvider;
    @Inject
    TitleStack progressManager;
    @Inject
    StyleConfig sessionConfig;
    @Inject
    WhitelabelApp application;
    /**
     * The controller and the adapter are only created when configureAutocomplete takes its
     * autocomplete branch; otherwise both stay null and none of their callbacks is registered.
     */
    AddressFinderController placesController;
    AutocompletePlacesAdapter placesAdapter;
    private EditText[] addressInputs;
    /**
     * Taken from etAddress1 once the view is built; markInputValidity puts it back on a field when
     * that field becomes valid again.
     */
    private Drawable defaultInputBackground;
    /**
     * Together with previousStoreId, this is a snapshot taken just before the location request. It
     * lets the response detect a change of store and a change in delivery cost.
     */
    private double previousDeliveryCost = 0d;
    private int previousStoreId;
    /**
     * Kept so that onAddressSelected can close the saved-addresses dialog once an entry is picked.
     */
    private MaterialDialog savedAddressesDialog;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.checkout_delivery_fragment, container, false);

        // Binding must come first so the view fields exist, and injection must come next because
        // almost every line below reads injected settings.
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);

        cbUseBilling.setText(R.string.delivery_fragment_button_use_address);

        cbUseCurrent.setText(R.string.delivery_fragment_button_use_location);

        cbUseSavedAddress.setText(R.string.delivery_fragment_button_use_saved_address);

        cbContinueToOrder.setText(R.string.delivery_fragment_button_order_and_payment);

        // The fields are collected once so that styling and validation can treat them as a group.
        this.addressInputs = new EditText[]{this.etAddressFinderPostcode, this.etAddress1, this.etAddress2,
                this.etTown, this.etPostCode, this.etCountry};
        // Taken before any validation tint is applied, so it stays the untinted background.
        this.defaultInputBackground = this.etAddress1.getBackground();

        flCountryPickerHolder.setVisibility(View.GONE);

        // Picks one of three string resources according to the configured postcode format; the
        // same hint goes on both postcode fields.
        int postcodeStringId = appSettings.pickByPostcodeFormat(
                R.string.user_details_fragment_hint_post_code_UK,
                R.string.user_details_fragment_hint_post_code_CA,
                R.string.user_details_fragment_hint_post_code_US);

        etPostCode.setFormattedHint(getString(postcodeStringId), true);
        // The AllCaps filter upper-cases whatever is typed or set into the postcode fields.
        etPostCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        etAddressFinderPostcode.setFormattedHint(getString(postcodeStringId), true);
        etAddressFinderPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Only this business id gets the city hint on the town field; every other business keeps
        // the hint from the layout.
        if (this.appSettings.businessId == 409) {
            this.etTown.setFormattedHint(getString(R.string.user_details_fragment_hint_city), false);
        }

        new EditTextHelper(getContext()).applyStyle(addressInputs);

        fillSavedDeliveryAddress();

        // The saved-address button needs at least one stored delivery address and is always hidden
        // for restricted business ids; updateSavedAddressVisibility applies the same rule again on
        // profile changes.
        boolean useSavedAddressButton = basketManager.getDeliveryAddressCount() > 0;
        if (configProvider.restrictedBusinessIds.contains(appSettings.businessId)) useSavedAddressButton = false;

        this.cbUseSavedAddress.setVisibility(useSavedAddressButton ? View.VISIBLE : View.GONE);

        btnAddressFinder.setText(R.string.user_details_fragment_toggle_button_address_finder);
        btnEnterAddress.setText(R.string.user_details_fragment_toggle_button_enter_address);
        btnAddressFinderSearch.setText(R.string.user_details_fragment_button_search);

        ivArrowDown.setIcon(R.drawable.vector_down_arrow, true);
        btnAddressFinder.setOnClickListener(this::onAddressFinderClicked);
        btnEnterAddress.setOnClickListener(this::onEnterAddressClicked);
        btnAddressFinderSearch.setOnClickListener(this::onAddressFinderSearchClicked);

        Store selectedStore = storeManager.getSelectedStore();
        // The header holding the finder/enter toggles only appears for a selected UK store; with
        // no selected store it is hidden. The screen then opens on the manual-entry panel.
        this.llAddressInputMethodHeaderRoot.setVisibility(selectedStore != null && selectedStore.isUkStore() ? View.VISIBLE : View.GONE);
        showAddressInputMethod(false);

        // This overrides the label set above: when the basket has a note, the button names notes
        // as well as payment.
        this.cbContinueToOrder.setText(basketState.note != null ?
                R.string.delivery_fragment_button_order_notes_and_payment :
                R.string.delivery_fragment_button_order_and_payment);

        setTabTitle(getTabIndex(), getString(R.string.delivery_fragment_title));

        this.analyticsTracker.trackScreen("Delivery Address");
        fillSavedDeliveryAddress();

        return view;
    }

    private void onAddressFinderClicked(View v) {
        showAddressInputMethod(true);
    }

    private void onEnterAddressClicked(View v) {
        showAddressInputMethod(false);
    }

    private void onAddressFinderSearchClicked(View v) {
        searchAddressByPostcode();
    }

    /**
     * Order matters: updateBillingButtonVisibility runs last, so its decision about cbUseBilling
     * replaces the one made in configureAutocomplete.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureAutocomplete();
        updateBillingButtonVisibility();
    }

    private void updateBillingButtonVisibility() {
        if (this.deliveryAddressStore.getPostcode().trim().isEmpty() || this.deliveryAddressStore.getAddressLine1().trim().isEmpty() || this.configProvider.restrictedBusinessIds.contains(appSettings.businessId)) {
            cbUseBilling.setVisibility(View.GONE);
            vBtnsSpacer.setVisibility(View.GONE);
        } else {
            cbUseBilling.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Autocomplete is used only when the flag is on, the country is not the UK and an API key
     * exists. In that case the postcode field loses focusability, so it is filled by the
     * controller's postcode listener or by the other fill paths rather than by typing.
     */
    private void configureAutocomplete() {
        if (this.appSettings.useGooglePlacesForDeliveryAddress && !this.appSettings.isUkCountry() && appSettings.getGooglePlacesApiKey() != null) {
            etPostCode.setFocusable(false);

            cbUseBilling.setVisibility(View.GONE);
            vBtnsSpacer.setVisibility(View.GONE);

            String country;
            // These business ids get a fixed country code; all others use the country the server
            // detected. The code limits where the autocomplete predictions come from.
            if (this.appSettings.businessId == 567 || this.appSettings.businessId == 564 || this.appSettings.businessId == 439)
                country = "TT";
            else if (this.appSettings.businessId == 581) country = "BB"; else
                country = appSettings.countryDetectedServerSide;

            // The controller watches etAddress1 as the query field and shows its results in
            // rvAutocompletePlaces; loaded predictions come back through onPredictionsLoaded.
            this.placesController = new AddressFinderController.Finder.Builder(this.etAddress1)
                    .settings(this.configProvider.placesSettings)
                    .resultsView(this.rvAutocompletePlaces)
                    .country(country)
                    .enabled(true)
                    .predictionsListener(this::onPredictionsLoaded)
                    .build();

            this.placesController.setPostcodeListener(this::fillPostcode);
            this.placesController.attach(this.application, appSettings.getGooglePlacesApiKey());

            this.placesController.setAddress1Callback(this::fillAddressLine1);
            this.placesController.setTownCallback(this::fillTown);

            int c = sessionConfig.colorBaseLighter.getColor();

            // The adapter reports a tapped prediction to onPredictionSelected and draws rows with
            // the lighter base colour from the style config.
            this.placesAdapter = new AutocompletePlacesAdapter(this::onPredictionSelected, c);
            this.rvAutocompletePlaces.setLayoutManager(new LinearLayoutManager(getContext()));
            this.rvAutocompletePlaces.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            this.rvAutocompletePlaces.setAdapter(this.placesAdapter);
        } else {
            cbUseBilling.setVisibility(View.VISIBLE);
            vBtnsSpacer.setVisibility(View.VISIBLE);
            etPostCode.setFocusable(true);
        }
    }

    /**
     * Predictions are handed to the adapter as they arrive, replacing whatever list it showed
     * before.
     */
    private void onPredictionsLoaded(List<AutocompletePrediction> predictions) {
        this.placesAdapter.setPredictions(predictions);
    }

    private void fillPostcode(String value) {
        this.etPostCode.setText(value);
    }

    private void fillAddressLine1(String value) {
        this.etAddress1.setText(value);
    }

    private void fillTown(String value) {
        this.etTown.setText(value);
    }

    /**
     * After the choice is passed to the controller, the list is cleared by setting the predictions
     * to null.
     */
    private void onPredictionSelected(AutocompletePrediction prediction) {
        this.placesController.onPredictionSelected(prediction);
        this.placesAdapter.setPredictions(null);
    }

    /**
     * The finder postcode is read without trimming, so a value made only of spaces still counts as
     * non-empty and is sent to the lookup. When the presenter reports a chosen address, it is
     * stored as the delivery address, copied into the fields and shown on the manual panel. An
     * empty postcode opens a dialog worded for the postcode format.
     */
    public void searchAddressByPostcode() {
        final String postcode = etAddressFinderPostcode.getText().toString();
        if (!postcode.isEmpty()) {
            new AddressLookupPresenter(this, new AddressLookupPresenter.AddressLookupListener() {
                @Override
                public void onAddressChosen(AddressParcel chosenAddress) {
                    deliveryAddressStore.setDeliveryAddress(chosenAddress.address1, chosenAddress.address2, chosenAddress.city, chosenAddress.postcode);
                    // This fills the fields only if the store considers the delivery address
                    // complete once the chosen values are set.
                    fillSavedDeliveryAddress();
                    showAddressInputMethod(false);
                }

                @Override
                public void onNoAddressesFound() {
                    showDialog(R.string.user_details_fragment_no_addresses_found_title,
                            R.string.user_details_fragment_no_addresses_found_body);
                }
            }).lookUpPostcode(postcode, true);
        } else {
            showDialog(appSettings.pickByPostcodeFormat(
                    R.string.user_details_fragment_dialog_postcode_required_title_UK,
                    R.string.user_details_fragment_dialog_postcode_required_title_CA,
                    R.string.user_details_fragment_dialog_postcode_required_title_US),
                    appSettings.pickByPostcodeFormat(
                            R.string.user_details_fragment_dialog_postcode_required_body_UK,
                            R.string.user_details_fragment_dialog_postcode_required_body_CA,
                            R.string.user_details_fragment_dialog_postcode_required_body_US), null);
        }
    }

    /**
     * The fields are copied from the stored delivery address only when the store reports that
     * address as complete. Otherwise the fields are left as they are, so partly typed input is not
     * overwritten.
     */
    private void fillSavedDeliveryAddress() {
        if (deliveryAddressStore.isDeliveryComplete()) {
            etAddress1.setText(deliveryAddressStore.getDeliveryAddressLine1());
            etAddress2.setText(deliveryAddressStore.getDeliveryAddressLine2());
            etTown.setText(deliveryAddressStore.getDeliveryTown());
            etPostCode.setText(deliveryAddressStore.getDeliveryPostcode());
        }
    }

    @OnClick
    void onUseBillingAddress() {
        etAddress1.setText(deliveryAddressStore.getAddressLine1());
        etAddress2.setText(deliveryAddressStore.getAddressLine2());
        etTown.setText(deliveryAddressStore.getTown());
        etPostCode.setText(deliveryAddressStore.getPostcode());

        showAddressInputMethod(false);

        this.analyticsTracker.trackEvent("checkout_use_billing_address", null);
    }

    /**
     * Panel visibility and toggle state are always changed together, so the checked toggle matches
     * the panel on screen.
     */
    private void showAddressInputMethod(boolean addressFinder) {
        if (addressFinder) {
            this.rootAddressFinder.setVisibility(View.VISIBLE);
            this.rootEnterAddress.setVisibility(View.GONE);

            this.btnAddressFinder.setChecked(true, false);
            this.btnEnterAddress.setChecked(false, false);
        } else {
            this.rootAddressFinder.setVisibility(View.GONE);
            this.rootEnterAddress.setVisibility(View.VISIBLE);

            this.btnAddressFinder.setChecked(false, false);
            this.btnEnterAddress.setChecked(true, false);
        }
    }

    @OnClick
    void onUseCurrentLocation() {
        new GpsLocator((BaseActivity) getActivity(), new GpsLocatorCallback() {
            @Override
            public void onLocationReceived(Location location) {
                if (location != null) {
                    geocodeCurrentLocation(location);
                } else {
                    progressManager.remove("gps");
                    showDialog(R.string.gps_dialog_timeout_error_title,
                            R.string.gps_dialog_timeout_error_body);
                }
            }

            @Override
            public void onLocationFailed() {
                progressManager.remove("gps");
            }

            @Override
            public void onGpsDisabled() {
                progressManager.remove("gps");
            }

            @Override
            public void onPermissionDenied() {
                progressManager.remove("gps");
            }
        });

        this.analyticsTracker.trackEvent("checkout_use_current_location", null);
    }

    /**
     * The progress entry uses the same "gps" tag the locator callbacks remove. The lookup runs on
     * the io scheduler because it blocks, and its result comes back on the main thread so the
     * handler can touch views.
     */
    private void geocodeCurrentLocation(Location location) {
        progressManager.pushResource(R.string.progress_geocode_address_from_location, "gps");
        Single.fromCallable(() -> reverseGeocode(location))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onGeocodeResults);
    }

    private List reverseGeocode(Location location) throws Exception {
        return this.geocoder.lookupAddresses(location);
    }

    /**
     * The progress entry is removed before filling, so it is cleared whether the filling succeeds
     * or ends in a dialog.
     */
    private void onGeocodeResults(List addresses) {
        progressManager.remove("gps");
        fillFromAddresses(addresses);
    }

    private void fillFromAddresses(List<Address> addresses) {
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);

            try {
                String street = address.getAddressLine(0).split(",")[0];
                etAddress1.setText(street);
                etAddress2.setText("");

                String town;
                if (address.getLocality() != null) {
                    town = address.getLocality();
                } else town = address.getSubAdminArea();
                etTown.setText(town);

                String postcode = address.getPostalCode();
                if (this.appSettings.useGooglePlacesForDeliveryAddress && !this.appSettings.isUkCountry())
                    etPostCode.setText(address.getAddressLine(0));
                else
                    etPostCode.setText(postcode);

                // The approximate-postcode warning checks the postal code with its whitespace
                // removed. With a minimum of 5, "AB1 2" becomes "AB12", which has 4 characters and
                // triggers the dialog. The fields are still filled either way.
                if (postcode != null && postcode.replaceAll("\\s+", "").length() < appSettings.getMinimumPostcodeLength()) {
                    showDialog(appSettings.pickByPostcodeFormat(
                            R.string.startup_approximate_postcode_UK,
                            R.string.startup_approximate_postcode_CA,
                            R.string.startup_approximate_postcode_US),
                            appSettings.pickByPostcodeFormat(
                                    R.string.startup_approximate_postcode_body_UK,
                                    R.string.startup_approximate_postcode_body_CA,
                                    R.string.startup_approximate_postcode_body_US),
                            null);
                }
            } catch (Exception e) {
                showDialog(R.string.delivery_dialog_address_error_title, R.string.delivery_dialog_address_error_body);
            }
        } else {
            showDialog(R.string.delivery_dialog_address_not_found_title,
                    R.string.delivery_dialog_address_not_found_body);
        }
    }

    @OnClick
    void onUseSavedAddress() {
        // The progress tag pushed here is removed in both the success and the error handler below.
        progressManager.pushResource(R.string.progress_loading_saved_addresses, "loadingsavedaddresses");

        getSavedAddressesUseCase.requestAsync(new UCGetMemberDeliveryAddresses.Request())
                .subscribe((Boolean success) -> onSavedAddressesLoaded(success), true, this::onSavedAddressesError);
    }

    /**
     * After a successful load, the injected subject holds the member's addresses. A non-empty
     * array opens the results dialog, which is kept so a later selection can close it; an empty
     * one opens the no-saved-addresses dialog. A false result only clears the progress entry.
     */
    private void onSavedAddressesLoaded(Boolean success) {
        progressManager.remove("loadingsavedaddresses");

        if (success) {
            AddressesLookupAdapter adapter = new AddressesLookupAdapter(this::onSavedAddressSelected);
            adapter.setAddresses(Arrays.asList(this.savedAddresses.addresses));

            if (savedAddresses != null && savedAddresses.addresses != null && savedAddresses.addresses.length > 0) {
                this.savedAddressesDialog = AddressResultsDialog.create(getContext(), adapter);
            } else {
                showDialog(R.string.delivery_dialog_no_saved_addresses_title, R.string.delivery_dialog_no_saved_addresses_body);
            }
        }
    }

    private void onSavedAddressSelected(AddressParcel addressParcel) {
        onAddressSelected(addressParcel);
    }

    /**
     * Error path: the progress entry is cleared and a short toast is shown, and the fields are
     * left unchanged.
     */
    private void onSavedAddressesError() {
        this.progressManager.remove("loadingsavedaddresses");

        Toast.makeText(getContext(), "Couldn't get addresses list", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog reference is cancelled and set to null, so a later call finds nothing to cancel.
     * The chosen parcel becomes the stored delivery address, the fields are filled if the store
     * deems it complete, and the manual panel is shown.
     */
    public void onAddressSelected(AddressParcel parcel) {
        if (this.savedAddressesDialog != null) {
            this.savedAddressesDialog.cancel();
            this.savedAddressesDialog = null;
        }

        deliveryAddressStore.setDeliveryAddress(parcel.address1, parcel.address2, parcel.city, parcel.postcode);
        fillSavedDeliveryAddress();

        showAddressInputMethod(false);
    }

    @OnClick
    void onContinueToOrder() {
        boolean valid = validateAddressInputs();

        if (valid) {
            submitLocation();
        } else {
            if (etAddress1.getText().toString().isEmpty() || etTown.getText().toString().isEmpty() || etPostCode.getText().toString().isEmpty())
                showAddressInputMethod(false);

            showDialog(R.string.delivery_dialog_incomplete_title, appSettings.pickByPostcodeFormat(R.string.delivery_dialog_incomplete_body_UK, R.string.delivery_dialog_incomplete_body_CA, R.string.delivery_dialog_incomplete_body_US));
        }

        this.analyticsTracker.logEvent("checkout_continue_time_payment");
    }

    private boolean validateAddressInputs() {
        boolean isValid = true;
        for (EditText et : this.addressInputs) {
            boolean isMandatoryInput = et == this.etAddress1
                    || et == this.etTown
                    || et == this.etPostCode;

            if (isMandatoryInput) {
                if (et.length() == 0) {
                    markInputValidity(et, false);
                    isValid = false;
                } else {
                    markInputValidity(et, true);
                }
            }
        }
        return isValid;
    }

    private void markInputValidity(EditText et, boolean isValid) {
        if (isValid) {
            et.setBackground(this.defaultInputBackground);
        } else {
            // Invalid fields get a semi-transparent red fill (alpha 120 of 255) in place of their
            // normal background.
            et.setBackgroundColor(Color.argb(120, 200, 50, 50));
        }
    }

    /**
     * The postcode is measured with all whitespace removed. "AB1 2CD" becomes "AB12CD", which has
     * 6 characters and passes a minimum of 5. A postcode that is too short opens a dialog and
     * returns before any progress entry or request is made.
     */
    private void submitLocation() {
        String postcode = etPostCode.getText().toString();
        int minLength = appSettings.getMinimumPostcodeLength();

        boolean postcodeTooShort = postcode.replaceAll("\\s+", "").length() < minLength;
        if (postcodeTooShort) {
            showDialog(appSettings.pickByPostcodeFormat(
                    R.string.dialog_user_location_postcode_too_short_title_UK,
                    R.string.dialog_user_location_postcode_too_short_title_CA,
                    R.string.dialog_user_location_postcode_too_short_title_US),
                    appSettings.pickByPostcodeFormat(
                            R.string.dialog_user_location_postcode_too_short_body_UK,
                            R.string.dialog_user_location_postcode_too_short_body_CA,
                            R.string.dialog_user_location_postcode_too_short_body_US),
                    null);
            return;
        }

        Store selectedStore = storeManager.getSelectedStore();

        // The cost and store are captured before the request changes them; a missing store is
        // recorded as id 0. onLocationSet and onBasketAddressSet compare against these values.
        previousDeliveryCost = basketState.delivery.deliveryCost;
        previousStoreId = selectedStore != null
                ? selectedStore.storeId
                : 0;

        progressManager.pushResource(R.string.progress_location, deliveryTag);

        // Only the postcode is sent as the user's location; the other fields are sent later, in
        // submitBasketAddress.
        setLocationUseCase.requestAsync(UCUserSetLocation.createRequest(
                etPostCode.getText().toString()))
                .subscribe(this::onLocationSet, true, this::onSetLocationError);
    }

    /**
     * A false result only clears the progress entry. With menu groups, the selected store's
     * delivery info must exist and allow delivery. Without them, the first store that can deliver
     * must be the store recorded before the request. Either way, that store's minimum spend is
     * copied onto the basket, and the address is submitted only if the basket meets it; otherwise
     * a dialog shows the minimum.
     */
    private void onLocationSet(Boolean success) {
        progressManager.remove(deliveryTag);
        if (success) {
            StoreDeliveryInfo store = storeManager.getSelectedDeliveryInfo();

            if (appSettings.useMenuGroups) {
                if (store != null && store.canDeliver) {
                    basketState.delivery.minimumSpend = store.minimumDeliverySpend;

                    if (basketState.isDeliveryMinimumMet()) {
                        submitBasketAddress();
                    } else {
                        showDialog(
                                getString(R.string.delivery_dialog_cost_adjustment_title),
                                getString(
                                        R.string.delivery_dialog_minimum_spend_adjustment_body,
                                        getString(appSettings.getBusinessTypeResource(false)),
                                        PriceFormatter.format(basketState.delivery.minimumSpend)),
                                null
                        );
                    }
                } else {
                    String errorDetails = getString(R.string.delivery_dialog_old_store_invalid_body,
                            getString(appSettings.getBusinessTypeResource(false)));

                    showDialog(
                            getString(R.string.delivery_dialog_old_store_invalid_title),
                            errorDetails,
                            null
                    );
                }
            } else {
                // The store for the new location must still be the one selected before
                Store store1 = useCaseExecutor.firstDeliveryAvailable(storeManager.getAllStores());

                // The store must be the same one as before and must have distance details, because
                // the minimum spend is read from them. A previous id of 0 cannot match a real
                // store here.
                if (store1 != null && store1.storeId == previousStoreId && store1.getDistanceDisplay() != null) {
                    basketState.delivery.minimumSpend = store1.getDistanceDisplay().minimumDeliverySpend;
                    DeliveryInfo di = basketState.delivery;

                    if (basketState.isDeliveryMinimumMet()) {
                        submitBasketAddress();
                    } else {
                        showDialog(
                                getString(R.string.delivery_dialog_cost_adjustment_title),
                                getString(
                                        R.string.delivery_dialog_minimum_spend_adjustment_body,
                                        getString(appSettings.getBusinessTypeResource(false)),
                                        PriceFormatter.format(basketState.delivery.minimumSpend)),
                                null
                        );
                    }
                } else {
                    String errorDetails = getString(R.string.delivery_dialog_old_store_invalid_body,
                            getString(appSettings.getBusinessTypeResource(false)));
                    showDialog(
                            getString(R.string.delivery_dialog_old_store_invalid_title),
                            errorDetails,
                            null
                    );
                }
            }
        }
    }

    /**
     * On error only the progress entry is removed, so the user stays on this screen with the
     * fields unchanged.
     */
    private void onSetLocationError() {
        progressManager.remove(deliveryTag);
    }

    /**
     * The request is built from the current field text, not from the address store, so it sends
     * exactly what is on screen. The coupon code is read before the call, so the dialog can still
     * name it if the call removes the coupon.
     */
    private void submitBasketAddress() {
        final UCBasketSetAddress.Request request = new UCBasketSetAddress.Request();
        request.deliveryAddressLine1 = etAddress1.getText().toString();
        request.deliveryAddressLine2 = etAddress2.getText().toString();
        request.deliveryTown = etTown.getText().toString();
        request.deliveryPostcode = etPostCode.getText().toString();
        request.fromDeliveryAddressForm = true;

        String couponCode = basketState.getCoupon() != null ? basketState.getCoupon().code : "";

        progressManager.pushResource(R.string.progress_setting_delivery_address, deliveryTag);

        setBasketAddressUseCase.requestAsync(request)
                .subscribe(success -> onBasketAddressSet(couponCode, success), true, this::onSetBasketAddressError);
    }

    /**
     * A removed coupon opens a notice but does not stop the flow. For a delivery order, the new
     * cost is compared exactly with the snapshot: 2.50 before and 3.00 after opens a confirmation
     * dialog that navigates on confirm, while equal costs navigate at once. A non-delivery result
     * opens the no-deliveries dialog and stays here. A false status does nothing beyond clearing
     * the progress entry.
     */
    private void onBasketAddressSet(String couponCode, Boolean status) {
        progressManager.remove(deliveryTag);

        if (status) {
            if (basketState.deliveryAddressCouponRemoved) {
                showDialog(
                        getString(R.string.basket_voucher_code_removed_delivery_conflict_title),
                        getString(R.string.basket_voucher_code_removed_delivery_conflict_body,
                                couponCode),
                        null
                );
            }

            if (basketState.delivery.isForDelivery) {
                double newDeliveryCost = basketState.delivery.deliveryCost;

                if (previousDeliveryCost != newDeliveryCost) {
                    showDialog(
                            getString(R.string.delivery_dialog_cost_adjustment_title),
                            getString(R.string.delivery_dialog_cost_adjustment_body,
                                    getString(appSettings.getBusinessTypeResource(false)),
                                    PriceFormatter.format(newDeliveryCost)),
                            this::onCostAdjustmentConfirmed
                    );
                } else {
                    navigateToOrderTime();
                }
            } else {
                showDialog(
                        getString(R.string.delivery_dialog_no_deliveries_available_title),
                        getString(R.string.delivery_dialog_no_deliveries_available_body,
                                getString(appSettings.getBusinessTypeResource(false))),
                        null
                );
            }
        }
    }

    /**
     * Confirming the new delivery cost closes the dialog and continues to the order time screen.
     */
    private void onCostAdjustmentConfirmed(MaterialDialog dialog, DialogAction d) {
        dialog.dismiss();
        navigateToOrderTime();
    }

    private void onSetBasketAddressError() {
        progressManager.remove(deliveryTag);
    }

    @Override
    public void onResume() {
        // The three observers are added to the subscriptions held by the base class. Basket
        // changes arrive on the main thread, profile changes refresh the saved-address button, and
        // login-state emissions return to the basket screen.
        super.onResume();

        subscriptions.add(
                basketState.observeOnMainThread().subscribe(this::onBasketChanged));

        subscriptions.add(
                basketManager.observeProfileChanges().subscribe(this::updateSavedAddressVisibility));

        subscriptions.add(
                basketManager.observeLoggedIn().subscribe(this::onDeliveryOptionsChanged));
    }

    /**
     * An empty basket or one with checkout conflicts can't continue, so the fragment is replaced
     * by the basket screen.
     */
    private void onBasketChanged(Basket state) {
        if (!state.hasLines() || state.hasCheckoutConflicts()) {
            replaceWith(BasketFragment.class);
        }
    }

    /**
     * The emitted value is not used; visibility is recomputed from the stored address count with
     * the same rule as onCreateView.
     */
    private void updateSavedAddressVisibility(Boolean hasProfile) {
        boolean useSavedAddressButton = basketManager.getDeliveryAddressCount() > 0;
        if (configProvider.restrictedBusinessIds.contains(appSettings.businessId)) useSavedAddressButton = false;

        this.cbUseSavedAddress.setVisibility(useSavedAddressButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Every emission leads back to the basket screen, whatever its login value.
     */
    private void onDeliveryOptionsChanged(Boolean isLoggedIn) {
        replaceWith(BasketFragment.class);
    }

    private void navigateToOrderTime() {
        navigateTo(OrderTimeFragment.class);
    }
}
