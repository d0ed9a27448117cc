/*
 * Fills four fields of a GrayToggleButton: StyleConfig into themeSettings, the style store into
 * styleCatalog, plus the brand style and AppConfig. Each injectMembers call asks every provider
 * once and passes the result to a static setter that assigns the view's field directly, so the
 * fields must stay visible to this package.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class GrayToggleButtonInjector implements dagger.MembersInjector<GrayToggleButton> {
  private final Provider<StyleConfig> themeSettingsProvider;
  private final Provider<AppStyleStore> styleCatalogProvider;
  private final Provider<BrewdogStyle> brandStyleProvider;
  private final Provider<AppConfig> featureFlagsProvider;

  /**
   * Stores the providers only; nothing is resolved here.
   */
  public GrayToggleButtonInjector(Provider<StyleConfig> themeSettingsProvider,
      Provider<AppStyleStore> styleCatalogProvider,
      Provider<BrewdogStyle> brandStyleProvider,
      Provider<AppConfig> featureFlagsProvider) {
    this.themeSettingsProvider = themeSettingsProvider;
    this.styleCatalogProvider = styleCatalogProvider;
    this.brandStyleProvider = brandStyleProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public void injectMembers(GrayToggleButton instance) {
    injectThemeSettings(instance, themeSettingsProvider.get());
    injectStyleCatalog(instance, styleCatalogProvider.get());
    injectBrandStyle(instance, brandStyleProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  public static void injectThemeSettings(GrayToggleButton instance, StyleConfig themeSettings) {
    instance.themeSettings = themeSettings;
  }

  /**
   * Bare assignment with no null check; callable on its own to swap one field.
   */
  public static void injectStyleCatalog(GrayToggleButton instance,
      AppStyleStore styleCatalog) {
    instance.styleCatalog = styleCatalog;
  }

  public static void injectBrandStyle(GrayToggleButton instance, BrewdogStyle brandStyle) {
    instance.brewdogStyle = brandStyle;
  }

  /**
   * AppConfig goes into featureFlags.
   */
  public static void injectFeatureFlags(GrayToggleButton instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
