package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Static setters that write each dependency straight into a fragment field; method names,
 * parameter types and field names do not line up, so match by what is assigned, not by the name.
 */
public final class SteppedOptionsFragmentInjector implements a.b_2<SteppedOptionsFragment> {

  public static void injectTitleStack(SteppedOptionsFragment instance, TitleStack titleStack) {
    instance.dataManager = titleStack;
  }

  /**
   * The Analytics instance is stored in the field named settings.
   */
  public static void injectAppContext(SteppedOptionsFragment instance, Analytics appContext) {
    instance.settings = appContext;
  }

  public static void injectCategoryCache(SteppedOptionsFragment instance, CategoryCache categoryCache) {
    instance.itemCatalog = categoryCache;
  }

  public static void injectBasket(SteppedOptionsFragment instance, Basket basket) {
    instance.menuState = basket;
  }

  public static void injectAppSettings(SteppedOptionsFragment instance, StoreManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectBusiness(SteppedOptionsFragment instance, BusinessSettings businessConfig) {
    instance.businessConfig = businessConfig;
  }

  /**
   * The MemberSession goes into basketStore, despite the method name.
   */
  public static void injectUserLocation(SteppedOptionsFragment instance, MemberSession basketStore) {
    instance.basketStore = basketStore;
  }

  public static void injectGetItemUseCase(SteppedOptionsFragment instance,
      UCItemGetItem getItemUseCase) {
    instance.getItemUseCase = getItemUseCase;
  }
}
