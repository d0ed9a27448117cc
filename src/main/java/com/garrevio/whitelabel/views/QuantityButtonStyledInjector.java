package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.StyleConfig;

/**
 * Static setter for QuantityButtonStyled's theme settings.
 */
public final class QuantityButtonStyledInjector implements a.b_2<QuantityButtonStyled> {
  public static void injectThemeSettings(QuantityButtonStyled instance,
      StyleConfig themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
