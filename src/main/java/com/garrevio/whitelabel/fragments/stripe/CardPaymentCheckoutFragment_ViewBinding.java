/*
 * Connects the fragment's layout to its fields. The constructor looks up six views by id, casts
 * them to their field types and assigns them, then attaches a click listener on the charge button
 * that calls onChargeCard. unbind clears each field and the listener, and may be called only once.
 */
package com.garrevio.whitelabel.fragments.stripe;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.view.CardInputWidget;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class CardPaymentCheckoutFragment_ViewBinding implements Unbinder {
  private CardPaymentCheckoutFragment target;

  private View chargeCardView;

  public CardPaymentCheckoutFragment_ViewBinding(final CardPaymentCheckoutFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has the wrong view type, so the
    // layout must contain all six views.
    target.tvTotalLabel = Utils.findRequiredViewAsType(source, R.id.tvTotalLabel, "field 'tvTotalLabel'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tvTotalCost, "field 'tvTotalCost'", TextView.class);
    target.cardInputWidget = Utils.findRequiredViewAsType(source, R.id.cardInputWidget, "field 'cardInputWidget'", CardInputWidget.class);
    target.cbSaveCardForFutureCheckout = Utils.findRequiredViewAsType(source, R.id.cbSaveCardForFutureCheckout, "field 'cbSaveCardForFutureCheckout'", CheckBox.class);
    target.tvSaveCardForFutureCheckout = Utils.findRequiredViewAsType(source, R.id.tvSaveCardForFutureCheckout, "field 'tvSaveCardForFutureCheckout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChargeCard, "field 'tvChargeCard' and method 'onChargeCard'");
    target.tvChargeCard = Utils.castView(view, R.id.tvChargeCard, "field 'tvChargeCard'", TextView.class);
    // Kept so that unbind can remove the listener from the same view.
    chargeCardView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not start
    // two charge attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeCard();
      }
    });
  }

  @Override
  public void unbind() {
    CardPaymentCheckoutFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalLabel = null;
    target.tvTotalCost = null;
    target.cardInputWidget = null;
    target.cbSaveCardForFutureCheckout = null;
    target.tvSaveCardForFutureCheckout = null;
    target.tvChargeCard = null;

    chargeCardView.setOnClickListener(null);
    chargeCardView = null;
  }
}
