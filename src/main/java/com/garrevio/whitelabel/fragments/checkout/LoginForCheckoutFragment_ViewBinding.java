/*
 * Binds the checkout login fragment's view fields to its layout and sends taps on the guest,
 * forgot-password and login views to the fragment's handlers. The constructor resolves each id in
 * the source view, casts the view to the field's type and stores it on the fragment. It keeps the
 * three clickable views so that unbind can detach their listeners. unbind nulls the target first,
 * so any later call is a no-op.
 */
package com.garrevio.whitelabel.fragments.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class LoginForCheckoutFragment_ViewBinding implements Unbinder {
  private LoginForCheckoutFragment target;

  private View btnContinueAsGuestView;

  /**
   * Holds the view bound to tvForgotPassword, kept only so unbind can remove its listener.
   */
  private View forgotPasswordView;

  private View cbLoginView;

  public LoginForCheckoutFragment_ViewBinding(final LoginForCheckoutFragment target, View source) {
    this.target = target;

    View view;
    target.tvGuestCheckoutTitle = Utils.findRequiredViewAsType(source, R.id.tvGuestCheckoutTitle, "field 'tvGuestCheckoutTitle'", TextView.class);
    target.tvGuestCheckoutDescription = Utils.findRequiredViewAsType(source, R.id.tvGuestCheckoutDescription, "field 'tvGuestCheckoutDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnContinueAsGuest, "field 'btnContinueAsGuest' and method 'onContinueAsGuest'");
    target.btnContinueAsGuest = Utils.castView(view, R.id.btnContinueAsGuest, "field 'btnContinueAsGuest'", Button.class);
    btnContinueAsGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueAsGuest();
      }
    });
    target.tvExistingCustomerHeader = Utils.findRequiredViewAsType(source, R.id.tvExistingCustomerHeader, "field 'tvExistingCustomerHeader'", TextViewStyled.class);
    target.tvExistingCustomerContent = Utils.findRequiredViewAsType(source, R.id.tvExistingCustomerContent, "field 'tvExistingCustomerContent'", TextViewStyled.class);
    target.tvExistingCustomerFacebookHeader = Utils.findRequiredViewAsType(source, R.id.tvExistingCustomerFacebookHeader, "field 'tvExistingCustomerFacebookHeader'", TextViewStyled.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmailLoginForCheckout, "field 'etEmail'", EditTextSimple.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPasswordLoginForCheckout, "field 'etPassword'", EditTextSimple.class);
    // The forgot-password text view acts as a button: it is found as a raw View so it can get a
    // click listener, then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'onForgotPassword'");
    target.tvForgotPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPassword();
      }
    });
    // Taps on the login button reach onLogin, which checks the fields; the debouncing listener
    // drops a repeat tap that arrives while a click is still being dispatched.
    view = Utils.findRequiredView(source, R.id.cbLogin, "field 'cbLogin' and method 'onLogin'");
    target.cbLogin = Utils.castView(view, R.id.cbLogin, "field 'cbLogin'", Button.class);
    cbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    // The Facebook button and its area are bound in every case, so the layout must contain them
    // even when Facebook login is turned off in the settings.
    target.fbLoginButton = Utils.findRequiredViewAsType(source, R.id.fbLoginButton, "field 'fbLoginButton'", LoginButton.class);
    target.llFacebookLoginArea = Utils.findRequiredViewAsType(source, R.id.llFacebookLoginArea, "field 'llFacebookLoginArea'", LinearLayout.class);
    target.llExistingCustomerContainer = Utils.findRequiredViewAsType(source, R.id.llExistingCustomerContainer, "field 'llExistingCustomerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind returns here, because the first one nulls target before clearing the view
    // fields.
    if (target == null) {
      return;
    }
    target = null;
    // Removing each listener drops its captured fragment reference, so taps after unbind do not
    // reach the fragment.
    btnContinueAsGuestView.setOnClickListener(null);
    btnContinueAsGuestView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    cbLoginView.setOnClickListener(null);
    cbLoginView = null;
  }

}
