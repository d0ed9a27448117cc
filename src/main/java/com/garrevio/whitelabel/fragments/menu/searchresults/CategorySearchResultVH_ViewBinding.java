/*
 * Fills the holder's annotated view fields by looking up each required view by id in the row view.
 * unbind() sets those fields back to null.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CategorySearchResultVH_ViewBinding implements Unbinder {
  private CategorySearchResultVH target;

  public CategorySearchResultVH_ViewBinding(CategorySearchResultVH target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails here, when the holder is created, not
    // later in bind().
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CategorySearchResultVH target = this.target;
    // Once target has been nulled, a second unbind() call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
