/*
 * Fills seven fields of a DriverOrderNotesFragment from the Provider instances given to the
 * constructor. injectMembers calls get() once on each provider in a fixed order and passes the
 * result to a static setter, which assigns one package-visible field of the fragment. The static
 * setters can also be called alone to set a single field. Beyond the stored providers nothing is
 * kept between calls, so one injector can fill any number of fragments; whether each call yields
 * new objects depends on each provider.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import javax.inject.Provider;

public final class DriverOrderNotesFragment_MembersInjector implements dagger.MembersInjector<DriverOrderNotesFragment> {
  private final Provider<DriverOrderFlow> presenterProvider;
  private final Provider<DriverOrderNotesState> stateProvider;
  /**
   * The provider and parameter names differ from the fields they feed: this value goes into
   * proofOfAgeCache, orderRepositoryProvider's into session, analyticsProvider's into titleStack,
   * presenterProvider's into orderFlow and coordinatorProvider's into orderStore.
   */
  private final Provider<ProofOfAgeSettingsCache> navigatorProvider;
  private final Provider<MemberSession> orderRepositoryProvider;
  private final Provider<TitleStack> analyticsProvider;
  private final Provider<UCUpdateDriverOrder> updateOrderUseCaseProvider;
  private final Provider<DriverOrderStore> coordinatorProvider;

  public DriverOrderNotesFragment_MembersInjector(Provider<DriverOrderFlow> presenterProvider,
      Provider<DriverOrderNotesState> stateProvider,
      Provider<ProofOfAgeSettingsCache> navigatorProvider,
      Provider<MemberSession> orderRepositoryProvider,
      Provider<TitleStack> analyticsProvider,
      Provider<UCUpdateDriverOrder> updateOrderUseCaseProvider,
      Provider<DriverOrderStore> coordinatorProvider) {
    this.presenterProvider = presenterProvider;
    this.stateProvider = stateProvider;
    this.navigatorProvider = navigatorProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.updateOrderUseCaseProvider = updateOrderUseCaseProvider;
    this.coordinatorProvider = coordinatorProvider;
  }

  @Override
  public void injectMembers(DriverOrderNotesFragment instance) {
    // Until this runs, the fragment's seven fields hold their defaults (null). If a get() throws,
    // the fields after it in this order stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectState(instance, stateProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectOrderRepository(instance, orderRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectUpdateOrderUseCase(instance, updateOrderUseCaseProvider.get());
    injectCoordinator(instance, coordinatorProvider.get());
  }

  /**
   * Each setter writes the field directly, so the fragment's fields must be visible to this class
   * in the same package.
   */
  public static void injectPresenter(DriverOrderNotesFragment instance, DriverOrderFlow presenter) {
    instance.orderFlow = presenter;
  }

  public static void injectState(DriverOrderNotesFragment instance, DriverOrderNotesState state) {
    instance.notesState = state;
  }

  public static void injectNavigator(DriverOrderNotesFragment instance, ProofOfAgeSettingsCache navigator) {
    instance.proofOfAgeCache = navigator;
  }

  public static void injectOrderRepository(DriverOrderNotesFragment instance, MemberSession orderRepository) {
    instance.session = orderRepository;
  }

  public static void injectAnalytics(DriverOrderNotesFragment instance, TitleStack analytics) {
    instance.titleStack = analytics;
  }

  public static void injectUpdateOrderUseCase(DriverOrderNotesFragment instance, UCUpdateDriverOrder updateOrderUseCase) {
    instance.updateOrderUseCase = updateOrderUseCase;
  }

  public static void injectCoordinator(DriverOrderNotesFragment instance, DriverOrderStore coordinator) {
    instance.orderStore = coordinator;
  }
}
