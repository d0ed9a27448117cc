/*
 * ButterKnife binding for LoyaltyCirclesFragment. The constructor finds each required view by id
 * in the fragment's root, casts it and assigns it to the fragment, throwing if one is missing or
 * has the wrong type. The two redeem buttons also get debounced click listeners that call
 * onButtonRedeem5Points and onButtonRedeem10Points. unbind clears all seven view fields and both
 * listeners, and it can run only once.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.LoyaltyCirclesLayout;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class LoyaltyCirclesFragment_ViewBinding implements Unbinder {
  private LoyaltyCirclesFragment target;

  /**
   * The button views are kept so unbind can detach their listeners after the fragment's fields
   * have been nulled.
   */
  private View redeem5View;

  private View redeem10View;

  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public LoyaltyCirclesFragment_ViewBinding(final LoyaltyCirclesFragment target, View source) {
    this.target = target;

    View view;
    target.tvLoyaltyPointsHeader = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsHeader, "field 'tvLoyaltyPointsHeader'", TextView.class);
    target.tvLoyaltyPointsDescription = Utils.findRequiredViewAsType(source, R.id.tvLoyaltyPointsDescription, "field 'tvLoyaltyPointsDescription'", TextView.class);
    target.loyaltyCirclesLayout = Utils.findRequiredViewAsType(source, R.id.loyaltyCirclesLayout, "field 'loyaltyCirclesLayout'", LoyaltyCirclesLayout.class);
    target.llSumUpInfo = Utils.findRequiredViewAsType(source, R.id.llSumUpInfo, "field 'llSumUpInfo'", LinearLayout.class);
    // Each button is looked up untyped, cast into its field, and kept in redeem5View or
    // redeem10View so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.btnRedeem5Points, "field 'btnRedeem5Points' and method 'onButtonRedeem5Points'");
    target.btnRedeem5Points = Utils.castView(view, R.id.btnRedeem5Points, "field 'btnRedeem5Points'", StyledButton.class);
    redeem5View = view;
    // Debounced, so a quick double tap does not start two redemptions or two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonRedeem5Points();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedeem10Points, "field 'btnRedeem10Points' and method 'onButtonRedeem10Points'");
    target.btnRedeem10Points = Utils.castView(view, R.id.btnRedeem10Points, "field 'btnRedeem10Points'", StyledButton.class);
    redeem10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonRedeem10Points();
      }
    });
    target.tvSumUpInfo = Utils.findRequiredViewAsType(source, R.id.tvSumUpInfo, "field 'tvSumUpInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    LoyaltyCirclesFragment target = this.target;
    // A second call throws IllegalStateException instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoyaltyPointsHeader = null;
    target.tvLoyaltyPointsDescription = null;
    target.loyaltyCirclesLayout = null;
    target.llSumUpInfo = null;
    target.btnRedeem5Points = null;
    target.btnRedeem10Points = null;
    target.tvSumUpInfo = null;

    // Removing the listeners stops the buttons from holding the fragment through the captured
    // target.
    redeem5View.setOnClickListener(null);
    redeem5View = null;
    redeem10View.setOnClickListener(null);
    redeem10View = null;
  }
}
