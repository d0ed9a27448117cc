/*
 * Runs a multi-step proof-of-age flow for a driver's order. While resumed, it listens to
 * proofRepository's step stream. Step 0 passes the order id, notes, processed time and signature
 * to navigator.updateWithProofOfAge with status "processed", and any other step goes back to
 * proofRepository to show. Helper methods set up each step's toolbar and its cancel and submit
 * buttons.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.TabFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails.DriverOrderDetailsFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListFragment;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofFragment extends TabFragment {
    /**
     * These fields are package-private so that AgeProofFragmentInjector, in the same package, can
     * assign them directly; onCreate fills them before onResume reads proofRepository.
     */
    DriverOrderStore viewModel;
    ProofOfAgeSettingsCache orderManager;
    MemberSession session;
    TitleStack router;
    UCUpdateDriverOrder updateOrderUseCase;
    DriverOrderFlow proofRepository;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            openBackTo(DriverOrderDetailsFragment.class);
        }
        // Returns true for every menu item, not only the home button.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume adds a new subscription to subscriptions, and every emitted step goes to
        // handleStatus.
        subscriptions.add(
            proofRepository.observeSteps().subscribe(this::handleStatus)
        );
    }

    private void handleStatus(Integer state) {
        // Step 0 means every proof step is done
        if (state == 0) {
            submitProof();
        } else {
            // Any other step number, negative ones included, is passed with this fragment to
            // proofRepository.showStep.
            proofRepository.showStep(this, state);
        }
    }

    void setupToolbar(String title, Toolbar toolbar, View header) {
        // Only when getTabIndex is 0 does the toolbar become the host's action bar, with the given
        // title and an up arrow; in other tabs the toolbar and header are hidden.
        if (getTabIndex() == 0) {
            toolbar.setVisibility(View.VISIBLE);
            header.setVisibility(View.VISIBLE);

            getHostActivity().setSupportActionBar(toolbar);
            ActionBar actionBar = getHostActivity().getSupportActionBar();
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        } else {
            toolbar.setVisibility(View.GONE);
            header.setVisibility(View.GONE);
        }
    }

    void setupButtons(Button btnCancel, Button btnSubmit, boolean isLast) {
        setupButtons(btnCancel, btnSubmit, isLast, null);
    }

    void setupButtons(Button btnCancel, Button btnSubmit, boolean isLast, String buttonText) {
        // The last step gets a green submit button labelled R.string.submit; SRC_IN recolours the
        // background's drawn pixels and keeps its shape.
        if (isLast) {
            btnSubmit.getBackground()
                .setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.green),
                    PorterDuff.Mode.SRC_IN
                );
            btnSubmit.setText(R.string.submit);
        }

        // A non-empty buttonText replaces the label, even on the last step; null or "" keeps the
        // current text.
        if (buttonText != null && !buttonText.isEmpty()) {
            btnSubmit.setText(buttonText);
        }

        btnCancel.setOnClickListener(this::onCancelClicked);
        btnSubmit.setOnClickListener(this::onSubmitClicked);
    }

    private void onCancelClicked(View view) {
        goBack();
    }

    private void onSubmitClicked(View view) {
        onSubmitted();
    }

    /**
     * This method has an empty body, so the submit button does nothing unless a subclass overrides
     * it.
     */
    public void onSubmitted() {
    }

    private void submitProof() {
        // Passes navigateToOrderList as the last argument; when called, it opens
        // DriverOrderListFragment.
        navigator.updateWithProofOfAge(
            proofRepository.getOrderId(),
            "processed",
            proofRepository.getPendingNotes(),
            proofRepository.getProcessedTime(),
            proofRepository.getSignature(),
            this::navigateToOrderList
        );
    }

    private void navigateToOrderList() {
        openBackTo(DriverOrderListFragment.class);
    }
}
