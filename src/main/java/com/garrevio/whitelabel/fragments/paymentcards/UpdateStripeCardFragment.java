/*
 * Collects a card and a billing address for a store and registers the card with Stripe, either
 * adding a new card or replacing a stored one. loadArguments reads the bundle built by the static
 * factories, sets the mode, creates a Stripe client and, in edit mode, pre-fills the address. On
 * save, onUpdateCard validates the form and takes one of two paths. The source path creates a card
 * Source and sends its id to the backend. The payment-method path creates a PaymentMethod, asks
 * the backend for a setup intent, confirms it through Stripe if needed, then sends the method id.
 * Both paths close the screen on success.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.stripe.UCCreateStripeSetupIntent;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.StripePaymentMethod;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentAuthConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Fragment for adding or updating a payment card through Stripe.
 */
public final class UpdateStripeCardFragment extends BaseTabFragment {
    /**
     * These bundle keys are shared by buildArguments and loadArguments. The store id uses the
     * literal "TAG_STORE_ID" in both places, so renaming it means changing both.
     */
    private static final String TAG_USE_PAYMENT_METHOD_WORKFLOW = "TAG_USE_PAYMENT_METHOD_WORKFLOW";
    private static final String TAG_PAYMENT_METHOD = "TAG_PAYMENT_METHOD";
    private static final String TAG_IS_EDIT_MODE = "TAG_IS_EDIT_MODE";
    private static final String TAG_STORE_STRIPE_PUBLIC_KEY = "TAG_STORE_STRIPE_PUBLIC_KEY";
    private static final String TAG_CURRENCY_CODE = "TAG_CURRENCY_CODE";

    @BindView(R.id.cardInputWidget) CardInputWidget cardInputWidget;
    @BindView(R.id.etUpdatePaymentCardCountry) EditTextSimple etCountry;
    @BindView(R.id.etUpdatePaymentCardAddressLine) EditTextSimple etAddressLine;
    @BindView(R.id.etUpdatePaymentCardPostcode) EditTextSimple etPostcode;
    @BindView(R.id.ivArrowDown) ImageViewStyled ivArrowDown;
    @BindView(R.id.btnUpdatePaymentCardUpdateCard) StyledButton btnUpdateCard;

    @Inject UCUpdateStripeSource updateSourceUseCase;
    @Inject CountryRepository addressMapper;
    @Inject Analytics analytics;
    @Inject TitleStack progressHandler;
    @Inject BusinessSettings regionSettings;
    @Inject MemberSession user;
    @Inject SubscriptionCreator paymentMethodStore;
    @Inject UCUpdateStripePaymentMethod updatePaymentMethodUseCase;
    @Inject UCCreateStripeSetupIntent createSetupIntentUseCase;
    @Inject StoreManager session;

    /**
     * This state is filled by loadArguments or by user input. Nothing here saves it across
     * recreation, so it is rebuilt from the arguments bundle each time the view is created.
     */
    private int storeId;
    private String currencyCode;
    private Country selectedAddress;
    private boolean usePaymentMethodWorkflow;
    private boolean editMode;
    private MaterialDialog addressDialog;
    /**
     * Stays null when no publishable key was passed, because loadArguments returns before creating
     * it.
     */
    private Stripe stripeClient;

    /**
     * storedPaymentMethod is the card being replaced in edit mode and supplies its id to the
     * update requests. pendingPaymentMethod holds the PaymentMethod created by the current save,
     * so the activity-result callback, which only receives the setup intent, can still send its
     * id.
     */
    private StripePaymentMethod storedPaymentMethod;
    private PaymentMethod pendingPaymentMethod;

    /**
     * Creates the arguments for editing an existing Stripe payment card.
     *
     * @param tabIndex                  The tab index to use.
     * @param storeId                   The ID of the store the payment card is being updated against.
     * @param currencyCode              The currency code to use.
     * @param storeStripePublicKey      The Stripe publishable key of the store.
     * @param usePaymentMethodWorkflow  If true, the card is saved as a payment method through a setup intent, otherwise as a source.
     * @param storedPaymentMethod       The stored payment method being edited.
     *
     * @return  The arguments bundle.
     */
    public static Bundle createArguments(int tabIndex, int storeId, String currencyCode, String storeStripePublicKey, boolean usePaymentMethodWorkflow,
                                         StripePaymentMethod storedPaymentMethod) {
        // Edit mode: passing true makes loadArguments pre-fill the address and makes both save
        // paths send update requests that carry storedPaymentMethod.id.
        return buildArguments(tabIndex, storeId, currencyCode, storeStripePublicKey, usePaymentMethodWorkflow, storedPaymentMethod, true);
    }

