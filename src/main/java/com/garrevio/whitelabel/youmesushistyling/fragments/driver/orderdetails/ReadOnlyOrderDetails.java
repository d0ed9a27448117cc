/*
 * Presents an order with no actions: after the shared binding it hides the delivered and notes
 * buttons, then reapplies the shared payment visibility.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.view.View;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

public class ReadOnlyOrderDetails
extends OrderDetailsPresenter {



    ReadOnlyOrderDetails(final DriverOrderDetailsFragment fragment, final DriverOrder order) {
        super(fragment, order);
    }

    @Override
    public void bindView() {
        super.bindView();

        fragment.btnOrderDelivered.setVisibility(View.GONE);

        fragment.btnOrderNotes.setVisibility(View.GONE);

        updatePaymentVisibility();
    }
}
