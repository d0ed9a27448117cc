/*
 * Sets the four injected fields of a BasketMissedDiscountVH from Dagger providers.
 * injectMembers(instance) asks each provider for a value, in declaration order, and hands it to
 * the static overload for that type, which assigns one field; those overloads can also be called
 * alone to set a single dependency. The target's fields must be reachable from this package
 * because they are written directly.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class BasketMissedDiscountVHMembersInjector implements dagger.MembersInjector<BasketMissedDiscountVH> {
  /**
   * StoreManager goes to apiClient and StyleConfig to themeProvider; the target's field names are
   * used as they stand.
   */
  private final Provider<BusinessSettings> businessConfigProvider;
  private final Provider<StoreManager> apiClientProvider;
  private final Provider<StyleConfig> themeProviderProvider;
  private final Provider<Basket> basketModelProvider;

  public BasketMissedDiscountVHMembersInjector(Provider<BusinessSettings> businessConfigProvider,
      Provider<StoreManager> apiClientProvider,
      Provider<StyleConfig> themeProviderProvider,
      Provider<Basket> basketModelProvider) {
    this.businessConfigProvider = businessConfigProvider;
    this.apiClientProvider = apiClientProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.basketModelProvider = basketModelProvider;
  }

  @Override
  public void injectMembers(BasketMissedDiscountVH instance) {
    // get() is called again on every injection, so whether two view holders share a value depends
    // on each provider's scope.
    injectMembers(instance, businessConfigProvider.get());
    injectMembers(instance, apiClientProvider.get());
    injectMembers(instance, themeProviderProvider.get());
    injectMembers(instance, basketModelProvider.get());
  }

  public static void injectMembers(BasketMissedDiscountVH instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }

  public static void injectMembers(BasketMissedDiscountVH instance, StoreManager obj) {
    instance.apiClient = obj;
  }

  public static void injectMembers(BasketMissedDiscountVH instance, StyleConfig obj) {
    instance.themeProvider = obj;
  }

  public static void injectMembers(BasketMissedDiscountVH instance, Basket obj) {
    instance.basketModel = obj;
  }
}
