/*
 * Links the fragment's six view fields to their layout ids and connects the country field and save
 * button to the fragment's click handlers, and unbind undoes all of it. The constructor looks up
 * each view by id and fails if one is missing or has the wrong type. The two clickable views are
 * kept so that unbind can detach their listeners. A binding can be unbound only once.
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

public final class UpdateStripeCardFragment_ViewBinding implements Unbinder {
  private UpdateStripeCardFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener. The fragment's own fields are
   * cleared separately.
   */
  private View countryView;

  private View updateCardView;

  public UpdateStripeCardFragment_ViewBinding(final UpdateStripeCardFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is missing from the layout,
    // so a layout change fails here at bind time.
    target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.cardInputWidget, "field 'cardInputWidget'", CardInputWidget.class);
    view = Utils.findRequiredView(source, R.id.etUpdatePaymentCardCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
    target.etCountry = Utils.castView(view, R.id.etUpdatePaymentCardCountry, "field 'etCountry'", EditTextSimple.class);
    countryView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two country
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryFieldClicked();
      }
    });
    target.etAddressLine = Utils.findRequiredViewAsType(source, R.id.etUpdatePaymentCardAddressLine, "field 'etAddressLine'", EditTextSimple.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etUpdatePaymentCardPostcode, "field 'etPostcode'", EditTextSimple.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class);
    view = Utils.findRequiredView(source, R.id.btnUpdatePaymentCardUpdateCard, "field 'btnUpdateCard' and method 'onUpdateCard'");
    target.btnUpdateCard = Utils.castView(view, R.id.btnUpdatePaymentCardUpdateCard, "field 'btnUpdateCard'", StyledButton.class);
    updateCardView = view;
    // The same debouncing on the save button keeps one double tap from starting two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateCard();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateStripeCardFragment target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardInputWidget = null;
    target.etCountry = null;
    target.etAddressLine = null;
    target.etPostcode = null;
    target.ivArrowDown = null;
    target.btnUpdateCard = null;

    // Removing the listeners means the views no longer reference the fragment after unbinding.
    countryView.setOnClickListener(null);
    countryView = null;
    updateCardView.setOnClickListener(null);
    updateCardView = null;
  }
}
