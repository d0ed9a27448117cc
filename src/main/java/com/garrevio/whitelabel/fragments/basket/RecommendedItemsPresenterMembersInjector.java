package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.t;

/**
 * Sets each dependency straight into its field on the presenter. The overload is picked by
 * argument type.
 */
public final class RecommendedItemsPresenterMembersInjector implements a.b_2<RecommendedItemsPresenter> {
  public static void injectMembers(RecommendedItemsPresenter instance, StoreManager obj) {
    instance.apiClient = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, Basket obj) {
    instance.basketModel = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, t obj) {
    // The t value goes into imageLoader.
    instance.imageLoader = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, StyleConfig obj) {
    instance.themeProvider = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, AppConfig obj) {
    instance.appPreferences = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }
}
