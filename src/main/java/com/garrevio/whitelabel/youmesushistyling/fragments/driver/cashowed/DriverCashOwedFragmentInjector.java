package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

/**
 * Field setters for DriverCashOwedFragment, called from its inject call in onCreate.
 */
public final class DriverCashOwedFragmentInjector
    implements a.b_2<DriverCashOwedFragment> {
  public static void setViewModel(DriverCashOwedFragment instance, DriverOrderStore viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setSession(DriverCashOwedFragment instance, MemberSession session) {
    instance.session = session;
  }

  public static void setGetOrdersUseCase(DriverCashOwedFragment instance, UCGetDriverOrders getOrdersUseCase) {
    instance.getOrdersUseCase = getOrdersUseCase;
  }
}
