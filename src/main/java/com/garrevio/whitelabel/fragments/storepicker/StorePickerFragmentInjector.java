/*
 * Fills the injectable fields of a StorePickerFragment as a Dagger MembersInjector. The
 * constructor keeps twelve Providers, and injectMembers asks each one for a value and passes it to
 * a static setter that assigns one field of the fragment. The static setters also work on their
 * own, so a single field can be set without building the injector. The fragment's fields have to
 * stay non-private, because the setters write them directly from this class in the same package.
 */
package com.garrevio.whitelabel.fragments.storepicker;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class StorePickerFragmentInjector implements dagger.MembersInjector<StorePickerFragment> {
  /**
   * Providers are kept instead of resolved values, so each injectMembers call fetches again from
   * its binding; whether that returns a new or a shared object depends on the binding's scope.
   */
  private final Provider<BusinessSettings> storeSelectionProvider;
  private final Provider<StyleConfig> settingsProvider;
  private final Provider<StoreManager> storeCatalogProvider;
  private final Provider<Basket> deliveryConfigProvider;
  private final Provider<MemberSession> userLocationProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<UCUserChangeSelectedStore> selectedStoreUseCaseProvider;
  private final Provider<TitleStack> analyticsProvider;
  private final Provider<UCBasketClear> basketClearUseCaseProvider;
  private final Provider<CategoryCache> basketRepositoryProvider;
  private final Provider<FulfilmentScheduler> navigatorProvider;

  /**
   * Each of the twelve parameters has a different type, so passing providers in the wrong order
   * fails to compile instead of filling the wrong field.
   */
  public StorePickerFragmentInjector(Provider<BusinessSettings> storeSelectionProvider,
      Provider<StyleConfig> settingsProvider,
      Provider<StoreManager> storeCatalogProvider,
      Provider<Basket> deliveryConfigProvider,
      Provider<MemberSession> userLocationProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<Picasso> picassoProvider,
      Provider<UCUserChangeSelectedStore> selectedStoreUseCaseProvider,
      Provider<TitleStack> analyticsProvider,
      Provider<UCBasketClear> basketClearUseCaseProvider,
      Provider<CategoryCache> basketRepositoryProvider,
      Provider<FulfilmentScheduler> navigatorProvider) {
    this.storeSelectionProvider = storeSelectionProvider;
    this.settingsProvider = settingsProvider;
    this.storeCatalogProvider = storeCatalogProvider;
    this.deliveryConfigProvider = deliveryConfigProvider;
    this.userLocationProvider = userLocationProvider;
    this.appStyleProvider = appStyleProvider;
    this.picassoProvider = picassoProvider;
    this.selectedStoreUseCaseProvider = selectedStoreUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.basketClearUseCaseProvider = basketClearUseCaseProvider;
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Each run overwrites all twelve injected fields, so injecting the same fragment twice replaces
   * every reference.
   */
  @Override
  public void injectMembers(StorePickerFragment instance) {
    // Each get() is called once per injection, just before its value is assigned; no setter reads
    // a field set by another, so no step relies on an earlier one.
    setStoreSelection(instance, storeSelectionProvider.get());
    setSettings(instance, settingsProvider.get());
    setStoreCatalog(instance, storeCatalogProvider.get());
    setDeliveryConfig(instance, deliveryConfigProvider.get());
    setUserLocation(instance, userLocationProvider.get());
    setAppStyle(instance, appStyleProvider.get());
    setPicasso(instance, picassoProvider.get());
    setSelectedStoreUseCase(instance, selectedStoreUseCaseProvider.get());
    setAnalytics(instance, analyticsProvider.get());
    setBasketClearUseCase(instance, basketClearUseCaseProvider.get());
    setBasketRepository(instance, basketRepositoryProvider.get());
    setNavigator(instance, navigatorProvider.get());
  }

  /**
   * Assigns the value with no null check, so a null from the provider leaves the field null.
   */
  public static void setStoreSelection(StorePickerFragment instance, BusinessSettings storeSelection) {
    instance.storeSelection = storeSelection;
  }

  /**
   * Writes the fragment's theme field, which holds the StyleConfig.
   */
  public static void setSettings(StorePickerFragment instance, StyleConfig theme) {
    instance.theme = theme;
  }

  /**
   * Writes the field storeRepository, which holds the StoreManager.
   */
  public static void setStoreCatalog(StorePickerFragment instance, StoreManager storeRepository) {
    instance.storeRepository = storeRepository;
  }

  /**
   * Writes the field deliveryConfig, which holds the Basket.
   */
  public static void setDeliveryConfig(StorePickerFragment instance, Basket deliveryConfig) {
    instance.deliveryConfig = deliveryConfig;
  }

  public static void setUserLocation(StorePickerFragment instance, MemberSession userLocation) {
    instance.userLocation = userLocation;
  }

  public static void setAppStyle(StorePickerFragment instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void setPicasso(StorePickerFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Writes the fragment field selectStoreUseCase.
   */
  public static void setSelectedStoreUseCase(StorePickerFragment instance,
      UCUserChangeSelectedStore selectedStoreUseCase) {
    instance.selectStoreUseCase = selectedStoreUseCase;
  }

  /**
   * Writes the TitleStack into the fragment field injectedDependency; the fragment has no field
   * named analytics set here.
   */
  public static void setAnalytics(StorePickerFragment instance, TitleStack analytics) {
    instance.injectedDependency = analytics;
  }

  public static void setBasketClearUseCase(StorePickerFragment instance,
      UCBasketClear basketClearUseCase) {
    instance.clearBasketUseCase = basketClearUseCase;
  }

  /**
   * Writes the CategoryCache into the fragment field basketState.
   */
  public static void setBasketRepository(StorePickerFragment instance,
      CategoryCache basketRepository) {
    instance.basketState = basketRepository;
  }

  /**
   * Writes the FulfilmentScheduler into the fragment field storeUtils.
   */
  public static void setNavigator(StorePickerFragment instance, FulfilmentScheduler navigator) {
    instance.storeUtils = navigator;
  }
}
