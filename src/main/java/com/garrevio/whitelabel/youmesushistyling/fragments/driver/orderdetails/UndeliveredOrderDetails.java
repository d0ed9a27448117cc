/*
 * Presents an order that could not be delivered. It hides the cash and delivery buttons and shows
 * the processed end time in red, or "Time N/A" without one. It also turns the order's undelivered
 * type code into reason text and shows any undelivered notes, both in red. The notes button is the
 * only action left.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.UnableToDeliverReasons;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class UndeliveredOrderDetails
extends OrderDetailsPresenter {


    UndeliveredOrderDetails(final DriverOrderDetailsFragment fragment, final DriverOrder order) {
        super(fragment, order);
    }

    @Override
    public void bindView() {
        super.bindView();

        fragment.btnCashAccepted.setVisibility(View.INVISIBLE);

        fragment.btnOrderDelivered.setVisibility(View.GONE);
        fragment.btnUnableToDeliver.setVisibility(View.GONE);


        // Only this branch sets red, so the "Time N/A" text keeps whatever color the view already
        // has.
        if(order.processedEndTime != null) {
            fragment.tvEstimatedTime.setText(timeFormatter.format(order.processedEndTime));
            fragment.tvEstimatedTime.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.red));
        } else {

            fragment.tvEstimatedTime.setText("Time N/A");
        }
        if(order.undeliveredType != null) {
            fragment.tvDeliveredInfo.setVisibility(View.VISIBLE);

            // Fallback shown when no known reason has a matching code.
            String reasonstring = "Delivered info not available";
            // Linear search over the known reasons: the first entry whose code equals
            // undeliveredType supplies the text.
            for (UnableToDeliverReasons.Reason reason : UnableToDeliverReasons.reasons) {
                if (reason.code.equals(order.undeliveredType)) {
                    reasonstring = reason.text;
                    break;
                }
            }

            fragment.tvDeliveredInfo.setText(reasonstring);

            fragment.tvDeliveredInfo.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.red));

        } else {
            fragment.tvDeliveredInfo.setVisibility(View.GONE);
        }
        // Only null hides the notes; an empty string still makes the view visible with no text.
        if(order.undeliveredNotes != null) {
            fragment.tvUndeliveredNotes.setVisibility(View.VISIBLE);
            fragment.tvUndeliveredNotes.setText(order.undeliveredNotes);

            fragment.tvUndeliveredNotes.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.red));

        } else {
            fragment.tvUndeliveredNotes.setVisibility(View.GONE);
        }
        fragment.btnOrderDelivered.setVisibility(View.GONE);

        fragment.btnOrderNotes.setVisibility(View.VISIBLE);
        fragment.btnOrderNotes.setOnClickListener(this::onOrderNotesClick);

        updatePaymentVisibility();
    }

    private void onOrderNotesClick(View view) {
        openOrderNotes();
    }

}
