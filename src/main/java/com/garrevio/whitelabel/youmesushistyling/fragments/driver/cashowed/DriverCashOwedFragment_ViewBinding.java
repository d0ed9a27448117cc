/*
 * ButterKnife binding for DriverCashOwedFragment. The constructor finds toolbar, toolbarDivider,
 * rvCashOwedList and srlRefresh in the fragment's root view and assigns them. unbind sets them
 * back to null.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the fragment's four views.
 */
public class DriverCashOwedFragment_ViewBinding implements Unbinder {
  private DriverCashOwedFragment target;

  /**
   * Each required lookup fails with an exception if its id is not found in source.
   */
  public DriverCashOwedFragment_ViewBinding(DriverCashOwedFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // toolbarDivider is looked up as a plain View, so no cast is checked; the other three are
    // checked against their classes.
    target.toolbarDivider = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.rvCashOwedList = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.rvCashOwedList, "field 'rvCashOwedList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.srlRefresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DriverCashOwedFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarDivider = null;
    target.rvCashOwedList = null;
    target.srlRefresh = null;
  }
}
