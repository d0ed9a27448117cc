package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Static setter for ButtonPlus's injected business settings.
 */
public final class ButtonPlusInjector implements a.b_2<ButtonPlus> {
  public static void injectBusinessProfile(ButtonPlus instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
