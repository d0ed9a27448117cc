/*
 * Fills the five injected fields of a DiscountsAdapter from Dagger providers.
 * injectMembers(instance) pulls one value from each provider in the order basket, style, past
 * orders, business settings, store manager, and passes it to the static overload for that type,
 * which writes a single field. The overloads are public, so one dependency can be set on its own.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

public final class DiscountsAdapterMembersInjector implements dagger.MembersInjector<DiscountsAdapter> {
  private final Provider<Basket> basketModelProvider;
  private final Provider<StyleConfig> themeProviderProvider;
  /**
   * The PastOrdersSubject provider feeds the settingsStore field, and the StoreManager provider
   * feeds apiClient.
   */
  private final Provider<PastOrdersSubject> settingsStoreProvider;
  private final Provider<BusinessSettings> businessConfigProvider;
  private final Provider<StoreManager> apiClientProvider;

  public DiscountsAdapterMembersInjector(Provider<Basket> basketModelProvider,
      Provider<StyleConfig> themeProviderProvider,
      Provider<PastOrdersSubject> settingsStoreProvider,
      Provider<BusinessSettings> businessConfigProvider,
      Provider<StoreManager> apiClientProvider) {
    this.basketModelProvider = basketModelProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.businessConfigProvider = businessConfigProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public void injectMembers(DiscountsAdapter instance) {
    // Overload resolution picks each setter by the static type of the get() result; a fresh get()
    // per injection means sharing depends on the provider's scope.
    injectMembers(instance, basketModelProvider.get());
    injectMembers(instance, themeProviderProvider.get());
    injectMembers(instance, settingsStoreProvider.get());
    injectMembers(instance, businessConfigProvider.get());
    injectMembers(instance, apiClientProvider.get());
  }

  public static void injectMembers(DiscountsAdapter instance, Basket obj) {
    instance.basketModel = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, StyleConfig obj) {
    instance.themeProvider = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, PastOrdersSubject obj) {
    instance.settingsStore = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, StoreManager obj) {
    instance.apiClient = obj;
  }
}
