package com.garrevio.whitelabel.fragments.stripe;

import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;

/**
 * Callbacks a payment gateway uses to report messages, verification results, placed orders and
 * resets to the screen.
 */
public interface CheckoutView {
    void showMessage(String title, String message);
    void onPaymentVerified(UCOrderVerifyPayment.Response response);
    void onOrderPlaced(int orderId);
    void resetPayment();
}
