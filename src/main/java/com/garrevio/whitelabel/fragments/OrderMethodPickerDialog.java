/*
 * Asks the user how to order from a named store: through the delivery option, by collection, or
 * not at all. Through newInstance the caller supplies the store name, whether collection is
 * offered, and a listener. Choosing an option calls the listener and then dismisses; cancel just
 * dismisses. The content view is built inside onCreateDialog, which is also where binding and
 * injection happen.
 */
package com.garrevio.whitelabel.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class OrderMethodPickerDialog extends DialogFragment {

    @BindView(R.id.tvOrderMethodHeadline)
    TextView tvOrderMethodHeadline;
    @BindView(R.id.btnOrderMethodDeliveryAgent)
    Button btnOrderMethodDeliveryAgent;
    @BindView(R.id.btnOrderMethodCollection)
    Button btnOrderMethodCollection;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    @Inject
    BusinessSettings businessSettings;

    private String storeName;
    private boolean canCollect;

    /**
     * Set only by newInstance and not stored in arguments; setRetainInstance keeps this instance,
     * and with it the listener, across configuration changes.
     */
    private OrderMethodListener listener;

    public interface OrderMethodListener {

        void onDeliveryAgentChosen();

        void onCollectionChosen();
    }

    /**
     * The values go into plain fields rather than an arguments bundle, so they last only as long
     * as this instance.
     */
    public static OrderMethodPickerDialog newInstance(final String storeName, final boolean canCollect,
                                                      final OrderMethodListener listener) {
        OrderMethodPickerDialog dialog = new OrderMethodPickerDialog();
        dialog.storeName = storeName;
        dialog.listener = listener;
        dialog.canCollect = canCollect;
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance is what keeps storeName, canCollect and listener, which are plain
        // fields.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.order_method_picker_dialog_layout, null);
        ButterKnife.bind(this, view);
        // Injection has to come before businessSettings is read on the next line.
        AppComponentHolder.getComponent().inject(this);
        // The headline is formatted with the business type string first and the store name second.
        String orderMethodHeadline = getString(R.string.order_method_picker_headline,
                getString(businessSettings.getBusinessTypeResource(false)), storeName);
        tvOrderMethodHeadline.setText(orderMethodHeadline);
        btnOrderMethodDeliveryAgent.setText(getResources().getString(R.string.order_method_picker_delivery_agent, storeName));
        // GONE rather than INVISIBLE, so a hidden collection button leaves no gap.
        btnOrderMethodCollection.setVisibility(canCollect ? View.VISIBLE : View.GONE);
        builder.setMessage(getResources().getString(R.string.order_method_picker_message))
                .setView(view);
        return builder.create();
    }

    @OnClick
    public void chooseDeliveryAgent() {
        listener.onDeliveryAgentChosen();
        dismiss();
    }

    @OnClick
    public void chooseCollection() {
        listener.onCollectionChosen();
        dismiss();
    }

    @OnClick
    public void cancelDialog() {
        dismiss();
    }
}
