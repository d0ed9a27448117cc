/*
 * Fills five fields of an EditTextSimple: style store, brand style, AppConfig, StyleConfig and
 * BusinessSettings. injectMembers fetches one value from each provider and passes it to a static
 * setter that assigns the view's field directly. The setters are public and static, so one field
 * can be replaced without running the whole injection.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class EditTextSimpleInjector implements dagger.MembersInjector<EditTextSimple> {
  private final Provider<AppStyleStore> appColorsProvider;
  private final Provider<BrewdogStyle> brandStyleProvider;
  private final Provider<AppConfig> featureFlagsProvider;
  private final Provider<StyleConfig> appSettingsProvider;
  private final Provider<BusinessSettings> businessSettingsProvider;

  /**
   * Only stores the five providers; nothing is fetched until injectMembers runs.
   */
  public EditTextSimpleInjector(Provider<AppStyleStore> appColorsProvider,
      Provider<BrewdogStyle> brandStyleProvider,
      Provider<AppConfig> featureFlagsProvider,
      Provider<StyleConfig> appSettingsProvider,
      Provider<BusinessSettings> businessSettingsProvider) {
    this.appColorsProvider = appColorsProvider;
    this.brandStyleProvider = brandStyleProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.businessSettingsProvider = businessSettingsProvider;
  }

  @Override
  public void injectMembers(EditTextSimple instance) {
    injectAppColors(instance, appColorsProvider.get());
    injectBrandStyle(instance, brandStyleProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectBusinessSettings(instance, businessSettingsProvider.get());
  }

  /**
   * AppStyleStore goes into the view's appColors field.
   */
  public static void injectAppColors(EditTextSimple instance, AppStyleStore appColors) {
    instance.appColors = appColors;
  }

  public static void injectBrandStyle(EditTextSimple instance, BrewdogStyle brandStyle) {
    instance.brewdogStyle = brandStyle;
  }

  public static void injectFeatureFlags(EditTextSimple instance, AppConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }

  /**
   * StyleConfig goes into appSettings. Like the other setters this is a bare assignment with no
   * null check.
   */
  public static void injectAppSettings(EditTextSimple instance, StyleConfig appSettings) {
    instance.appSettings = appSettings;
  }

  /**
   * BusinessSettings is stored under the same name on the view.
   */
  public static void injectBusinessSettings(EditTextSimple instance,
      BusinessSettings businessSettings) {
    instance.businessSettings = businessSettings;
  }
}
