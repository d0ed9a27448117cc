/*
 * Builds OrderMethodViewModel objects for dependency injection from twelve providers, one per
 * constructor argument. get() delegates to newStartPresenter, which reads each provider once and
 * passes the twelve values to the static newInstance, which forwards them to the view-model
 * constructor in the same order. create mirrors the constructor for callers that only have
 * providers, and newInstance serves callers that already hold the dependencies. Compared with the
 * delivery store-list factory, this one also supplies a basket-get use case, a TitleStack and
 * StartResources.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod;

import com.garrevio.whitelabel.activities.startactivity.StartResources;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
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
 * Factory is used without a type argument, so get() returns Object. newStartPresenter is the typed
 * entry point.
 */
public final class StorePresenterFactory implements Factory {
  private final Provider<BusinessSettings> businessSettings;

  private final Provider<FulfilmentScheduler> fulfilmentScheduler;

  private final Provider<StoreManager> storeManager;

  private final Provider<MemberSession> memberSession;

  private final Provider<UCUserSetLocation> setLocationUseCase;

  private final Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCase;

  private final Provider<Basket> basket;

  private final Provider<UCBasketClear> clearBasketUseCase;

  private final Provider<CategoryCache> categoryCache;

  private final Provider<UCBasketGet> basketGet;

  private final Provider<TitleStack> titleStack;

  private final Provider<StartResources> startResources;

  /**
   * Each constructor argument is stored in the field at the same position. This parameter order is
   * the one that create, newStartPresenter and newInstance all follow.
   */
  public StorePresenterFactory(
      Provider<BusinessSettings> businessSettingsProvider,
      Provider<FulfilmentScheduler> fulfilmentSchedulerProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider,
      Provider<Basket> basketProvider,
      Provider<UCBasketClear> clearBasketUseCaseProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<TitleStack> titleStackProvider,
      Provider<StartResources> startResourcesProvider) {
    this.businessSettings = businessSettingsProvider;
    this.fulfilmentScheduler = fulfilmentSchedulerProvider;
    this.storeManager = storeManagerProvider;
    this.memberSession = memberSessionProvider;
    this.setLocationUseCase = setLocationUseCaseProvider;
    this.changeSelectedStoreUseCase = changeSelectedStoreUseCaseProvider;
    this.basket = basketProvider;
    this.clearBasketUseCase = clearBasketUseCaseProvider;
    this.categoryCache = categoryCacheProvider;
    this.basketGet = basketGetProvider;
    this.titleStack = titleStackProvider;
    this.startResources = startResourcesProvider;
  }

  /**
   * No result is cached, so two calls return two separate OrderMethodViewModel instances.
   */
  @Override
  public Object get() {
    return newStartPresenter();
  }

  /**
   * Returns a new factory on each call. Nothing is read from the providers until get or
   * newStartPresenter runs.
   */
  public static StorePresenterFactory create(
      Provider<BusinessSettings> businessSettingsProvider,
      Provider<FulfilmentScheduler> fulfilmentSchedulerProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider,
      Provider<Basket> basketProvider,
      Provider<UCBasketClear> clearBasketUseCaseProvider,
      Provider<CategoryCache> categoryCacheProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<TitleStack> titleStackProvider,
      Provider<StartResources> startResourcesProvider) {
    return new StorePresenterFactory(
        businessSettingsProvider,
        fulfilmentSchedulerProvider,
        storeManagerProvider,
        memberSessionProvider,
        setLocationUseCaseProvider,
        changeSelectedStoreUseCaseProvider,
        basketProvider,
        clearBasketUseCaseProvider,
        categoryCacheProvider,
        basketGetProvider,
        titleStackProvider,
        startResourcesProvider);
  }

  /**
   * Arguments are evaluated left to right, so the providers are read from businessSettings through
   * startResources before construction. An exception from any of them prevents construction, and
   * the values fetched earlier are discarded. For example, if titleStack.get() throws, ten
   * providers (businessSettings through basketGet) have already been read and startResources is
   * never read.
   */
  public OrderMethodViewModel newStartPresenter() {
    return newInstance(
        businessSettings.get(),
        fulfilmentScheduler.get(),
        storeManager.get(),
        memberSession.get(),
        setLocationUseCase.get(),
        changeSelectedStoreUseCase.get(),
        basket.get(),
        clearBasketUseCase.get(),
        categoryCache.get(),
        basketGet.get(),
        titleStack.get(),
        startResources.get());
  }

  /**
   * Performs no checks of its own. Every argument, including null, is handed straight to the
   * OrderMethodViewModel constructor, whose parameter order this method must match.
   */
  public static OrderMethodViewModel newInstance(
      BusinessSettings businessSettings,
      FulfilmentScheduler fulfilmentScheduler,
      StoreManager storeManager,
      MemberSession memberSession,
      UCUserSetLocation setLocationUseCase,
      UCUserChangeSelectedStore changeSelectedStoreUseCase,
      Basket basket,
      UCBasketClear clearBasketUseCase,
      CategoryCache categoryCache,
      UCBasketGet basketGet,
      TitleStack titleStack,
      StartResources startResources) {
    return new OrderMethodViewModel(
        businessSettings,
        fulfilmentScheduler,
        storeManager,
        memberSession,
        setLocationUseCase,
        changeSelectedStoreUseCase,
        basket,
        clearBasketUseCase,
        categoryCache,
        basketGet,
        titleStack,
        startResources);
  }
}
