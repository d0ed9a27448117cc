package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.StoreViewModelFactory;

/**
 * Writes dependencies straight into fields of an OrderMethodFragment, one static setter per field.
 * Setter names do not always match the field they set, for example setAppConfig fills storeCache,
 * so go by the parameter type when wiring.
 */
public final class StoreMembersInjector implements a.b_2<OrderMethodFragment> {
  public static void setPresenter(OrderMethodFragment instance, StoreViewModelFactory presenter) {
    instance.presenter = presenter;
  }

  public static void setAppConfig(OrderMethodFragment instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  /**
   * Despite the name, this stores a MemberSession in storeSettings.
   */
  public static void setBasketState(OrderMethodFragment instance, MemberSession storeSettings) {
    instance.storeSettings = storeSettings;
  }

  public static void setLocationUseCase(OrderMethodFragment instance,
      UCUserSetLocation setLocationUseCase) {
    instance.setLocationUseCase = setLocationUseCase;
  }

  /**
   * The FulfilmentScheduler ends up in the field named navigator.
   */
  public static void setFragmentHost(OrderMethodFragment instance, FulfilmentScheduler navigator) {
    instance.navigator = navigator;
  }

  public static void setBusiness(OrderMethodFragment instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void setProgressStack(OrderMethodFragment instance, TitleStack progressStack) {
    instance.progressStack = progressStack;
  }

  public static void setChangeStoreUseCase(OrderMethodFragment instance,
      UCUserChangeSelectedStore ucUserChangeSelectedStore) {
    instance.ucUserChangeSelectedStore = ucUserChangeSelectedStore;
  }

  public static void setItemCache(OrderMethodFragment instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }
}
