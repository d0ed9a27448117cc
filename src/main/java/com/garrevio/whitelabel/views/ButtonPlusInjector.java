/*
 * Puts a BusinessSettings value into a ButtonPlus view: each injectMembers call asks the provider
 * for it and assigns it to the view's businessProfile field.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class ButtonPlusInjector implements dagger.MembersInjector<ButtonPlus> {
  private final Provider<BusinessSettings> businessProfileProvider;

  public ButtonPlusInjector(Provider<BusinessSettings> businessProfileProvider) {
    this.businessProfileProvider = businessProfileProvider;
  }

  @Override
  public void injectMembers(ButtonPlus instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
  }

  /**
   * Plain assignment with no null check.
   */
  public static void injectBusinessProfile(ButtonPlus instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
