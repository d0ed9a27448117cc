package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

/**
 * Setter helpers that each assign one injected dependency to the fragment's fields.
 */
public final class DriverOrderNotesFragment_MembersInjector implements a.b_2<DriverOrderNotesFragment> {
  public static void injectPresenter(DriverOrderNotesFragment instance, DriverOrderFlow presenter) {
    instance.presenter = presenter;
  }

  public static void injectState(DriverOrderNotesFragment instance, DriverOrderNotesState state) {
    instance.state = state;
  }

  /**
   * The parameter names and types do not match here: "navigator" is a ProofOfAgeSettingsCache and
   * "orderRepository" is a MemberSession. Go by the types.
   */
  public static void injectNavigator(DriverOrderNotesFragment instance, ProofOfAgeSettingsCache navigator) {
    instance.navigator = navigator;
  }

  public static void injectOrderRepository(DriverOrderNotesFragment instance, MemberSession orderRepository) {
    instance.orderRepository = orderRepository;
  }

  public static void injectAnalytics(DriverOrderNotesFragment instance, TitleStack analytics) {
    instance.analytics = analytics;
  }

  public static void injectUpdateOrderUseCase(DriverOrderNotesFragment instance, UCUpdateDriverOrder updateOrderUseCase) {
    instance.updateOrderUseCase = updateOrderUseCase;
  }

  public static void injectCoordinator(DriverOrderNotesFragment instance, DriverOrderStore coordinator) {
    instance.coordinator = coordinator;
  }
}
