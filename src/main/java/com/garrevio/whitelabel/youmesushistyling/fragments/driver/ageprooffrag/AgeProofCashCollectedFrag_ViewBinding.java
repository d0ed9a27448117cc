/*
 * Wires AgeProofCashCollectedFrag's annotated view fields to its inflated layout through
 * ButterKnife and releases them again. The constructor looks up each view by id in the source view
 * and assigns it straight into the fragment's package-private fields. unbind reverses this by
 * nulling every one of them.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofCashCollectedFrag_ViewBinding implements Unbinder {
  private AgeProofCashCollectedFrag target;

  /**
   * Each lookup is required, so a missing id or wrong view type makes ButterKnife fail, and the
   * quoted field text names the field in that error. toolbarDivider uses the untyped lookup
   * because its field is a plain View.
   */
  public AgeProofCashCollectedFrag_ViewBinding(AgeProofCashCollectedFrag target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.internal.Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.etCashTendered = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.etCashTendered, "field 'etCashTendered'", EditText.class);
    target.tvBreakdown = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvBreakdown, "field 'tvBreakdown'", TextView.class);
    target.tvChangeDue = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvChangeDue, "field 'tvChangeDue'", TextView.class);
    target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeProofCashCollectedFrag target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating. The field resets
    // below drop the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvHeader = null;
    target.etCashTendered = null;
    target.tvBreakdown = null;
    target.tvChangeDue = null;
    target.btnBack = null;
    target.btnNext = null;
  }
}
