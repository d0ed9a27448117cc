/*
 * Fills nine dependency fields of an OrderMethodFragment, among them its view-model factory, store
 * and session objects, two user use cases and a category cache. The providers are captured at
 * construction and read only when injectMembers runs. injectMembers takes one value from each
 * provider in a fixed order and passes it to a public static setter that assigns the fragment
 * field directly. Because the fields are written without accessors, the fragment must keep them
 * non-private and visible to this package.
 */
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
import javax.inject.Provider;

public final class StoreMembersInjector implements dagger.MembersInjector<OrderMethodFragment> {
  /**
   * The provider field names describe the fragment slots loosely: basketStateProvider supplies the
   * MemberSession, and appConfigProvider supplies the StoreManager.
   */
  private final Provider<StoreViewModelFactory> presenterProvider;
  private final Provider<StoreManager> appConfigProvider;
  private final Provider<MemberSession> basketStateProvider;
  private final Provider<UCUserSetLocation> locationUseCaseProvider;
  private final Provider<FulfilmentScheduler> fragmentHostProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<TitleStack> progressStackProvider;
  private final Provider<UCUserChangeSelectedStore> changeStoreUseCaseProvider;
  private final Provider<CategoryCache> itemCacheProvider;

  /**
   * All nine providers are kept without being called. Constructing this injector therefore has no
   * effect on the providers and cannot fail because a dependency is unavailable.
   */
  public StoreMembersInjector(Provider<StoreViewModelFactory> presenterProvider,
      Provider<StoreManager> appConfigProvider,
      Provider<MemberSession> basketStateProvider,
      Provider<UCUserSetLocation> locationUseCaseProvider,
      Provider<FulfilmentScheduler> fragmentHostProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<TitleStack> progressStackProvider,
      Provider<UCUserChangeSelectedStore> changeStoreUseCaseProvider,
      Provider<CategoryCache> itemCacheProvider) {
    this.presenterProvider = presenterProvider;
    this.appConfigProvider = appConfigProvider;
    this.basketStateProvider = basketStateProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.fragmentHostProvider = fragmentHostProvider;
    this.businessProvider = businessProvider;
    this.progressStackProvider = progressStackProvider;
    this.changeStoreUseCaseProvider = changeStoreUseCaseProvider;
    this.itemCacheProvider = itemCacheProvider;
  }

  /**
   * Each provider is read right before its setter runs. An exception from one provider stops the
   * sequence, leaving only the earlier fields filled.
   */
  @Override
  public void injectMembers(OrderMethodFragment instance) {
    setPresenter(instance, presenterProvider.get());
    setAppConfig(instance, appConfigProvider.get());
    setStoreSettings(instance, basketStateProvider.get());
    setLocationUseCase(instance, locationUseCaseProvider.get());
    setFragmentHost(instance, fragmentHostProvider.get());
    setBusiness(instance, businessProvider.get());
    setProgressStack(instance, progressStackProvider.get());
    setChangeStoreUseCase(instance, changeStoreUseCaseProvider.get());
    setItemCache(instance, itemCacheProvider.get());
  }

  public static void setPresenter(OrderMethodFragment instance, StoreViewModelFactory presenter) {
    instance.viewModelFactory = presenter;
  }

  /**
   * The StoreManager is written to storeCache, so code reading the fragment sees it under that
   * name rather than storeManager.
   */
  public static void setAppConfig(OrderMethodFragment instance, StoreManager storeCache) {
    instance.storeCache = storeCache;
  }

  /**
   * Stores a MemberSession in storeSettings.
   */
  public static void setStoreSettings(OrderMethodFragment instance, MemberSession storeSettings) {
    instance.storeSettings = storeSettings;
  }

  public static void setLocationUseCase(OrderMethodFragment instance,
      UCUserSetLocation setLocationUseCase) {
    instance.setLocationUseCase = setLocationUseCase;
  }

  /**
   * The FulfilmentScheduler passed here ends up in the field named navigator.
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

  /**
   * Like the other setters, this assigns without a null check, so a null CategoryCache is stored
   * in itemCache as is.
   */
  public static void setItemCache(OrderMethodFragment instance, CategoryCache itemCache) {
    instance.itemCache = itemCache;
  }
}
