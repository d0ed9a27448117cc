/*
 * Assigns one instance from each of four providers to the matching package-visible fields of the
 * set-location use case. injectMembers calls the four static setters in a fixed order, fetching a
 * fresh value from each provider per call. The static setters can also be used on their own to set
 * a single field.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCUserSetLocation_MembersInjector implements MembersInjector<UCUserSetLocation> {
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<DismissedCampaignStore> dismissedCampaignProvider;

  /**
   * The providers are stored as given, and nothing is fetched until injectMembers runs.
   */
  public UCUserSetLocation_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<DismissedCampaignStore> dismissedCampaignProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.dismissedCampaignProvider = dismissedCampaignProvider;
  }

  /**
   * Static factory that only forwards to the constructor with the same four providers.
   */
  public static MembersInjector<UCUserSetLocation> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<DismissedCampaignStore> dismissedCampaignProvider) {
    return new UCUserSetLocation_MembersInjector(businessProfileProvider, userDetailsCacheProvider, storeCacheProvider, dismissedCampaignProvider);
  }

  /**
   * Each provider is asked once per call, so whether instances are shared depends on the
   * provider's own scoping.
   */
  @Override
  public void injectMembers(UCUserSetLocation instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectDismissedCampaignProvider(instance, dismissedCampaignProvider.get());
  }

  /**
   * Writes straight to the field, which is why the use case's fields cannot be private.
   */
  public static void injectBusinessProfile(UCUserSetLocation instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectUserDetailsCache(UCUserSetLocation instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectStoreCache(UCUserSetLocation instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectDismissedCampaignProvider(UCUserSetLocation instance,
      DismissedCampaignStore dismissedCampaignProvider) {
    instance.dismissedCampaignProvider = dismissedCampaignProvider;
  }
}
