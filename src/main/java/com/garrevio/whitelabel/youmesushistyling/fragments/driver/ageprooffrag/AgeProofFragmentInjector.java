package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

/**
 * Field setters for AgeProofFragment, called by the injection component.
 */
public final class AgeProofFragmentInjector
    implements a.b_2<AgeProofFragment> {
  /**
   * Each setter only assigns the field and does no null checks.
   */
  public static void setViewModel(AgeProofFragment instance, DriverOrderStore viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setOrderManager(AgeProofFragment instance, ProofOfAgeSettingsCache orderManager) {
    instance.orderManager = orderManager;
  }

  public static void setSession(AgeProofFragment instance, MemberSession session) {
    instance.session = session;
  }

  public static void setRouter(AgeProofFragment instance, TitleStack router) {
    instance.router = router;
  }

  public static void setUpdateOrderUseCase(AgeProofFragment instance, UCUpdateDriverOrder updateOrderUseCase) {
    instance.updateOrderUseCase = updateOrderUseCase;
  }

  public static void setProofRepository(AgeProofFragment instance, DriverOrderFlow proofRepository) {
    instance.proofRepository = proofRepository;
  }
}
