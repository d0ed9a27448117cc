package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Static setters for ImageViewStyled's style catalogue, brand style and feature flags.
 */
public final class ImageViewStyledInjector implements a.b_2<ImageViewStyled> {
  public static void injectStyleCatalog(ImageViewStyled instance,
      AppStyleStore styleCatalog) {
    instance.styleCatalog = styleCatalog;
  }

  public static void injectBrandStyle(ImageViewStyled instance, BrewdogStyle brandStyle) {
    instance.brandStyle = brandStyle;
  }

  public static void injectFeatureFlags(ImageViewStyled instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
