/*
 * Finds the btnRefundOptionAction Button inside a row view for a RefundOptionButtonVH, and sets it
 * back to null in unbind().
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RefundOptionButtonVH_ViewBinding implements Unbinder {
  private RefundOptionButtonVH target;

  @UiThread
  public RefundOptionButtonVH_ViewBinding(RefundOptionButtonVH target, View source) {
    this.target = target;

    // Throws if the row layout lacks that id or the view there is not a Button.
    target.btnRefundOptionAction = Utils.findRequiredViewAsType(source, R.id.btnRefundOptionAction, "field 'btnRefundOptionAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOptionButtonVH target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRefundOptionAction = null;
  }
}
