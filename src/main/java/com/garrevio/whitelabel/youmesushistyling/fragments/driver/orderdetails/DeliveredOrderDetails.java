/*
 * Presents an order that has already been delivered on the driver order details screen. After the
 * shared binding from OrderDetailsPresenter, it hides the delivery action buttons and the cash
 * button, and shows the estimated and delivered times in green. Only the order notes button stays
 * active. While the order is still being edited locally, the delivered time comes from its pending
 * end time and carries the pending-server-update suffix.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DeliveredOrderDetails extends OrderDetailsPresenter {


    DeliveredOrderDetails(final DriverOrderDetailsFragment fragment, final DriverOrder order) {
        super(fragment, order);
    }


    @Override
    public void bindView() {
        super.bindView();

        // INVISIBLE hides the cash button but keeps its layout space, unlike the GONE used for the
        // two delivery buttons below.
        fragment.btnCashAccepted.setVisibility(View.INVISIBLE);

        fragment.btnOrderDelivered.setVisibility(View.GONE);
        fragment.btnUnableToDeliver.setVisibility(View.GONE);

        String prefext = fragment.getString(R.string.driver_order_details_order_estimated_time_prefix);
        String extime = timeFormatter.format(order.estimatedDeliveryTime);
        // The ": time" part is appended only when the formatter returns a non-null value;
        // otherwise the prefix is shown alone.
        fragment.tvEstimatedTime.setText(prefext + (extime != null ? ": " + extime : ""));

        String prefdel = fragment.getString(R.string.driver_order_details_order_delivered_time_prefix);
        String prefdelpending = fragment.getString(R.string.driver_order_details_order_delivered_pending_server_update_suffix);

        // An order being edited shows its locally recorded end time plus the suffix, e.g. "prefix:
        // 14:05 (suffix)". A non-editing order without processedEndTime shows the bare prefix.
        if(order.isEditing()) {
            prefdel += ": " + timeFormatter.format(order.getPendingProcessedEndTime())
                + " (" + prefdelpending + ")";
        } else if(order.processedEndTime != null) {
            prefdel += ": " + timeFormatter.format(order.processedEndTime);
        }
        fragment.tvDeliveredInfo.setText(prefdel);

        fragment.tvEstimatedTime.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.green));
        fragment.tvDeliveredInfo.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.green));

        fragment.btnOrderDelivered.setVisibility(View.GONE);

        fragment.btnOrderNotes.setVisibility(View.VISIBLE);
        fragment.btnOrderNotes.setOnClickListener(this::onOrderNotesClick);

        // Runs last, so the shared payment visibility is applied after this class's own visibility
        // changes.
        updatePaymentVisibility();
    }

    private void onOrderNotesClick(View view) {
        openOrderNotes();
    }

    @Override
    public boolean shouldDeferBind() {
        return true;
    }
}
