/*
 * Connects AgeProofSignatureFrag's views, including the SignaturePad, to their layout ids through
 * ButterKnife's lookup helpers and releases them in unbind.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.github.gcacace.signaturepad.views.SignaturePad;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofSignatureFrag_ViewBinding implements Unbinder {
  private AgeProofSignatureFrag target;

  /**
   * Each lookup is required and typed, so a missing id or a view of the wrong class, such as a
   * signaturePad that is not a SignaturePad, fails with the quoted field name. Only toolbarDivider
   * uses the untyped lookup, since its field is a plain View.
   */
  public AgeProofSignatureFrag_ViewBinding(AgeProofSignatureFrag target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.internal.Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.signaturePad = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.signaturePad, "field 'signaturePad'", SignaturePad.class);
    target.tvSignatureLabel = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvSignatureLabel, "field 'tvSignatureLabel'", TextView.class);
    target.tvSignatureClear = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvSignatureClear, "field 'tvSignatureClear'", TextView.class);
    target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so calling unbind twice throws IllegalStateException.
    // Afterwards none of the eight fields keeps a reference to a view.
    AgeProofSignatureFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvHeader = null;
    target.signaturePad = null;
    target.tvSignatureLabel = null;
    target.tvSignatureClear = null;
    target.btnBack = null;
    target.btnNext = null;
  }
}
