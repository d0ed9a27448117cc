/*
 * Wires seven views of a location search screen into a LocationFinderPresenter and later releases
 * them. The constructor finds each view by resource ID inside the given source view. It checks the
 * view against the expected type and assigns it straight into the presenter's fields. unbind
 * clears those same fields again. Construction must come first, and unbind may run only once per
 * instance.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class LocationFinderPresenter_ViewBinding implements Unbinder {
  private LocationFinderPresenter target;

  /**
   * Every lookup here is required: Butter Knife's findRequiredViewAsType throws if the ID is
   * missing from source or the view has another type. A layout that lacks any of these IDs
   * therefore fails at this point.
   */
  public LocationFinderPresenter_ViewBinding(LocationFinderPresenter target, View source) {
    this.target = target;

    target.tvFindNearestTakeaway = Utils.findRequiredViewAsType(source, R.id.tvFindNearestTakeaway, "field 'tvFindNearestTakeaway'", TextView.class);
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditTextSimple.class);
    target.ivLocationArrow = Utils.findRequiredViewAsType(source, R.id.ivLocationArrow, "field 'ivLocationArrow'", ImageViewStyled.class);
    target.cbSearch = Utils.findRequiredViewAsType(source, R.id.cbSearch, "field 'cbSearch'", Button.class);
    target.tvOrDivider = Utils.findRequiredViewAsType(source, R.id.tvOrDivider, "field 'tvOrDivider'", TextView.class);
    target.cbOrderToYourTable = Utils.findRequiredViewAsType(source, R.id.cbOrderToYourTable, "field 'cbOrderToYourTable'", Button.class);
  }

  /**
   * The stored target is dropped first, so a second call hits the null check and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocationFinderPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFindNearestTakeaway = null;
    target.guideline = null;
    target.etPostcode = null;
    target.ivLocationArrow = null;
    target.cbSearch = null;
    target.tvOrDivider = null;
    target.cbOrderToYourTable = null;
  }
}
