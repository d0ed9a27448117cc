/*
 * Takes card details from a Stripe card widget and drives them through Stripe and the app's
 * verify-payment use case for the currently selected store. Without SCA, addCard turns the card
 * into a Stripe source and registers it with the store through UCUpdateStripeSource. On success it
 * calls submitPayment, which makes a card token and sends it for verification. With SCA, both
 * entry points create a PaymentMethod with billing details from the address form and verify its
 * id. Results go to the CheckoutView, and handleAuthentication, handleSourceResult and
 * onActivityResult hand control to PaymentAuthHandler, whose callbacks re-enter
 * verifyPaymentMethod with a secret or id; pendingPaymentMethod and useSca carry state from
 * createPaymentMethod into those later calls.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.util.PaymentAuthHandler;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.PaymentMethod2;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StripePaymentPresenter implements com.garrevio.whitelabel.fragments.stripe.PaymentMethod2 {
    private BaseActivity activity;
    private BaseTabFragment dialogHost;
    private Context context;

    /**
     * isSca is fixed for the presenter's lifetime: it picks PaymentMethod over source or token in
     * addCard and submitPayment, and adds the 3-D Secure 2 fields in verifyPaymentMethod. useSca
     * is set on each createPaymentMethod call and only decides whether the server is asked to save
     * the payment method.
     */
    private boolean isSca;
    private boolean useSca;
    private Store appSettings;
    private Stripe stripe;
    private String currency;
    private String publishableKey;
    /**
     * Set by the last successful createPaymentMethod and read by every verifyPaymentMethod call
     * that builds a request, including those from the authentication callbacks. It is cleared at
     * the start of each createPaymentMethod, so verification must not build a request before the
     * new PaymentMethod arrives.
     */
    private PaymentMethod pendingPaymentMethod;
    private CardInputWidget cardInput;

    @Inject
    BusinessSettings businessSettings;
    @Inject
    StoreManager storeManager;
    @Inject
    Basket basket;
    @Inject
    TitleStack titleStack;
    @Inject
    AddressForm addressForm;
    @Inject
    UCUpdateStripeSource updateSourceUseCase;
    @Inject
    PastOrdersSubject pastOrdersSubject;
    @Inject
    UCOrderVerifyPayment verifyPaymentUseCase;
    @Inject
    AppConfig appConfig;
    @Inject
    CountryRepository countryRepository;
    @Inject
    SubscriptionCreator subscriptionCreator;

    private CheckoutView view;

    private PaymentAuthHandler sourceHandler;

    public StripePaymentPresenter(BaseActivity activity, BaseTabFragment dialogHost, boolean isSca, CheckoutView view, CardInputWidget cardInput){
        // Injection runs first because storeManager, read a few lines below, is one of the
        // injected fields.
        AppComponentHolder.getComponent().inject(this);
        this.context = activity;
        this.activity = activity;
        this.dialogHost = dialogHost;
        this.view = view;
        this.isSca = isSca;
        this.cardInput = cardInput;
        // Currency, publishable key and connected account are read once from the store selected at
        // construction; selecting another store later does not change this presenter.
        appSettings = storeManager.getSelectedStore();
        currency = appSettings.currencyCode;
        publishableKey = appSettings.getStripeKeyPublic();
        // Registers the publishable key with the Stripe SDK before the Stripe client is built.
        PaymentConfiguration.init(context, publishableKey);

        // A non-empty connectedStripeId makes calls act on that connected account; null or empty
        // uses the key's own account.
        if (appSettings.connectedStripeId != null && appSettings.connectedStripeId.length() > 0) {
            stripe = new Stripe(context, publishableKey, appSettings.connectedStripeId);
        } else {
            stripe = new Stripe(context, publishableKey);
        }
        // Built last because it needs appSettings and the injected subscriptionCreator; every
        // authentication step at the end of the class goes through it.
        sourceHandler = new PaymentAuthHandler(activity, dialogHost, appSettings, subscriptionCreator);
    }

    /**
     * Progress for card creation and source update is pushed and removed under the single tag
     * "stripestrategy", so a false call clears what a true call pushed.
     */
    void setProgress(boolean show){
        if (show){
            titleStack.pushResource(R.string.progress_updating_card, "stripestrategy");
        } else {
            titleStack.remove("stripestrategy");
        }
    }

    @Override
    public double getSurcharge() {
        // The basket's surcharge for the Stripe method, read fresh each time and sent with every
        // verification request.
        return basket.getSurchargeFor(PaymentMethod2.STRIPE);
    }

    @Override
    public void addCard(CardInputWidget cardInputWidget) {
        // A null card number ends the method with no message and no progress shown.
        String cardNumber = (String) cardInputWidget.getCardParams().getTypeDataParams().get("number");

        if (cardNumber == null) {
            return;
        }

        // addCard path: with SCA a PaymentMethod is created and the server is asked to save it
        // (true); otherwise a source is created and payment follows only once the store accepts
        // it.
        if (this.isSca) {
            createPaymentMethod(cardInput, true);
        } else {
            createSource(cardInput);
        }
    }

    @Override
    public void submitPayment(CardInputWidget card) {
        // Payment without saving: SCA creates a PaymentMethod with the save flag false, the other
        // path creates a card token.
        if (isSca){
            createPaymentMethod(card, false);
        }else{
            createCardToken(card);
        }
    }

    public void createSource(CardInputWidget cardWidget){
        countryRepository.findCountry(addressForm.getCountry());
        // The source is created in the store's currency.
        SourceParams sourceParams = SourceParams.createCardParams(cardWidget.getCardParams());
        sourceParams.setCurrency(currency);
        setProgress(true);
        // On success the progress title stays up until the store update finishes; only the error
        // branch clears it here. onSourceCreated is a plain helper in the anonymous class, not a
        // callback method.
        stripe.createSource(sourceParams, new ApiResultCallback<Source>() {
            @Override
            public void onSuccess(@NonNull Source source) {
                onSourceCreated(source);
            }

            public void onSourceCreated(@NonNull Source source){
                updateCardSource(source, cardWidget);
            }

            @Override
            public void onError(@NonNull Exception error) {
                setProgress(false);
                // getErrorMessage gets Stripe's localized message here, but a server error code in
                // handleSourceUpdate.
                view.showMessage(context.getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        UCUpdateStripeSource.getErrorMessage(error.getLocalizedMessage()));
            }
        });
    }

    public void updateCardSource(Source source, CardInputWidget widget){
        // Registers the new source id against the current store id.
        UCUpdateStripeSource.Request request = UCUpdateStripeSource.createAddCardRequest(appSettings.storeId, source.getId());
        updateSourceUseCase.requestAsync(request)
                .subscribe(response -> handleSourceUpdate(widget, response),
                        true,
                        () -> hideProgress());
    }

    private void handleSourceUpdate(CardInputWidget widget, UCUpdateStripeSource.Response response) {
        setProgress(false);

        // A true status means the store kept the card, so payment goes ahead with the same widget;
        // reached from addCard, isSca is false, so submitPayment creates a card token.
        if (response.result.status) {
            submitPayment(widget);
        } else {
            // A server error code is mapped to text through getErrorMessage; with no error object
            // a generic issue message is shown.
            if (response.result.error != null) {
                view.showMessage(
                        context.getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        UCUpdateStripeSource.getErrorMessage(response.result.error.code)
                );
            } else {
                view.showMessage(
                        context.getString(R.string.update_payment_card_fragment_update_card_issue_title),
                        context.getString(R.string.update_payment_card_fragment_update_card_issue_message)
                );
            }
        }
    }

    private void hideProgress() {
        setProgress(false);
    }

    public void createCardToken(CardInputWidget widget){
        // Uses its own "doPayment" tag, separate from setProgress, and removes it on both the
        // success and the error path.
        titleStack.pushResource(R.string.progress_creating_payment, "doPayment");
        stripe.createCardToken(widget.getCardParams(), new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(@NonNull Token token) {
                onTokenCreated(token);
            }

            public void onTokenCreated(@NonNull Token token) {
                titleStack.remove("doPayment");
                // The token id becomes paymentGatewayRef, with the Stripe surcharge as read at
                // this moment.
                verifyToken(token, getSurcharge());
            }

            @Override
            public void onError(@NonNull Exception error) {
                titleStack.remove("doPayment");
                view.showMessage(context.getString(R.string.stripe_error_title), error.getLocalizedMessage());
            }
        });
    }

    private void verifyToken(Token token, double paymentGatewaySurcharge) {
        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        request.paymentGatewayRef = token.getId();
        // The order being paid is pastOrdersSubject.anchorId at the time the request is built.
        request.orderId = pastOrdersSubject.anchorId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = paymentGatewaySurcharge;
        titleStack.pushResource(R.string.progress_verifying_payment, "sendVerificationRequest");

        verifyPaymentUseCase.requestAsync(request)
                .subscribe(response -> handleVerifyResponse(response),
                        true,
                        () -> hideVerifyProgress()
                );
    }

    private void handleVerifyResponse(UCOrderVerifyPayment.Response response) {
        titleStack.remove("sendVerificationRequest");
        // The verification response goes to the view unchanged.
        view.onPaymentVerified(response);
    }

    private void hideVerifyProgress() {
        titleStack.remove("sendVerificationRequest");
    }

    //-------------------------------------
    // SCA
    //-------------------------------------

    public void createPaymentMethod(CardInputWidget widget, boolean isSca){
        // Drops any earlier attempt's method before the new one is requested.
        pendingPaymentMethod = null;
        // The parameter isSca shadows the field; here it is the save flag, kept in useSca so the
        // later verification calls from the authentication callbacks reuse it.
        this.useSca = isSca;
        // The billing address takes its country code from the repository entry that matches the
        // form's country.
        Country country = countryRepository.findCountry(addressForm.getCountry());

        Address address = new Address.Builder()
                .setLine1(addressForm.getAddressLine1())
                .setPostalCode(addressForm.getPostcode())
                .setCountry(country.getCode())
                .build();

        PaymentMethod.BillingDetails.Builder builder =
                new PaymentMethod.BillingDetails.Builder()
                        .setAddress(address);

        builder.setName(addressForm.getFullName());
        builder.setEmail(addressForm.getEmail());
        builder.setPhone(addressForm.getTelephone());

        // Card details come from the widget, billing name, email, phone and address from the
        // address form.
        PaymentMethodCreateParams pmcParams = PaymentMethodCreateParams.create(
                widget.getPaymentMethodCard(),
                builder.build());
        setProgress(true);

        stripe.createPaymentMethod(pmcParams, new ApiResultCallback<PaymentMethod>() {
            @Override
            public void onSuccess(@NonNull PaymentMethod paymentMethod) {
                onPaymentMethodCreated(paymentMethod);
            }

            public void onPaymentMethodCreated(PaymentMethod paymentMethod){
                setProgress(false);
                // Stored before verification, which reads its id as the gateway reference.
                pendingPaymentMethod = paymentMethod;
                subscriptionCreator.setPaymentIntentClientSecret(paymentMethod.id);
                // useSca here is the flag set by the createPaymentMethod call that produced this
                // method.
                verifyPaymentMethod(useSca, null);
            }

            @Override
            public void onError(@NonNull Exception error) {
                setProgress(false);
                String cardErrorText = error.getLocalizedMessage();
                String cardErrorTitle = activity.getString(R.string.update_payment_card_fragment_update_card_issue_title);
                String cardErrorMessage;
                // Falls back to the generic issue message when Stripe's text is null or empty,
                // e.g. an exception created without a message.
                if (cardErrorText != null && !cardErrorText.isEmpty()) {
                    cardErrorMessage = cardErrorText;
                } else {
                    cardErrorMessage = activity.getString(R.string.update_payment_card_fragment_update_card_issue_message);
                }
                // Errors from this step are shown through dialogHost, not through the view.
                dialogHost.showDialog(cardErrorTitle, cardErrorMessage, null);
            }
        });
    }

    private void verifyPaymentMethod(boolean serverSavePaymentMethod, String paymentIntentId) {
        // For business id 267 nothing is verified unless a subscription is pending; the payment
        // is reset instead.
        if (businessSettings.businessId == 267 && !subscriptionCreator.getPending()) {
            view.resetPayment();
            return;
        }

        // Cleared on every call that gets past the check above, so a later call for that business
        // resets instead of verifying unless the flag is set again.
        subscriptionCreator.setPending(false);
        UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        // Same fields as verifyToken, but the reference is the PaymentMethod id.
        request.paymentGatewayRef = pendingPaymentMethod.id;
        request.orderId = pastOrdersSubject.anchorId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = getSurcharge();
        // Only ever set to true; a false flag leaves the request's default.
        if (serverSavePaymentMethod) {
            request.savePaymentMethod = true;
        }
        // Uses the field isSca, not useSca: SCA stores add the 3-D Secure 2 flag, the app's return
        // URL and the SDK flag, and the intent id only when a caller supplies one.
        if (isSca){
            request.client3DSecure2Enabled = true;
            request.stripeReturnURL = appConfig.stripeReturnUrl;
            request.useStripeSDK = true;
            if (paymentIntentId != null) {
                request.stripePaymentIntentId = paymentIntentId;
            }
        }
        // Its own tag, so this progress title is independent of the token path's
        // "sendVerificationRequest".
        titleStack.pushResource(R.string.progress_verifying_payment, "sendVerificationRequestSCA");

        verifyPaymentUseCase.requestAsync(request)
                .subscribe(response -> handleScVerifyResponse(response),
                    true,
                    () -> hideScVerifyProgress()
                );
    }

    private void handleScVerifyResponse(UCOrderVerifyPayment.Response response) {
        titleStack.remove("sendVerificationRequestSCA");
        view.onPaymentVerified(response);
    }

    private void hideScVerifyProgress() {
        titleStack.remove("sendVerificationRequestSCA");
    }

    /**
     * Starts authentication with the client secret from a verify response; the value the handler
     * reports back is sent again through verifyPaymentMethod as the payment intent id.
     */
    public void handleAuthentication(UCOrderVerifyPayment.Response response){
        if (sourceHandler != null) {
            sourceHandler.startPayment(response.result.stripePaymentIntentClientSecret, secret -> verifyWithSecret(secret));
        }
    }

    private void verifyWithSecret(String secret) {
        verifyPaymentMethod(useSca, secret);
    }

    public void handleSourceResult(){
        if (sourceHandler != null) {
            // Passes a null secret and a retry-capable start; a success re-runs verification with
            // the returned value, and an integer failure goes to showError.
            sourceHandler.startPaymentWithRetries(null, secret -> verifyWithSecretSca(secret), integer -> showError(integer));
        }
    }

    private void verifyWithSecretSca(String secret) {
        verifyPaymentMethod(useSca, secret);
    }

    /**
     * The integer from the handler is forwarded as is to the view's onOrderPlaced.
     */
    private void showError(Integer integer) {
        view.onOrderPlaced(integer);
    }

    /**
     * Must be forwarded from the host's onActivityResult so the handler sees the authentication
     * result; an id it reports back re-runs verification with it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sourceHandler != null) {
            sourceHandler.onPaymentResult(requestCode, resultCode, data, id -> verifyWithId(id));
        }
    }

    private void verifyWithId(String id) {
        verifyPaymentMethod(useSca, id);
    }

}
