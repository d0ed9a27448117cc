/*
 * Connects a StoreReviewDialog to its inflated layout for ButterKnife. The constructor looks up
 * each view by id, casts it, stores it in the dialog's matching field, and wires the submit
 * button's clicks to onSubmit. unbind reverses this by clearing those fields and the click
 * listener, so the dialog no longer refers to the views; it may be called only once per binding.
 */
package com.garrevio.whitelabel.fragments.storereview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.garrevio.whitelabel.views.EditTextSimple;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StoreReviewDialog_ViewBinding implements Unbinder {
  private StoreReviewDialog target;

  /**
   * Kept only so unbind can detach the click listener after the target's btnSubmit field has been
   * cleared.
   */
  private View submitView;

  public StoreReviewDialog_ViewBinding(final StoreReviewDialog target, View source) {
    this.target = target;

    // These required lookups throw if an id is missing from the layout or the view has the wrong
    // type, and the quoted field name appears in the message.
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.ivStoreLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivStoreLogo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.tvStoreAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);
    target.rbStoreRating = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rbStoreRating, "field 'rbStoreRating'", RatingBar.class);
    target.etStoreReviewDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.etStoreReviewDescription, "field 'etStoreReviewDescription'", EditTextSimple.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = butterknife.internal.Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener drops taps that arrive before it re-arms, so a quick double tap
    // calls onSubmit only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    target.progressBarContainer = butterknife.internal.Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pbIndeterminate, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreReviewDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.rbStoreRating = null;
    target.etStoreReviewDescription = null;
    target.btnSubmit = null;
    target.progressBarContainer = null;
    target.progressBar = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
