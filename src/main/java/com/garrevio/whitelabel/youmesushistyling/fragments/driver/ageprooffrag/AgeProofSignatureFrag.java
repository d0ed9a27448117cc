/*
 * Captures a signature for the age-proof flow. The pad's listener toggles the prompt label, the
 * clear link and the Next button together through updateSignatureState, which starts in the
 * unsigned state. A self-reposting runnable sizes the pad once it has a width. On submit the pad's
 * SVG is stored in the repository, which then returns to the start step.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.gcacace.signaturepad.views.SignaturePad;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofSignatureFrag extends AgeProofFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarDivider)
    View toolbarDivider;

    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @BindView(R.id.signaturePad)
    SignaturePad signaturePad;

    @BindView(R.id.tvSignatureLabel)
    TextView tvSignatureLabel;

    @BindView(R.id.tvSignatureClear)
    TextView tvSignatureClear;

    @BindView(R.id.btnBack)
    Button btnBack;

    @BindView(R.id.btnNext)
    Button btnNext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yms_fragment_age_proof_signature_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setupToolbar("Signature", toolbar, toolbarDivider);
        setupButtons(btnBack, btnNext, proofRepository.isAtSignatureStep());

        tvHeader.setText(R.string.driver_age_proof_signature_dialog_content2);

        tvSignatureClear.setOnClickListener(this::onClearClicked);

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() { }
            @Override public void onSigned() { updateSignatureState(true); }
            @Override public void onClear() { updateSignatureState(false); }
        });

        updateSignatureState(false);

        // Called directly. If the pad has not been measured yet, the runnable reschedules itself.
        resizeSignaturePad.run();

    }

    // Keeps the pad at a 3:2 aspect ratio, retrying until it has been measured.
    private final Runnable resizeSignaturePad = new Runnable() {
        @Override
        public void run() {

            // Width is 0 until layout has run, so the runnable posts itself onto the pad's queue
            // and retries until a width exists. Height is width divided by 1.5, so a pad 600 px
            // wide becomes 400 px tall. The cast requires the pad's parent to be a FrameLayout.
            int padWidth = signaturePad.getWidth();

            if (padWidth == 0) {
                signaturePad.post(resizeSignaturePad);
            } else {

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)signaturePad.getLayoutParams();

                layoutParams.height = (int)(padWidth * 1F / 1.5F);

                signaturePad.setLayoutParams(layoutParams);
                signaturePad.requestLayout();

            }

        }
    };

    /**
     * Only empties the pad. The visibility toggles change solely through the listener callbacks.
     */
    private void onClearClicked(View service) {
        signaturePad.clear();

    }

    @Override
    public void onSubmitted() {
        super.onSubmitted();

        // Stored as SVG text, after which the repository returns the flow to the start step.
        String signatureSvg = signaturePad.getSignatureSvg();

        proofRepository.setSignature(signatureSvg);
        proofRepository.showStartStep();

    }

    /**
     * The label and clear link are GONE when not shown, while Next is INVISIBLE so its space stays
     * reserved.
     */
    private void updateSignatureState(boolean signatureDrawn) {

        tvSignatureLabel.setVisibility(signatureDrawn ? View.GONE : View.VISIBLE);
        tvSignatureClear.setVisibility(signatureDrawn ? View.VISIBLE : View.GONE);
        btnNext.setVisibility(signatureDrawn ? View.VISIBLE : View.INVISIBLE);

    }

}
