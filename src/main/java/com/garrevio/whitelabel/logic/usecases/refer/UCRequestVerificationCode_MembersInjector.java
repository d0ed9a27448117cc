/*
 * Fills the businessProfile and userDetailsCache fields of UCRequestVerificationCode from two
 * providers. injectMembers takes one value from each provider, businessProfile first, and passes
 * each to its static setter; callers holding the values can use those setters directly.
 */
package com.garrevio.whitelabel.logic.usecases.refer;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class UCRequestVerificationCode_MembersInjector implements MembersInjector<UCRequestVerificationCode> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  public UCRequestVerificationCode_MembersInjector(Provider<BusinessSettings> businessProfileProvider, Provider<MemberSession> userDetailsCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
  }

  public static MembersInjector<UCRequestVerificationCode> create(Provider<BusinessSettings> businessProfileProvider, Provider<MemberSession> userDetailsCacheProvider) {
      return new UCRequestVerificationCode_MembersInjector(businessProfileProvider, userDetailsCacheProvider);
  }

  @Override
  public void injectMembers(UCRequestVerificationCode instance) {
    // One value is taken per provider on each injection, so provider scope decides whether use
    // cases share these objects.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
  }

  public static void injectBusinessProfile(UCRequestVerificationCode instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectUserDetailsCache(UCRequestVerificationCode instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }
}
