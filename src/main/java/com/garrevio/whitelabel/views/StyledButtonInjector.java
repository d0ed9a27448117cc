package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Static setters that fill StyledButton's injected style, brand, flag and theme fields.
 */
public final class StyledButtonInjector implements a.b_2<StyledButton> {
  public static void injectStyleCatalog(StyledButton instance, AppStyleStore styleCatalog) {
    instance.styleCatalog = styleCatalog;
  }

  public static void injectBrandStyle(StyledButton instance, BrewdogStyle brandStyle) {
    instance.brandStyle = brandStyle;
  }

  public static void injectFeatureFlags(StyledButton instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectThemeSettings(StyledButton instance, StyleConfig themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
