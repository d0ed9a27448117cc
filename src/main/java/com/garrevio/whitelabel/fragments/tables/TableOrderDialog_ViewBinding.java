/*
 * Connects TableOrderDialog's view fields to the views in an inflated layout and disconnects them
 * again. The constructor looks up each id in the source view and assigns the view to the matching
 * field. unbind clears the same fields so the views can be released, and each instance can be
 * unbound only once.
 */
package com.garrevio.whitelabel.fragments.tables;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.fragments.tables.view.GifImageView;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class TableOrderDialog_ViewBinding implements Unbinder {
  private TableOrderDialog target;

  public TableOrderDialog_ViewBinding(TableOrderDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all seven views.
    target.spinnerTables = Utils.findRequiredViewAsType(source, R.id.spinner_tables, "field 'spinnerTables'", Spinner.class);
    target.btnCallForBeer = Utils.findRequiredViewAsType(source, R.id.btn_call_for_beer, "field 'btnCallForBeer'", Button.class);
    target.onWay = Utils.findRequiredViewAsType(source, R.id.on_way, "field 'onWay'", TextView.class);
    target.ivCross = Utils.findRequiredViewAsType(source, R.id.ivCross, "field 'ivCross'", ImageView.class);
    target.waitingImage = Utils.findRequiredViewAsType(source, R.id.waiting_image, "field 'waitingImage'", GifImageView.class);
    target.llSelectTable = Utils.findRequiredViewAsType(source, R.id.ll_select_table, "field 'llSelectTable'", LinearLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextViewStyled.class);
  }

  @Override
  public void unbind() {
    TableOrderDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerTables = null;
    target.btnCallForBeer = null;
    target.onWay = null;
    target.ivCross = null;
    target.waitingImage = null;
    target.llSelectTable = null;
    target.subtitle = null;
  }
}
