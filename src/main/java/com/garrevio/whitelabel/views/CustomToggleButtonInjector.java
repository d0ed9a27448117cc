/*
 * Sets the brand style and AppConfig fields of a CustomToggleButton. Each injectMembers call
 * fetches a value from each provider and passes it to a static setter that assigns it directly to
 * the view.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import javax.inject.Provider;

public final class CustomToggleButtonInjector implements dagger.MembersInjector<CustomToggleButton> {
  private final Provider<BrewdogStyle> brandStyleProvider;
  private final Provider<AppConfig> featureFlagsProvider;

  public CustomToggleButtonInjector(Provider<BrewdogStyle> brandStyleProvider,
      Provider<AppConfig> featureFlagsProvider) {
    this.brandStyleProvider = brandStyleProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public void injectMembers(CustomToggleButton instance) {
    injectBrandStyle(instance, brandStyleProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  /**
   * The brand style lands in the view's brand style field, which must stay non-private for this
   * direct access.
   */
  public static void injectBrandStyle(CustomToggleButton instance, BrewdogStyle brandStyle) {
    instance.brewdogStyle = brandStyle;
  }

  /**
   * Assigns AppConfig to featureFlags with no null check.
   */
  public static void injectFeatureFlags(CustomToggleButton instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
