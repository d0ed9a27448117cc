package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Dialog that lets a driver accept or decline one pending order, or back out without choosing.
 */
public class PendingOrderDialog extends DialogFragment implements View.OnClickListener {
    public interface OrderActionListener {
        void onAccept(DriverOrder order);
        void onDecline(DriverOrder order);
    }

    private DriverOrder order;
    private OrderActionListener listener;

    /**
     * The order and listener are kept only in fields, not in arguments, so they survive only while
     * this instance is kept.
     */
    public static PendingOrderDialog newInstance(DriverOrder order, OrderActionListener listener) {
        PendingOrderDialog fragment = new PendingOrderDialog();
        fragment.order = order;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the order and listener fields across configuration changes,
        // since they are never saved to the bundle.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with a null parent because the dialog supplies its own container.
        View dialogView = inflater.inflate(R.layout.pending_driver_order_dialog, null);

        dialogView.findViewById(R.id.btnAcceptOrder).setOnClickListener(this);
        dialogView.findViewById(R.id.btnDeclineOrder).setOnClickListener(this);
        dialogView.findViewById(R.id.btnCancelAction).setOnClickListener(this);

        builder.setMessage("Accept or Decline order?")
                .setView(dialogView);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Accept and decline only dismiss when a listener is set; with no listener those buttons
        // do nothing and the dialog stays open.
        if(v.getId() == R.id.btnAcceptOrder) {
            if(listener != null) {
                listener.onAccept(order);
                dismiss();
            }
        }

        if(v.getId() == R.id.btnDeclineOrder) {
            if(listener != null) {
                listener.onDecline(order);
                dismiss();
            }
        }

        // Cancel always dismisses and never notifies the listener.
        if(v.getId() == R.id.btnCancelAction) {
            dismiss();
        }
    }
}
