/*
 * Connects HelperPresenter's view fields to the views inside a given root view, looking each one
 * up by id. The constructor fills all eight fields at once, and unbind sets them back to null, so
 * the presenter must not use them after unbinding.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.garrevio.whitelabel.views.ViewPagerAppInterfaces;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class HelperPresenter_ViewBinding implements Unbinder {
  /**
   * A null target marks the binding as already cleared.
   */
  private HelperPresenter target;

  public HelperPresenter_ViewBinding(HelperPresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type, naming the field in the message.
    target.ivLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // btnLogin is a plain View, so only its presence is checked and no type.
    target.btnLogin = butterknife.internal.Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.ivLargeLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivLargeLogo, "field 'ivLargeLogo'", ImageView.class);
    target.tvPrivacyPolicyLink = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicyLink, "field 'tvPrivacyPolicyLink'", TextView.class);
    target.tvBranding = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBranding, "field 'tvBranding'", TextView.class);
    target.vp2Container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp2Container, "field 'vp2Container'", ViewPagerAppInterfaces.class);
    target.llGoBackContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.llGoBackContainer, "field 'llGoBackContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperPresenter target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.btnLogin = null;
    target.root = null;
    target.ivLargeLogo = null;
    target.tvPrivacyPolicyLink = null;
    target.tvBranding = null;
    target.vp2Container = null;
    target.llGoBackContainer = null;
  }


}
