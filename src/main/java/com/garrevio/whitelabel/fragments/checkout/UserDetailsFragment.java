/*
 * Drives the checkout step where a customer enters contact details and a billing address, and
 * optionally registers an account, before moving on to order time or delivery address.
 * onCreateView binds views, injects dependencies, applies per-business styling and copy, fills the
 * form from the stored AddressForm, and sets up optional Google Places autocomplete and the
 * postcode address finder. updateFormState and updateAddressInputVisibility recompute which
 * sections show whenever login or registration state changes. onContinue validates the fields,
 * then submitAddressUpdate sends one UCBasketSetAddress request and navigates on success. The
 * skipBasketRedirect flag is shared between the logout and registration flows and the logged-in
 * observer, so that one login-state change does not bounce the user back to the basket.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter;
import com.garrevio.whitelabel.fragments.autocompleteplaces.AutocompletePlacesAdapter;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.memberprofile.DateOfBirthStrategy;
import com.garrevio.whitelabel.fragments.refer.ReferFriendVerifier;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.AddressParcel;
import com.garrevio.whitelabel.util.AddressFinderController;
import com.garrevio.whitelabel.views.AutofitTextViewStyled;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.SimpleWebViewDialog;
import com.garrevio.whitelabel.views.TextViewStyled;

import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * A fragment holding form state in its bound views plus a few private fields; most decisions
 * reread injected session, basket and settings objects each time rather than caching them.
 */
public final class UserDetailsFragment extends BaseTabFragment {

    @Inject
    CountryRepository addressResolver;
    @Inject
    AppStyleStore appTheme;
    @Inject
    StyleConfig appStyle;
    @Inject
    MemberSession userSession;
    @Inject
    Basket basket;
    @Inject
    StoreManager sessionStore;
    @Inject
    BusinessSettings siteConfig;
    @Inject
    Analytics analytics;
    /**
     * Built only when Google Places is enabled for billing addresses and otherwise left null,
     * which is why the configuration and resume handlers null-check it.
     */
    AddressFinderController addressFinder;
    @Inject
    AddressForm customerProfile;
    @Inject
    UCAddressLookUp addressLookUp;
    @Inject
    UCBasketSetAddress setBasketAddress;
    @Inject
    WhitelabelApp app;
    @Inject
    AppConfig whitelabelSettings;
    @Inject
    UCUserLogout userLogout;
    @Inject
    TitleStack progressIndicator;

