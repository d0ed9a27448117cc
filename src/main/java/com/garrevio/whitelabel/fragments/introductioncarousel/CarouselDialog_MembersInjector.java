package com.garrevio.whitelabel.fragments.introductioncarousel;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.t;

/**
 * Field setters used by the dependency component; each only assigns, so any field not injected
 * stays null.
 */
public final class CarouselDialog_MembersInjector implements a.b_2<CarouselDialog> {
  /**
   * Must run before onCreateDialog and onResume read business settings.
   */
  public static void injectBusiness(CarouselDialog instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectPalette(CarouselDialog instance, StyleConfig palette) {
    instance.palette = palette;
  }

  public static void injectHelpSlides(CarouselDialog instance, UCGetHelpSlides helpSlides) {
    instance.helpSlides = helpSlides;
  }

  public static void injectPicasso(CarouselDialog instance, t picasso) {
    instance.picasso = picasso;
  }

  public static void injectFeatures(CarouselDialog instance, AppConfig features) {
    instance.features = features;
  }

  public static void injectStyle(CarouselDialog instance, BrewdogStyle style) {
    instance.style = style;
  }
}
