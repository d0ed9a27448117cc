/*
 * Sends card payments through the REALEX gateway for the checkout screen and reports results
 * through CheckoutView. addCard checks the card and customer address, registers the card with
 * UCRealexAddCard, then pays with the returned card id and the CVC read again from the widget.
 * submitPayment sends the raw card fields in a single UCOrderVerifyPayment request. Both paths
 * pass each response, successful or not, to onPaymentVerified, while request failures only clear
 * the progress entry.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.content.Context;

import javax.inject.Inject;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.CardInputHelper;
import com.stripe.android.view.CardInputWidget;

import java.util.Locale;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RealexPaymentGateway implements PaymentMethod2 {
    @Inject BusinessSettings config;
    @Inject StoreManager session;
    @Inject Basket basket;
    @Inject TitleStack progressTracker;
    @Inject AddressForm customerDetails;
    @Inject UCUpdateStripeSource updateStripeSource;
    @Inject PastOrdersSubject orderState;
    @Inject UCOrderVerifyPayment verifyPaymentUseCase;
    @Inject UCRealexAddCard addCardUseCase;

    private Context context;
    private CheckoutView callbacks;
    /**
     * Captured once in the constructor, so a store chosen later is not seen by this instance.
     */
    private Store businessSettings;

    public RealexPaymentGateway(Context context, CheckoutView callbacks) {
        // Injection must run first because session is read two lines below.
        AppComponentHolder.getComponent().inject(this);

        this.context = context;
        this.callbacks = callbacks;
        businessSettings = session.getSelectedStore();
    }

    @Override
    public double getSurcharge() {
        // The fragment adds this same value to the displayed total, and each payment request sends
        // it as paymentGatewaySurcharge.
        return basket.getSurchargeFor(com.garrevio.whitelabel.models.PaymentMethod2.REALEX);
    }

    @Override
    public void addCard(CardInputWidget cardInput) {
        // The customer's address fields are required here, unlike submitPayment, which needs only
        // card details.
        final String customerName = customerDetails.getFirstName() + " " + customerDetails.getLastName();
        final String customerLine1 = customerDetails.getAddressLine1();
        final String customerPostcode = customerDetails.getPostcode();
        final String customerCountry = customerDetails.getCountry();

        // The month is zero-padded with US digits, so 3 becomes "03". The year keeps everything
        // after its first two characters, so 2027 becomes "27", while a two-digit year becomes
        // empty and fails isFilled.
        final String expiryMonth = String.format(Locale.US, "%02d", CardInputHelper.getExpiryMonth(cardInput));
        final String expiryYear = String.valueOf(CardInputHelper.getExpiryYear(cardInput)).substring(2);

        if (!isFilled(CardInputHelper.getCardNumber(cardInput))|| !isFilled(expiryMonth) || !isFilled(expiryYear) ||
                !isFilled(customerName) || !isFilled(customerLine1) || !isFilled(customerPostcode) || !isFilled(customerCountry) ||
                !isFilled(CardInputHelper.getCardCvc(cardInput))) {
            callbacks.showMessage(context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_title), context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_message));
        } else {
            // The CVC is not part of this request; it is read from the widget again once the card
            // is stored.
            final UCRealexAddCard.Request realexRequest = UCRealexAddCard.createRequest(businessSettings.storeId,
                    CardInputHelper.getCardNumber(cardInput), customerName, expiryMonth, expiryYear, customerLine1, customerPostcode, customerCountry);

            // The tag must match the remove calls in onAddCardResponse and onAddCardFailed.
            progressTracker.pushResource(R.string.progress_updating_card, "sendAddCardRequestRealex");
            addCardUseCase.requestAsync(realexRequest).subscribe(
                    response -> onAddCardResponse(cardInput, response),
                    true,
                    this::onAddCardFailed);
        }
    }

    private void onAddCardResponse(CardInputWidget cardInput, UCRealexAddCard.Response response) {
        progressTracker.remove("sendAddCardRequestRealex");

        if (response.result.status) {
            // The payment refers to the stored card by card_id, together with the CVC still in the
            // widget.
            sendPayment(response.result.card_id, CardInputHelper.getCardCvc(cardInput));
        } else {
            if (response.result.errors != null && response.result.errors.length > 0) {
                // Errors are joined one per line: for example ["Declined", "Expired"] becomes
                // "Declined\nExpired". A null or empty list gets the generic message instead.
                String message = "";

                for (int i = 0; i < response.result.errors.length; i++) {
                    if (i == 0) {
                        message += response.result.errors[i];
                    } else {
                        message += "\n" + response.result.errors[i];
                    }
                }
                callbacks.showMessage(context.getString(R.string.update_realex_card_fragment_add_card_issue_title), message);
            } else {
                callbacks.showMessage(context.getString(R.string.update_realex_card_fragment_add_card_issue_title), context.getString(R.string.update_realex_card_fragment_add_card_issue_message));
            }
        }
    }

    private void onAddCardFailed() {
        progressTracker.remove("sendAddCardRequestRealex");
        // A failed request shows the same generic message as a rejected response without errors.
        callbacks.showMessage(context.getString(R.string.update_realex_card_fragment_add_card_issue_title), context.getString(R.string.update_realex_card_fragment_add_card_issue_message));
    }

    /**
     * Only null and empty fail; a string of spaces counts as filled.
     */
    public boolean isFilled(String value){
        if (value == null || value.isEmpty()) {
            return false;
        }
        return true;
    }

    private void sendPayment(int cardId, String cvc) {
        final UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
        // The stored card id is sent as text, and checkStripeSource stays false on this gateway.
        request.paymentGatewaySourceRef = String.valueOf(cardId);
        request.CVC = cvc;
        // Takes whatever anchorId holds at call time; the checkout fragment sets it to null after
        // an order is placed.
        request.orderId = orderState.anchorId;
        request.checkStripeSource = false;
        request.paymentGatewaySurcharge = getSurcharge();

        // Removed in onPaymentResponse or onPaymentFailed.
        progressTracker.pushResource(R.string.progress_verifying_payment, "sendPaymentRequest");
        verifyPaymentUseCase.requestAsync(request).subscribe(
                this::onPaymentResponse,
                true,
                this::onPaymentFailed);
    }

    private void onPaymentResponse(UCOrderVerifyPayment.Response response) {
        progressTracker.remove("sendPaymentRequest");

        // A response with a false status is passed on too, and the fragment decides what follows.
        callbacks.onPaymentVerified(response);
    }

    private void onPaymentFailed() {
        // No message is shown; only the progress entry is dropped.
        progressTracker.remove("sendPaymentRequest");
    }

    @Override
    public void submitPayment(CardInputWidget cardInput) {
        final String expiryMonth = String.format(Locale.US, "%02d", CardInputHelper.getExpiryMonth(cardInput));
        final String expiryYear = String.valueOf(CardInputHelper.getExpiryYear(cardInput)).substring(2);

        // Only card fields are checked here; a direct charge needs no address.
        if (!isFilled(CardInputHelper.getCardNumber(cardInput)) || !isFilled(expiryMonth)|| !isFilled(expiryYear)|| !isFilled(CardInputHelper.getCardCvc(cardInput))) {
            callbacks.showMessage(context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_title), context.getString(R.string.update_payment_card_fragment_add_card_empty_filled_message));
        } else {
            final UCOrderVerifyPayment.Request request = new UCOrderVerifyPayment.Request();
            request.orderId = orderState.anchorId;
            request.checkStripeSource = false;
            request.paymentGatewaySurcharge = getSurcharge();
            // Card number, expiry and CVC travel in the request form instead of as a stored card
            // reference.
            request.form = new UCOrderVerifyPayment.JCardForm();
            request.form.cardnumber = CardInputHelper.getCardNumber(cardInput);
            request.form.expirydate_mm = expiryMonth;
            request.form.expirydate_yy = expiryYear;
            request.form.cvc = CardInputHelper.getCardCvc(cardInput);

            progressTracker.pushResource(R.string.progress_verifying_payment, "sendPaymentRequest");
            verifyPaymentUseCase.requestAsync(request).subscribe(
                    this::onVerifyResponse,
                    true,
                    this::onVerifyFailed);
        }
    }

    private void onVerifyResponse(UCOrderVerifyPayment.Response response) {
        progressTracker.remove("sendPaymentRequest");

        callbacks.onPaymentVerified(response);
    }

    private void onVerifyFailed() {
        progressTracker.remove("sendPaymentRequest");
    }
}
