/*
 * Assigns MenuFragment's view fields from its inflated layout. Each required view is looked up by
 * id and cast to the field's type, covering the root coordinator layout, the search bar and its
 * results list, the last-search section, the main list and the progress container. It also
 * resolves the grayBackground colour resource into an int field using the layout's context. unbind
 * clears the view fields once, throws on a second call, and leaves the int colour in place.
 */
package com.garrevio.whitelabel.fragments.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MenuFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which checks it to reject a second call.
   */
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the layout or the view has
    // another type.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", ViewGroup.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.llSearchContent, "field 'llSearchContent'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditTextSimple.class);
    target.ivSearchIcon = Utils.findRequiredViewAsType(source, R.id.ivSearchIcon, "field 'ivSearchIcon'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvMultiBuyDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tvMultiBuyDiscountLabel, "field 'tvMultiBuyDiscountLabel'", TextView.class);
    // The field rvSearchResults is bound to the view id recyclerViewSearchResults, so the two
    // names differ.
    target.rvSearchResults = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchResults, "field 'rvSearchResults'", RecyclerView.class);
    target.tvSearchResultsLabel = Utils.findRequiredViewAsType(source, R.id.tvSearchResultsLabel, "field 'tvSearchResultsLabel'", TextView.class);
    target.tvGlobalSearchCancel = Utils.findRequiredViewAsType(source, R.id.tvGlobalSearchCancel, "field 'tvGlobalSearchCancel'", TextView.class);
    target.llLastSearchRoot = Utils.findRequiredViewAsType(source, R.id.llLastSearchRoot, "field 'llLastSearchRoot'", LinearLayout.class);
    target.tvLastSearchLabel = Utils.findRequiredViewAsType(source, R.id.tvLastSearchLabel, "field 'tvLastSearchLabel'", TextView.class);
    target.llLastSearchLabelRoot = Utils.findRequiredViewAsType(source, R.id.llLastSearchLabelRoot, "field 'llLastSearchLabelRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View with no type cast. Its id, llProgressBarContainer, differs from the
    // field name.
    target.progressBarContainer = Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");

    Context context = source.getContext();
    // Resolved to a colour int once, at bind time, through the source view's context.
    target.grayBackground = ContextCompat.getColor(context, R.color.grayBackground);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.searchLayout = null;
    target.llSearchContent = null;
    target.etSearch = null;
    target.ivSearchIcon = null;
    target.ivClose = null;
    target.tvMultiBuyDiscountLabel = null;
    target.rvSearchResults = null;
    target.tvSearchResultsLabel = null;
    target.tvGlobalSearchCancel = null;
    target.llLastSearchRoot = null;
    target.tvLastSearchLabel = null;
    target.llLastSearchLabelRoot = null;
    target.recyclerView = null;
    target.progressBarContainer = null;
  }
}
