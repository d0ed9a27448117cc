package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Sets each dependency straight into its field on the view holder. There is one overload for each
 * type.
 */
public final class BasketMissedDiscountVHMembersInjector implements a.b_2<BasketMissedDiscountVH> {
  public static void injectMembers(BasketMissedDiscountVH instance, BusinessSettings obj) {
    // The BusinessSettings value goes into businessConfig.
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
