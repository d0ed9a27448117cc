/*
 * Assigns AgeProofIDTypeFrag's toolbar, divider, header, ID-type container and buttons from the
 * inflated view by id, and nulls them on unbind. The checkboxes added at runtime are not bound
 * here.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofIDTypeFrag_ViewBinding implements Unbinder {
  private AgeProofIDTypeFrag target;

  /**
   * Required lookups fail with the quoted field name when an id is absent or of another type.
   * llIDTypesRoot must be a LinearLayout for the typed lookup to succeed.
   */
  public AgeProofIDTypeFrag_ViewBinding(AgeProofIDTypeFrag target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.internal.Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.llIDTypesRoot = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.llIDTypesRoot, "field 'llIDTypesRoot'", LinearLayout.class);
    target.btnBack = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeProofIDTypeFrag target = this.target;
    // Throws on a second unbind once target has been cleared, and after that the view fields are
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvHeader = null;
    target.llIDTypesRoot = null;
    target.btnBack = null;
    target.btnNext = null;
  }
}
