/*
 * Fills QuantityViewHolder's @Inject fields. injectMembers takes a value from each provider at
 * call time and assigns basket, business and currencyConfig in that order. Each static inject
 * method sets exactly one field and can also be called directly with a ready value.
 */
package com.garrevio.whitelabel.fragments.menu;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class QuantityViewHolder_MembersInjector implements MembersInjector<QuantityViewHolder> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again. Whether
   * that yields a shared instance depends on each provider.
   */
  private final Provider<Basket> basketProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<StoreManager> currencyConfigProvider;

  public QuantityViewHolder_MembersInjector(Provider<Basket> basketProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<StoreManager> currencyConfigProvider) {
    this.basketProvider = basketProvider;
    this.businessProvider = businessProvider;
    this.currencyConfigProvider = currencyConfigProvider;
  }

  @Override
  public void injectMembers(QuantityViewHolder instance) {
    // Assignments run one after another, so if a provider throws, the fields after it stay unset.
    injectBasket(instance, basketProvider.get());
    injectBusiness(instance, businessProvider.get());
    injectCurrencyConfig(instance, currencyConfigProvider.get());
  }

  public static void injectBasket(QuantityViewHolder instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectBusiness(QuantityViewHolder instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectCurrencyConfig(QuantityViewHolder instance, StoreManager currencyConfig) {
    instance.currencyConfig = currencyConfig;
  }
}
