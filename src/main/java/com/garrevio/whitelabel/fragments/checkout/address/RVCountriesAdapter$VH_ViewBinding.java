/*
 * Binds the row holder's country TextView from its item view and clears it on unbind; a missing or
 * wrongly typed view fails at bind time, with the field description in the message.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RVCountriesAdapter$VH_ViewBinding implements Unbinder {
  private RVCountriesAdapter.VH target;

  public RVCountriesAdapter$VH_ViewBinding(RVCountriesAdapter.VH target, View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    RVCountriesAdapter.VH target = this.target;
    // Because target is nulled first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
  }
}
