/*
 * Binds AgeProofDOBFrag's toolbar, divider, header, date picker and two buttons to their ids in
 * the inflated view, and clears those fields again on unbind.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofDOBFrag_ViewBinding implements Unbinder {
  private AgeProofDOBFrag target;

  /**
   * Every lookup is required, so a missing id or mismatched type fails here with the quoted field
   * name. The datePicker field is filled from the dpDateOfBirth id even though the names differ.
   */
  public AgeProofDOBFrag_ViewBinding(AgeProofDOBFrag target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.internal.Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.datePicker = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.dpDateOfBirth, "field 'datePicker'", DatePicker.class);
    target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeProofDOBFrag target = this.target;
    // Nulling target before the fields means any later unbind call throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvHeader = null;
    target.datePicker = null;
    target.btnBack = null;
    target.btnNext = null;
  }
}
