/*
 * Connects UserDetailsFragment to its inflated layout through ButterKnife's Utils lookups. A plain
 * field is found and type-checked in one call. A view that also carries a handler is found
 * untyped, cast, kept in a field here and then given a listener. Each listener calls a method on
 * the captured target fragment, so while the listeners are set the views keep the fragment
 * reachable. The constructor needs the inflated view as source, and unbind is what releases the
 * listeners.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.AutofitTextViewStyled;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds UserDetailsFragment's views, its five click handlers and the registration check change to
 * checkout_user_details, and removes the handlers again in unbind().
 */
public final class UserDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as spent.
   */
  private UserDetailsFragment target;

  /**
   * Kept only so unbind() can clear their listeners.
   */
  private View logoutView;

  private View etCountryView;

  private View btnContinueView;

  private View tvRegisterView;

  /**
   * Typed as View, so both the constructor and unbind cast it to CompoundButton to reach the
   * checked-change listener.
   */
  private View registrationCheckBoxView;

  private View ivCollapseBillingAddView;

  /**
   * Every view is required, so a layout missing any id fails here while binding.
   */
  public UserDetailsFragment_ViewBinding(final UserDetailsFragment target, View source) {
    // Kept so that unbind can tell whether it already ran. The listeners use the final parameter,
    // not this field.
    this.target = target;

    // Reused for every view that gets a handler. The view is found untyped first so that one
    // lookup serves both the cast and the listener.
    View view;
    // The string names the field in the IllegalStateException that ButterKnife throws when the id
    // is absent or the view is not a TextViewStyled.
    target.tvContactDetailsHeader = Utils.findRequiredViewAsType(source, R.id.tvContactDetailsHeader, "field 'tvContactDetailsHeader'", TextViewStyled.class);
    target.tvBillingAddressHeader = Utils.findRequiredViewAsType(source, R.id.tvBillingAddressHeader, "field 'tvBillingAddressHeader'", TextViewStyled.class);
    // findRequiredView only checks that the view is present. The type is checked by castView on
    // the next line, whose message names just the field.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it with a post to the main thread. A double tap on logout therefore runs onLogout
    // once, and a second bound view tapped before that post runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditTextSimple.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditTextSimple.class);
    target.etAddressFinderPostcode = Utils.findRequiredViewAsType(source, R.id.etAddressFinderPostcode, "field 'etAddressFinderPostcode'", EditTextSimple.class);
    target.etAddress1 = Utils.findRequiredViewAsType(source, R.id.etAddress1, "field 'etAddress1'", EditTextSimple.class);
    target.etAddress2 = Utils.findRequiredViewAsType(source, R.id.etAddress2, "field 'etAddress2'", EditTextSimple.class);
    target.etTown = Utils.findRequiredViewAsType(source, R.id.etTown, "field 'etTown'", EditTextSimple.class);
    target.etPostCode = Utils.findRequiredViewAsType(source, R.id.etPostCode, "field 'etPostCode'", EditTextSimple.class);
    // The country field is clickable, and a click calls onCountryFieldClicked with the same
    // debounce as logout.
    view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
    target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", EditTextSimple.class);
    etCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryFieldClicked();
      }
    });
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.etTelephone, "field 'etTelephone'", EditTextSimple.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditTextSimple.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditTextSimple.class);
    target.etVerifyPassword = Utils.findRequiredViewAsType(source, R.id.etVerifyPassword, "field 'etVerifyPassword'", EditTextSimple.class);
    target.llTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.llTermsAndConditions, "field 'llTermsAndConditions'", LinearLayout.class);
    // A quick second tap on Continue is dropped by the shared debounce flag, so one double tap
    // does not run onContinue twice.
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onTapOnRegisterText'");
    // Cast to AutofitTextViewStyled, so a plain TextView with this id in the layout fails binding
    // here.
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", AutofitTextViewStyled.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTapOnRegisterText();
      }
    });
    // The description names both the field and onRegistrationCheckedChange, so an error for a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.registrationCheckBox, "field 'registrationCheckBox' and method 'onRegistrationCheckedChange'");
    target.registrationCheckBox = Utils.castView(view, R.id.registrationCheckBox, "field 'registrationCheckBox'", CheckBox.class);
    registrationCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new state is forwarded; buttonView is not used.
        target.onRegistrationCheckedChange(isChecked);
      }
    });
    // Bound as a plain View with no type check, so a view of any class with this id is accepted;
    // the same holds for the other untyped lookups below.
    target.registrationCheckBoxLayout = Utils.findRequiredView(source, R.id.registrationCheckBoxLayout, "field 'registrationCheckBoxLayout'");
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class);
    target.registerPasswordLayout = Utils.findRequiredView(source, R.id.registerPasswordLayout, "field 'registerPasswordLayout'");
    // Required like every other view, so a layout without the autocomplete list fails binding.
    target.rvAutocompletePlaces = Utils.findRequiredViewAsType(source, R.id.rvAutocompletePlaces, "field 'rvAutocompletePlaces'", RecyclerView.class);
    target.llAddressesContainer = Utils.findRequiredViewAsType(source, R.id.llAddressesContainer, "field 'llAddressesContainer'", LinearLayout.class);
    target.llBillingAddressFieldsContainer = Utils.findRequiredViewAsType(source, R.id.llBillingAddressFieldsContainer, "field 'llBillingAddressFieldsContainer'", LinearLayout.class);
    // The collapse arrow is cast to a plain ImageView, while ivArrowDown above is an
    // ImageViewStyled. Each cast must match the class used in the layout.
    view = Utils.findRequiredView(source, R.id.ivCollapseBillingAdd, "field 'ivCollapseBillingAdd' and method 'onCollapseBillingAddress'");
    target.ivCollapseBillingAdd = Utils.castView(view, R.id.ivCollapseBillingAdd, "field 'ivCollapseBillingAdd'", ImageView.class);
    ivCollapseBillingAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollapseBillingAddress();
      }
    });
    target.llAddressInputMethodHeaderRoot = Utils.findRequiredViewAsType(source, R.id.llAddressInputMethodHeaderRoot, "field 'llAddressInputMethodHeaderRoot'", LinearLayout.class);
    target.btnAddressFinder = Utils.findRequiredViewAsType(source, R.id.btnAddressFinder, "field 'btnAddressFinder'", GrayToggleButton.class);
    target.btnEnterAddress = Utils.findRequiredViewAsType(source, R.id.btnEnterAddress, "field 'btnEnterAddress'", GrayToggleButton.class);
    target.rootAddressFinder = Utils.findRequiredViewAsType(source, R.id.rootAddressFinder, "field 'rootAddressFinder'", LinearLayout.class);
    target.rootEnterAddress = Utils.findRequiredViewAsType(source, R.id.rootEnterAddress, "field 'rootEnterAddress'", LinearLayout.class);
    target.btnAddressFinderSearch = Utils.findRequiredViewAsType(source, R.id.btnAddressFinderSearch, "field 'btnAddressFinderSearch'", Button.class);
    target.tvMarketingAgree = Utils.findRequiredViewAsType(source, R.id.tvMarketingAgree, "field 'tvMarketingAgree'", TextViewStyled.class);
    target.cbMarketingAgree = Utils.findRequiredViewAsType(source, R.id.cbMarketingAgree, "field 'cbMarketingAgree'", CheckBox.class);
    target.cbTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.cbTermsAndConditions, "field 'cbTermsAndConditions'", CheckBox.class);
    target.tvTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions'", TextView.class);
    target.dateOfBirthRoot = Utils.findRequiredView(source, R.id.dateOfBirthRoot, "field 'dateOfBirthRoot'");
    target.tvReferHeader = Utils.findRequiredViewAsType(source, R.id.tvReferHeader, "field 'tvReferHeader'", TextView.class);
    target.tvReferInfo = Utils.findRequiredViewAsType(source, R.id.tvReferInfo, "field 'tvReferInfo'", TextView.class);
    target.llReferRoot = Utils.findRequiredViewAsType(source, R.id.llReferRoot, "field 'llReferRoot'", LinearLayout.class);
    target.divRefer = Utils.findRequiredView(source, R.id.divRefer, "field 'divRefer'");
    // This is the last lookup. A failure at any earlier lookup throws before the later fields are
    // set.
    target.etReferCode = Utils.findRequiredViewAsType(source, R.id.etReferCode, "field 'etReferCode'", EditText.class);
  }

  /**
   * A repeated call is a no-op because target is set to null before the listeners are cleared.
   */
  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target = null;
    // Setting null drops the anonymous listener, which holds the target fragment, so the view no
    // longer keeps the fragment reachable.
    logoutView.setOnClickListener(null);
    logoutView = null;
    etCountryView.setOnClickListener(null);
    etCountryView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ((CompoundButton) registrationCheckBoxView).setOnCheckedChangeListener(null);
    registrationCheckBoxView = null;
    ivCollapseBillingAddView.setOnClickListener(null);
    ivCollapseBillingAddView = null;
  }

}
