/*
 * Fills three fields of a DateOfBirthStrategy from providers. injectMembers pulls one value from
 * each provider in a fixed order and hands it to a static setter that writes a single
 * package-visible field. The static setters can also be called on their own to set one field
 * without a provider.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class DateOfBirthStrategy_MembersInjector implements MembersInjector<DateOfBirthStrategy> {
  private final Provider<StyleConfig> userSessionProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<BusinessSettings> businessConfigProvider;

  public DateOfBirthStrategy_MembersInjector(Provider<StyleConfig> userSessionProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<BusinessSettings> businessConfigProvider) {
    this.userSessionProvider = userSessionProvider;
    this.appConfigProvider = appConfigProvider;
    this.businessConfigProvider = businessConfigProvider;
  }

  @Override
  public void injectMembers(DateOfBirthStrategy instance) {
    // Each get() runs once per injectMembers call. If one throws, the fields set before it stay
    // set and the later ones keep their previous values.
    injectUserSession(instance, userSessionProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectBusinessConfig(instance, businessConfigProvider.get());
  }

  public static void injectUserSession(DateOfBirthStrategy instance,
      StyleConfig userSession) {
    instance.application = userSession;
  }

  public static void injectAppConfig(DateOfBirthStrategy instance, AppConfig appConfig) {
    instance.component = appConfig;
  }

  public static void injectBusinessConfig(DateOfBirthStrategy instance,
      BusinessSettings businessConfig) {
    instance.business = businessConfig;
  }
}
