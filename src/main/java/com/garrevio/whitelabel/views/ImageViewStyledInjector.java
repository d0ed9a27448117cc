/*
 * Fills the style store, brand style and AppConfig fields of an ImageViewStyled. injectMembers
 * fetches a value from each provider and passes it to the matching static setter, which assigns
 * the view's field directly.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class ImageViewStyledInjector implements dagger.MembersInjector<ImageViewStyled> {
  private final Provider<AppStyleStore> styleCatalogProvider;
  private final Provider<BrewdogStyle> brandStyleProvider;
  private final Provider<AppConfig> featureFlagsProvider;

  public ImageViewStyledInjector(Provider<AppStyleStore> styleCatalogProvider,
      Provider<BrewdogStyle> brandStyleProvider,
      Provider<AppConfig> featureFlagsProvider) {
    this.styleCatalogProvider = styleCatalogProvider;
    this.brandStyleProvider = brandStyleProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public void injectMembers(ImageViewStyled instance) {
    injectStyleCatalog(instance, styleCatalogProvider.get());
    injectBrandStyle(instance, brandStyleProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  /**
   * AppStyleStore goes into the view's styleCatalog field with no null check.
   */
  public static void injectStyleCatalog(ImageViewStyled instance,
      AppStyleStore styleCatalog) {
    instance.styleCatalog = styleCatalog;
  }

  public static void injectBrandStyle(ImageViewStyled instance, BrewdogStyle brandStyle) {
    instance.brewdogStyle = brandStyle;
  }

  /**
   * AppConfig goes into featureFlags.
   */
  public static void injectFeatureFlags(ImageViewStyled instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
