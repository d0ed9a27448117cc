/*
 * Sets up the order details screen for an order that the presenter factory maps to step 0
 * ("accepted"). It keeps the base payment label, hides the estimated-time, delivered-info and
 * undelivered-notes views, and turns the main button into an en-route action. It also shows the
 * notes button. Pressing the main button asks the fragment to show the status dialog with
 * "enroute". When that dialog completes, the fragment reloads the order and picks a new presenter.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.graphics.PorterDuff;
import android.view.View;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AcceptedOrderDetails extends OrderDetailsPresenter {

    AcceptedOrderDetails(DriverOrderDetailsFragment fragment, DriverOrder order) {
        super(fragment, order);
    }

    @Override
    public void bindView() {
        super.bindView();

        fragment.btnOrderDelivered.setOnClickListener(this::onEnRouteClick);
        // Both button tints use PorterDuff MULTIPLY, so the fixed color is multiplied into the
        // existing background drawable rather than replacing it.
        fragment.btnUnableToDeliver.getBackground().setColorFilter(0xffde596c, PorterDuff.Mode.MULTIPLY);
        fragment.tvEstimatedTime.setVisibility(View.GONE);
        fragment.tvDeliveredInfo.setVisibility(View.GONE);
        fragment.tvUndeliveredNotes.setVisibility(View.GONE);
        fragment.btnOrderDelivered.setVisibility(View.VISIBLE);
        fragment.btnOrderDelivered.getBackground().setColorFilter(0xff1ba2e5, PorterDuff.Mode.MULTIPLY);
        fragment.btnOrderDelivered.setText(R.string.driver_order_details_order_en_route);
        fragment.btnOrderNotes.setVisibility(View.VISIBLE);
        fragment.btnOrderNotes.setOnClickListener(this::onNotesClick);

        updatePaymentVisibility();
    }

    private void onEnRouteClick(View v){
        confirmEnRoute();
    }

    private void onNotesClick(View v){
        openOrderNotes();
    }

    private void confirmEnRoute(){
        fragment.showOrderDialog(order.id, "enroute");
    }
}
