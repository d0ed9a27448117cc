/*
 * Connects an UpdateRealexCardFragment to its layout: seven views are looked up in source by id
 * and stored in the fragment's fields. A tap on the country field calls onCountryFieldClicked, and
 * a tap on the save button calls onUpdateCard. Both tapped views are also kept here so that unbind
 * can detach their listeners after nulling the fragment's fields. Calling unbind a second time
 * throws.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.stripe.android.view.CardInputWidget;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UpdateRealexCardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks this binding as already released.
   */
  private UpdateRealexCardFragment target;

  private View countryView;

  private View updateCardView;

  public UpdateRealexCardFragment_ViewBinding(final UpdateRealexCardFragment target, View source) {
    this.target = target;

    View view;
    target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.cardInputWidget, "field 'cardInputWidget'", CardInputWidget.class);
    target.etCardHolder = Utils.findRequiredViewAsType(source, R.id.etUpdateRealexCardCardHolder, "field 'etCardHolder'", EditTextSimple.class);
    target.etAddressLine = Utils.findRequiredViewAsType(source, R.id.etUpdateRealexCardAddressLine, "field 'etAddressLine'", EditTextSimple.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etUpdateRealexCardPostcode, "field 'etPostcode'", EditTextSimple.class);
    // The id is required here, and a layout without it fails with a message naming etCountry and
    // onCountryFieldClicked.
    view = Utils.findRequiredView(source, R.id.etUpdateRealexCardCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
    target.etCountry = Utils.castView(view, R.id.etUpdateRealexCardCountry, "field 'etCountry'", EditTextSimple.class);
    countryView = view;
    // Debouncing means a quick double tap opens only one country dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCountryFieldClicked();
      }
    });
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class);
    view = Utils.findRequiredView(source, R.id.btnUpdateRealexCardUpdateCard, "field 'btnUpdateCard' and method 'onUpdateCard'");
    target.btnUpdateCard = Utils.castView(view, R.id.btnUpdateRealexCardUpdateCard, "field 'btnUpdateCard'", StyledButton.class);
    updateCardView = view;
    // A quick double tap on the button reaches onUpdateCard only once, so it does not send a
    // duplicate add-card request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUpdateCard();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateRealexCardFragment target = this.target;
    // Prevents unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardInputWidget = null;
    target.etCardHolder = null;
    target.etAddressLine = null;
    target.etPostcode = null;
    target.etCountry = null;
    target.ivArrowDown = null;
    target.btnUpdateCard = null;

    // Removing the listeners drops their captured reference to the fragment, which the nulled
    // fields alone would leave in place.
    countryView.setOnClickListener(null);
    countryView = null;
    updateCardView.setOnClickListener(null);
    updateCardView = null;
  }
}
