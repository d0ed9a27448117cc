package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

/**
 * Sets each dependency straight into its field on the adapter. The overload is picked by argument
 * type.
 */
public final class DiscountsAdapterMembersInjector implements a.b_2<DiscountsAdapter> {
  public static void injectMembers(DiscountsAdapter instance, Basket obj) {
    instance.basketModel = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, StyleConfig obj) {
    instance.themeProvider = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, PastOrdersSubject obj) {
    // The PastOrdersSubject value goes into the field named settingsStore.
    instance.settingsStore = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }

  public static void injectMembers(DiscountsAdapter instance, StoreManager obj) {
    instance.apiClient = obj;
  }
}
