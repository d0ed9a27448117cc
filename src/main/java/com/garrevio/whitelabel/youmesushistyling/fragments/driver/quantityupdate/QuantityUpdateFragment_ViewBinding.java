/*
 * Connects the fragment's view fields to the views inside an inflated layout, and later detaches
 * them. The constructor looks up each id under the given root view and assigns the match to the
 * field of the same name. unbind reverses this: it drops the target and clears every bound field,
 * so the fragment holds no views once its view is torn down.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.quantityupdate;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class QuantityUpdateFragment_ViewBinding implements Unbinder {
  private QuantityUpdateFragment target;

  @UiThread
  public QuantityUpdateFragment_ViewBinding(QuantityUpdateFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, and the
    // quoted field description names the failing field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarDivider = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.tvHeader = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvOriginalItemLineName = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvOriginalItemLineName, "field 'tvOriginalItemLineName'", TextView.class);
    target.tvOriginalItemLineQuantity = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvOriginalItemLineQuantity, "field 'tvOriginalItemLineQuantity'", TextView.class);
    target.divOrderQuantities = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.divOrderQuantities, "field 'divOrderQuantities'");
    target.tvUpdatedItemLineQuantity = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvUpdatedItemLineQuantity, "field 'tvUpdatedItemLineQuantity'", TextView.class);
    target.sbUpdatedQuantity = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.sbUpdatedQuantity, "field 'sbUpdatedQuantity'", SeekBar.class);
    target.btnUpdateQuantity = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnUpdateQuantity, "field 'btnUpdateQuantity'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuantityUpdateFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.tvHeader = null;
    target.tvOriginalItemLineName = null;
    target.tvOriginalItemLineQuantity = null;
    target.divOrderQuantities = null;
    target.tvUpdatedItemLineQuantity = null;
    target.sbUpdatedQuantity = null;
    target.btnUpdateQuantity = null;
  }
}
