/*
 * Binds the delivery-address fragment's fields to views in its inflated layout, and sends taps on
 * four buttons to the fragment's handler methods. The constructor looks up each view by resource
 * id in the source view, casts it to the field's type and stores it on the target. For the
 * clickable views it also keeps its own reference, so that unbind can detach their listeners
 * later. The constructor must run before unbind. unbind clears the target first, so a repeated
 * call does nothing.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Holds the fragment and the four clickable views from binding until unbinding; plain field views
 * are not kept here, since only listeners need detaching.
 */
public final class DeliveryAddressFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also makes it the flag that turns a repeated unbind into a no-op.
   */
  private DeliveryAddressFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored on the target
   * as cbUseBilling.
   */
  private View cbUseBillingView;

  private View cbUseCurrentView;

  private View cbUseSavedAddressView;

  private View cbContinueToOrderView;

  public DeliveryAddressFragment_ViewBinding(final DeliveryAddressFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView is used instead of findRequiredViewAsType when a view also gets a listener,
    // because the raw View is needed for setOnClickListener and for the field kept here; the
    // description names both field and method, so an error for a missing id mentions both.
    view = Utils.findRequiredView(source, R.id.cbUseBilling, "field 'cbUseBilling' and method 'onUseBillingAddress'");
    target.cbUseBilling = Utils.castView(view, R.id.cbUseBilling, "field 'cbUseBilling'", StyledButton.class);
    cbUseBillingView = view;
    // Each tap calls back into the fragment through a debouncing listener, which drops a repeat
    // tap that arrives while a click is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseBillingAddress();
      }
    });
    // vBtnsSpacer is bound as a plain View with no cast, so any view type with this id in the
    // layout is accepted.
    target.vBtnsSpacer = Utils.findRequiredView(source, R.id.vBtnsSpacer, "field 'vBtnsSpacer'");
    view = Utils.findRequiredView(source, R.id.cbUseCurrent, "field 'cbUseCurrent' and method 'onUseCurrentLocation'");
    target.cbUseCurrent = Utils.castView(view, R.id.cbUseCurrent, "field 'cbUseCurrent'", StyledButton.class);
    cbUseCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseCurrentLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.cbUseSavedAddress, "field 'cbUseSavedAddress' and method 'onUseSavedAddress'");
    target.cbUseSavedAddress = Utils.castView(view, R.id.cbUseSavedAddress, "field 'cbUseSavedAddress'", Button.class);
    cbUseSavedAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseSavedAddress();
      }
    });
    target.llAddressInputMethodHeaderRoot = Utils.findRequiredViewAsType(source, R.id.llAddressInputMethodHeaderRoot, "field 'llAddressInputMethodHeaderRoot'", LinearLayout.class);
    target.btnAddressFinder = Utils.findRequiredViewAsType(source, R.id.btnAddressFinder, "field 'btnAddressFinder'", GrayToggleButton.class);
    target.btnEnterAddress = Utils.findRequiredViewAsType(source, R.id.btnEnterAddress, "field 'btnEnterAddress'", GrayToggleButton.class);
    target.rootAddressFinder = Utils.findRequiredViewAsType(source, R.id.rootAddressFinder, "field 'rootAddressFinder'", LinearLayout.class);
    target.etAddressFinderPostcode = Utils.findRequiredViewAsType(source, R.id.etAddressFinderPostcode, "field 'etAddressFinderPostcode'", EditTextSimple.class);
    target.btnAddressFinderSearch = Utils.findRequiredViewAsType(source, R.id.btnAddressFinderSearch, "field 'btnAddressFinderSearch'", Button.class);
    target.rootEnterAddress = Utils.findRequiredViewAsType(source, R.id.rootEnterAddress, "field 'rootEnterAddress'", LinearLayout.class);
    // Field names and layout ids differ here: etAddress1 binds to etAddress1Delivery, and the next
    // three lines follow the same pattern, so renaming either side must keep this mapping in step.
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1Delivery, "field 'etAddress1'", EditTextSimple.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2Delivery, "field 'etAddress2'", EditTextSimple.class);
    target.etTown = Utils.findRequiredViewAsType(source, R.id.etTownDelivery, "field 'etTown'", EditTextSimple.class);
    target.etPostCode = Utils.findRequiredViewAsType(source, R.id.etPostCodeDelivery, "field 'etPostCode'", EditTextSimple.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditTextSimple.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class);
    target.flCountryPickerHolder = Utils.findRequiredViewAsType(source, R.id.flCountryPickerHolder, "field 'flCountryPickerHolder'", FrameLayout.class);
    // All lookups finish before the constructor returns, so the fragment can rely on every field
    // once binding completes; a missing id stops binding at that point.
    view = Utils.findRequiredView(source, R.id.cbContinueToOrder, "field 'cbContinueToOrder' and method 'onContinueToOrder'");
    target.cbContinueToOrder = Utils.castView(view, R.id.cbContinueToOrder, "field 'cbContinueToOrder'", Button.class);
    cbContinueToOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueToOrder();
      }
    });
    target.rvAutocompletePlaces = Utils.findRequiredViewAsType(source, R.id.rvAutocompletePlaces, "field 'rvAutocompletePlaces'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The first call nulls target, so any later call returns here before it touches the
    // already-cleared view fields, which would otherwise throw a NullPointerException.
    if (target == null) {
      return;
    }
    target = null;
    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // taps after unbind no longer reach it.
    cbUseBillingView.setOnClickListener(null);
    cbUseBillingView = null;
    cbUseCurrentView.setOnClickListener(null);
    cbUseCurrentView = null;
    cbUseSavedAddressView.setOnClickListener(null);
    cbUseSavedAddressView = null;
    cbContinueToOrderView.setOnClickListener(null);
    cbContinueToOrderView = null;
  }

}
