/*
 * Sets the seven @Inject fields of UCUserPickBestStore from providers supplied at construction.
 * injectMembers asks each provider for a value and passes it to one static setter per field, which
 * assigns the package-private field directly. The setters can also be called alone to set a single
 * field. Providers are only queried during injection, not when they are stored.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCUserPickBestStore_MembersInjector implements MembersInjector<UCUserPickBestStore> {
  /**
   * One provider per injected field, in the same order as the fields of UCUserPickBestStore.
   */
  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<UCUserChangeSelectedStore> ucUserChangeSelectedStoreProvider;

  private final Provider<WhitelabelApp> appProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<FulfilmentScheduler> storeHelperProvider;

  /**
   * Keeps the providers without calling them, so no dependency is obtained until injectMembers
   * runs.
   */
  public UCUserPickBestStore_MembersInjector(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<UCUserChangeSelectedStore> ucUserChangeSelectedStoreProvider,
      Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<FulfilmentScheduler> storeHelperProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.basketProvider = basketProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.ucUserChangeSelectedStoreProvider = ucUserChangeSelectedStoreProvider;
    this.appProvider = appProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.storeHelperProvider = storeHelperProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor in the same order.
   */
  public static MembersInjector<UCUserPickBestStore> create(
      Provider<BusinessSettings> businessProfileProvider,
      Provider<Basket> basketProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<UCUserChangeSelectedStore> ucUserChangeSelectedStoreProvider,
      Provider<WhitelabelApp> appProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<FulfilmentScheduler> storeHelperProvider) {
    return new UCUserPickBestStore_MembersInjector(
        businessProfileProvider,
        basketProvider,
        storeCacheProvider,
        ucUserChangeSelectedStoreProvider,
        appProvider,
        userDetailsCacheProvider,
        storeHelperProvider);
  }

  /**
   * Calls get() on every provider on each injection, so whether instances are shared depends on
   * how each provider is bound; afterwards all seven fields are set for the use case to read.
   */
  @Override
  public void injectMembers(UCUserPickBestStore instance) {
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectBasket(instance, basketProvider.get());
    injectStoreCache(instance, storeCacheProvider.get());
    injectUcUserChangeSelectedStore(instance, ucUserChangeSelectedStoreProvider.get());
    injectApp(instance, appProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectStoreHelper(instance, storeHelperProvider.get());
  }

  /**
   * Direct assignment works because the field has package access and this class is in the same
   * package; a null instance throws NullPointerException.
   */
  public static void injectBusinessProfile(
      UCUserPickBestStore instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectBasket(UCUserPickBestStore instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreCache(UCUserPickBestStore instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  public static void injectUcUserChangeSelectedStore(
      UCUserPickBestStore instance, UCUserChangeSelectedStore ucUserChangeSelectedStore) {
    instance.ucUserChangeSelectedStore = ucUserChangeSelectedStore;
  }

  public static void injectApp(UCUserPickBestStore instance, WhitelabelApp app) {
    instance.app = app;
  }

  public static void injectUserDetailsCache(
      UCUserPickBestStore instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectStoreHelper(
      UCUserPickBestStore instance, FulfilmentScheduler storeHelper) {
    instance.storeHelper = storeHelper;
  }
}
