package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.stripe.android.payments.R;

public class AgeProofCashCollectedFrag_ViewBinding implements Unbinder {
  private AgeProofCashCollectedFrag target;

  public AgeProofCashCollectedFrag_ViewBinding(AgeProofCashCollectedFrag target, View source) {
    this.target = target;

    // The toolbar id comes from a different R class than the other views, so it resolves through
    // that package's resources.
    target.toolbar = butterknife.a.b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The divider is bound as a plain View, so no cast class is passed.
    target.toolbarDivider = butterknife.a.b_2.a(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.etCashTendered = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.etCashTendered, "field 'etCashTendered'", EditText.class);
    target.tvBreakdown = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvBreakdown, "field 'tvBreakdown'", TextView.class);
    target.tvChangeDue = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvChangeDue, "field 'tvChangeDue'", TextView.class);
    target.btnBack = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }
}
