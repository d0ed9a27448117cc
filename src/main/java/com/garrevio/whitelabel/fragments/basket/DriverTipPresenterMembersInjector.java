package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCSetDriverTip;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

/**
 * Sets each dependency straight into its field on the presenter. The overload is picked by
 * argument type.
 */
public final class DriverTipPresenterMembersInjector implements a.b_2<DriverTipPresenter> {
  public static void injectMembers(DriverTipPresenter instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, StoreManager obj) {
    instance.apiClient = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, Basket obj) {
    instance.basketModel = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, TitleStack obj) {
    // The TitleStack value goes into the field named progressIndicator.
    instance.progressIndicator = obj;
  }

  public static void injectMembers(DriverTipPresenter instance, UCSetDriverTip obj) {
    instance.setDriverTipUseCase = obj;
  }
}
