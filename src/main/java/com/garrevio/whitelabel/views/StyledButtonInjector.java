/*
 * Fills the style store, brand style, AppConfig and StyleConfig fields of a StyledButton. Each
 * injectMembers call asks every provider once and passes the value to a static setter that assigns
 * the view's field directly. The setters can also be used alone to replace one field.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class StyledButtonInjector implements dagger.MembersInjector<StyledButton> {
  private final Provider<AppStyleStore> styleCatalogProvider;
  private final Provider<BrewdogStyle> brandStyleProvider;
  private final Provider<AppConfig> featureFlagsProvider;
  private final Provider<StyleConfig> themeSettingsProvider;

  /**
   * Keeps the providers only; resolution waits for injectMembers.
   */
  public StyledButtonInjector(Provider<AppStyleStore> styleCatalogProvider,
      Provider<BrewdogStyle> brandStyleProvider,
      Provider<AppConfig> featureFlagsProvider,
      Provider<StyleConfig> themeSettingsProvider) {
    this.styleCatalogProvider = styleCatalogProvider;
    this.brandStyleProvider = brandStyleProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.themeSettingsProvider = themeSettingsProvider;
  }

  @Override
  public void injectMembers(StyledButton instance) {
    injectStyleCatalog(instance, styleCatalogProvider.get());
    injectBrandStyle(instance, brandStyleProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectThemeSettings(instance, themeSettingsProvider.get());
  }

  /**
   * AppStyleStore goes into styleCatalog with no null check.
   */
  public static void injectStyleCatalog(StyledButton instance, AppStyleStore styleCatalog) {
    instance.styleCatalog = styleCatalog;
  }

  public static void injectBrandStyle(StyledButton instance, BrewdogStyle brandStyle) {
    instance.brewdogStyle = brandStyle;
  }

  public static void injectFeatureFlags(StyledButton instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }

  /**
   * StyleConfig goes into themeSettings.
   */
  public static void injectThemeSettings(StyledButton instance, StyleConfig themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
