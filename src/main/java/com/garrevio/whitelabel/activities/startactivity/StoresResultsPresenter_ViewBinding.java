/*
 * Connects the store details and search views of a layout to a StoresResultsPresenter, then
 * releases them on unbind. The constructor finds each view by resource ID under the source view
 * and writes it into the presenter's matching field. unbind nulls the same fields and forbids a
 * second call. Several IDs, such as etPostcode and cbSearch, are also bound by the location finder
 * binding, so each binding reads them from its own source view.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StoresResultsPresenter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes a repeated unbind throw.
   */
  private StoresResultsPresenter target;

  /**
   * All lookups but two need the ID to exist and the view to match the stated class, and throw
   * otherwise. The layout passed as source must therefore contain each of them.
   */
  public StoresResultsPresenter_ViewBinding(StoresResultsPresenter target, View source) {
    this.target = target;

    target.storeDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.storeDescriptionLayout, "field 'storeDescriptionLayout'", ViewGroup.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.ivStoreLogo, "field 'ivStoreLogo'", ImageView.class);
    target.tvLogoDistance = Utils.findRequiredViewAsType(source, R.id.tvLogoDistance, "field 'tvLogoDistance'", TextView.class);
    target.tvAvailabilityHeader = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityHeader, "field 'tvAvailabilityHeader'", TextView.class);
    target.tvAvailabilityBody = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityBody, "field 'tvAvailabilityBody'", TextView.class);
    target.tvAvailabilityHeaderCentered = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityHeaderCentered, "field 'tvAvailabilityHeaderCentered'", TextView.class);
    target.tvAvailabilityBodyCentered = Utils.findRequiredViewAsType(source, R.id.tvAvailabilityBodyCentered, "field 'tvAvailabilityBodyCentered'", TextView.class);
    target.tvViewOtherStores = Utils.findRequiredViewAsType(source, R.id.tvViewOtherStores, "field 'tvViewOtherStores'", TextView.class);
    target.tvOrderToYourTable = Utils.findRequiredViewAsType(source, R.id.tvOrderToYourTable, "field 'tvOrderToYourTable'", TextView.class);
    target.cbProceedToMenu = Utils.findRequiredViewAsType(source, R.id.cbProceedToMenu, "field 'cbProceedToMenu'", Button.class);
    target.btnDelivery = Utils.findRequiredViewAsType(source, R.id.btnDelivery, "field 'btnDelivery'", Button.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btnCollection, "field 'btnCollection'", Button.class);
    target.llProgressBarStoreDescription = Utils.findRequiredViewAsType(source, R.id.llProgressBarStoreDescription, "field 'llProgressBarStoreDescription'", ViewGroup.class);
    target.pbStoreDescription = Utils.findRequiredViewAsType(source, R.id.pbStoreDescription, "field 'pbStoreDescription'", ProgressBar.class);
    target.tvFindNearestTakeaway = Utils.findRequiredViewAsType(source, R.id.tvFindNearestTakeaway, "field 'tvFindNearestTakeaway'", TextView.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditTextSimple.class);
    target.ivLocationArrow = Utils.findRequiredViewAsType(source, R.id.ivLocationArrow, "field 'ivLocationArrow'", ImageViewStyled.class);
    target.cbSearch = Utils.findRequiredViewAsType(source, R.id.cbSearch, "field 'cbSearch'", Button.class);
    target.cbClickAndCollect = Utils.findRequiredViewAsType(source, R.id.cbClickAndCollect, "field 'cbClickAndCollect'", Button.class);
    // Required, but fetched without a class argument, so only its presence is checked, not its
    // view type.
    target.tvOrDivider = Utils.findRequiredView(source, R.id.tvOrDivider, "field 'tvOrDivider'");
    target.ivStorePhone = Utils.findRequiredViewAsType(source, R.id.ivStorePhone, "field 'ivStorePhone'", ImageView.class);
    // Optional: if source has no guideline ID, the field is set to null instead of throwing, so
    // presenter code must allow for a missing guideline.
    target.guideline = Utils.findOptionalViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally before the field is cleared, so the nulling below still reaches
    // the presenter after this binding has let go of it.
    StoresResultsPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeDescriptionLayout = null;
    target.ivStoreLogo = null;
    target.tvLogoDistance = null;
    target.tvAvailabilityHeader = null;
    target.tvAvailabilityBody = null;
    target.tvAvailabilityHeaderCentered = null;
    target.tvAvailabilityBodyCentered = null;
    target.tvViewOtherStores = null;
    target.tvOrderToYourTable = null;
    target.cbProceedToMenu = null;
    target.btnDelivery = null;
    target.btnCollection = null;
    target.llProgressBarStoreDescription = null;
    target.pbStoreDescription = null;
    target.tvFindNearestTakeaway = null;
    target.etPostcode = null;
    target.ivLocationArrow = null;
    target.cbSearch = null;
    target.cbClickAndCollect = null;
    target.tvOrDivider = null;
    target.ivStorePhone = null;
    target.guideline = null;
  }
}
