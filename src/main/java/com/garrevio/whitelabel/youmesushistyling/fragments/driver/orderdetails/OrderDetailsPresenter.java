/*
 * Base for the status-specific parts of the order details screen. The static create maps
 * order.status to a step and returns the subclass for that step. It returns null for a null order,
 * a null status or any status other than accepted, enRoute, pending, processed and
 * unableToDeliver. Instances hold the fragment and order and write straight to the fragment's
 * public views. bindView here only sets the payment-type label, and subclasses build on it.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.view.View;

import com.garrevio.whitelabel.TimeFormatter;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesFragment;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class OrderDetailsPresenter {

    static OrderDetailsPresenter create(DriverOrderDetailsFragment fragment, DriverOrder order){
        if (order == null || order.status == null){
            return null;
        }
        // -1 marks an unrecognized status; it matches none of the checks below, so null is
        // returned. For example, "enRoute" gives step 1 and a PendingDeliveryOrderDetails.
        int step = -1;
        switch (order.status){
            case "accepted": {
                step = 0;
                break;
            }
            case "enRoute": {
                step = 1;
                break;
            }
            case "pending": {
                step = 2;
                break;
            }
            case "processed": {
                step = 3;
                break;
            }
            case "unableToDeliver": {
                step = 4;
                break;
            }
        }
        if (step == 0){
            return new AcceptedOrderDetails(fragment, order);
        }
        if (step == 1){
            return new PendingDeliveryOrderDetails(fragment, order);
        }
        if (step == 2){
            return new ReadOnlyOrderDetails(fragment, order);
        }
        if (step == 3){
            return new DeliveredOrderDetails(fragment, order);
        }
        if (step == 4){
            return new UndeliveredOrderDetails(fragment, order);
        }
        return null;
    }

    DriverOrderDetailsFragment fragment;
    DriverOrder order;
    TimeFormatter timeFormatter = TimeFormatter.getInstance();
    /**
     * Computed once in the constructor, which calls equals on paymentType, so paymentType must be
     * non-null; only the exact lowercase "cash" counts as a cash payment.
     */
    boolean cashPayment;

    OrderDetailsPresenter(DriverOrderDetailsFragment fragment, DriverOrder order){
        this.fragment = fragment;
        this.order = order;
        this.cashPayment = order.paymentType.equals("cash");
    }

    public void bindView(){
        fragment.tvLabelPaymentType.setText(cashPayment ? R.string.driver_order_details_payment_label_cash
                : R.string.driver_order_details_payment_label_prepaid);
    }

    /**
     * INVISIBLE hides the cash-accepted button but keeps its space in the layout; the payment
     * label is shown.
     */
    public void updatePaymentVisibility(){
        fragment.btnCashAccepted.setVisibility(View.INVISIBLE);
        fragment.tvLabelPaymentType.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the shared notes state before opening the notes screen for this order in the same
     * tab.
     */
    void openOrderNotes(){
        fragment.getDriverOrderNotesState().reset();
        fragment.openWithArgs(
                DriverOrderNotesFragment.class,
                DriverOrderNotesFragment.createArguments(
                        fragment.getTabIndex(),
                        order.id
                )
        );
    }

    /**
     * Defaults to false. loadPresenter checks it only after a status change, and a true result
     * closes the screen instead of binding the views.
     */
    public boolean shouldDeferBind() {
        return false;
    }
}
