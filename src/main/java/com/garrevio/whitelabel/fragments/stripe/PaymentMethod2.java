package com.garrevio.whitelabel.fragments.stripe;

import com.stripe.android.view.CardInputWidget;

/**
 * Operations each card gateway provides: saving a card, charging entered details, and reporting
 * its surcharge.
 */
public interface PaymentMethod2 {
    void addCard(CardInputWidget cardInput);

    void submitPayment(CardInputWidget cardInput);

    double getSurcharge();
}