    // header
    @BindView(R.id.tvContactDetailsHeader)
    TextViewStyled tvContactDetailsHeader;
    @BindView(R.id.tvBillingAddressHeader)
    TextViewStyled tvBillingAddressHeader;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.etFirstName)
    EditTextSimple etFirstName;
    @BindView(R.id.etLastName)
    EditTextSimple etLastName;
    @BindView(R.id.etAddressFinderPostcode)
    EditTextSimple etAddressFinderPostcode;
    @BindView(R.id.etAddress1)
    EditTextSimple etAddress1;
    @BindView(R.id.etAddress2)
    EditTextSimple etAddress2;
    @BindView(R.id.etTown)
    EditTextSimple etTown;
    @BindView(R.id.etPostCode)
    EditTextSimple etPostCode;
    @BindView(R.id.etCountry)
    EditTextSimple etCountry;
    @BindView(R.id.etTelephone)
    EditTextSimple etTelephone;
    @BindView(R.id.etEmail)
    EditTextSimple etEmail;
    @BindView(R.id.etPassword)
    EditTextSimple etPassword;
    @BindView(R.id.etVerifyPassword)
    EditTextSimple etVerifyPassword;
    @BindView(R.id.llTermsAndConditions)
    LinearLayout llTermsAndConditions;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.tvRegister)
    AutofitTextViewStyled tvRegister;
    @BindView(R.id.registrationCheckBox)
    CheckBox registrationCheckBox;
    @BindView(R.id.registrationCheckBoxLayout)
    View registrationCheckBoxLayout;
    @BindView(R.id.ivArrowDown)
    ImageViewStyled ivArrowDown;

    @BindView(R.id.registerPasswordLayout)
    View registerPasswordLayout;
    @BindView(R.id.rvAutocompletePlaces)
    RecyclerView rvAutocompletePlaces;

    // Linear Layout to collapse/expand for Billing Address details
    @BindView(R.id.llAddressesContainer)
    LinearLayout llAddressesContainer;
    @BindView(R.id.llBillingAddressFieldsContainer)
    LinearLayout llBillingAddressFieldsContainer;
    @BindView(R.id.ivCollapseBillingAdd)
    ImageView ivCollapseBillingAdd;

    @BindView(R.id.llAddressInputMethodHeaderRoot)
    LinearLayout llAddressInputMethodHeaderRoot;
    @BindView(R.id.btnAddressFinder)
    GrayToggleButton btnAddressFinder;
    @BindView(R.id.btnEnterAddress)
    GrayToggleButton btnEnterAddress;
    @BindView(R.id.rootAddressFinder)
    LinearLayout rootAddressFinder;
    @BindView(R.id.rootEnterAddress)
    LinearLayout rootEnterAddress;
    @BindView(R.id.btnAddressFinderSearch)
    Button btnAddressFinderSearch;

    @BindView(R.id.tvMarketingAgree)
    TextViewStyled tvMarketingAgree;
    @BindView(R.id.cbMarketingAgree)
    CheckBox cbMarketingAgree;
    @BindView(R.id.cbTermsAndConditions)
    CheckBox cbTermsAndConditions;
    @BindView(R.id.tvTermsAndConditions)
    TextView tvTermsAndConditions;
    @BindView(R.id.dateOfBirthRoot)
    View dateOfBirthRoot;
    @BindView(R.id.tvReferHeader)
    TextView tvReferHeader;
    @BindView(R.id.tvReferInfo)
    TextView tvReferInfo;

    @BindView(R.id.llReferRoot)
    LinearLayout llReferRoot;
    @BindView(R.id.divRefer)
    View divRefer;

    @BindView(R.id.etReferCode)
    EditText etReferCode;

    /**
     * Every text input in display order, including the address finder postcode and country fields;
     * validateRequiredFields walks this array and decides per field whether it is required.
     */
    private EditText[] formFields;

    /**
     * The country currently chosen for the billing address; submitAddressUpdate sends its code,
     * and it may be null, in which case no country is sent.
     */
    private Country selectedAddress;

    // default backgrond for a valid EditText field
    private Drawable defaultBackground;

    /**
     * Created after populateFromProfile in onCreateView, so the profile fill must not touch it;
     * clearForm resets it after logout.
     */
    private DateOfBirthStrategy dateOfBirth;

    /**
     * Kept so that onCountrySelected can cancel the open picker before applying the choice.
     */
    private MaterialDialog countryDialog;

    /**
     * Read once when the view is created; supplies the hide-phone and hide-register flags, the UK
     * check and the saved address used by fillFromSavedAddress.
     */
    private Store selectedStore;
    /**
     * One-shot flag consumed by onBasketFlagChanged: when set, the next login-state emission is
     * swallowed and the flag is cleared instead of redirecting to the basket.
     */
    private boolean skipBasketRedirect = false;
    /**
     * Exists only together with addressFinder, so onPlaceSelected can use both without a null
     * check.
     */
    private AutocompletePlacesAdapter placesAdapter;

    /**
     * Order matters here: views are bound first, injection happens next, and only then can
     * selectedStore and the settings be read, because the checks below use both the bound views
     * and the injected objects.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.checkout_user_details, parent, false);
        ButterKnife.bind(this, result);

        AppComponentHolder.getComponent().inject(this);
        selectedStore = sessionStore.getSelectedStore();

        // For this one business all three checkboxes take the third theme colour; every other
        // business gets the colorBaseLighter tint further down instead.
        if (siteConfig.businessId == 122) {
            int checkboxColour = appTheme.colours.get(2).colourValue;
            CompoundButtonCompat.setButtonTintList(cbMarketingAgree, ColorStateList.valueOf(checkboxColour));
            CompoundButtonCompat.setButtonTintList(cbTermsAndConditions, ColorStateList.valueOf(checkboxColour));
            CompoundButtonCompat.setButtonTintList(registrationCheckBox, ColorStateList.valueOf(checkboxColour));
        }

        logout.setText(R.string.user_details_fragment_button_logout);
        tvBillingAddressHeader.setText(R.string.user_details_fragment_label_billing_address);
        tvContactDetailsHeader.setText(R.string.user_details_fragment_label_contact_details);
        tvRegister.setText(R.string.user_details_fragment_label_register);
        tvMarketingAgree.setText(R.string.user_details_fragment_marketing_agreement);
        btnContinue.setText(R.string.user_details_fragment_button_continue_delivery);
        // form fields
        etFirstName.setFormattedHint(getString(R.string.user_details_fragment_hint_first_name), true);
        etLastName.setFormattedHint(getString(R.string.user_details_fragment_hint_last_name), true);
        etTelephone.setFormattedHint(getString(R.string.user_details_fragment_hint_telephone), true);
        etEmail.setFormattedHint(getString(R.string.user_details_fragment_hint_email), true);
        etPassword.setFormattedHint(getString(R.string.user_details_fragment_hint_password), true);
        etVerifyPassword.setFormattedHint(getString(R.string.user_details_fragment_hint_verify_password), true);

        // The field array is built after the hints are set and before EditTextHelper.setup, which
        // receives the same array.
        formFields = new EditText[]{
                etFirstName, etLastName,
                etAddressFinderPostcode, etAddress1, etAddress2, etTown, etPostCode, etCountry,
                etTelephone, etEmail,
                etPassword, etVerifyPassword
        };

        // Forces referral codes to upper case as they are typed, so the value sent in inviteCode
        // is always upper case.
        etReferCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // postcode hint for the UK, CA or US format
        int postCodeHintResource = siteConfig.pickByPostcodeFormat(R.string.user_details_fragment_hint_post_code_UK, R.string.user_details_fragment_hint_post_code_CA, R.string.user_details_fragment_hint_post_code_US);
        etPostCode.setFormattedHint(getString(postCodeHintResource), true);
        etPostCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etAddressFinderPostcode.setFormattedHint(getString(postCodeHintResource), true);
        etAddressFinderPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


        // Captured before any validation runs, so setFieldValid can restore the field's original
        // drawable after a field that was flagged invalid is filled in.
        defaultBackground = etFirstName.getBackground();

        if (siteConfig.businessId != 122) {
            MDTintHelper.setTint(registrationCheckBox, appStyle.colorBaseLighter.getValue());
            MDTintHelper.setTint(cbMarketingAgree, appStyle.colorBaseLighter.getValue());
        }

        new EditTextHelper(getContext()).setup(formFields);

        setTabTitle(getTabIndex(), getString(R.string.login_fragment_title));
        // Fills the fields before the listeners below are attached, so this initial fill does not
        // trigger the referral-code watcher.
        populateFromProfile();
        analytics.trackScreen("User Profile");

        btnAddressFinder.setText(R.string.user_details_fragment_toggle_button_address_finder);
        btnEnterAddress.setText(R.string.user_details_fragment_toggle_button_enter_address);

        btnAddressFinderSearch.setText(R.string.user_details_fragment_button_search);

        dateOfBirth = new DateOfBirthStrategy(this, dateOfBirthRoot);

        // A non-empty business-supplied marketing consent text replaces the default string set
        // earlier.
        if (siteConfig.marketingMessagesPermissionText != null && !siteConfig.marketingMessagesPermissionText.isEmpty()) {
            tvMarketingAgree.setText(siteConfig.marketingMessagesPermissionText);
        }

        ivArrowDown.setIcon(R.drawable.vector_down_arrow, true);

        btnAddressFinder.setOnClickListener(this::onAddressFinderClicked);
        btnEnterAddress.setOnClickListener(this::onEnterAddressClicked);
        btnAddressFinderSearch.setOnClickListener(this::onAddressSearchClicked);

        int phoneHintResId = R.string.user_details_fragment_hint_telephone;
        // Only new customers under the refer-a-friend loyalty system see mobile wording, because
        // the referral programme is tied to the phone number. This setHint replaces the formatted
        // telephone hint set above.
        if(siteConfig.getLoyaltySystem() == LoyaltySystem.REFER && !userSession.isPreviouslyOrdered()) {
            phoneHintResId = R.string.user_details_fragment_hint_mobile;
        }

        etTelephone.setHint(phoneHintResId);
        etReferCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing any referral code as a new, logged-out refer-system customer ticks the
                // registration box; that in turn fires onRegistrationCheckedChange and reveals the
                // password fields. Clearing the code does not untick it.
                if(siteConfig.getLoyaltySystem() == LoyaltySystem.REFER
                        && !userSession.isPreviouslyOrdered()
                        && !userSession.isLoggedIn()) {
                    String referCode = editable.toString();
                    if(!referCode.isEmpty() && !registrationCheckBox.isChecked()) {
                        registrationCheckBox.setChecked(true);
                    }
                }
            }
        });

        updateFormState();
        setupAddressAutocomplete();

        // A flagged basket opens the billing section with the expand animation and, when
        // customerProfile reports billing incomplete, follows it with the background colour flash.
        if(basket.isFlagged) {
            animateBillingExpand(true);
        }

        ivCollapseBillingAdd.setColorFilter(appStyle.colorBaseLighter.getValue(), PorterDuff.Mode.SRC_IN);

        return result;
    }

    private void onAddressFinderClicked(View v) {
        showAddressFinderMode(true);
    }

    private void onEnterAddressClicked(View v) {
        showAddressFinderMode(false);
    }

    private void onAddressSearchClicked(View v) {
        openAddressFinder();
    }

    /**
     * setupTermsAndConditions and applyHiddenFields run here, after onCreateView, so the store's
     * hide flags override the visibility set there by updateFormState. For example,
     * hideRegisterAtCheckOut keeps the registration row gone even for a logged-out user.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTermsAndConditions();

        applyHiddenFields();
    }

    /**
     * Only ever hides; if a flag is false the field keeps whatever visibility earlier code gave
     * it.
     */
    private void applyHiddenFields() {
        boolean hidePhone = selectedStore.hidePhoneNumberAtCheckout;
        boolean hideRegister = selectedStore.hideRegisterAtCheckOut;

        if (hidePhone) {
            etTelephone.setVisibility(View.GONE);
        }
        if (hideRegister) {
            registrationCheckBoxLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When no terms URL is configured, the terms row stays hidden and onContinue skips the
     * acceptance check, since both test hasTermsAndConditionsUrl.
     */
    private void setupTermsAndConditions() {
        if (siteConfig.hasTermsAndConditionsUrl()) {
            int checkboxColour = appTheme.colours.get(2).colourValue;
            CompoundButtonCompat.setButtonTintList(cbTermsAndConditions, ColorStateList.valueOf(checkboxColour));
            llTermsAndConditions.setVisibility(View.VISIBLE);
            cbTermsAndConditions.setChecked(userSession.hasAcceptedTermsAndConditions());
            // Tapping anywhere on the row flips the checkbox, and that flip goes through
            // onTermsCheckedChanged just as a direct tap on the box does.
            llTermsAndConditions.setOnClickListener(this::toggleTermsCheckbox);
            cbTermsAndConditions.setOnCheckedChangeListener(this::onTermsCheckedChanged);
        } else {
            llTermsAndConditions.setVisibility(View.GONE);
        }
    }

    private void toggleTermsCheckbox(View v) {
        boolean isAccepted = cbTermsAndConditions.isChecked();
        cbTermsAndConditions.setChecked(!isAccepted);
    }

    /**
     * Acceptance is saved to the session on every change, so onContinue reads userSession rather
     * than the checkbox. Each time the box becomes checked, the terms page opens in a web dialog,
     * which dismisses itself through its completion callback.
     */
    private void onTermsCheckedChanged(CompoundButton compoundButton, boolean checked) {
        userSession.setTermsAccepted(checked);
        if (checked) {
            SimpleWebViewDialog webDialog = SimpleWebViewDialog.newInstance(siteConfig.termsAndConditionsUrl, "Terms and Conditions");
            webDialog.show(getChildFragmentManager(), "termsAndConditionsDialog");
            webDialog.setOnCompleteCallback(webDialog::dismiss);
        }
    }

    /**
     * For excluded businesses the postcode field is hidden but given a non-empty fixed value. That
     * value is then submitted instead of the single-space fallback, and
     * updateAddressInputVisibility never treats the postcode as missing.
     */
    private void setupAddressAutocomplete() {
        if(whitelabelSettings.excludedBusinessIds.contains(siteConfig.businessId)) {
            etPostCode.setVisibility(View.GONE);
            etPostCode.setText("000000");
        }

        if(siteConfig.useGooglePlacesForBillingAddress) {
            addressFinder = new AddressFinderController.Builder.EditTextBuilder(etAddress1)
                    .withPlacesClient(whitelabelSettings.placesClient)
                    .withRecyclerView(rvAutocompletePlaces)
                    .withPredictionsListener(this::updatePredictions)
                    .build();
            addressFinder.setPostcodeListener(this::setPostCode);
            addressFinder.attach(app, siteConfig.getGooglePlacesApiKey());
            addressFinder.setAddress1Callback(this::setAddressLine1);
            addressFinder.setTownCallback(this::setTown);
            addressFinder.setCompletionListener(this::updateFormState);

            int highlightColor = appStyle.colorBaseLighter.getValue();
            placesAdapter = new AutocompletePlacesAdapter(this::onPlaceSelected, highlightColor);
            rvAutocompletePlaces.setLayoutManager(new LinearLayoutManager(getContext()));
            rvAutocompletePlaces.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rvAutocompletePlaces.setAdapter(placesAdapter);
        }
    }

    /**
     * Invoked by the controller with each new prediction list; the adapter receives it unchanged.
     */
    private void updatePredictions(List<AutocompletePrediction> predictions) {
        placesAdapter.setPredictions(predictions);
    }

    private void setPostCode(String postCode) {
        etPostCode.setText(postCode);
    }

    private void setAddressLine1(String addressLine1) {
        etAddress1.setText(addressLine1);
    }

    private void setTown(String town) {
        etTown.setText(town);
    }

    /**
     * When a hardware keyboard is hidden the Places controller is switched off; a keyboard
     * becoming available leaves it as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch(newConfig.hardKeyboardHidden) {
            case Configuration.HARDKEYBOARDHIDDEN_NO:
                // ignore
                break;
            case Configuration.HARDKEYBOARDHIDDEN_YES:
                if(this.addressFinder != null) {
                    addressFinder.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Resolving the chosen prediction is left to the controller; passing null to the adapter then
     * empties the list so the suggestions disappear.
     */
    private void onPlaceSelected(AutocompletePrediction prediction) {
        addressFinder.onPredictionSelected(prediction);
        placesAdapter.setPredictions(null);
    }

    /**
     * Public and also used as the Places completion listener, so it must stay idempotent. It sets
     * logout and registration visibility from login and forced-registration state, resets
     * marketing consent to unticked on every call, relabels Continue for collection orders, and
     * toggles the refer-a-friend section.
     */
    public void updateFormState() {
        if(userSession.isLoggedIn()) {
            logout.setVisibility(View.VISIBLE);
            registrationCheckBoxLayout.setVisibility(View.GONE);
        } else {
            logout.setVisibility(View.GONE);
            if (siteConfig.isMemberRegistrationForced()) {
                registerPasswordLayout.setVisibility(View.VISIBLE);
                registrationCheckBoxLayout.setVisibility(View.GONE);
            } else {
                registrationCheckBoxLayout.setVisibility(View.VISIBLE);
            }
        }

        cbMarketingAgree.setChecked(false);

        updateAddressInputVisibility();

        // the next step is the order time selection, so label the button after it
        if (!basket.delivery.isForDelivery) {
            btnContinue.setText(R.string.select_time_fragment_title);
        }

        // The invite section shows only under the REFER system when shouldShowReferFriend is
        // false, the customer has not ordered before, and the customer is not a logged-in user who
        // already has a phone number. Any other combination hides both the section and its
        // divider.
        if(siteConfig.getLoyaltySystem() == LoyaltySystem.REFER && !ReferFriendVerifier.shouldShowReferFriend(sessionStore, siteConfig)
                && !userSession.isPreviouslyOrdered()
                && !(userSession.isLoggedIn() && userSession.hasTelephone())) {
            llReferRoot.setVisibility(View.VISIBLE);
            divRefer.setVisibility(View.VISIBLE);
            tvReferHeader.setText(R.string.user_details_fragment_label_accept_invite);
            tvReferInfo.setText(siteConfig.referFriendNewCustomerText);
        } else {
            llReferRoot.setVisibility(View.GONE);
            divRefer.setVisibility(View.GONE);
        }
    }

    /**
     * Address fields are hidden when a saved store address exists, the site is restricted or the
     * basket total is under 0.01 (effectively free), and the user is not registering. Example:
     * saved message present, delivery off, total 0.00, box unticked means hidden; ticking the box
     * shows them again. Excluded businesses always hide them.
     */
    private void updateAddressInputVisibility() {
        boolean canHideAddressFields = hasSavedAddress()
                                       && (isRestrictedSite() || basket.getTotalCost() < 0.01)
                                       && !registrationCheckBox.isChecked();

        if(whitelabelSettings.excludedBusinessIds.contains(siteConfig.businessId)) {
            canHideAddressFields = true;
        }

        llAddressesContainer.setVisibility(canHideAddressFields ? View.GONE : View.VISIBLE);

        // show address finder only for UK - for other countries the toggle should be hidden
        if(selectedStore != null && selectedStore.isUkStore()) {
            // display the address input method toggles
            llAddressInputMethodHeaderRoot.setVisibility(View.VISIBLE);
            // depending on current fields contents decide which mode to use (open or closed)
            showAddressFinderMode(etAddress1.getText().toString().isEmpty() || etPostCode.getText().toString().isEmpty());
        } else {
            // no Address Finder, hide the mode toggle, show the enter address mode
            llAddressInputMethodHeaderRoot.setVisibility(View.GONE);
            showAddressFinderMode(false);
        }

    }

    /**
     * The two toggle buttons act as a radio pair: exactly one root is visible and exactly one
     * button is checked. The second setChecked argument is passed as false on every call.
     */
    private void showAddressFinderMode(boolean addressFinder) {
        if(addressFinder) {
            rootAddressFinder.setVisibility(View.VISIBLE);
            rootEnterAddress.setVisibility(View.GONE);
            btnAddressFinder.setChecked(true, false);
            btnEnterAddress.setChecked(false, false);
        } else {
            rootAddressFinder.setVisibility(View.GONE);
            rootEnterAddress.setVisibility(View.VISIBLE);
            btnAddressFinder.setChecked(false, false);
            btnEnterAddress.setChecked(true, false);
        }
    }

    /**
     * click on the search button
     */
    public void openAddressFinder() {
        // An empty finder postcode never starts a lookup and shows the format-specific
        // postcode-required dialog instead.
        final String postCode = etAddressFinderPostcode.getText().toString();
        if(!postCode.isEmpty()) {
            AddressLookupPresenter lookupPresenter = new AddressLookupPresenter(this, new AddressLookupPresenter.AddressLookupListener() {
                @Override
                public void onAddressChosen(AddressParcel address) {
                    customerProfile.setAddress(address.address1, address.address2, address.city, address.postcode);
                    etAddress1.setText(address.address1);
                    etAddress2.setText(address.address2);
                    etTown.setText(address.city);
                    etPostCode.setText(address.postcode);
                    showAddressFinderMode(false);
                }

                @Override
                public void onNoAddressesFound() {
                    showDialog(R.string.user_details_fragment_no_addresses_found_title, R.string.user_details_fragment_no_addresses_found_body);
                }
            });
            lookupPresenter.lookUpPostcode(postCode, false);
        } else {
            showDialog(
                            siteConfig.pickByPostcodeFormat(R.string.user_details_fragment_dialog_postcode_required_title_UK, R.string.user_details_fragment_dialog_postcode_required_title_CA, R.string.user_details_fragment_dialog_postcode_required_title_US),
                            siteConfig.pickByPostcodeFormat(R.string.user_details_fragment_dialog_postcode_required_body_UK, R.string.user_details_fragment_dialog_postcode_required_body_CA, R.string.user_details_fragment_dialog_postcode_required_body_US),
                            null);
        }
    }

    /**
     * Reset the form to a known state.
     */
    private void clearForm() {
        etReferCode.setText("");
        etFirstName.setText("");
        etLastName.setText("");
        etAddress1.setText("");
        etAddress2.setText("");
        etTown.setText("");
        etPostCode.setText("");
        etTelephone.setText("");
        etEmail.setText("");
        etCountry.setText("");

        etPassword.setText("");
        etVerifyPassword.setText("");

        onAddressSelected(addressResolver.defaultCountry());
        dateOfBirth.reset();
    }

    /**
     * Leaves selectedAddress untouched while clearing the country text, so the previous country
     * code is still submitted unless another is picked.
     */
    private void clearAddressFields() {
        etAddress1.setText("");
        etAddress2.setText("");
        etTown.setText("");
        etPostCode.setText("");
        etCountry.setText("");
    }

    /**
     * Fills the form from the customer's saved details.
     */
    private void populateFromProfile() {

        // populate from the customer profile value

        String firstName = customerProfile.getFirstName();
        String lastName = customerProfile.getLastName();
        String addressLine1 = null == customerProfile.getAddressLine1() ? "" : customerProfile.getAddressLine1();
        if (addressLine1.length() < 2) addressLine1 = addressLine1.trim();

        String addressLine2 = null == customerProfile.getAddressLine2() ? "" : customerProfile.getAddressLine2();
        if (addressLine2.length() < 2) addressLine2 = addressLine2.trim();

        String town = null == customerProfile.getTown() ? "" : customerProfile.getTown();
        if (town.length() < 2) town = town.trim();

        String postCode = null == customerProfile.getPostcode() ? "" : customerProfile.getPostcode();
        if (postCode.length() < 2) postCode = postCode.trim();

        String telephone = null == customerProfile.getTelephone() ? "" : customerProfile.getTelephone();
        if (telephone.length() < 2) telephone = telephone.trim();

        String email = customerProfile.getEmail();

        etFirstName.setText(null == firstName ? "" : firstName);
        etLastName.setText(null == lastName ? "" : lastName);

        // set the address text
        etAddress1.setText(null == addressLine1 ? "" : addressLine1);
        etAddress2.setText(null == addressLine2 ? "" : addressLine2);
        etTown.setText(null == town ? "" : town);
        etPostCode.setText(null == postCode ? "" : postCode);
        etTelephone.setText(null == telephone ? "" : telephone);
        etEmail.setText(null == email ? "" : email);
        // always clear your passwords
        etPassword.setText("");
        etVerifyPassword.setText("");

        Country customersCountry = addressResolver.findCountry(customerProfile.getCountry());
        if (null == customersCountry) {
            customersCountry = addressResolver.defaultCountry();
        }
        onAddressSelected(customersCountry);
    }

    /**
     * @param address may be null to select unknown address
     */
    public void onAddressSelected(Country address) {
        // The text update is posted to the field's queue, so it runs later and shows whatever
        // selectedAddress holds at that moment; a null country shows an empty field.
        selectedAddress = address;
        etCountry.post(this::updateCountryText);
    }

    private void updateCountryText() {
        etCountry.setText(selectedAddress != null ? selectedAddress.getName() : "");
    }

    /**
     * Both subscriptions are added on every resume into the subscriptions holder inherited from
     * the base fragment. Basket emissions can replace this screen with the basket, and login-state
     * emissions go through onBasketFlagChanged.
     */
    @Override
    public void onResume() {
        super.onResume();

        subscriptions.add(
                basket.observeOnMainThread().subscribe(this::dispatchNavigation)
        );

        subscriptions.add(
                userSession.observeLoggedIn().subscribe(this::onBasketFlagChanged)
        );

        if(addressFinder != null) {
            addressFinder.setEnabled(false);
        }
    }

    /**
     * Leaves checkout for the basket screen when the basket has no lines or reports checkout
     * conflicts; otherwise it does nothing.
     */
    private void dispatchNavigation(Basket basket) {
        if (!basket.hasLines()) {
            replaceWith(BasketFragment.class);
        } else if (basket.hasCheckoutConflicts()) {
            replaceWith(BasketFragment.class);
        }
    }

    /**
     * Any login-state emission redirects to the basket unless skipBasketRedirect was set by logout
     * or a registration submit. In that case the emission is swallowed once and the flag is
     * cleared.
     */
    private void onBasketFlagChanged(Boolean loggedIn) {
        if(!skipBasketRedirect) {
            replaceWith(BasketFragment.class);
        } else {
            skipBasketRedirect = false;
        }
    }

    /**
     * The flag is set before the request so that the login-state change caused by logging out does
     * not redirect. On success the form is cleared and visibility recomputed in place.
     */
    @OnClick(R.id.logout)
    void onLogout() {
        progressIndicator.pushResource(R.string.progress_logout, "logout");
        skipBasketRedirect = true;
        userLogout.requestAsync(null).subscribe(this::onLogoutSuccess, true, this::onLogoutError);
        analytics.trackEvent("checkout_logout");
    }

    private void onLogoutSuccess(Boolean success) {
        progressIndicator.remove("logout");
        clearForm();
        updateFormState();
    }

    private void onLogoutError() {
        progressIndicator.remove("logout");
        skipBasketRedirect = true;
    }

    /**
     * Tapping the label flips the checkbox, and the change goes through
     * onRegistrationCheckedChange as a direct tap would.
     */
    @OnClick(R.id.tvRegister)
    void onTapOnRegisterText() {
        registrationCheckBox.setChecked(!registrationCheckBox.isChecked());
    }

    /**
     * Unticking while a referral code is present is refused with a dialog and the box is
     * re-ticked. That re-tick fires this handler again with registering true. When the
     * saved-address conditions hold, ticking clears the address fields for entry and unticking
     * refills them from the store.
     */
    @OnCheckedChanged(R.id.registrationCheckBox)
    void onRegistrationCheckedChange(boolean registering) {
        String referCode = etReferCode.getText().toString();
        if(!registering && !referCode.isEmpty()) {
            showDialog(R.string.refer_a_friend_registration_required_title, R.string.refer_a_friend_registration_required_message);
            registrationCheckBox.setChecked(true);
        } else {
            if (registering) {
                registerPasswordLayout.setVisibility(View.VISIBLE);
                updateAddressInputVisibility();

                if(hasSavedAddress() && (isRestrictedSite() || basket.getTotalCost() < 0.01)) {
                    clearAddressFields();
                }
            } else {
                registerPasswordLayout.setVisibility(View.GONE);
                updateAddressInputVisibility();

                if(hasSavedAddress() && (isRestrictedSite() || basket.getTotalCost() < 0.01)) {
                    fillFromSavedAddress();
                }
            }
        }
    }

    /**
     * Copies the selected store's address into the fields and looks up its country by ISO code; an
     * unknown code leaves selectedAddress null and the country text empty once the posted update
     * runs.
     */
    private void fillFromSavedAddress() {
        // prefill the fields with saved address data
        etAddress1.setText(selectedStore.address1);
        etAddress2.setText(selectedStore.address2);
        etTown.setText(selectedStore.city);
        etPostCode.setText(selectedStore.postcode);
        selectedAddress = addressResolver.findCountry(selectedStore.getCountryIsoCode());

        etCountry.post(this::updateCountryFromSaved);
    }

    private void updateCountryFromSaved() {
        etCountry.setText(selectedAddress != null ? selectedAddress.getName() : "");
    }

    /**
     * Has the saved address / message from the establishment settings.
     */
    private boolean hasSavedAddress() {
        return !basket.isDeliveryEnabled() && sessionStore.selectedMessage != null && sessionStore.selectedMessage.length() > 0;
    }

    @OnClick(R.id.etCountry)
    void onCountryFieldClicked() {
        countryDialog = CountriesDialog.show(getContext(), this::onCountrySelected);
    }

    /**
     * Closes the picker before recording the choice, and clears the reference so a later selection
     * does not cancel an already closed dialog.
     */
    void onCountrySelected(Country country) {
        if (countryDialog != null) {
            countryDialog.cancel();
            countryDialog = null;
        }
        onAddressSelected(country);
    }

    /**
     * With the saved-address conditions met and no registration, the store address is copied in
     * first so hidden fields are submitted with values. Checks then run in order: required fields
     * and password presence, password match, terms acceptance, and only then submission.
     */
    @OnClick(R.id.btnContinue)
    void onContinue() {
        if(hasSavedAddress()
                && (isRestrictedSite() || basket.getTotalCost() < 0.01)
                && !registrationCheckBox.isChecked()) {
            fillFromSavedAddress();
        }

        if(validateRequiredFields() && isPasswordValid()) {
            if (passwordsMatch()) {
                if (siteConfig.hasTermsAndConditionsUrl() && !userSession.hasAcceptedTermsAndConditions()) {
                    showDialog(R.string.user_details_fragment_accept_privacy_title, R.string.user_details_fragment_accept_privacy_body);
                } else {
                    submitAddressUpdate();
                }
            } else {
                showDialog(R.string.user_details_fragment_dialog_password_title, R.string.user_details_fragment_dialog_password_body);
            }
        } else {
            if (!etAddress1.getText().toString().isEmpty() && !etPostCode.getText().toString().isEmpty()) {
                etCountry.getText().toString().isEmpty();
            }
            // Whatever the reason validation failed, the same complete-the-form dialog is shown,
            // with the empty required fields already tinted by validateRequiredFields.
            showDialog(R.string.user_details_fragment_dialog_complete_title, R.string.user_details_fragment_dialog_complete_body);
        }
    }

    // the billing address fields are collapsed when scaled down to zero
    private boolean isBillingCollapsed() {
        return llBillingAddressFieldsContainer.getScaleX() == 0f;
    }


    @OnClick(R.id.ivCollapseBillingAdd)
    public void onCollapseBillingAddress() {
        if (isBillingCollapsed()) {
            animateBillingExpand(false);
        } else {
            animateBillingCollapse();
        }
    }

    /**
     * The colour flash only happens for a flagged expansion when billing is incomplete; a user tap
     * always passes false and never flashes. The arrow's vertical scale goes from 1 to -1,
     * flipping it, while the container scales from 0 to 1 over 222 ms.
     */
    private void animateBillingExpand(boolean isFlagExpansion) {
        boolean flash = isFlagExpansion ? !customerProfile.isBillingComplete() : isFlagExpansion;

        animateArrow(1f, -1f);

        llBillingAddressFieldsContainer.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(222);
        animator.addUpdateListener(this::onExpandAnimationUpdate);
        animator.setInterpolator(new AccelerateInterpolator());

        if(!flash) {
            animator.start();
        } else {
            ValueAnimator v2 = ValueAnimator.ofFloat(0, 1);
            v2.setDuration(1000);
            v2.addUpdateListener(this::onColourAnimationUpdate);

            AnimatorSet set = new AnimatorSet();
            // Playing in sequence starts the 1000 ms colour blend only after the 222 ms expansion
            // has finished.
            set.playSequentially(animator, v2);
            set.start();
        }
    }

    private void onExpandAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        llBillingAddressFieldsContainer.setScaleY(progress);
        llBillingAddressFieldsContainer.setScaleX(progress);
    }


    /**
     * Blends the addresses container background from colorBaseDark toward the configured end
     * colour; at progress 0.5 the result is an even mix of the two.
     */
    private void onColourAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        int baseColor = appStyle.colorBaseDark.getValue();
        int base = appStyle.colorTabbarBackground.getValue();
        int to = ContextCompat.getColor(requireContext(), R.color.user_details_fragment_billing_address_animation_end_colour);
        llAddressesContainer.setBackgroundColor(ColorUtils.blendARGB(appStyle.colorBaseDark.getValue(), to, progress));
    }

    /**
     * Mirrors the expansion: the arrow goes back from -1 to 1, and the fields shrink from 1 to 0
     * before being hidden in the update listener.
     */
    private void animateBillingCollapse() {
        animateArrow(-1f, 1f);

        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(222);
        animator.addUpdateListener(this::onCollapseAnimationUpdate);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private void onCollapseAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        llBillingAddressFieldsContainer.setScaleY(progress);
        llBillingAddressFieldsContainer.setScaleX(progress);

        // The final frame delivers exactly 0, so the fields are marked gone only once the shrink
        // completes, leaving scaleX at 0 for isBillingCollapsed.
        if (progress == 0f) {
            llBillingAddressFieldsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Animates only the arrow's vertical scale between the given values, so passing a negative
     * value mirrors the icon upside down.
     */
    private void animateArrow(float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values).setDuration(222);
        animator.addUpdateListener(this::onArrowAnimationUpdate);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private void onArrowAnimationUpdate(ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        ivCollapseBillingAdd.setScaleY(progress);
    }

    /**
     * Only first name, last name, telephone, email and the two password fields can be required.
     * Telephone drops out when the store hides it, and passwords count only under forced
     * registration for a logged-out user. Example: guest, not forced, phone shown means four
     * fields checked. Every required field is retinted on each call, so fixed fields lose their
     * tint.
     */
    private boolean validateRequiredFields() {
        boolean allValid = true;
        for(EditText field : formFields) {
            boolean required = field == etFirstName || field == etLastName || field == etTelephone || field == etEmail
                    || field == etPassword || field == etVerifyPassword;
            if (selectedStore.hidePhoneNumberAtCheckout && field == etTelephone) {
                required = false;
            }

            if (!siteConfig.isMemberRegistrationForced() || userSession.isLoggedIn()) {
                required = required && field != etPassword && field != etVerifyPassword;
            }

            if(required) {
                if (field.length() == 0) {
                    allValid = false;
                    setFieldValid(field, false);
                } else {
                    setFieldValid(field, true);
                }
            }
        }
        return allValid;
    }

    /**
     * Invalid fields get a flat colour with alpha 120 of 255; valid fields get back the drawable
     * captured in onCreateView.
     */
    private void setFieldValid(EditText field, boolean isValid) {
        if (isValid) {
            field.setBackground(defaultBackground);
        } else {
            field.setBackgroundColor(Color.argb(120, 200, 50, 50));
        }
    }

    /**
     * Checks that both password fields are filled in when registering. Doesn't check validity of the data within.
     */
    private boolean isPasswordValid() {

        return !registrationCheckBox.isChecked() || siteConfig.isMemberRegistrationForced() || (etPassword.length() != 0 && etVerifyPassword.length() != 0);
    }

    /**
     * @return true if the passwords match, the forms register flag isn't checked or registration is forced.
     */
    private boolean passwordsMatch() {
        boolean registering = registrationCheckBox.isChecked() || (siteConfig.isMemberRegistrationForced() && !userSession.isLoggedIn());
        return !registering || (etPassword.getText().toString().equals(etVerifyPassword.getText().toString()));
    }

    /**
     * Empty address fields are sent as a single space; the postcode test uses the field length,
     * which matches the string taken from it. Registration sets updateUser to 1, uses the email as
     * username, and includes password, marketing opt-in and date of birth. skipBasketRedirect is
     * set so the resulting login does not redirect.
     */
    private void submitAddressUpdate() {
        UCBasketSetAddress.Request request = new UCBasketSetAddress.Request();

        request.firstName = etFirstName.getText().toString();
        request.lastName = etLastName.getText().toString();
        request.telephone = etTelephone.getText().toString();
        request.email = etEmail.getText().toString();

        // empty address fields are sent as a single space
        String raw = etAddress1.getText().toString();
        request.addressLine1 = raw.length() == 0 ? " " : raw;

        String addressLine2 = etAddress2.getText().toString();
        request.addressLine2 = addressLine2.length() == 0 ? " " : addressLine2;

        String town = etTown.getText().toString();
        request.town = town.length() == 0 ? " " : town;

        String postcode = etPostCode.getText().toString();
        request.postcode = etPostCode.length() == 0 ? " " : postcode;

        if (null != selectedAddress) {
            request.country = selectedAddress.getCode();
        }

        if (registrationCheckBox.isChecked() || siteConfig.isMemberRegistrationForced()) {
            skipBasketRedirect = true;
            request.updateUser = 1;
            request.username = request.email;
            request.password = etPassword.getText().toString();
            request.marketing_opt_in = cbMarketingAgree.isChecked();
            request.dob = dateOfBirth.getDateString();
        }

        // A logged-in customer missing a postcode or phone also has the user record updated, so
        // the values entered now are stored on the account.
        if (userSession.isLoggedIn() && (userSession.isPostcodeMissing() || !userSession.hasTelephone())) {
            request.updateUser = 1;
        }

        final String referCode = etReferCode.getText().toString();
        if(!referCode.isEmpty())
        {
            request.inviteCode = referCode;
        }

        // The registration label is chosen only by the checkbox, so forced registration without
        // the box ticked shows the address-update label. The progress entry is pushed under the
        // tag "updateUser", and both result handlers remove it by that tag.
        final int progressRes = registrationCheckBox.isChecked()
                                        ? R.string.user_details_progress_registration
                                        : R.string.user_details_progress_address_update;

        progressIndicator.pushResource(progressRes, "updateUser");
        setBasketAddress.requestAsync(request).subscribe(this::onUpdateUserSuccess, true, this::onUpdateUserError);
    }

    /**
     * The progress entry is removed in every case; a false result stays on this screen with no
     * message from this method.
     */
    private void onUpdateUserSuccess(Boolean success) {
        progressIndicator.remove("updateUser");
        if(success) {
            navigateToNextStep();
        }
    }

    /**
     * Clears the one-shot flag so a later login-state change redirects normally again.
     */
    private void onUpdateUserError() {
        skipBasketRedirect = false;
        progressIndicator.remove("updateUser");
    }

    /**
     * Only these two business ids are treated as restricted; this feeds the saved-address
     * conditions used in visibility, registration toggling and onContinue.
     */
    private boolean isRestrictedSite() {
        return siteConfig.businessId == 181 || siteConfig.businessId == 409;
    }

    /**
     * Collection orders go to order time and delivery orders to the delivery address step, and the
     * analytics event name follows the same choice.
     */
    private void navigateToNextStep() {
        boolean hasOrderTime = !basket.delivery.isForDelivery;
        Class<? extends BaseTabFragment> target = hasOrderTime ? OrderTimeFragment.class : DeliveryAddressFragment.class;
        analytics.trackEvent(hasOrderTime ? "checkout_continue_time_payment" : "checkout_continue_to_delivery");
        navigateTo(target);
    }

    /**
     * Logged-in users are sent to the basket and the press is consumed; everyone else gets the
     * base fragment's handling.
     */
    @Override
    public boolean onBackPressed() {
        if(userSession.isLoggedIn()) {
            replaceWith(BasketFragment.class);
            return true;
        }
        return super.onBackPressed();
    }
}