    /**
     * Creates the arguments for adding a new Stripe payment card.
     *
     * @param tabIndex                  The tab index to use.
     * @param storeId                   The ID of the store the payment card is being added against.
     * @param currencyCode              The currency code to use.
     * @param storeStripePublicKey      The Stripe publishable key of the store.
     * @param usePaymentMethodWorkflow  If true, the card is saved as a payment method through a setup intent, otherwise as a source.
     *
     * @return  The arguments bundle.
     */
    public static Bundle createArgumentsWithoutPayment(int tabIndex, int storeId, String currencyCode, String storeStripePublicKey, boolean usePaymentMethodWorkflow) {
        // Add mode: there is no stored method and editMode is false, so the form starts empty and
        // add requests are sent.
        return buildArguments(tabIndex, storeId, currencyCode, storeStripePublicKey, usePaymentMethodWorkflow, null, false);
    }

    /**
     * Extends the base tab arguments from createArguments(tabIndex) with the store and Stripe
     * settings. A null storedPaymentMethod is stored as a null parcelable and read back as null.
     */
    private static Bundle buildArguments(int tabIndex, int storeId, String currencyCode, String storeStripePublicKey, boolean usePaymentMethodWorkflow,
                                         StripePaymentMethod storedPaymentMethod, boolean editMode) {
        Bundle result = createArguments(tabIndex);
        result.putInt("TAG_STORE_ID", storeId);
        result.putString(TAG_CURRENCY_CODE, currencyCode);
        result.putString(TAG_STORE_STRIPE_PUBLIC_KEY, storeStripePublicKey);
        result.putBoolean(TAG_USE_PAYMENT_METHOD_WORKFLOW, usePaymentMethodWorkflow);
        result.putParcelable(TAG_PAYMENT_METHOD, storedPaymentMethod);
        result.putBoolean(TAG_IS_EDIT_MODE, editMode);
        return result;
    }
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_payment_card_fragment, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Views are bound and fields injected before loadArguments runs, because loadArguments
        // writes into the country, address and postcode fields and uses the injected session and
        // addressMapper.
        AppComponentHolder.getComponent().inject(this);

        btnUpdateCard.setText(R.string.update_payment_card_fragment_save);
        etCountry.setFormattedHint(getString(R.string.update_payment_card_fragment_country), true);
        etAddressLine.setFormattedHint(getString(R.string.update_payment_card_fragment_street_address_line), true);
        ivArrowDown.setIcon(R.drawable.vector_down_arrow, true);

        // Must run before setTabTitle, which reads the editMode that loadArguments sets.
        loadArguments();

        setTabTitle(getTabIndex(), editMode ? "Update Card" : "Add Card");

        analytics.trackScreen("Update Payment Card Fragment");

