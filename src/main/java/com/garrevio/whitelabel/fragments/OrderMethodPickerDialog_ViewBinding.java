/*
 * Binds the dialog's headline and three buttons to its inflated layout and sends each button's
 * click to the matching dialog method: delivery, collection or cancel. unbind clears all four
 * fields and all three listeners, and it throws if called a second time.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class OrderMethodPickerDialog_ViewBinding implements Unbinder {
    private OrderMethodPickerDialog target;

    /**
     * The three held views exist only so that unbind can detach their listeners after the dialog's
     * fields are cleared.
     */
    private View deliveryAgentView;

    private View collectionView;

    private View cancelView;

    public OrderMethodPickerDialog_ViewBinding(final OrderMethodPickerDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id or a wrong type throws, with the field name in the
        // message.
        target.tvOrderMethodHeadline = Utils.findRequiredViewAsType(source, R.id.tvOrderMethodHeadline, "field 'tvOrderMethodHeadline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnOrderMethodDeliveryAgent, "field 'btnOrderMethodDeliveryAgent' and method 'chooseDeliveryAgent'");
        target.btnOrderMethodDeliveryAgent = Utils.castView(view, R.id.btnOrderMethodDeliveryAgent, "field 'btnOrderMethodDeliveryAgent'", Button.class);
        deliveryAgentView = view;
        // The debouncing listener ignores rapid repeat taps on the same button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseDeliveryAgent();
            }
        });
        // The collection button is wired even when the dialog sets it to GONE; a hidden view
        // receives no taps.
        view = Utils.findRequiredView(source, R.id.btnOrderMethodCollection, "field 'btnOrderMethodCollection' and method 'chooseCollection'");
        target.btnOrderMethodCollection = Utils.castView(view, R.id.btnOrderMethodCollection, "field 'btnOrderMethodCollection'", Button.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseCollection();
            }
        });
        // Cancel only dismisses, so this click leads to no listener call.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelDialog'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMethodPickerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderMethodHeadline = null;
        target.btnOrderMethodDeliveryAgent = null;
        target.btnOrderMethodCollection = null;
        target.btnCancel = null;

        // Clearing the listeners drops the anonymous listeners' hold on the dialog.
        deliveryAgentView.setOnClickListener(null);
        deliveryAgentView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
