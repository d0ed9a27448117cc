/*
 * Fills the fields of a StoresResultsPresenter for Dagger members injection. injectMembers works
 * in two passes over sixteen providers. The first eight are wrapped with DoubleCheck.lazy, giving
 * the presenter Lazy handles that build their value on first get() and cache it; the last eight
 * are resolved with get() at once. Each value goes through a public static setter that assigns one
 * presenter field, and many of those fields are named differently from the type they hold.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class StoresResultsPresenterInjector
    implements dagger.MembersInjector<StoresResultsPresenter> {
  /**
   * Sources for the Lazy fields; they are only stored here and are not called until the presenter
   * asks for a value.
   */
  private final Provider<Basket> ordersProviderProvider;
  private final Provider<CategoryCache> basketProviderProvider;
  private final Provider<Analytics> appProviderProvider;
  private final Provider<UCBasketClear> clearBasketProviderProvider;
  private final Provider<UCUserChangeSelectedStore> changeStoreProviderProvider;
  private final Provider<UCUserPickBestStore> pickBestStoreProviderProvider;
  private final Provider<UCComingSoonSubmission> comingSoonProviderProvider;
  private final Provider<Picasso> picassoProviderProvider;
  /**
   * From here on the providers are called directly in injectMembers, so these objects exist before
   * the presenter runs any code that uses them.
   */
  private final Provider<BusinessSettings> storeProvider;
  private final Provider<StoreManager> storeManagerProvider;
  private final Provider<TitleStack> analyticsProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<MemberSession> userProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<FulfilmentScheduler> fragmentProvider;
  private final Provider<StyleConfig> appPreferencesProvider;

  /**
   * Every parameter has a different provider type, so a swapped argument fails to compile instead
   * of filling the wrong field.
   */
  public StoresResultsPresenterInjector(Provider<Basket> ordersProviderProvider,
      Provider<CategoryCache> basketProviderProvider,
      Provider<Analytics> appProviderProvider,
      Provider<UCBasketClear> clearBasketProviderProvider,
      Provider<UCUserChangeSelectedStore> changeStoreProviderProvider,
      Provider<UCUserPickBestStore> pickBestStoreProviderProvider,
      Provider<UCComingSoonSubmission> comingSoonProviderProvider,
      Provider<Picasso> picassoProviderProvider,
      Provider<BusinessSettings> storeProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<TitleStack> analyticsProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<MemberSession> userProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<FulfilmentScheduler> fragmentProvider,
      Provider<StyleConfig> appPreferencesProvider) {
    this.ordersProviderProvider = ordersProviderProvider;
    this.basketProviderProvider = basketProviderProvider;
    this.appProviderProvider = appProviderProvider;
    this.clearBasketProviderProvider = clearBasketProviderProvider;
    this.changeStoreProviderProvider = changeStoreProviderProvider;
    this.pickBestStoreProviderProvider = pickBestStoreProviderProvider;
    this.comingSoonProviderProvider = comingSoonProviderProvider;
    this.picassoProviderProvider = picassoProviderProvider;
    this.storeProvider = storeProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.appConfigProvider = appConfigProvider;
    this.userProvider = userProvider;
    this.appStyleProvider = appStyleProvider;
    this.fragmentProvider = fragmentProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(StoresResultsPresenter instance) {
    // Each call makes a fresh Lazy for this presenter. A provider behind a Lazy is never called
    // unless the presenter reads it, for example picassoProvider.
    injectOrdersProvider(instance, DoubleCheck.lazy(ordersProviderProvider));
    injectBasketProvider(instance, DoubleCheck.lazy(basketProviderProvider));
    injectAppProvider(instance, DoubleCheck.lazy(appProviderProvider));
    injectClearBasketProvider(instance, DoubleCheck.lazy(clearBasketProviderProvider));
    injectChangeStoreProvider(instance, DoubleCheck.lazy(changeStoreProviderProvider));
    injectPickBestStoreProvider(instance, DoubleCheck.lazy(pickBestStoreProviderProvider));
    injectComingSoonProvider(instance, DoubleCheck.lazy(comingSoonProviderProvider));
    injectPicassoProvider(instance, DoubleCheck.lazy(picassoProviderProvider));
    // Resolved in this order. A provider that throws stops injection with the Lazy fields and the
    // earlier eager fields already set.
    injectStore(instance, storeProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectUser(instance, userProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectFragment(instance, fragmentProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * Stores the Lazy<Basket> as basketProvider.
   */
  public static void injectOrdersProvider(StoresResultsPresenter instance,
      dagger.Lazy<Basket> basketProvider) {
    instance.basketProvider = basketProvider;
  }

  /**
   * The Lazy<CategoryCache> goes into basketCacheProvider.
   */
  public static void injectBasketProvider(StoresResultsPresenter instance,
      dagger.Lazy<CategoryCache> basketCacheProvider) {
    instance.basketCacheProvider = basketCacheProvider;
  }

  public static void injectAppProvider(StoresResultsPresenter instance,
      dagger.Lazy<Analytics> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  /**
   * The Lazy use case is stored in basketClearUseCase, so the presenter reaches the use case
   * through get().
   */
  public static void injectClearBasketProvider(StoresResultsPresenter instance,
      dagger.Lazy<UCBasketClear> basketClearUseCaseProvider) {
    instance.basketClearUseCase = basketClearUseCaseProvider;
  }

  public static void injectChangeStoreProvider(StoresResultsPresenter instance,
      dagger.Lazy<UCUserChangeSelectedStore> changeStoreUseCaseProvider) {
    instance.changeStoreUseCase = changeStoreUseCaseProvider;
  }

  /**
   * The Lazy<UCUserPickBestStore> goes into pickBestStoreUseCase.
   */
  public static void injectPickBestStoreProvider(StoresResultsPresenter instance,
      dagger.Lazy<UCUserPickBestStore> pickBestStoreUseCaseProvider) {
    instance.pickBestStoreUseCase = pickBestStoreUseCaseProvider;
  }

  public static void injectComingSoonProvider(StoresResultsPresenter instance,
      dagger.Lazy<UCComingSoonSubmission> comingSoonUseCaseProvider) {
    instance.comingSoonUseCase = comingSoonUseCaseProvider;
  }

  public static void injectPicassoProvider(StoresResultsPresenter instance,
      dagger.Lazy<Picasso> picassoProvider) {
    instance.picassoProvider = picassoProvider;
  }

  /**
   * The resolved BusinessSettings is stored as orderConfig.
   */
  public static void injectStore(StoresResultsPresenter instance, BusinessSettings store) {
    instance.orderConfig = store;
  }

  /**
   * StoreManager lands in storeRepository.
   */
  public static void injectStoreManager(StoresResultsPresenter instance, StoreManager storeManager) {
    instance.storeRepository = storeManager;
  }

  /**
   * The TitleStack goes into progressTracker.
   */
  public static void injectAnalytics(StoresResultsPresenter instance, TitleStack analytics) {
    instance.progressTracker = analytics;
  }

  /**
   * AppConfig is stored as environment.
   */
  public static void injectAppConfig(StoresResultsPresenter instance, AppConfig appConfig) {
    instance.environment = appConfig;
  }

  /**
   * The MemberSession is stored in storeQuery.
   */
  public static void injectUser(StoresResultsPresenter instance, MemberSession user) {
    instance.storeQuery = user;
  }

  public static void injectAppStyle(StoresResultsPresenter instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * The FulfilmentScheduler is held in storeHelper.
   */
  public static void injectFragment(StoresResultsPresenter instance, FulfilmentScheduler fragment) {
    instance.storeHelper = fragment;
  }

  /**
   * The StyleConfig is held in theme.
   */
  public static void injectAppPreferences(StoresResultsPresenter instance, StyleConfig appStyleConfig) {
    instance.theme = appStyleConfig;
  }
}
