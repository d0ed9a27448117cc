package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;

/**
 * Static setters that fill the injected fields of AutofitTextViewStyled, one per dependency.
 */
public final class AutofitTextViewStyledInjector implements a.b_2<AutofitTextViewStyled> {
  public static void injectConfig(AutofitTextViewStyled instance, StyleConfig config) {
    instance.config = config;
  }

  public static void injectAppStyle(AutofitTextViewStyled instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectBrandStyle(AutofitTextViewStyled instance, BrewdogStyle brandStyle) {
    instance.brandStyle = brandStyle;
  }

  public static void injectFeatureFlags(AutofitTextViewStyled instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
