/*
 * Dagger members injector that fills the six package-private dependency fields of a
 * CarouselDialog. injectMembers asks each Provider for a value in a fixed order, and each static
 * inject method assigns one field, so a method can also be called on its own. CarouselDialog
 * requests injection in onCreateDialog, and the fields are read only after that.
 */
package com.garrevio.whitelabel.fragments.introductioncarousel;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class CarouselDialog_MembersInjector implements dagger.MembersInjector<CarouselDialog> {
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<StyleConfig> paletteProvider;
  private final Provider<UCGetHelpSlides> helpSlidesProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<AppConfig> featuresProvider;
  private final Provider<BrewdogStyle> styleProvider;

  /**
   * Only the providers are stored here; nothing is resolved until injectMembers runs, and whether
   * repeated calls yield the same objects depends on each provider's scope.
   */
  public CarouselDialog_MembersInjector(Provider<BusinessSettings> businessProvider,
      Provider<StyleConfig> paletteProvider,
      Provider<UCGetHelpSlides> helpSlidesProvider,
      Provider<Picasso> picassoProvider,
      Provider<AppConfig> featuresProvider,
      Provider<BrewdogStyle> styleProvider) {
    this.businessProvider = businessProvider;
    this.paletteProvider = paletteProvider;
    this.helpSlidesProvider = helpSlidesProvider;
    this.picassoProvider = picassoProvider;
    this.featuresProvider = featuresProvider;
    this.styleProvider = styleProvider;
  }

  /**
   * Every call overwrites all six fields, so injecting the same dialog twice replaces the earlier
   * values.
   */
  @Override
  public void injectMembers(CarouselDialog instance) {
    injectBusiness(instance, businessProvider.get());
    injectPalette(instance, paletteProvider.get());
    injectHelpSlides(instance, helpSlidesProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectStyle(instance, styleProvider.get());
  }

  /**
   * Plain field assignment compiles only because CarouselDialog declares these fields without
   * private in this same package.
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

  public static void injectPicasso(CarouselDialog instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectFeatures(CarouselDialog instance, AppConfig features) {
    instance.features = features;
  }

  public static void injectStyle(CarouselDialog instance, BrewdogStyle style) {
    instance.style = style;
  }
}
