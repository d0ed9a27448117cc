package com.garrevio.whitelabel.fragments.menu;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Field injector for RewardViewHolder. Each method assigns a single injected field directly.
 */
public final class RewardViewHolder_MembersInjector implements MembersInjector<RewardViewHolder> {
  public static void injectAppStyle(RewardViewHolder instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectBusiness(RewardViewHolder instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectCurrencyConfig(RewardViewHolder instance, StoreManager currencyConfig) {
    instance.currencyConfig = currencyConfig;
  }

  public static void injectBasket(RewardViewHolder instance, Basket basket) {
    instance.basket = basket;
  }
}
