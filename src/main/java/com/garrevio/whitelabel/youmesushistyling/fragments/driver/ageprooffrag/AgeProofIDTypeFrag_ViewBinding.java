package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.stripe.android.payments.R;

/**
 * Wires the ID type fragment's fields to its layout views.
 */
public class AgeProofIDTypeFrag_ViewBinding implements Unbinder {
  private AgeProofIDTypeFrag target;

  public AgeProofIDTypeFrag_ViewBinding(AgeProofIDTypeFrag target, View source) {
    this.target = target;

    // Toolbar id resolves through a different R class than the others.
    target.toolbar = butterknife.a.b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.a.b_2.a(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // The container receives one inflated checkbox per ID type at runtime.
    target.llIDTypesRoot = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.llIDTypesRoot, "field 'llIDTypesRoot'", LinearLayout.class);
    target.btnBack = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }
}
