/*
 * Fills the two @Inject fields of UCUserRegisterFCM from providers held since construction;
 * injectMembers calls each provider once per injection and assigns through static setters that
 * write the package-private fields directly.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class UCUserRegisterFCM_MembersInjector implements MembersInjector<UCUserRegisterFCM> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  public UCUserRegisterFCM_MembersInjector(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<BusinessSettings> businessProfileProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
  }

  /**
   * Factory that only forwards both providers to the constructor.
   */
  public static MembersInjector<UCUserRegisterFCM> create(
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<BusinessSettings> businessProfileProvider) {
    return new UCUserRegisterFCM_MembersInjector(
        userDetailsCacheProvider, businessProfileProvider);
  }

  /**
   * Both fields are set on every call, so injecting the same instance again replaces them with
   * whatever the providers return then.
   */
  @Override
  public void injectMembers(UCUserRegisterFCM instance) {
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
  }

  /**
   * Can also be called on its own to set one field.
   */
  public static void injectUserDetailsCache(
      UCUserRegisterFCM instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBusinessProfile(
      UCUserRegisterFCM instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }
}
