/*
 * Finds MainActivity's required toolbar views by id, stores them in its fields and routes clicks
 * on the home button to onNavToStartTapped. unbind clears those fields and the click listener. The
 * one-argument constructor binds against the window's decor view, so the content view must already
 * be set.
 */
package com.garrevio.whitelabel.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.ImageViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the toolbar views of main_activity. The home button is also the click target of
 * onNavToStartTapped.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View navToStartView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing, so a layout
    // without these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.btnNavToStartActivity, "field 'btnNavToStartActivity' and method 'onNavToStartTapped'");
    target.btnNavToStartActivity = Utils.castView(view, R.id.btnNavToStartActivity, "field 'btnNavToStartActivity'", ImageViewStyled.class);
    navToStartView = view;
    // The debouncing listener ignores clicks that follow another too quickly, so a double tap
    // triggers one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavToStartTapped();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLogoView = Utils.findRequiredViewAsType(source, R.id.toolbarLogoView, "field 'toolbarLogoView'", ImageView.class);
    target.toolbarTitleView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleView, "field 'toolbarTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws. After the first call the binding holds no reference to the activity
    // or its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNavToStartActivity = null;
    target.toolbar = null;
    target.toolbarLogoView = null;
    target.toolbarTitleView = null;

    navToStartView.setOnClickListener(null);
    navToStartView = null;
  }
}
