/*
 * Opens the age-proof flow with a yes/no question whose text includes the repository's item count.
 * Yes moves the repository to the ID-type step, and No moves it to the driver notes.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofStartFrag extends AgeProofFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.btnYes)
    Button btnYes;

    @BindView(R.id.btnNo)
    Button btnNo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_age_proof_start_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // No setupButtons call here, so this screen's only navigation is the two answer buttons.
        setupToolbar("Age Check", toolbar, toolbarDivider);

        // The count fills the format argument of the start-dialog string.
        tvHeader.setText(getString(R.string.driver_age_proof_start_dialog_content, proofRepository.getItemCount()));

        // btnYes leads to the ID-type step and btnNo to the driver notes, through the handlers
        // below.
        btnYes.setOnClickListener(this::onCancelClicked);
        btnNo.setOnClickListener(this::onSubmitClicked);

    }

    private void onCancelClicked(View service) {
        proofRepository.showIdTypeStep();
    }

    private void onSubmitClicked(View service) {
        proofRepository.showDriverNotes();
    }

}
