/*
 * Links the six views of one address row to the holder's fields, and later clears them. The
 * constructor finds each view by its id in the row and stores it on the target. unbind sets those
 * same fields to null, and it can run only once.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AddressListAdapter$AddressItemViewHolder_ViewBinding implements Unbinder {
  private AddressListAdapter.AddressItemViewHolder target;

  public AddressListAdapter$AddressItemViewHolder_ViewBinding(AddressListAdapter.AddressItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id or the view has
    // another type. The layout must therefore contain all six views with these types.
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_address_line_1 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_1, "field 'tv_address_line_1'", TextView.class);
    target.tv_address_line_2 = Utils.findRequiredViewAsType(source, R.id.tv_address_line_2, "field 'tv_address_line_2'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_postcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tv_postcode'", TextView.class);
    target.ivSelectedMark = Utils.findRequiredViewAsType(source, R.id.ivSelectedMark, "field 'ivSelectedMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAdapter.AddressItemViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_company_name = null;
    target.tv_address_line_1 = null;
    target.tv_address_line_2 = null;
    target.tv_city = null;
    target.tv_postcode = null;
    target.ivSelectedMark = null;
  }
}
