/*
 * Fills four fields of an AutofitTextViewStyled. Each injectMembers call pulls one value from
 * every provider and hands it to the matching static setter, which assigns it straight to the
 * view's field. The static setters can also be called on their own to set a single field without
 * building an injector.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class AutofitTextViewStyledInjector implements dagger.MembersInjector<AutofitTextViewStyled> {
  private final Provider<StyleConfig> configProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<BrewdogStyle> brandStyleProvider;
  private final Provider<AppConfig> featureFlagsProvider;

  public AutofitTextViewStyledInjector(Provider<StyleConfig> configProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<BrewdogStyle> brandStyleProvider,
      Provider<AppConfig> featureFlagsProvider) {
    this.configProvider = configProvider;
    this.appStyleProvider = appStyleProvider;
    this.brandStyleProvider = brandStyleProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public void injectMembers(AutofitTextViewStyled instance) {
    injectConfig(instance, configProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectBrandStyle(instance, brandStyleProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  /**
   * StyleConfig goes into the view's appSettings field. These direct assignments compile only
   * while the view's fields stay visible to this package, so making them private breaks this
   * class.
   */
  public static void injectConfig(AutofitTextViewStyled instance, StyleConfig config) {
    instance.appSettings = config;
  }

  public static void injectAppStyle(AutofitTextViewStyled instance, AppStyleStore appStyle) {
    instance.appColors = appStyle;
  }

  public static void injectBrandStyle(AutofitTextViewStyled instance, BrewdogStyle brandStyle) {
    instance.brewdogStyle = brandStyle;
  }

  public static void injectFeatureFlags(AutofitTextViewStyled instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
