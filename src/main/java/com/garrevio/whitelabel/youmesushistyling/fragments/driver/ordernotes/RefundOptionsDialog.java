/*
 * Shows a dialog listing refund choices for one OrderItemRow and hands the chosen RefundReason,
 * with that row, back to a listener. newInstance stores the row, the reason currently selected and
 * the listener in plain fields. onCreateDialog binds the layout, injects BusinessSettings and
 * StyleConfig, and builds the choices with buildRefundOptions, which depends on those fields. A
 * tap passes through RefundOptionsAdapter to onOptionSelected, which closes the dialog and then
 * calls the listener. The fields are not saved anywhere, so setRetainInstance keeps them across
 * configuration changes.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.youmesushistyling.model.OrderItemRow;
import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RefundOptionsDialog extends DialogFragment implements RefundOptionsAdapter.OnRefundOptionClickListener {

    @BindView(R.id.tvRefundOptionsTitle)
    TextView tvRefundOptionsTitle;

    @BindView(R.id.tvRefundOptionsMessage)
    TextView tvRefundOptionsMessage;

    @BindView(R.id.rvRefundOptions)
    RecyclerView rvRefundOptions;

    private RefundOptionsAdapter adapter;
    private OnRefundStateSelectedListener listener;
    private OrderItemRow orderItem;
    private RefundReason selectedReason;

    @Inject
    BusinessSettings business;

    @Inject
    StyleConfig session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps listener, orderItem and selectedReason through a
        // configuration change, since they exist only in fields.
        setRetainInstance(true);
        // A dialog recreated by the system after process death has neither: it closes unshown.
        if (orderItem == null) {
            // Turning showsDialog off before dismissing keeps the fragment from building a dialog,
            // which would read the missing orderItem.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * The row, reason and listener are held by reference for as long as the retained fragment
     * lives.
     */
    public static RefundOptionsDialog newInstance(OrderItemRow orderItem, RefundReason selectedReason, OnRefundStateSelectedListener listener) {
        RefundOptionsDialog rod = new RefundOptionsDialog();
        rod.listener = listener;
        rod.orderItem = orderItem;
        rod.selectedReason = selectedReason;
        return rod;
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.driver_order_notes_refund_options_dialog, null);
        ButterKnife.bind(this, v);
        // Injection has to come before buildRefundOptions, which reads session.
        AppComponentHolder.getComponent().inject(this);
        tvRefundOptionsTitle.setText(R.string.driver_app_order_line_choose_option_title);
        // orderItem must be non-null here; its title text is converted to a String and inserted
        // into the message format.
        tvRefundOptionsMessage.setText(getString(R.string.driver_app_order_line_choose_option_message, orderItem.getTitleText().toString()));
        adapter = new RefundOptionsAdapter(buildRefundOptions(), this);
        rvRefundOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRefundOptions.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvRefundOptions.setAdapter(adapter);
        builder.setView(v);
        return builder.create();
    }

    public List<RefundOption> buildRefundOptions() {
        List<RefundOption> refundOptions = new ArrayList<>();
        // The neutral choices (clear and cancel) use this style colour, while the reason choices
        // use Color.RED.
        int defaultColor = session.colorBaseLighter.get();
        RefundReason reason = selectedReason;
        int errorColor = Color.RED;

        // The reason already selected is left out of the choices
        if (reason != RefundReason.NO_PROOF_OF_AGE && orderItem.isEditable()) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_no_proof_of_age), errorColor, RefundReason.NO_PROOF_OF_AGE));
        }
        if (reason != RefundReason.MISSING) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_reason_missing), errorColor, RefundReason.MISSING));
        }
        if (reason != RefundReason.DAMAGED_NOT_RETURNED) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_reason_damaged_not_returned), errorColor, RefundReason.DAMAGED_NOT_RETURNED));
        }
        if (reason != RefundReason.DAMAGED_RETURNED) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_reason_damaged_returned), errorColor, RefundReason.DAMAGED_RETURNED));
        }
        // SUBSTITUTE_REJECTED appears only for rows where hasChanges() is true.
        if (reason != RefundReason.SUBSTITUTE_REJECTED && orderItem.hasChanges()) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_reason_substitute_rejected), errorColor, RefundReason.SUBSTITUTE_REJECTED));
        }
        if (reason != RefundReason.WRONG_PRODUCT) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_reason_wrong_product), errorColor, RefundReason.WRONG_PRODUCT));
        }
        if (reason != RefundReason.POOR_QUALITY) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_reason_poor_quality), errorColor, RefundReason.POOR_QUALITY));
        }
        // With no reason selected there is nothing to clear. Example: a null selectedReason on a
        // non-editable row without changes gives five reasons plus cancel.
        if (reason != null) {
            refundOptions.add(new RefundOption(getString(R.string.driver_app_return_clear_refund_request), defaultColor, RefundReason.CLEAR_REFUND_REQUEST));
        }
        // Cancel carries a null reason, and onOptionSelected forwards it unchanged, so the
        // listener receives null when the user cancels.
        refundOptions.add(new RefundOption(getString(R.string.cancel), defaultColor, null));
        return refundOptions;
    }

    @Override
    public void onOptionSelected(RefundReason reason) {
        // The dialog is dismissed before the listener runs, so it is already closing when the
        // callback acts.
        dismiss();

        if (listener != null) {
            listener.onRefundStateSelected(reason, orderItem);
        }
    }

    public interface OnRefundStateSelectedListener {
        void onRefundStateSelected(RefundReason reason, OrderItemRow item);
    }

}
