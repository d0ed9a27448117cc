/*
 * Fills the three package-private fields of UCCheckMobileVerificationCode, namely businessProfile,
 * userDetailsCache and summaryCache, from their providers. injectMembers takes one value from each
 * provider per call, in that order, and passes each value to its own static setter. Code that
 * already holds the values can call those setters on their own.
 */
package com.garrevio.whitelabel.logic.usecases.refer;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;

import javax.inject.Provider;

public final class UCCheckMobileVerificationCode_MembersInjector implements MembersInjector<UCCheckMobileVerificationCode> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<MemberSummarySubject> summaryCacheProvider;

  /**
   * Providers are only stored here, so no value is created until injectMembers runs.
   */
  public UCCheckMobileVerificationCode_MembersInjector(Provider<BusinessSettings> businessProfileProvider, Provider<MemberSession> userDetailsCacheProvider, Provider<MemberSummarySubject> summaryCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.summaryCacheProvider = summaryCacheProvider;
  }

  public static MembersInjector<UCCheckMobileVerificationCode> create(Provider<BusinessSettings> businessProfileProvider, Provider<MemberSession> userDetailsCacheProvider, Provider<MemberSummarySubject> summaryCacheProvider) {
      return new UCCheckMobileVerificationCode_MembersInjector(businessProfileProvider, userDetailsCacheProvider, summaryCacheProvider);
  }

  @Override
  public void injectMembers(UCCheckMobileVerificationCode instance) {
    // Each provider is asked once per injection. An unscoped provider therefore gives every use
    // case its own object, while a scoped one hands all of them the same instance.
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectSummaryCache(instance, summaryCacheProvider.get());
  }

  public static void injectBusinessProfile(UCCheckMobileVerificationCode instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectUserDetailsCache(UCCheckMobileVerificationCode instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectSummaryCache(UCCheckMobileVerificationCode instance, MemberSummarySubject summaryCache) {
    instance.summaryCache = summaryCache;
  }
}
