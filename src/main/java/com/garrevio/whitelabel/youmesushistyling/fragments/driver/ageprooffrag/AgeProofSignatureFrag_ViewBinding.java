package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.stripe.android.payments.R;

/**
 * Wires the signature fragment's fields to its layout views.
 */
public class AgeProofSignatureFrag_ViewBinding implements Unbinder {
  private AgeProofSignatureFrag target;

  public AgeProofSignatureFrag_ViewBinding(AgeProofSignatureFrag target, View source) {
    this.target = target;

    // Toolbar id resolves through a different R class than the other views.
    target.toolbar = butterknife.a.b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.a.b_2.a(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.signaturePad = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
    target.tvSignatureLabel = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvSignatureLabel, "field 'tvSignatureLabel'", TextView.class);
    // The clear link starts hidden through updateSignatureState until a signature exists.
    target.tvSignatureClear = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvSignatureClear, "field 'tvSignatureClear'", TextView.class);
    target.btnBack = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }
}
