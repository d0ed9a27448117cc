package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.stripe.android.payments.R;

/**
 * Wires the date-of-birth fragment's fields to its layout views.
 */
public class AgeProofDOBFrag_ViewBinding implements Unbinder {
  private AgeProofDOBFrag target;

  public AgeProofDOBFrag_ViewBinding(AgeProofDOBFrag target, View source) {
    this.target = target;

    // Toolbar id resolves through a different R class than the other views.
    target.toolbar = butterknife.a.b_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = butterknife.a.b_2.a(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    // The field name differs from the layout id dpDateOfBirth; keep both in step when renaming.
    target.datePicker = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.dpDateOfBirth, "field 'datePicker'", DatePicker.class);
    target.btnBack = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnBack, "field 'btnBack'", Button.class);
    target.btnNext = butterknife.a.b_2.b(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnNext, "field 'btnNext'", Button.class);
  }
}
