package com.garrevio.whitelabel.fragments.memberprofile;

import a.b_2;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Assigns the date-of-birth strategy's dependencies through static setters, one per dependency.
 */
public final class DateOfBirthStrategy_MembersInjector implements b_2<DateOfBirthStrategy> {
  /**
   * The parameter name and the target field name differ; the field assigned is application.
   */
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
