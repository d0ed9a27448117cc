/*
 * Connects an ItemViewHolder to its layout. The constructor finds each required view by id, casts
 * it to the field's type, assigns it, and attaches debounced click listeners that call
 * onTapOnDescription and onAdd. unbind reverses this: it nulls every field, detaches both
 * listeners, and may run only once per binding.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the guard against clearing twice.
   */
  private ItemViewHolder target;

  /**
   * The clickable views are kept in their own fields so unbind can still remove their listeners
   * after the holder's fields have been cleared.
   */
  private View llDescriptionView;

  private View btPlusView;

  public ItemViewHolder_ViewBinding(final ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tvItemPrice, "field 'tvItemPrice'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvCompatibleMethod = Utils.findRequiredViewAsType(source, R.id.tvCompatibleMethod, "field 'tvCompatibleMethod'", TextView.class);
    llDescriptionView = Utils.findRequiredView(source, R.id.llDescription, "field 'llDescription' and method 'onTapOnDescription'");
    target.llDescription = llDescriptionView;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // toggle the description twice.
    llDescriptionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTapOnDescription();
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.ivMenuItemImage = Utils.findRequiredViewAsType(source, R.id.ivMenuItemImage, "field 'ivMenuItemImage'", ImageView.class);
    target.svItemMarkersContainer = Utils.findRequiredViewAsType(source, R.id.svItemMarkersContainer, "field 'svItemMarkersContainer'", LinearLayout.class);
    target.chipGroupMarkers = Utils.findRequiredViewAsType(source, R.id.chipGroupMarkers, "field 'chipGroupMarkers'", ChipGroup.class);
    target.chipGroupAllergens = Utils.findRequiredViewAsType(source, R.id.chipGroupAllergens, "field 'chipGroupAllergens'", ChipGroup.class);
    // btPlus is found as a plain View first, so the same reference can carry the listener, and is
    // then cast to ImageButton for the holder's field.
    btPlusView = Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus' and method 'onAdd'");
    target.btPlus = Utils.castView(btPlusView, R.id.btPlus, "field 'btPlus'", ImageButton.class);
    btPlusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    target.llPriceHolder = Utils.findRequiredViewAsType(source, R.id.llPriceHolder, "field 'llPriceHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ItemViewHolder target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.tvItemPrice = null;
    target.tvFrom = null;
    target.tvCompatibleMethod = null;
    target.llDescription = null;
    target.tvDescription = null;
    target.ivArrow = null;
    target.ivMenuItemImage = null;
    target.svItemMarkersContainer = null;
    target.chipGroupMarkers = null;
    target.chipGroupAllergens = null;
    target.btPlus = null;
    target.llPriceHolder = null;

    // Detaching the listeners stops the views from calling into a holder whose fields are now
    // null.
    llDescriptionView.setOnClickListener(null);
    llDescriptionView = null;

    btPlusView.setOnClickListener(null);
    btPlusView = null;

  }
}
