/*
 * ButterKnife binding for CarouselDialog. The constructor looks up each required view in the
 * inflated dialog layout, casts it and stores it on the dialog, throwing if an id is missing or
 * has the wrong type. The close text view also gets a debounced click listener that calls
 * cancelDialog. unbind reverses all of this once, nulling the view fields and detaching the
 * listener.
 */
package com.garrevio.whitelabel.fragments.introductioncarousel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.garrevio.whitelabel.views.TextViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class CarouselDialog_ViewBinding implements Unbinder {
  private CarouselDialog target;

  /**
   * Kept only so unbind can detach the click listener from the close view.
   */
  private View closeView;

  public CarouselDialog_ViewBinding(CarouselDialog target, View source) {
    this.target = target;

    View view;
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvCarouselDialogIntroduction, "field 'tvIntroduction'", TextViewStyled.class);
    // The close view is fetched untyped first, so the same reference can be cast into tvClose and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.tvCarouselDialogClose, "field 'tvClose' and method 'cancelDialog'");
    target.tvClose = Utils.castView(view, R.id.tvCarouselDialogClose, "field 'tvClose'", TextViewStyled.class);
    closeView = view;
    // The debouncing listener ignores clicks that follow in rapid succession, so a quick double
    // tap does not call cancelDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    target.progressBarContainer = Utils.findRequiredView(source, R.id.llProgressBarContainer, "field 'progressBarContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbIndeterminate, "field 'progressBar'", ProgressBar.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.imagesSlider, "field 'sliderLayout'", SliderLayout.class);
    target.sliderIndicator = Utils.findRequiredViewAsType(source, R.id.sliderIndicator, "field 'sliderIndicator'", PagerIndicator.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarouselDialog target = this.target;
    // A second unbind throws IllegalStateException instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntroduction = null;
    target.tvClose = null;
    target.progressBarContainer = null;
    target.progressBar = null;
    target.sliderLayout = null;
    target.sliderIndicator = null;
    target.llRoot = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
