/*
 * Dagger members injector that fills DriverCashOwedFragment's three injected fields, taking one
 * instance from each stored Provider on every injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import javax.inject.Provider;

public final class DriverCashOwedFragmentInjector
    implements dagger.MembersInjector<DriverCashOwedFragment> {
  private final Provider<DriverOrderStore> viewModelProvider;
  private final Provider<MemberSession> sessionProvider;
  private final Provider<UCGetDriverOrders> getOrdersUseCaseProvider;

  /**
   * Only keeps the providers; nothing is fetched until injectMembers runs.
   */
  public DriverCashOwedFragmentInjector(Provider<DriverOrderStore> viewModelProvider,
      Provider<MemberSession> sessionProvider,
      Provider<UCGetDriverOrders> getOrdersUseCaseProvider) {
    this.viewModelProvider = viewModelProvider;
    this.sessionProvider = sessionProvider;
    this.getOrdersUseCaseProvider = getOrdersUseCaseProvider;
  }

  @Override
  public void injectMembers(DriverCashOwedFragment instance) {
    // Sets viewModel, session and getOrdersUseCase in that order, each from a separate get call,
    // so whether fragments share an object depends on what the provider returns.
    setViewModel(instance, viewModelProvider.get());
    setSession(instance, sessionProvider.get());
    setGetOrdersUseCase(instance, getOrdersUseCaseProvider.get());
  }

  /**
   * The static setters write the package-private fields directly, without null checks, and can set
   * one field on its own.
   */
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
