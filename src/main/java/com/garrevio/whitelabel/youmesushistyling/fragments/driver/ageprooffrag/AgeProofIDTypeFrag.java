/*
 * Builds the ID-type step of the age-proof flow, with one checkbox per IdTypeOption from
 * proofRepository. Each checkbox is paired with its option in an IdTypeRow so later passes can
 * read the selection. Ticking the option with id 0 clears all others, ticking any other option
 * clears id 0, and Next is visible only while at least one box is ticked. On submit the ticked
 * options become the repository's pending notes. allNotesResolved then picks the next screen: the
 * date-of-birth step, the driver notes, or the unable-to-deliver screen.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.models.proofofage.IdTypeOption;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverUnableToDeliverFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofIDTypeFrag extends AgeProofFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.llIDTypesRoot)
    LinearLayout llIDTypesRoot;

    @BindView(R.id.btnBack)
    Button btnBack;

    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Rebuilt in each onViewCreated. The selection handlers and onSubmitted read checkbox state
     * only through this list.
     */
    List<IdTypeRow> idTypeRows;

    class IdTypeRow {

        final IdTypeOption idType;
        final CheckBox checkBox;

        IdTypeRow(IdTypeOption idType, CheckBox checkBox) {
            this.idType = idType;
            this.checkBox = checkBox;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_age_proof_id_type_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar("Proof of Age IDs", toolbar, toolbarDivider);
        setupButtons(btnBack, btnNext, proofRepository.isAtIdTypeStep());

        tvHeader.setText(R.string.driver_age_proof_id_type_dialog_content2);

        // Empties the container so only the rows built below appear in it.
        llIDTypesRoot.removeAllViews();

        idTypeRows = new ArrayList<>();

        List<IdTypeOption> idTypes = proofRepository.getOrderItems();

        // With a null or empty list no rows are added, and updateNextButton keeps Next hidden.
        if (idTypes != null && !idTypes.isEmpty()) {

            for (IdTypeOption idType : idTypes) {

                CheckBox checkBox = (CheckBox)getLayoutInflater().inflate(R.layout.yms_fragment_driver_proof_of_age_checkbox, null);

                // Runs before the listener is attached, so it never triggers applyIdTypeSelection.
                checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onIdTypeChecked(idType, buttonView, isChecked));
                checkBox.setText(idType.getName());

                // Id 0 is the exclusive option in applyIdTypeSelection, and it is the only one
                // drawn in red.
                if (idType.getId() == 0) {

                    checkBox.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.red));

                }

                IdTypeRow row = new IdTypeRow(idType, checkBox);

                idTypeRows.add(row);

                llIDTypesRoot.addView(checkBox);

            }

        }

        updateNextButton();

    }

    private void onIdTypeChecked(IdTypeOption idType, CompoundButton buttonView, boolean isChecked) {

        applyIdTypeSelection(idType.getId(), isChecked);

    }

    /**
     * Example with rows of ids 0, 3 and 5: ticking 3 unticks 0, and ticking 0 unticks 3 and 5.
     * Each setChecked(false) fires that row's listener with isChecked false, which only reaches
     * updateNextButton, so no further rows change. Unticking any box skips both branches.
     */
    public void applyIdTypeSelection(int idTypeId, boolean isChecked) {

        // The ID type with id 0 cannot be selected together with any other type.
        if (idTypeId == 0 && isChecked) {

            for (IdTypeRow row : idTypeRows) {

                if (row.idType.getId() != 0) {

                    row.checkBox.setChecked(false);

                }

            }

        } else if (idTypeId != 0 && isChecked) {

            for (IdTypeRow row : idTypeRows) {

                if (row.idType.getId() == 0) {

                    row.checkBox.setChecked(false);

                }

            }

        }

        updateNextButton();

    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
     */
    public void updateNextButton() {

        boolean anyChecked = false;

        for (IdTypeRow row : idTypeRows) {

            if (row.checkBox.isChecked()) {

                anyChecked = true;

            }

        }

        btnNext.setVisibility(anyChecked ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void onSubmitted() {
        super.onSubmitted();

        // Collected in row order, which is the order in which the repository supplied the options.
        List<IdTypeOption> checkedIdTypes = new ArrayList<>();

        for (IdTypeRow row : idTypeRows) {

            if (row.checkBox.isChecked()) {

                checkedIdTypes.add(row.idType);

            }

        }

        // The selection is stored before the acceptance check, since allNotesResolved reads it from the
        // repository afterwards.
        proofRepository.setPendingNotes(checkedIdTypes);

        // Fetched here because both fallback branches below need this order's available-item count
        // and id.
        DriverOrder initialOrder = viewModel.getOrder(proofRepository.getOrderId());

        if (proofRepository.allNotesResolved()) {

            proofRepository.showDobStep();

        } else {

            // Driver notes are offered only when the multi-order flag is on and more than one item
            // is available. Otherwise the screen opens the unable-to-deliver fragment for this tab
            // and order.
            if (FeatureFlags.multiOrderEnabled && initialOrder.countAvailableItems() > 1) {

                proofRepository.showDriverNotes();

            } else {

                openWithArgs(DriverUnableToDeliverFragment.class, DriverUnableToDeliverFragment.createArguments(getTabIndex(), initialOrder.id));

            }

        }

    }

}
