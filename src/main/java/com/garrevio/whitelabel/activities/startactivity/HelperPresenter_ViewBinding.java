package com.garrevio.whitelabel.activities.startactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.garrevio.whitelabel.views.ViewPagerAppInterfaces;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Looks up each bound view by id and assigns it to the target's package-visible fields. A lookup
 * fails if the layout lacks that id or it has the wrong type.
 */
public class HelperPresenter_ViewBinding implements Unbinder {
  private HelperPresenter target;

  public HelperPresenter_ViewBinding(HelperPresenter target, View source) {
    this.target = target;

    target.ivLogo = butterknife.a.b_2.b(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // btnLogin is bound without a type check because the field is declared as a plain View.
    target.btnLogin = butterknife.a.b_2.a(source, R.id.btnLogin, "field 'btnLogin'");
    target.root = butterknife.a.b_2.b(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.ivLargeLogo = butterknife.a.b_2.b(source, R.id.ivLargeLogo, "field 'ivLargeLogo'", ImageView.class);
    target.tvPrivacyPolicyLink = butterknife.a.b_2.b(source, R.id.tvPrivacyPolicyLink, "field 'tvPrivacyPolicyLink'", TextView.class);
    target.tvBranding = butterknife.a.b_2.b(source, R.id.tvBranding, "field 'tvBranding'", TextView.class);
    target.vp2Container = butterknife.a.b_2.b(source, R.id.vp2Container, "field 'vp2Container'", ViewPagerAppInterfaces.class);
    target.llGoBackContainer = butterknife.a.b_2.b(source, R.id.llGoBackContainer, "field 'llGoBackContainer'", LinearLayout.class);
  }


}