        // Picks one of three postcode hint strings according to the region settings. The AllCaps
        // filter then upper-cases every typed character, so the postcode is sent in capitals.
        int postcodeFormat = regionSettings.pickByPostcodeFormat(R.string.startup_postcode_UK, R.string.startup_postcode_CA, R.string.startup_postcode_US);
        etPostcode.setFormattedHint(getString(postcodeFormat), true);
        etPostcode.setFilters(new InputFilter[]{ new InputFilter.AllCaps() });
    }

    /**
     * Missing flags fall back to editMode false and usePaymentMethodWorkflow true, and a missing
     * store id reads as 0.
     */
    public void loadArguments() {
        Bundle args = getArguments();
        editMode = args.getBoolean(TAG_IS_EDIT_MODE, false);
        currencyCode = args.getString(TAG_CURRENCY_CODE);
        storeId = args.getInt("TAG_STORE_ID");
        usePaymentMethodWorkflow = args.getBoolean(TAG_USE_PAYMENT_METHOD_WORKFLOW, true);
        String storeStripePublicKey = args.getString(TAG_STORE_STRIPE_PUBLIC_KEY);
        // With a null or empty publishable key, setup stops here: stripeClient stays null and the
        // address fields are neither pre-filled nor cleared.
        if (storeStripePublicKey == null || storeStripePublicKey.isEmpty()) {
            return;
        }
        // Initialises Stripe's global PaymentConfiguration with the store key before the client is
        // built.
        PaymentConfiguration.init(getContext(), storeStripePublicKey);
        
        Store store = session.getSelectedStore();
        // A selected store with a non-empty connectedStripeId binds the client to that connected
        // account through the three-argument constructor. A null store, a null id or an empty id
        // uses the key alone.
        if (store != null && store.connectedStripeId != null && store.connectedStripeId.length() > 0) {
            stripeClient = new Stripe(getContext(), storeStripePublicKey, store.connectedStripeId);
        } else {
            stripeClient = new Stripe(getContext(), storeStripePublicKey);
        }

        storedPaymentMethod = args.getParcelable(TAG_PAYMENT_METHOD);
        // Pre-fills only when editing an existing method. The country code stored on the method is
        // mapped back to a Country, so the same selectedAddress check in onUpdateCard applies. Add
        // mode clears all three fields.
        if (editMode && storedPaymentMethod != null) {
            setSelectedAddress(addressMapper.findCountry(storedPaymentMethod.country));
            etAddressLine.setText(storedPaymentMethod.addressLine1);
            etPostcode.setText(storedPaymentMethod.postalCode);
        } else {
            setSelectedAddress(null);
            etAddressLine.setText("");
            etPostcode.setText("");
        }
    }

    /**
     * Keeps selectedAddress and the country field text in step. A null address shows an empty
     * field and makes onUpdateCard reject the form.
     */
    public void setSelectedAddress(Country address) {
        selectedAddress = address;
        etCountry.setText(selectedAddress != null ? selectedAddress.getName() : "");
    }

    @OnClick(R.id.etUpdatePaymentCardCountry) void onCountryFieldClicked() {
        // The dialog is kept so that onAddressSelected can close it once a country is picked.
        addressDialog = CountriesDialog.show(getContext(), this::onAddressSelected);
    }

    /**
     * Cancels the dialog before storing the choice, and drops the reference so a later pick does
     * not cancel a dialog that is already closed.
     */
    void onAddressSelected(Country address) {
        if (addressDialog != null) {
            addressDialog.cancel();
            addressDialog = null;
        }
        setSelectedAddress(address);
    }

    /**
     * Every save path pushes and removes the same "stripeUpdate" key, so a save shows one progress
     * entry. Calls with false can repeat, for example from a response handler and then from the
     * completion callback.
     */
    void showProgress(boolean show) {
        if (show) {
            progressHandler.pushResource(R.string.progress_updating_card, "stripeUpdate");
        } else {
            progressHandler.remove("stripeUpdate");
        }
    }

    /**
     * Update button has been clicked.
     */
    @OnClick(R.id.btnUpdatePaymentCardUpdateCard) void onUpdateCard() {
        // Validates before any network call. The card widget returns null for card details it
        // cannot turn into a card, and the country, address line and postcode must all be set. All
        // four are required on both paths, even though the source path does not read the address
        // fields.
        if (cardInputWidget.getPaymentMethodCard() == null || selectedAddress == null || etAddressLine.getText().toString().isEmpty() || etPostcode.getText().toString().isEmpty()) {
            showDialog(
                    R.string.update_payment_card_fragment_add_card_empty_filled_title,
                    R.string.update_payment_card_fragment_add_card_empty_filled_message
            );
            return;
        }

        // The workflow flag from the arguments chooses between the Source path and the
        // PaymentMethod plus setup-intent path.
        if (usePaymentMethodWorkflow) {
            createPaymentMethod();
        } else {
            createStripeSource();
        }
    }

    public void createStripeSource() {
        // Source path: builds card source params from the widget with the store currency. Progress
        // is shown before the asynchronous call so that both callbacks can clear it.
        SourceParams params = SourceParams.createCardParams(cardInputWidget.getCardParams());
        params.setCurrency(currencyCode);
        showProgress(true);

        stripeClient.createSource(params, new ApiResultCallback<Source>() {
            @Override public void onSuccess(Source source) {
                onSourceCreated(source);
            }

            // An extra method on the anonymous callback. Only onSuccess calls it.
            public void onSourceCreated(Source result) {
                updateCardWithSource(result);
            }

            @Override public void onError(Exception e) {
                showProgress(false);
                // Clears progress and shows a message that the source use case derives from the
                // exception text.
                showDialog(getString(R.string.update_payment_card_fragment_update_card_issue_title), UCUpdateStripeSource.getErrorMessage(e.getLocalizedMessage()), null);
            }
        });
    }

    public void updateCardWithSource(Source source) {
        // In edit mode the request names storedPaymentMethod.id as the card being replaced.
        // Otherwise it is an add request for the store.
        UCUpdateStripeSource.Request request = editMode
            ? UCUpdateStripeSource.createUpdateCardRequest(storeId, source.getId(), storedPaymentMethod.id)
            : UCUpdateStripeSource.createAddCardRequest(storeId, source.getId());

        // The response handler clears progress, and the completion callback clears it again.
        updateSourceUseCase.requestAsync(request).subscribe(
                response -> handleSourceResponse(response),
                true,
                () -> hideProgress()
        );
    }

    /**
     * Success closes the screen through onBackPressed. On failure, a backend error code is mapped
     * to a message by the use case; with no error object, a generic message is shown.
     */
    private void handleSourceResponse(UCUpdateStripeSource.Response response) {
        showProgress(false);

        if (response.result.status) {
            onBackPressed();
        } else {
            String message = response.result.error != null
                    ? UCUpdateStripeSource.getErrorMessage(response.result.error.code)
                    : getString(R.string.update_payment_card_fragment_update_card_issue_message);

            showDialog(
                    getString(R.string.update_payment_card_fragment_update_card_issue_title),
                    message,
                    null
            );
        }
    }

    private void hideProgress() {
        showProgress(false);
    }

    public void createPaymentMethod() {
        // PaymentMethod path: first clears any method left over from an earlier attempt.
        pendingPaymentMethod = null;
        // Billing details combine the form fields with the signed-in member's name, email and
        // phone. selectedAddress is non-null here because onUpdateCard checked it.
        PaymentMethod.BillingDetails billingDetails = new PaymentMethod.BillingDetails.Builder()
                .setAddress(new Address.Builder()
                        .setLine1(etAddressLine.getText().toString())
                        .setPostalCode(etPostcode.getText().toString())
                        .setCountry(selectedAddress.getCode())
                        .build())
                .setName(user.getFullName())
                .setEmail(user.getEmail())
                .setPhone(user.getTelephone()).build();

        PaymentMethodCreateParams params = PaymentMethodCreateParams.create(
                cardInputWidget.getPaymentMethodCard(),
                billingDetails
        );

        // Progress stays shown through method creation, setup intent creation and confirmation,
        // until one of the later handlers clears it.
        showProgress(true);
        stripeClient.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
            @Override public void onSuccess(PaymentMethod paymentMethod) {
                onPaymentMethodCreated(paymentMethod);
            }

            public void onPaymentMethodCreated(PaymentMethod paymentMethod) {
                // Keeps the created method for onActivityResult, hands its id to
                // paymentMethodStore, and then asks the backend for a setup intent.
                pendingPaymentMethod = paymentMethod;
                paymentMethodStore.setPaymentIntentClientSecret(paymentMethod.id);
                createSetupIntent(pendingPaymentMethod);
            }

            @Override public void onError(Exception e) {
                showProgress(false);
                // Shows the exception's localized message, or the generic message when that is
                // null or empty.
                String rawMessage = e.getLocalizedMessage();
                showDialog(
                    getString(R.string.update_payment_card_fragment_update_card_issue_title),
                    rawMessage != null && !rawMessage.isEmpty() ? rawMessage : getString(R.string.update_payment_card_fragment_update_card_issue_message),
                    null);
            }
        });
    }

    public void createSetupIntent(PaymentMethod paymentMethod) {
        // Asks the backend for a setup intent for this store and method id. The response is
        // handled together with the same PaymentMethod, so the next step does not rely on
        // pendingPaymentMethod.
        UCCreateStripeSetupIntent.Request request = UCCreateStripeSetupIntent.createRequest(storeId, paymentMethod.id);
        
        createSetupIntentUseCase.requestAsync(request).subscribe(
                response -> handleSetupIntentResponse(paymentMethod, response),
                true,
                () -> hideSetupProgress()
        );
    }

    private void handleSetupIntentResponse(PaymentMethod paymentMethod, UCCreateStripeSetupIntent.Response response) {
        // On a successful response there are three cases. Intent status "succeeded" saves the
        // method at once. Otherwise a non-null client_secret starts confirmation through Stripe.
        // With neither, no further step is started here.
        if (response.result.status) {
            UCCreateStripeSetupIntent.JSetupIntent intent = response.result.setupIntent;
            if (intent != null && intent.status != null && intent.status.equals("succeeded")) {
                updatePaymentMethod(paymentMethod);
            } else if (intent != null && intent.client_secret != null) {
                confirmSetupIntent(paymentMethod, intent.client_secret);
            }
        }

        // Checked after the success branch. The two conditions exclude each other, so only one
        // branch acts. On failure it shows the backend message, or the generic one when that
        // message is empty.
        if (!response.result.status) {
            showProgress(false);
            showDialog(
                getString(R.string.update_payment_card_fragment_update_card_issue_title),
                response.result.message != null && !response.result.message.isEmpty() ? response.result.message :
                        getString(R.string.update_payment_card_fragment_update_card_issue_message),
                null);
        }
    }

    private void hideSetupProgress() {
        showProgress(false);
    }

    private void confirmSetupIntent(PaymentMethod paymentMethod, String clientSecret) {
        // Configures 3DS2 through the static PaymentAuthConfig.init with the default UI
        // customisation and a timeout of 5. Stripe then starts authentication from this fragment,
        // and the outcome comes back through onActivityResult.
        ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(paymentMethod.id, clientSecret);

        PaymentAuthConfig.Stripe3ds2UiCustomization uiCustomization = new PaymentAuthConfig.Stripe3ds2UiCustomization.Builder().build();
        PaymentAuthConfig.init(new PaymentAuthConfig.Builder()
                .set3ds2Config(new PaymentAuthConfig.Stripe3ds2Config.Builder()
                        .setTimeout(5)
                        .setUiCustomization(uiCustomization)
                        .build())
                .build());

        stripeClient.confirmSetupIntent(this, params);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first, then passes the result to Stripe's setup-result handler. A Succeeded
        // status saves pendingPaymentMethod. RequiresAction gets the cancelled-authentication
        // message, and any other status gets the authentication-step message. Progress is cleared
        // on each non-success branch.
        super.onActivityResult(requestCode, resultCode, data);
        stripeClient.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override public void onSuccess(SetupIntentResult setupIntentResult) {
                onSetupIntentResult(setupIntentResult);
            }

            public void onSetupIntentResult(SetupIntentResult result) {
                StripeIntent.Status status = result.getIntent().getStatus();
                if (status == StripeIntent.Status.Succeeded) {
                    updatePaymentMethod(pendingPaymentMethod);
                } else if (status == StripeIntent.Status.RequiresAction) {
                    showProgress(false);
                    showDialog(
                        getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        getString(R.string.update_payment_card_fragment_update_card_issue_message_cancelled_authentication_error),
                        null);
                } else {
                    showProgress(false);
                    showDialog(
                        getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        getString(R.string.update_payment_card_fragment_update_card_issue_message_authentication_step_error),
                        null);
                }
            }

            @Override public void onError(Exception e) {
                // Same error display as method creation: the localized message if present,
                // otherwise the generic one.
                showProgress(false);
                String rawMessage = e.getLocalizedMessage();
                showDialog(
                    getString(R.string.update_payment_card_fragment_update_card_issue_title),
                    rawMessage != null && !rawMessage.isEmpty() ? rawMessage : getString(R.string.update_payment_card_fragment_update_card_issue_message),
                    null);
            }
        });
    }

    /**
     * Final step of the payment-method path, reached from a setup intent that already succeeded or
     * after confirmation. Edit mode sends an update that names storedPaymentMethod.id as the
     * replaced card; add mode sends an add request.
     */
    public void updatePaymentMethod(PaymentMethod paymentMethod) {
        UCUpdateStripePaymentMethod.Request request = editMode
                ? UCUpdateStripePaymentMethod.createUpdateCardRequest(storeId, paymentMethod.id, storedPaymentMethod.id)
                : UCUpdateStripePaymentMethod.createAddCardRequest(storeId, paymentMethod.id);

        updatePaymentMethodUseCase.requestAsync(request).subscribe(
                response -> handlePaymentMethodResponse(response),
                true,
                () -> hidePaymentProgress()
        );
    }

    /**
     * Handles outcomes like the source path, except that on failure the backend's non-empty
     * message is shown directly instead of being mapped from an error code.
     */
    private void handlePaymentMethodResponse(UCUpdateStripePaymentMethod.Response response) {
        showProgress(false);

        if (response.result.status) {
            onBackPressed();
        } else {
            String message = response.result.message != null && !response.result.message.isEmpty() ? response.result.message :
                    getString(R.string.update_payment_card_fragment_update_card_issue_message);
            showDialog(
                    getString(R.string.update_payment_card_fragment_update_card_issue_title),
                    message,
                    null
            );
        }
    }

    private void hidePaymentProgress() {
        showProgress(false);
    }
}
