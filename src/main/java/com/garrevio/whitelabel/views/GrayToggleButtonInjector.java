package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Static setters for GrayToggleButton's theme, style catalogue, brand style and feature flags.
 */
public final class GrayToggleButtonInjector implements a.b_2<GrayToggleButton> {
  public static void injectThemeSettings(GrayToggleButton instance, StyleConfig themeSettings) {
    instance.themeSettings = themeSettings;
  }

  public static void injectStyleCatalog(GrayToggleButton instance,
      AppStyleStore styleCatalog) {
    instance.styleCatalog = styleCatalog;
  }

  public static void injectBrandStyle(GrayToggleButton instance, BrewdogStyle brandStyle) {
    instance.brandStyle = brandStyle;
  }

  public static void injectFeatureFlags(GrayToggleButton instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
