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
public final class SurchargesAdapterMembersInjector implements a.b_2<SurchargesAdapter> {
  public static void injectMembers(SurchargesAdapter instance, Basket obj) {
    instance.basket = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, StyleConfig obj) {
    // The StyleConfig value goes into the field named settings.
    instance.settings = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, PastOrdersSubject obj) {
    instance.surchargeProvider = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, BusinessSettings obj) {
    instance.business = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, StoreManager obj) {
    // The StoreManager value goes into the field named preferences.
    instance.preferences = obj;
  }
}
