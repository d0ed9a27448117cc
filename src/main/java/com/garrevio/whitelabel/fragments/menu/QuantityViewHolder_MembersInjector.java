package com.garrevio.whitelabel.fragments.menu;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Field injector for QuantityViewHolder. Each method assigns a single injected field directly.
 */
public final class QuantityViewHolder_MembersInjector implements MembersInjector<QuantityViewHolder> {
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
