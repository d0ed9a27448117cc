/*
 * Sets the StyleConfig field themeSettings of a QuantityButtonStyled, fetching it from the
 * provider on each injectMembers call.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.StyleConfig;
import javax.inject.Provider;

public final class QuantityButtonStyledInjector implements dagger.MembersInjector<QuantityButtonStyled> {
  private final Provider<StyleConfig> themeSettingsProvider;

  public QuantityButtonStyledInjector(Provider<StyleConfig> themeSettingsProvider) {
    this.themeSettingsProvider = themeSettingsProvider;
  }

  @Override
  public void injectMembers(QuantityButtonStyled instance) {
    injectThemeSettings(instance, themeSettingsProvider.get());
  }

  /**
   * Bare assignment; the field must stay visible to this package.
   */
  public static void injectThemeSettings(QuantityButtonStyled instance,
      StyleConfig themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
