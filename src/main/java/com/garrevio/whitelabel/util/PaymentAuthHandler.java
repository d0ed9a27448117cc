/*
 * Runs Stripe payment authentication for a one-off payment intent or a new subscription, and turns
 * the resulting intent status into callbacks or error dialogs. beginPayment configures Stripe with
 * the store's public key. Then, on a background thread, it either fetches the intent by its client
 * secret or asks the SubscriptionCreator for a subscription, and both paths end in
 * handlePaymentIntent. When the intent needs 3D Secure, Stripe starts the challenge from the
 * fragment. Its activity result must be passed to onPaymentResult, which relies on the stripe
 * field set by beginPayment.
 */
package com.garrevio.whitelabel.util;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.logic.usecases.UCCreateStripeSubscription;
import com.garrevio.whitelabel.models.business.Store;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentAuthConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.StripeModel;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PaymentAuthHandler {
    private final BaseActivity activity;
    private final BaseTabFragment fragment;
    private final SubscriptionCreator paymentService;
    private Store businessDetails;
    /**
     * Set on each beginPayment call; onPaymentResult does nothing while this field is still null.
     */
    private Stripe stripe;

    public PaymentAuthHandler(BaseActivity activity, BaseTabFragment fragment, Store businessDetails, SubscriptionCreator paymentService) {
        this.activity = activity;
        this.fragment = fragment;
        this.businessDetails = businessDetails;
        this.paymentService = paymentService;
    }

    /**
     * One-off payment: the callback receives the intent id when confirmation is needed, and there
     * is no success callback.
     */
    public void startPayment(String clientSecret, Action1<String> paymentMethodId) {
        beginPayment(clientSecret, false, null, null, paymentMethodId, null);
    }

    /**
     * Subscription flow: the intent comes from the subscription response, so the client secret is
     * only carried along for retries; the success callback receives the business order id.
     */
    public void startPaymentWithRetries(String clientSecret, Action1<String> paymentMethodId, Action1<Integer> paymentSucceeded) {
        beginPayment(clientSecret, true, null, null, paymentMethodId, paymentSucceeded);
    }

    public void beginPayment(String clientSecret,
                             final boolean subscription,
                             Integer retryNumber,
                             Boolean paymentRejected,
                             Action1<String> paymentMethodId,
                             Action1<Integer> paymentSucceeded) {

        // Without an explicit count, two retries are allowed, so a failing call is tried three
        // times in all: with 2, then 1, then 0, after which the general error dialog is shown.
        final int retries = retryNumber != null ? retryNumber : 2;
        final boolean rejected = paymentRejected != null ? paymentRejected : false;
        // With no public key nothing runs, and no callback or dialog follows.
        if (businessDetails.getStripeKeyPublic() != null) {
            PaymentConfiguration.init(activity,  businessDetails.getStripeKeyPublic());

            // A connected account id makes the Stripe client act on behalf of that account;
            // otherwise the client uses the public key alone.
            if (businessDetails != null && businessDetails.connectedStripeId != null && businessDetails.connectedStripeId.length() > 0) {
                stripe = new Stripe(activity, businessDetails.getStripeKeyPublic(), businessDetails.connectedStripeId);
            } else {
                stripe = new Stripe(activity, businessDetails.getStripeKeyPublic());
            }
            // The work runs off the main thread because the synchronous intent lookup makes a
            // network call.
            AsyncTask.execute(() -> retrieveAndHandleIntent(subscription, rejected, paymentMethodId, paymentSucceeded, clientSecret, retries));
        }
    }

    private void retrieveAndHandleIntent(boolean subscription, boolean paymentRejected, Action1 paymentMethodId, Action1 paymentSucceeded, String clientSecret, int retryNumber) {
        try {
            if (subscription) {
                paymentService.createSubscription(null, responseData -> {
                    return handleSubscriptionResponse(paymentRejected, paymentMethodId, paymentSucceeded, responseData);
                });
            } else {
                // Blocks until Stripe answers; a failure lands in the catch below and leads to a
                // retry.
                PaymentIntent paymentIntent = stripe.retrievePaymentIntentSynchronous(clientSecret);
                StripeIntent.Status paymentStatus = paymentIntent.getStatus();
                // Dialogs and the 3D Secure launch need the main thread, so the handling is posted
                // back to it.
                activity.runOnUiThread(() -> handlePaymentIntent(paymentIntent, paymentStatus, paymentRejected, paymentMethodId, null, null));
            }
        } catch (Exception e) {
            if (retryNumber == 0) {
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        showGeneralError();
                    });
                }
            } else {
                // Each retry goes back through beginPayment, which reinitialises the configuration
                // and builds a new Stripe client before trying again.
                beginPayment(clientSecret, subscription, retryNumber - 1, null, paymentMethodId, paymentSucceeded);
            }
        }
    }

    private Unit handleSubscriptionResponse(boolean paymentRejected, Action1 paymentMethodId, Action1<Integer> paymentSucceeded, UCCreateStripeSubscription.Response response) {
        try {
            JsonObject paymentIntentJsonObject = response.getResult().getPaymentIntent(); // Gson object converted to org.json for PaymentIntent parsing
            JSONObject jsonObject = new JSONObject(paymentIntentJsonObject.toString());
            handlePaymentIntent(PaymentIntent.Companion.fromJson(jsonObject), SubscriptionCreator.toStatus(paymentIntentJsonObject.get("status").toString()), paymentRejected, paymentMethodId, paymentSucceeded, response.getResult().getBusinessOrderId());

        } catch (JSONException e) {
            // A malformed intent is only logged, so the user sees neither a dialog nor a callback.
            e.printStackTrace();
        }
        return null;
    }

    private void showGeneralError() {
        activity.showDialogById(R.string.payment_authentication_step_error_dialog_title_general, R.string.payment_authentication_step_error_dialog_message_unprocessed, null);
    }

    private void handlePaymentIntent(PaymentIntent paymentIntent, StripeIntent.Status status, boolean rejectPayment, Action1<String> paymentMethodId, Action1<Integer> paymentSucceeded, String businessOrderId) {
        // The intent's own status takes precedence; the status passed in is used only when the
        // intent has none.
        StripeIntent.Status intentStatus = paymentIntent.getStatus();
        if (intentStatus != null) {
            status = intentStatus;
        }

        if (status == StripeIntent.Status.RequiresAction) {
            // A payment marked as rejected is not sent to authentication and is shown as cancelled
            // instead.
            if (!rejectPayment) {
                PaymentAuthConfig.Stripe3ds2UiCustomization uiCustomization = new PaymentAuthConfig.Stripe3ds2UiCustomization.Builder().build();
                PaymentAuthConfig.init(new PaymentAuthConfig.Builder()
                        .set3ds2Config(new PaymentAuthConfig.Stripe3ds2Config.Builder()
                                .setTimeout(5)
                                .setUiCustomization(uiCustomization)
                                .build())
                        .build());
                // Starts the challenge from the fragment, whose activity result must be forwarded
                // to onPaymentResult.
                stripe.handleNextActionForPayment(fragment, paymentIntent.getClientSecret());
            } else {
                fragment.showDialog(R.string.payment_authentication_step_error_dialog_title_cancelled, R.string.payment_authentication_step_error_dialog_message_cancelled);
            }
        } else if (status == StripeIntent.Status.RequiresConfirmation) {
            // The callback receives the payment intent's id, not a payment method id.
            paymentMethodId.call(paymentIntent.getId());
        } else if (status == StripeIntent.Status.Succeeded) {
            // Only the subscription path supplies an order id, so a one-off payment that has
            // already succeeded triggers no callback. An order id of "42" is passed on as 42,
            // while a non-numeric one makes parseInt throw.
            if (paymentSucceeded != null && businessOrderId != null && !businessOrderId.isEmpty()) {
                paymentSucceeded.call(Integer.parseInt(businessOrderId));
            }
        } else if (status == StripeIntent.Status.Canceled) {
            fragment.showDialog(R.string.payment_authentication_step_error_dialog_title_cancelled, R.string.payment_authentication_step_error_dialog_message_cancelled);
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            fragment.showDialog(R.string.payment_authentication_step_error_dialog_title_general, R.string.payment_authentication_step_error_dialog_message_unprocessed);
        } else {
            fragment.showDialog(R.string.payment_authentication_step_error_dialog_title_general, R.string.payment_authentication_step_error_dialog_message_unprocessed);
        }
    }

    public void onPaymentResult(int requestCode, int resultCode, Intent data, Action1<String> paymentMethodId) {
        if (stripe != null) {
            stripe.onPaymentResult(requestCode, data, new ApiResultCallback() {
                @Override
                public void onSuccess(StripeModel stripeModel) {
                    handleResult((PaymentIntentResult) stripeModel);
                }

                @Override
                public void onError(Exception e) {
                    // Falls back to the general message when the exception carries no text.
                    String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : fragment.getString(R.string.payment_authentication_step_error_dialog_message_unprocessed);
                    fragment.showDialog(fragment.getString(R.string.payment_authentication_step_error_dialog_title_general), message, null);
                }

                public void handleResult(PaymentIntentResult result) {
                    StripeIntent.Status status = result.getIntent().getStatus();
                    String paymentMethodId2 = result.getIntent().getId();

                    // An intent that still needs confirmation and one that has succeeded are both
                    // passed on with the intent id, after the service is marked pending.
                    if (status == StripeIntent.Status.RequiresConfirmation || status == StripeIntent.Status.Succeeded) {
                        paymentService.setPending(true);
                        paymentMethodId.call(paymentMethodId2);
                    } else if (status == StripeIntent.Status.Canceled || status == StripeIntent.Status.RequiresAction) {
                        fragment.showDialog(R.string.payment_authentication_step_error_dialog_title_cancelled, R.string.payment_authentication_step_error_dialog_message_cancelled);
                    } else {
                        fragment.showDialog(R.string.payment_authentication_step_error_dialog_title_general, R.string.payment_authentication_step_error_dialog_message_unprocessed);
                    }
                }
            });
        }
    }
}
