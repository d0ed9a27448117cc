package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.stripe.android.payments.R;

/**
 * Wires the start fragment's fields to its layout views.
 */
public class AgeProofStartFrag_ViewBinding implements Unbinder {
  private AgeProofStartFrag target;

  public AgeProofStartFrag_ViewBinding(AgeProofStartFrag target, View source) {
    this.target = target;

    // Toolbar id resolves through a different R class than the other views.
    target.toolbar = butterknife.a.b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.a.b_2.a(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.btnYes = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnYes, "field 'btnYes'", Button.class);
    target.btnNo = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNo, "field 'btnNo'", Button.class);
  }
}
