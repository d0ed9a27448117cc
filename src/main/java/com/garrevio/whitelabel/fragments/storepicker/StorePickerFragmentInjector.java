package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.t;

/**
 * Each setter writes one field on the fragment directly, with no null check, so a missing binding
 * leaves that field null. Several setter names differ from the field they fill; the field name is
 * the one the fragment reads.
 */
public final class StorePickerFragmentInjector implements a.b_2<StorePickerFragment> {
  public static void setStoreSelection(StorePickerFragment instance, BusinessSettings storeSelection) {
    instance.storeSelection = storeSelection;
  }

  public static void setSettings(StorePickerFragment instance, StyleConfig theme) {
    instance.theme = theme;
  }

  public static void setStoreCatalog(StorePickerFragment instance, StoreManager storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void setDeliveryConfig(StorePickerFragment instance, Basket deliveryConfig) {
    instance.deliveryConfig = deliveryConfig;
  }

  public static void setUserLocation(StorePickerFragment instance, MemberSession userLocation) {
    instance.userLocation = userLocation;
  }

  public static void setAppStyle(StorePickerFragment instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void setPicasso(StorePickerFragment instance, t picasso) {
    instance.picasso = picasso;
  }

  public static void setSelectedStoreUseCase(StorePickerFragment instance,
      UCUserChangeSelectedStore selectedStoreUseCase) {
    // Parameter and field names differ here: this fills selectStoreUseCase.
    instance.selectStoreUseCase = selectedStoreUseCase;
  }

  public static void setAnalytics(StorePickerFragment instance, TitleStack analytics) {
    // The TitleStack passed as analytics lands in injectedDependency.
    instance.injectedDependency = analytics;
  }

  public static void setBasketClearUseCase(StorePickerFragment instance,
      UCBasketClear basketClearUseCase) {
    instance.clearBasketUseCase = basketClearUseCase;
  }

  public static void setBasketRepository(StorePickerFragment instance,
      CategoryCache basketRepository) {
    // The CategoryCache passed as basketRepository lands in basketState.
    instance.basketState = basketRepository;
  }

  public static void setNavigator(StorePickerFragment instance, FulfilmentScheduler navigator) {
    // The FulfilmentScheduler passed as navigator lands in storeUtils.
    instance.storeUtils = navigator;
  }
}
