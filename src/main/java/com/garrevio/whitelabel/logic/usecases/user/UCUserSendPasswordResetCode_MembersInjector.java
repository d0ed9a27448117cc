/*
 * Fills the two @Inject fields of UCUserSendPasswordResetCode from providers held since
 * construction; injectMembers asks each provider for a value once per injection and assigns it
 * through static setters that write the package-private fields directly.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class UCUserSendPasswordResetCode_MembersInjector implements MembersInjector<UCUserSendPasswordResetCode> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  public UCUserSendPasswordResetCode_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> userDetailsCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
  }

  /**
   * Factory that only forwards both providers to the constructor.
   */
  public static MembersInjector<UCUserSendPasswordResetCode> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> userDetailsCacheProvider) {
    return new UCUserSendPasswordResetCode_MembersInjector(
        businessProfileProvider, userDetailsCacheProvider);
  }

  /**
   * Sets both fields on every call, so the use case has its settings and session before requestRaw
   * reads them.
   */
  @Override
  public void injectMembers(UCUserSendPasswordResetCode instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
  }

  /**
   * Can also be called alone to set just this field.
   */
  public static void injectBusinessProfile(
      UCUserSendPasswordResetCode instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectUserDetailsCache(
      UCUserSendPasswordResetCode instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }
}
