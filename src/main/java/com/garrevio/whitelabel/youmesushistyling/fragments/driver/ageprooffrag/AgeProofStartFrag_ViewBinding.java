/*
 * Binds AgeProofStartFrag's toolbar, divider, header and Yes/No buttons to the inflated view by
 * id, and clears them on unbind.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AgeProofStartFrag_ViewBinding implements Unbinder {
  private AgeProofStartFrag target;

  /**
   * Required lookups fail with the quoted field name if an id is missing or the view has another
   * type. toolbarDivider is looked up untyped because its field is a plain View.
   */
  public AgeProofStartFrag_ViewBinding(AgeProofStartFrag target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.internal.Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.btnYes = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnYes, "field 'btnYes'", Button.class);
    target.btnNo = butterknife.internal.Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNo, "field 'btnNo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeProofStartFrag target = this.target;
    // A second unbind throws, because target is cleared before the five fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvHeader = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
