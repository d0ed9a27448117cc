/*
 * Fills the six package-private cache fields of `UCRestoreSession` from providers. The constructor
 * and `create` only store the providers. Nothing is resolved until `injectMembers` runs, and then
 * each provider's `get()` is called once per target instance. The static `inject*` methods each
 * assign one field directly, without needing an injector object. They sit in the same package
 * because the target fields are package-private.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;

import javax.inject.Provider;

public final class UCRestoreSession_MembersInjector
implements MembersInjector<UCRestoreSession> {
  /**
   * Each provider is held, not resolved. Whether repeated `injectMembers` calls share one instance
   * depends on how each provider scopes its `get()`.
   */
  private final Provider<Basket> basketProvider;
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<AddressForm> basketUserDetailsCacheProvider;
  private final Provider<MemberSession> userDetailsCacheProvider;
  private final Provider<ProofOfAgeSettingsCache> driverAppSettingsCacheProvider;
  private final Provider<StoreManager> storeCacheProvider;

  public UCRestoreSession_MembersInjector(
      Provider<Basket> basketProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<ProofOfAgeSettingsCache> driverAppSettingsCacheProvider,
      Provider<StoreManager> storeCacheProvider) {
    this.basketProvider = basketProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.basketUserDetailsCacheProvider = basketUserDetailsCacheProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.driverAppSettingsCacheProvider = driverAppSettingsCacheProvider;
    this.storeCacheProvider = storeCacheProvider;
  }

  /**
   * This is equivalent to the constructor and adds no checks.
   */
  public static MembersInjector<UCRestoreSession> create(
      Provider<Basket> basketProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<ProofOfAgeSettingsCache> driverAppSettingsCacheProvider,
      Provider<StoreManager> storeCacheProvider) {
    return new UCRestoreSession_MembersInjector(
            basketProvider,
            businessProfileProvider,
            basketUserDetailsCacheProvider,
            userDetailsCacheProvider,
            driverAppSettingsCacheProvider,
            storeCacheProvider);
  }

  /**
   * Fields are set in declaration order. If a provider's `get()` throws, the fields before it are
   * already assigned and the later ones stay null.
   */
  @Override
  public void injectMembers(UCRestoreSession instance) {
    injectBasket(instance, basketProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectBasketUserDetailsCache(instance, basketUserDetailsCacheProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectDriverAppSettingsCache(instance, driverAppSettingsCacheProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
  }

  /**
   * The value is stored as given, with no null check.
   */
  public static void injectBasket(UCRestoreSession instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectBusinessProfile(
      UCRestoreSession instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectBasketUserDetailsCache(
      UCRestoreSession instance, AddressForm basketUserDetailsCache) {
    instance.basketUserDetailsCache = basketUserDetailsCache;
  }

  /**
   * `MemberSession` is read in `requestRaw` before any branch, so this field must be set before a
   * restore is requested.
   */
  public static void injectUserDetailsCache(
      UCRestoreSession instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectDriverAppSettingsCache(
      UCRestoreSession instance,
      ProofOfAgeSettingsCache driverAppSettingsCache) {
    instance.driverAppSettingsCache = driverAppSettingsCache;
  }

  public static void injectStoreCache(
      UCRestoreSession instance, StoreManager storeCache) {
    // `storeCache` is used both for `radiusBasedCompatible` in the request and for `updateStore`
    // on success.
    instance.storeCache = storeCache;
  }
}
