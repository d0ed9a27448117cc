/*
 * Dagger members injector for AgeProofFragment. It holds one Provider per injected field, and
 * injectMembers takes one instance from each provider and writes it into the matching fragment
 * field. The static setters each assign a single field, so one field can be set without the other
 * five. They write the package-private fields directly, which works because this class is in the
 * fragment's package.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import javax.inject.Provider;

public final class AgeProofFragmentInjector
    implements dagger.MembersInjector<AgeProofFragment> {
  private final Provider<DriverOrderStore> viewModelProvider;
  private final Provider<ProofOfAgeSettingsCache> orderManagerProvider;
  private final Provider<MemberSession> sessionProvider;
  private final Provider<TitleStack> routerProvider;
  private final Provider<UCUpdateDriverOrder> updateOrderUseCaseProvider;
  private final Provider<DriverOrderFlow> proofRepositoryProvider;

  /**
   * Only stores the six providers; no instance is requested until injectMembers runs.
   */
  public AgeProofFragmentInjector(Provider<DriverOrderStore> viewModelProvider,
      Provider<ProofOfAgeSettingsCache> orderManagerProvider,
      Provider<MemberSession> sessionProvider,
      Provider<TitleStack> routerProvider,
      Provider<UCUpdateDriverOrder> updateOrderUseCaseProvider,
      Provider<DriverOrderFlow> proofRepositoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.orderManagerProvider = orderManagerProvider;
    this.sessionProvider = sessionProvider;
    this.routerProvider = routerProvider;
    this.updateOrderUseCaseProvider = updateOrderUseCaseProvider;
    this.proofRepositoryProvider = proofRepositoryProvider;
  }

  /**
   * Calls get once on each provider per call, in field order, so whether two fragments share an
   * object depends on what each provider's get returns.
   */
  @Override
  public void injectMembers(AgeProofFragment instance) {
    setViewModel(instance, viewModelProvider.get());
    setOrderManager(instance, orderManagerProvider.get());
    setSession(instance, sessionProvider.get());
    setRouter(instance, routerProvider.get());
    setUpdateOrderUseCase(instance, updateOrderUseCaseProvider.get());
    setProofRepository(instance, proofRepositoryProvider.get());
  }

  /**
   * Overwrites the field without a null check; the other setters below work the same way.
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
