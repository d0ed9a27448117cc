/*
 * Finds the single address text view in a lookup row, stores it on the holder, and clears it in
 * unbind. Construction throws if the layout lacks that id as a TextView, and a second unbind
 * throws because the target is already null.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AddressesLookupAdapter$VH_ViewBinding implements Unbinder {
  private AddressesLookupAdapter.VH target;

  public AddressesLookupAdapter$VH_ViewBinding(AddressesLookupAdapter.VH target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressesLookupAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
  }
}
