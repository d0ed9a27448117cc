/*
 * Finds eight views of the DriverOrderNotesFragment layout inside a given root view and stores
 * them in the fragment's fields, then clears them again in unbind(). The constructor does every
 * lookup at once. Utils.findRequiredView and findRequiredViewAsType throw if an id is absent or
 * the view has the wrong class, and the quoted field name appears in the message. unbind() may run
 * only once per binding.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.GrayToggleButton;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverOrderNotesFragment_ViewBinding implements Unbinder {
  private DriverOrderNotesFragment target;

  @UiThread
  public DriverOrderNotesFragment_ViewBinding(DriverOrderNotesFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // toolbarDivider is fetched as a plain View, with no class check, unlike the other seven.
    target.toolbarDivider = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.toolbarDivider, "field 'toolbarDivider'");
    target.btnOrderNote = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnOrderNote, "field 'btnOrderNote'", GrayToggleButton.class);
    target.btnOrderItems = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnOrderItems, "field 'btnOrderItems'", GrayToggleButton.class);
    target.etOrderNotes = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.etOrderNotes, "field 'etOrderNotes'", EditText.class);
    target.rvOrderItems = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.rvOrderItems, "field 'rvOrderItems'", RecyclerView.class);
    target.btnUpdateOrder = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnUpdateOrder, "field 'btnUpdateOrder'", Button.class);
    target.btnSelectAgeRestricted = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.btnSelectAgeRestricted, "field 'btnSelectAgeRestricted'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverOrderNotesFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call fails at the check above instead of
    // touching a released fragment again.
    this.target = null;

    // Dropping the view references lets the old view tree be collected while the fragment object
    // itself lives on.
    target.toolbar = null;
    target.toolbarDivider = null;
    target.btnOrderNote = null;
    target.btnOrderItems = null;
    target.etOrderNotes = null;
    target.rvOrderItems = null;
    target.btnUpdateOrder = null;
    target.btnSelectAgeRestricted = null;
  }
}
