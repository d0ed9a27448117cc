/*
 * ButterKnife binding for GalleryCategoryFragment. The constructor finds the recycler view, the
 * progress container and the progress bar in the inflated view and assigns them to the fragment's
 * fields, and unbind sets those fields back to null.
 */
package com.garrevio.whitelabel.fragments.gallery;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class GalleryCategoryFragment_ViewBinding implements Unbinder {
  private GalleryCategoryFragment target;

  public GalleryCategoryFragment_ViewBinding(GalleryCategoryFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // given field description appears in the message.
    target.rv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.llProgressBarContainer = butterknife.internal.Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'llProgressBarContainer'");
    target.pbIndeterminate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pbIndeterminate, "field 'pbIndeterminate'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GalleryCategoryFragment target = this.target;
    // A second unbind fails, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.llProgressBarContainer = null;
    target.pbIndeterminate = null;
  }
}
