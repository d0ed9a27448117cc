/*
 * Builds StoreListViewModel objects for dependency injection. The factory holds nine providers,
 * one per constructor argument of the view model. get() delegates to newDeliveryPresenter, which
 * asks each provider for a value and passes all nine to the static newInstance, which then calls
 * the constructor in the same argument order. create is a static shortcut for the constructor, and
 * newInstance can be called directly when the caller already has the dependencies.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory is used without a type argument, so get() is declared to return Object and callers need
 * a cast to StoreListViewModel. newDeliveryPresenter returns the typed result without a cast.
 */
public final class DeliveryPresenterFactory implements Factory {
  private final Provider<StoreManager> storeManager;

  private final Provider<FulfilmentScheduler> fulfilmentScheduler;

  private final Provider<MemberSession> memberSession;

  private final Provider<UCUserSetLocation> setLocationUseCase;

  private final Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCase;

  private final Provider<Basket> basket;

  private final Provider<UCBasketClear> clearBasketUseCase;

  private final Provider<CategoryCache> categoryCache;

  private final Provider<BusinessSettings> businessSettings;

  public DeliveryPresenterFactory(
      Provider<StoreManager> storeManagerProvider,
      Provider<FulfilmentScheduler> fulfilmentSchedulerProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider,
      Provider<Basket> basketProvider,
      Provider<UCBasketClear> clearBasketUseCaseProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<BusinessSettings> businessSettingsProvider) {
    this.storeManager = storeManagerProvider;
    this.fulfilmentScheduler = fulfilmentSchedulerProvider;
    this.memberSession = memberSessionProvider;
    this.setLocationUseCase = setLocationUseCaseProvider;
    this.changeSelectedStoreUseCase = changeSelectedStoreUseCaseProvider;
    this.basket = basketProvider;
    this.clearBasketUseCase = clearBasketUseCaseProvider;
    this.categoryCache = categoryCacheProvider;
    this.businessSettings = businessSettingsProvider;
  }

  /**
   * Nothing is cached: every call builds a new StoreListViewModel. Whether its dependencies are
   * shared between calls depends on what each provider returns.
   */
  @Override
  public Object get() {
    return newDeliveryPresenter();
  }

  /**
   * Takes the same nine providers, in the same order as the constructor, and forwards them
   * unchanged. Nothing is fetched from them at creation.
   */
  public static DeliveryPresenterFactory create(
      Provider<StoreManager> storeManagerProvider,
      Provider<FulfilmentScheduler> fulfilmentSchedulerProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider,
      Provider<Basket> basketProvider,
      Provider<UCBasketClear> clearBasketUseCaseProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<BusinessSettings> businessSettingsProvider) {
    return new DeliveryPresenterFactory(
        storeManagerProvider,
        fulfilmentSchedulerProvider,
        memberSessionProvider,
        setLocationUseCaseProvider,
        changeSelectedStoreUseCaseProvider,
        basketProvider,
        clearBasketUseCaseProvider,
        categoryCacheProvider,
        businessSettingsProvider);
  }

  /**
   * Arguments are evaluated left to right, so the providers are queried from storeManager through
   * businessSettings before the constructor runs. If any provider throws, no view model is created
   * and the values already fetched from earlier providers are dropped.
   */
  public StoreListViewModel newDeliveryPresenter() {
    return newInstance(
        storeManager.get(),
        fulfilmentScheduler.get(),
        memberSession.get(),
        setLocationUseCase.get(),
        changeSelectedStoreUseCase.get(),
        basket.get(),
        clearBasketUseCase.get(),
        categoryCache.get(),
        businessSettings.get());
  }

  /**
   * The parameter order here is the order the StoreListViewModel constructor expects. No argument
   * is checked for null before it reaches the constructor.
   */
  public static StoreListViewModel newInstance(
      StoreManager storeManager,
      FulfilmentScheduler fulfilmentScheduler,
      MemberSession memberSession,
      UCUserSetLocation setLocationUseCase,
      UCUserChangeSelectedStore changeSelectedStoreUseCase,
      Basket basket,
      UCBasketClear clearBasketUseCase,
      CategoryCache categoryCache,
      BusinessSettings businessSettings) {
    return new StoreListViewModel(
        storeManager,
        fulfilmentScheduler,
        memberSession,
        setLocationUseCase,
        changeSelectedStoreUseCase,
        basket,
        clearBasketUseCase,
        categoryCache,
        businessSettings);
  }
}
