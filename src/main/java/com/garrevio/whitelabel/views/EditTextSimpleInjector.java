package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Static setters that fill EditTextSimple's injected style, flag and settings fields.
 */
public final class EditTextSimpleInjector implements a.b_2<EditTextSimple> {
  public static void injectAppColors(EditTextSimple instance, AppStyleStore appColors) {
    instance.appColors = appColors;
  }

  public static void injectBrandStyle(EditTextSimple instance, BrewdogStyle brandStyle) {
    instance.brandStyle = brandStyle;
  }

  public static void injectFeatureFlags(EditTextSimple instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectAppSettings(EditTextSimple instance, StyleConfig appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectBusinessSettings(EditTextSimple instance,
      BusinessSettings businessSettings) {
    instance.businessSettings = businessSettings;
  }
}
