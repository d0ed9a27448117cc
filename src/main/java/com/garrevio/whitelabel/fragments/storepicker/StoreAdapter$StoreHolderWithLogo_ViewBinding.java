/*
 * Connects a store row holder to its inflated layout. The constructor finds each required child
 * view by id, casts it to the field's type and assigns it to the holder. It also puts a debounced
 * click listener on the telephone view, which calls the holder's onTelephone. unbind reverses
 * this: it nulls every view field, removes the listener and drops the target, so it can run only
 * once.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StoreAdapter$StoreHolderWithLogo_ViewBinding implements Unbinder {
  private StoreAdapter.StoreHolderWithLogo target;

  /**
   * Kept so that unbind can still reach the telephone view and detach its click listener after the
   * holder's own field has been nulled.
   */
  private View telephoneView;

  public StoreAdapter$StoreHolderWithLogo_ViewBinding(final StoreAdapter.StoreHolderWithLogo target,
      View source) {
    this.target = target;

    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.ivStoreLogo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreLogoStoreUnavailable = Utils.findRequiredViewAsType(source, R.id.tvStoreLogoStoreUnavailable, "field 'tvStoreLogoStoreUnavailable'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextViewTwoLabels.class);
    target.tvStoreDeliveryAgent = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryAgent, "field 'tvStoreDeliveryAgent'", TextViewTwoLabels.class);
    target.tvStoreEarliestOrder = Utils.findRequiredViewAsType(source, R.id.tvStoreEarliestOrder, "field 'tvStoreEarliestOrder'", TextViewTwoLabels.class);
    target.tvDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tvDiscountLabel, "field 'tvDiscountLabel'", TextViewStyled.class);
    target.tvStoreDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tvStoreDeliveryCost, "field 'tvStoreDeliveryCost'", TextViewTwoLabels.class);
    View view;
    // The telephone view is both a bound field and a click target. It is fetched untyped once,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvTelephone, "field 'tvTelephone' and method 'onTelephone'");
    target.tvTelephone = Utils.castView(view, R.id.tvTelephone, "field 'tvTelephone'", TextViewTwoLabels.class);
    telephoneView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap calls onTelephone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelephone();
      }
    });
    target.tvStoreServicesPaused = Utils.findRequiredViewAsType(source, R.id.tvStoreServicesPaused, "field 'tvStoreServicesPaused'", TextViewTwoLabels.class);
    target.ivSelectedMark = Utils.findRequiredViewAsType(source, R.id.ivSelectedMark, "field 'ivSelectedMark'", ImageViewStyled.class);
    target.ivBasketWipeAlert = Utils.findRequiredViewAsType(source, R.id.ivBasketWipeAlert, "field 'ivBasketWipeAlert'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreAdapter.StoreHolderWithLogo target = this.target;
    // A null target means unbind has already run; failing here stops a second call from reaching
    // the cleared telephone view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStoreLogo = null;
    target.tvStoreLogoStoreUnavailable = null;
    target.tvStoreName = null;
    target.tvStoreDeliveryAgent = null;
    target.tvStoreEarliestOrder = null;
    target.tvDiscountLabel = null;
    target.tvStoreDeliveryCost = null;
    target.tvTelephone = null;
    target.tvStoreServicesPaused = null;
    target.ivSelectedMark = null;
    target.ivBasketWipeAlert = null;

    // Removing the listener frees the anonymous class from the view, since it keeps a reference to
    // the holder as target.
    telephoneView.setOnClickListener(null);
    telephoneView = null;
  }

}
