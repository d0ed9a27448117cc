/*
 * Presents an order that is waiting to be delivered. bindView works out, from the proof-of-age
 * settings and the order's selected items, whether delivery needs verification, and binds the
 * delivered, cash-accepted and notes buttons to match. A tap on delivered goes through
 * confirmDelivery, which may first show an en-route warning, then markDelivered. That step either
 * starts the DriverOrderFlow steps, refuses while cash is unaccepted, or asks for confirmation
 * before showing the processed order dialog. The flags and cached rules set in bindView are read
 * by the click handlers and updatePaymentVisibility, so bindView must run before any of them.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails;

import android.graphics.PorterDuff;
import android.view.View;

import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettings;
import com.garrevio.whitelabel.models.proofofage.SignatureMode;
import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverEnRouteWarningDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PendingDeliveryOrderDetails
        extends OrderDetailsPresenter   {

    /*
    Data
     */
    private boolean cashAccepted;

    /*
    State
     */
    private boolean requiresIdCheck;
    private boolean requiresPhotoProof;
    private boolean requiresAgeProof;
    private boolean requiresVerification;
    /**
     * Cached in bindView so that markDelivered can later pass the minimum age and ID options to
     * the flow.
     */
    private ProofOfAgeSettings verificationRules;


    PendingDeliveryOrderDetails(final DriverOrderDetailsFragment fragment, final DriverOrder order) {
        super(fragment, order);
    }

    @Override
    public void bindView() {
        super.bindView();

        // Reset on every bind, so a rebound view needs cash to be accepted again.
        cashAccepted = false;

        fragment.btnOrderDelivered.setOnClickListener(this::onDeliveredClick);

        // MULTIPLY tints the button's existing background drawable rather than replacing it.
        fragment.btnUnableToDeliver.getBackground().setColorFilter(-2205332, PorterDuff.Mode.MULTIPLY);

        fragment.tvEstimatedTime.setVisibility(View.GONE);
        fragment.tvDeliveredInfo.setVisibility(View.GONE);
        fragment.tvUndeliveredNotes.setVisibility(View.GONE);

        fragment.btnOrderDelivered.setVisibility(View.VISIBLE);
        fragment.btnOrderDelivered.getBackground().setColorFilter(-13194385, PorterDuff.Mode.MULTIPLY);

        verificationRules = fragment.getProofOfAgeSettings();
        SignatureMode mode = verificationRules.getSignatureMode();
        boolean hasRequiredAgeItems = order.hasSelectedItems();
        // && binds tighter than ||, so ALWAYS needs age proof whatever the items are, while
        // PROOF_OF_AGE needs it only when the order has selected items; e.g. PROOF_OF_AGE with no
        // selected items gives false.
        requiresAgeProof =
            mode == SignatureMode.ALWAYS ||
            mode == SignatureMode.PROOF_OF_AGE && hasRequiredAgeItems;

        // ID check and photo proof each need both their own setting and selected items in the
        // order.
        requiresIdCheck =
            verificationRules.isRecordDobIdTypes() && hasRequiredAgeItems;

        requiresPhotoProof =
            verificationRules.isRecordDobForProofOfAge() && hasRequiredAgeItems;

        requiresVerification = requiresAgeProof || requiresIdCheck || requiresPhotoProof;


        // Under verification the cash button gets no listener, and updatePaymentVisibility keeps
        // it hidden; cash is then passed to the flow instead.
        if(!requiresVerification)
            fragment.btnCashAccepted.setOnClickListener(this::onCashAcceptedClick);

        // A verified delivery is labelled "arrived" because the tap starts the verification flow
        // rather than finishing the order.
        fragment.btnOrderDelivered.setText(requiresVerification?
            R.string.driver_order_details_order_arrived :
            R.string.driver_order_details_order_delivered
        );

        fragment.btnOrderNotes.setVisibility(View.VISIBLE);
        fragment.btnOrderNotes.setOnClickListener(this::onOrderNotesClick);

        updatePaymentVisibility();
    }

    /*
    Receivers
     */
    private void onDeliveredClick(View view) {
        confirmDelivery();
    }

    private void onCashAcceptedClick(View view) {
        cashAccepted = true;
        updatePaymentVisibility();
    }

    private void onOrderNotesClick(View view) {
        openOrderNotes();
    }

    @Override
    public void updatePaymentVisibility() {
        // The cash button shows only for a cash payment that needs no verification and is not yet
        // accepted. For such an order the button is visible and the payment label hidden; after
        // the tap sets cashAccepted, the two swap.
        if(requiresVerification || !cashPayment || cashAccepted) {
            fragment.btnCashAccepted.setVisibility(View.INVISIBLE);
            fragment.tvLabelPaymentType.setVisibility(View.VISIBLE);

        } else {

            fragment.btnCashAccepted.setVisibility(View.VISIBLE);
            fragment.tvLabelPaymentType.setVisibility(View.INVISIBLE);
        }

    }

    /*
    Business Logic
     */
    private void confirmDelivery(){
        final int id = order.id;
        org.joda.time.DateTime releaseTime = fragment.driverOrderStore.getReleaseTime(id);
        // Goes straight on when no release time is stored, when 60000 ms have passed since
        // release, or when the order was already skipped. E.g. released at 12:00:00 and tapped at
        // 12:00:30: 12:00:30 is before 12:01:00, so the warning shows.
        if(releaseTime == null || !UiUtils.now().isBefore(releaseTime.plusMillis(60000)) || fragment.driverOrderStore.isSkipped(id)) {
            markDelivered();

        } else {

            DriverEnRouteWarningDialog dialog = DriverEnRouteWarningDialog.newInstance(()-> onEnRouteWarningConfirmed(id));

            dialog.show(fragment.getActivity().getSupportFragmentManager(), DriverEnRouteWarningDialog.class.getSimpleName());
        }
    }

    private void onEnRouteWarningConfirmed(int id) {
        // Marking the order skipped makes any later confirmDelivery for this id bypass the
        // warning.
        fragment.driverOrderStore.markSkipped(id);

        markDelivered();
    }

    private void markDelivered() {
        double total = order.totalCost;
        double totalPrice = order.getTotalPrice();
        // E.g. totalCost 20.00 and getTotalPrice 5.00 give a cashTotal of 15.00, which is used for
        // both the error message and the summary.
        double cashTotal = total - totalPrice;

        String price = PriceFormatter.format(cashTotal);
        String summary = buildCashSummary(total, totalPrice, cashTotal);

        if(requiresVerification) {
            DriverOrderFlow flow = fragment.getDriverOrderFlow();
            // With no flow available, the tap does nothing for a verified order.
            if(flow != null) {
                // The flow is reset, configured with this order's data and the cached rules, then
                // advanced; the steps it runs are decided by the flow.
                flow.reset();
                flow.configure(
                    fragment.getContext(),
                    order.id,
                    order.getMaxQuantity(),
                    verificationRules.getMinimumAge(),
                    cashPayment,
                    cashTotal,
                    summary,
                    requiresIdCheck,
                    requiresPhotoProof,
                    requiresAgeProof,
                    verificationRules.getDobIdOptions()
                );
                flow.advance();
            }
        } else if(cashPayment && !cashAccepted) {
            // A cash order whose cash has not been marked accepted is stopped here with the amount
            // in the header, and no status update is made.
            fragment.showStringMessage(
                fragment.getString(R.string.driver_cash_accepted_error_header, price),
                fragment.getString(R.string.driver_cash_accepted_error_content),
                null);
        } else {
            // Only the positive button goes on to the processed order dialog; Cancel does nothing
            // here.
            fragment.showAlertWithButtons(R.string.driver_updating_order_to_delivered_warning_title, R.string.driver_updating_order_to_delivered_warning_body,
                "Delivered", "Cancel", new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        fragment.showOrderDialog(order.id, "processed");
                    }
                });
        }
    }

    /**
     * When totalPrice > 0 the summary has four lines: totalCost, totalPrice, a "---" separator and
     * the cash required; e.g. 20, 5, ---, 15, each formatted. Otherwise it is just the formatted
     * cashTotal.
     */
    public String buildCashSummary(double total, double totalPrice, double cashTotal) {
        StringBuilder builder = new StringBuilder();
        if(totalPrice > 0) {
            builder.append(fragment.getString(R.string.driver_app_cash_total_prefix_original)).append(": ").append(PriceFormatter.format(total)).append("\n");
            builder.append(fragment.getString(R.string.driver_app_cash_total_prefix_refund)).append(": ").append(PriceFormatter.format(totalPrice)).append("\n");
            builder.append("---").append("\n");
            builder.append(fragment.getString(R.string.driver_app_cash_total_prefix_required)).append(": ").append(PriceFormatter.format(cashTotal));
        } else {
            builder.append(PriceFormatter.format(cashTotal));
        }
        return builder.toString();
    }
}
