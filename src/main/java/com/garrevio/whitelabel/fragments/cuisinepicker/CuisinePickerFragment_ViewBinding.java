/*
 * Binds the picker's toolbar, list and done views to the fragment's fields, routes taps on the
 * done and clear views to onDoneClicked and onClearClicked, and reads the status bar height in
 * pixels. unbind reverses this and may be called only once.
 */
package com.garrevio.whitelabel.fragments.cuisinepicker;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CuisinePickerFragment_ViewBinding implements Unbinder {
  private CuisinePickerFragment target;

  private View doneView;

  private View clearView;

  public CuisinePickerFragment_ViewBinding(final CuisinePickerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the field, if the layout lacks the view or the
    // view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCuisines = Utils.findRequiredViewAsType(source, uk.co.hungrrr.edwardsbarinverurie.R.id.rvCuisines, "field 'rvCuisines'", RecyclerView.class);
    view = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvDone, "field 'tvDone' and method 'onDoneClicked'");
    target.tvDone = Utils.castView(view, uk.co.hungrrr.edwardsbarinverurie.R.id.tvDone, "field 'tvDone'", TextView.class);
    doneView = view;
    // The debouncing listener drops taps that arrive too close together, so one press saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    // The clear view has no field; only its listener is kept, so unbind can detach it.
    view = Utils.findRequiredView(source, uk.co.hungrrr.edwardsbarinverurie.R.id.tvClear, "method 'onClearClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
    target.statusBarHeight = source.getContext().getResources().getDimensionPixelSize(uk.co.hungrrr.edwardsbarinverurie.R.dimen.status_bar_height);
  }

  @Override
  public void unbind() {
    CuisinePickerFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCuisines = null;
    target.tvDone = null;

    // Listeners are removed so the views stop calling into the fragment after unbinding.
    doneView.setOnClickListener(null);
    doneView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
