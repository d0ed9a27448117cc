/*
 * Connects a StoredPaymentCardsFragment to the views of its inflated layout and later disconnects
 * it. The constructor looks up each required view in source by id, stores it in a field of the
 * fragment, and attaches click handlers to the store picker and the add-card button. Those two
 * views are also kept here so that unbind can detach their listeners. unbind can only succeed once
 * per binding and clears everything the constructor set.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class StoredPaymentCardsFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. Null means the bindings are already cleared, and the check in
   * unbind relies on that.
   */
  private StoredPaymentCardsFragment target;

  /**
   * Kept apart from target.etStorePicker because unbind nulls the fragment's field before it
   * removes this view's listener.
   */
  private View storePickerView;

  private View addPaymentCardView;

  public StoredPaymentCardsFragment_ViewBinding(final StoredPaymentCardsFragment target, View source) {
    this.target = target;

    View view;
    target.llStoredPaymentCardsManageArea = Utils.findRequiredViewAsType(source, R.id.llStoredPaymentCardsManageArea, "field 'llStoredPaymentCardsManageArea'", LinearLayout.class);
    target.flStorePickerHolder = Utils.findRequiredViewAsType(source, R.id.flStorePickerHolder, "field 'flStorePickerHolder'", FrameLayout.class);
    // The description string names both the field and the click method, so an error raised for a
    // missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.etStorePicker, "field 'etStorePicker' and method 'onStorePickerClicked'");
    target.etStorePicker = Utils.castView(view, R.id.etStorePicker, "field 'etStorePicker'", EditText.class);
    storePickerView = view;
    // The debouncing listener lets one quick double tap reach onStorePickerClicked only once, not
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStorePickerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddPaymentCard, "field 'btnAddPaymentCard' and method 'onAddPaymentCard'");
    target.btnAddPaymentCard = Utils.castView(view, R.id.btnAddPaymentCard, "field 'btnAddPaymentCard'", StyledButton.class);
    addPaymentCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddPaymentCard();
      }
    });
    target.rvPaymentCards = Utils.findRequiredViewAsType(source, R.id.rvPaymentCards, "field 'rvPaymentCards'", RecyclerView.class);
    target.tvListEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvListEmptyHint, "field 'tvListEmptyHint'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class);
  }

  @Override
  public void unbind() {
    StoredPaymentCardsFragment target = this.target;
    // A second call to unbind ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStoredPaymentCardsManageArea = null;
    target.flStorePickerHolder = null;
    target.etStorePicker = null;
    target.btnAddPaymentCard = null;
    target.rvPaymentCards = null;
    target.tvListEmptyHint = null;
    target.srlRefresh = null;
    target.ivArrowDown = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable after unbind.
    storePickerView.setOnClickListener(null);
    storePickerView = null;
    addPaymentCardView.setOnClickListener(null);
    addPaymentCardView = null;
  }
}
