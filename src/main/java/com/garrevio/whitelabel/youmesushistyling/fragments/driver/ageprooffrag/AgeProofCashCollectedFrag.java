/*
 * Drives the cash-collection step of the age-proof flow. It reads the order total and payment type
 * from proofRepository, shows the payment type, and recomputes the change due each time the
 * tendered-cash field is edited. amountDue must be loaded before the first updateChangeDue call,
 * since every recalculation compares against it. Back navigation depends on whether the order has
 * selected items, and submitting moves the repository on to the signature step.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.util.PriceFormatter;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails.DriverOrderDetailsFragment;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofCashCollectedFrag extends AgeProofFragment {

    private boolean canGoBack;
    private double amountDue;
    private String breakdownText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.etCashTendered)
    EditText etCashTendered;

    @BindView(R.id.tvBreakdown)
    TextView tvBreakdown;

    @BindView(R.id.tvChangeDue)
    TextView tvChangeDue;

    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.btnNext)
    Button btnNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_age_proof_cash_collected_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar("Cash Collected", toolbar, toolbarDivider);
        setupButtons(btnBack, btnNext, proofRepository.isAtCashStep(), "Cash Collected");

        tvHeader.setText(R.string.driver_age_proof_cash_collected_dialog_content_long);

        // Must be set before the first updateChangeDue below; until then the field holds the
        // double default of 0.
        amountDue = proofRepository.getOrderTotal();
        breakdownText = proofRepository.getPaymentType();

        tvBreakdown.setText(breakdownText);

        etCashTendered.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateChangeDue();
            }
        });

        // Runs once so the change line starts in its hidden state before any typing.
        updateChangeDue();

        // Decides how goBack behaves. When false, the Back button is hidden but keeps its space in
        // the layout (INVISIBLE).
        canGoBack = viewModel.getOrder(proofRepository.getOrderId()).hasSelectedItems();

        btnBack.setVisibility(canGoBack ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Hides the change line, then parses the field; only a value strictly above amountDue shows
     * it. Example: with 12.50 due, typing 20 shows a change of 7.50, while typing 12.50 or less
     * leaves the line hidden. Empty or non-numeric text makes parseDouble throw, and the exception
     * is swallowed, so the line stays hidden.
     */
    public void updateChangeDue() {

        tvChangeDue.setVisibility(View.INVISIBLE);
        // Text set while the line is hidden; it is replaced below whenever change is due.
        tvChangeDue.setText(getString(R.string.driver_age_proof_cash_collected_change_due, PriceFormatter.format(0.01)));

        String cashText = etCashTendered.getText().toString();

        try {

            double enteredCash = Double.parseDouble(cashText);

            if (enteredCash > amountDue) {

                tvChangeDue.setVisibility(View.VISIBLE);
                tvChangeDue.setText(getString(R.string.driver_age_proof_cash_collected_change_due, PriceFormatter.format(enteredCash - amountDue)));

            }

        } catch (Exception ignored) {}

    }

    /**
     * With selected items the base class handles Back. Otherwise it jumps back to the order
     * details screen and returns true to report the press as handled.
     */
    @Override
    public boolean goBack() {

        if (canGoBack) {

            return super.goBack();

        } else {

            openBackTo(DriverOrderDetailsFragment.class);

            return true;

        }

    }

    /**
     * After the base submit handling, advances the repository to the signature step.
     */
    @Override
    public void onSubmitted() {
        super.onSubmitted();

        proofRepository.showSignatureStep();
    }

}
