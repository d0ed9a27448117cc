package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Static setters for CustomToggleButton's injected brand style and feature flags.
 */
public final class CustomToggleButtonInjector implements a.b_2<CustomToggleButton> {
  public static void injectBrandStyle(CustomToggleButton instance, BrewdogStyle brandStyle) {
    instance.brandStyle = brandStyle;
  }

  public static void injectFeatureFlags(CustomToggleButton instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
