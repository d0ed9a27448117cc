/*
 * Fills the four package-private fields of an already constructed UCUserGetMemberSummary from
 * providers. injectMembers reads each provider once per call and passes the value to the static
 * setter for that field. The same static setters are called directly by
 * UCUserGetMemberSummary_Factory.get(), so both paths assign businessProfile, storeCache,
 * userDetailsCache and memberSummaryCache in the same order.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCUserGetMemberSummary_MembersInjector implements MembersInjector<UCUserGetMemberSummary> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<MemberSummarySubject> memberSummaryCacheProvider;

  /**
   * Providers are only kept here; none is read until injectMembers runs.
   */
  public UCUserGetMemberSummary_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<MemberSummarySubject> memberSummaryCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.memberSummaryCacheProvider = memberSummaryCacheProvider;
  }

  public static MembersInjector<UCUserGetMemberSummary> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<MemberSummarySubject> memberSummaryCacheProvider) {
    return new UCUserGetMemberSummary_MembersInjector(businessProfileProvider, storeCacheProvider, userDetailsCacheProvider, memberSummaryCacheProvider);
  }

  /**
   * Calling this again on the same instance overwrites every field with a fresh value from its
   * provider, so a second call replaces all four fields.
   */
  @Override
  public void injectMembers(UCUserGetMemberSummary instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectMemberSummaryCache(instance, memberSummaryCacheProvider.get());
  }

  /**
   * Each setter only assigns the given value, null included, and works because the target field is
   * reachable from this package; one field can be replaced without touching the other three.
   */
  public static void injectBusinessProfile(UCUserGetMemberSummary instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectStoreCache(UCUserGetMemberSummary instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectUserDetailsCache(UCUserGetMemberSummary instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectMemberSummaryCache(UCUserGetMemberSummary instance,
      MemberSummarySubject memberSummaryCache) {
    instance.memberSummaryCache = memberSummaryCache;
  }
}
