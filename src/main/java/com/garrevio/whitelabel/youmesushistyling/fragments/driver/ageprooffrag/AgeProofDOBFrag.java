/*
 * Collects a date of birth for the age-proof flow. The picker's latest selectable date is pushed
 * back by the repository's item count in years. On submit the chosen date is stored in the
 * repository, which then moves on to the cash step.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.util.UiUtils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofDOBFrag extends AgeProofFragment {

    private int minimumAge;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.dpDateOfBirth)
    DatePicker datePicker;

    @BindView(R.id.btnBack)
    Button btnBack;

    @BindView(R.id.btnNext)
    Button btnNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_age_proof_dob_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar("Date of Birth", toolbar, toolbarDivider);
        setupButtons(btnBack, btnNext, proofRepository.isAtDobStep());

        tvHeader.setText(R.string.driver_age_proof_dob_dialog_content_long);

        // If this value is 18, setMaxDate below stops the picker at today minus 18 years. A value
        // of 0 or less leaves the picker unrestricted.
        minimumAge = proofRepository.getItemCount();

        if (minimumAge > 0) {

            org.joda.time.DateTime minNow = UiUtils.now().minusYears(minimumAge);

            datePicker.setMaxDate(minNow.getMillis());

        }

    }

    @Override
    public void onSubmitted() {
        super.onSubmitted();

        // Starts from the current instant, so the stored value keeps the current time of day.
        // DatePicker months run 0 to 11 while Joda's run 1 to 12, hence the +1.
        org.joda.time.DateTime dob = new org.joda.time.DateTime()
                .withYear(datePicker.getYear())
                .withMonthOfYear(datePicker.getMonth() + 1)
                .withDayOfMonth(datePicker.getDayOfMonth());

        // Stored before the step changes, so the cash step can already read it from the
        // repository.
        proofRepository.setProcessedTime(dob);
        proofRepository.showCashStep();
    }
}
