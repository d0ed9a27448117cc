package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.models.payment.PaymentMethod2;

/**
 * Listens to interactions with the payment card list.
 */
public interface PaymentCardListener {
    /**
     * Callbacks from the payment card list, each given the selected payment method.
     */
    void dispatchNavigation(PaymentMethod2 route);
    void onCardDeleted(PaymentMethod2 card);
}
