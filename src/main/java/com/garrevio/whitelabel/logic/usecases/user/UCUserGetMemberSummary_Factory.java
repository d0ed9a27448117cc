/*
 * Builds ready-to-use UCUserGetMemberSummary instances. get() first constructs the use case from
 * the UseCaseDependencies provider through newInstance, then assigns its four remaining fields
 * through the static setters of UCUserGetMemberSummary_MembersInjector, using one value from each
 * of the other providers. Every provider is read again on each get() call, so whether two
 * instances share a BusinessSettings, StoreManager, MemberSession or MemberSummarySubject depends
 * on how those providers are bound.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCUserGetMemberSummary_Factory implements Factory<UCUserGetMemberSummary> {
  private final Provider<UseCaseDependencies> depsProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<MemberSummarySubject> memberSummaryCacheProvider;

  public UCUserGetMemberSummary_Factory(
      Provider<UseCaseDependencies> depsProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<MemberSummarySubject> memberSummaryCacheProvider) {
    this.depsProvider = depsProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.memberSummaryCacheProvider = memberSummaryCacheProvider;
  }

  @Override
  public UCUserGetMemberSummary get() {
    // The constructor runs before any of the four setters below, so this factory has not yet
    // assigned those fields while the constructor executes.
    UCUserGetMemberSummary instance = newInstance(depsProvider.get());
    // Fields are assigned in a fixed order: businessProfile, storeCache, userDetailsCache,
    // memberSummaryCache, matching the order used by the injector's injectMembers.
    UCUserGetMemberSummary_MembersInjector.injectBusinessProfile(instance, businessProfileProvider.get());
    UCUserGetMemberSummary_MembersInjector.injectStoreCache(instance, storeCacheProvider.get());
    UCUserGetMemberSummary_MembersInjector.injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    UCUserGetMemberSummary_MembersInjector.injectMemberSummaryCache(instance, memberSummaryCacheProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; no provider is read until get() is called.
   */
  public static UCUserGetMemberSummary_Factory create(
      Provider<UseCaseDependencies> depsProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<MemberSummarySubject> memberSummaryCacheProvider) {
    return new UCUserGetMemberSummary_Factory(depsProvider, businessProfileProvider, storeCacheProvider, userDetailsCacheProvider, memberSummaryCacheProvider);
  }

  /**
   * Takes only the deps, so calling it alone skips the four field assignments that get() performs
   * afterwards.
   */
  public static UCUserGetMemberSummary newInstance(UseCaseDependencies deps) {
    return new UCUserGetMemberSummary(deps);
  }
}
