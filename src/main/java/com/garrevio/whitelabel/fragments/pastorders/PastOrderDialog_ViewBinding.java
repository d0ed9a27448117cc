/*
 * Binds the dialog's root frame, close button, progress container and progress bar from a source
 * view into PastOrderDialog fields, and sends close taps to cancelDialog through a debouncing
 * listener. Each lookup throws if its id is missing or the view has the wrong class. unbind nulls
 * the fields, detaches the listener and throws if it is called a second time.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PastOrderDialog_ViewBinding implements Unbinder {
  private PastOrderDialog target;

  private View viewTvPastOrderClose;

  public PastOrderDialog_ViewBinding(final PastOrderDialog target, View source) {
    this.target = target;

    View view;
    target.flPastOrderRoot = Utils.findRequiredViewAsType(source, R.id.flPastOrderRoot, "field 'flPastOrderRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPastOrderClose, "field 'tvPastOrderClose' and method 'cancelDialog'");
    target.tvPastOrderClose = Utils.castView(view, R.id.tvPastOrderClose, "field 'tvPastOrderClose'", TextView.class);
    // Saved because unbind nulls tvPastOrderClose before it removes the listener.
    viewTvPastOrderClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    // Bound as plain View, so no class check is made for the progress container.
    target.progressBarContainer = Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbIndeterminate, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PastOrderDialog target = this.target;
    // Clearing target first makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPastOrderRoot = null;
    target.tvPastOrderClose = null;
    target.progressBarContainer = null;
    target.progressBar = null;

    viewTvPastOrderClose.setOnClickListener(null);
    viewTvPastOrderClose = null;
  }
}
