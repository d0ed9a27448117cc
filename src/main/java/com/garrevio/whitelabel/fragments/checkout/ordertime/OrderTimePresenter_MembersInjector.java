package com.garrevio.whitelabel.fragments.checkout.ordertime;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Sets the injected fields on an OrderTimePresenter. The fields are package private so these
 * static setters can reach them.
 */
public final class OrderTimePresenter_MembersInjector
    implements a.b_2<OrderTimePresenter> {

  /**
   * Must run before the constructor body reads settings.orderTimeModel.
   */
  public static void injectSettings(
      OrderTimePresenter instance, BusinessSettings settings) {
    instance.settings = settings;
  }

  public static void injectRules(OrderTimePresenter instance, StoreManager rules) {
    instance.rules = rules;
  }

  public static void injectBasketConfig(
      OrderTimePresenter instance, Basket basketConfig) {
    instance.basketConfig = basketConfig;
  }

  public static void injectHelper(OrderTimePresenter instance, FulfilmentScheduler helper) {
    instance.helper = helper;
  }
}
