/*
 * Fills the package-visible dependency fields of a LocationFinderPresenter for Dagger members
 * injection. The constructor keeps seventeen providers. injectMembers hands each one to a public
 * static setter in two groups. The first eight are wrapped with DoubleCheck.lazy, so the presenter
 * receives Lazy handles that build their value on first get(). The last nine are resolved with
 * Provider.get() during injection itself. BusinessSettings, Basket and UCUserSetLocation each
 * arrive twice, once as a Lazy and once as a resolved object, and land in different presenter
 * fields.
 */
package com.garrevio.whitelabel.activities.startactivity;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;

public final class LocationFinderPresenterInjector implements dagger.MembersInjector<LocationFinderPresenter> {
  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs, so building the
   * injector creates none of the dependencies.
   */
  private final Provider<BusinessSettings> businessSettingsProviderProvider;
  private final Provider<AddressLookup> addressLookupProviderProvider;
  private final Provider<Analytics> appProviderProvider;
  private final Provider<StoreManager> storeListProviderProvider;
  private final Provider<MemberSession> userProviderProvider;
  private final Provider<Basket> ordersProviderProvider;
  private final Provider<UCUserSetLocation> setLocationProviderProvider;
  private final Provider<UCUserPickBestStore> pickBestStoreProviderProvider;
  /**
   * From here down are the providers that injectMembers resolves at once; fragmentProvider
   * supplies the FulfilmentScheduler and analyticsProvider the TitleStack.
   */
  private final Provider<FulfilmentScheduler> fragmentProvider;
  private final Provider<TitleStack> analyticsProvider;
  /**
   * A second UCUserSetLocation source besides setLocationProviderProvider; this one is resolved
   * into setLocation instead of being wrapped as a Lazy.
   */
  private final Provider<UCUserSetLocation> setLocationUseCaseProvider;
  private final Provider<UCBasketClear> clearBasketUseCaseProvider;
  private final Provider<UCBasketGet> getBasketUseCaseProvider;
  private final Provider<CategoryCache> basketModelProvider;
  private final Provider<Basket> orderModelProvider;
  private final Provider<BusinessSettings> businessSettingsProvider;
  private final Provider<UCUserChangeSelectedStore> changeStoreUseCaseProvider;

  /**
   * Two parameters of the same type, such as the two Provider<Basket> or the two
   * Provider<BusinessSettings>, are told apart only by position, so swapping them still compiles
   * but feeds the wrong field.
   */
  public LocationFinderPresenterInjector(Provider<BusinessSettings> businessSettingsProviderProvider,
      Provider<AddressLookup> addressLookupProviderProvider,
      Provider<Analytics> appProviderProvider,
      Provider<StoreManager> storeListProviderProvider,
      Provider<MemberSession> userProviderProvider,
      Provider<Basket> ordersProviderProvider,
      Provider<UCUserSetLocation> setLocationProviderProvider,
      Provider<UCUserPickBestStore> pickBestStoreProviderProvider,
      Provider<FulfilmentScheduler> fragmentProvider,
      Provider<TitleStack> analyticsProvider,
      Provider<UCUserSetLocation> setLocationUseCaseProvider,
      Provider<UCBasketClear> clearBasketUseCaseProvider,
      Provider<UCBasketGet> getBasketUseCaseProvider,
      Provider<CategoryCache> basketModelProvider,
      Provider<Basket> orderModelProvider,
      Provider<BusinessSettings> businessSettingsProvider,
      Provider<UCUserChangeSelectedStore> changeStoreUseCaseProvider) {
    this.businessSettingsProviderProvider = businessSettingsProviderProvider;
    this.addressLookupProviderProvider = addressLookupProviderProvider;
    this.appProviderProvider = appProviderProvider;
    this.storeListProviderProvider = storeListProviderProvider;
    this.userProviderProvider = userProviderProvider;
    this.ordersProviderProvider = ordersProviderProvider;
    this.setLocationProviderProvider = setLocationProviderProvider;
    this.pickBestStoreProviderProvider = pickBestStoreProviderProvider;
    this.fragmentProvider = fragmentProvider;
    this.analyticsProvider = analyticsProvider;
    this.setLocationUseCaseProvider = setLocationUseCaseProvider;
    this.clearBasketUseCaseProvider = clearBasketUseCaseProvider;
    this.getBasketUseCaseProvider = getBasketUseCaseProvider;
    this.basketModelProvider = basketModelProvider;
    this.orderModelProvider = orderModelProvider;
    this.businessSettingsProvider = businessSettingsProvider;
    this.changeStoreUseCaseProvider = changeStoreUseCaseProvider;
  }

  @Override
  public void injectMembers(LocationFinderPresenter instance) {
    // Each DoubleCheck.lazy call makes a new Lazy for this presenter. The Lazy calls the
    // provider's get() at most once and then returns the cached value, so the dependency is built
    // only if the presenter reads it.
    injectBusinessSettingsProvider(instance, DoubleCheck.lazy(businessSettingsProviderProvider));
    injectAddressLookupProvider(instance, DoubleCheck.lazy(addressLookupProviderProvider));
    injectAppProvider(instance, DoubleCheck.lazy(appProviderProvider));
    injectStoreListProvider(instance, DoubleCheck.lazy(storeListProviderProvider));
    injectUserProvider(instance, DoubleCheck.lazy(userProviderProvider));
    injectOrdersProvider(instance, DoubleCheck.lazy(ordersProviderProvider));
    injectSetLocationProvider(instance, DoubleCheck.lazy(setLocationProviderProvider));
    injectPickBestStoreProvider(instance, DoubleCheck.lazy(pickBestStoreProviderProvider));
    // From here the providers are resolved now. If one throws, injectMembers exits with the
    // earlier fields already assigned and the later ones untouched by this call.
    injectFragment(instance, fragmentProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectSetLocationUseCase(instance, setLocationUseCaseProvider.get());
    injectClearBasketUseCase(instance, clearBasketUseCaseProvider.get());
    injectGetBasketUseCase(instance, getBasketUseCaseProvider.get());
    injectBasketModel(instance, basketModelProvider.get());
    injectOrderModel(instance, orderModelProvider.get());
    injectBusinessSettings(instance, businessSettingsProvider.get());
    injectChangeStoreUseCase(instance, changeStoreUseCaseProvider.get());
  }

  /**
   * Public and static, so one field can be set without an injector instance; it only assigns the
   * Lazy handle and resolves nothing.
   */
  public static void injectBusinessSettingsProvider(LocationFinderPresenter instance,
      dagger.Lazy<BusinessSettings> businessSettingsProvider) {
    instance.businessSettingsProvider = businessSettingsProvider;
  }

  public static void injectAddressLookupProvider(LocationFinderPresenter instance,
      dagger.Lazy<AddressLookup> addressLookupProvider) {
    instance.addressLookupProvider = addressLookupProvider;
  }

  /**
   * Stores the Lazy<Analytics> in the presenter's analyticsProvider field.
   */
  public static void injectAppProvider(LocationFinderPresenter instance,
      dagger.Lazy<Analytics> analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }

  public static void injectStoreListProvider(LocationFinderPresenter instance,
      dagger.Lazy<StoreManager> storeManagerProvider) {
    instance.storeManagerProvider = storeManagerProvider;
  }

  public static void injectUserProvider(LocationFinderPresenter instance,
      dagger.Lazy<MemberSession> memberSessionProvider) {
    instance.memberSessionProvider = memberSessionProvider;
  }

  /**
   * The Lazy<Basket> goes to basketProvider, apart from the resolved Basket that injectOrderModel
   * puts into basket.
   */
  public static void injectOrdersProvider(LocationFinderPresenter instance,
      dagger.Lazy<Basket> basketProvider) {
    instance.basketProvider = basketProvider;
  }

  public static void injectSetLocationProvider(LocationFinderPresenter instance,
      dagger.Lazy<UCUserSetLocation> setLocationProvider) {
    instance.setLocationProvider = setLocationProvider;
  }

  public static void injectPickBestStoreProvider(LocationFinderPresenter instance,
      dagger.Lazy<UCUserPickBestStore> pickBestStoreProvider) {
    instance.pickBestStoreProvider = pickBestStoreProvider;
  }

  /**
   * Stores the resolved FulfilmentScheduler in fulfilmentScheduler.
   */
  public static void injectFragment(LocationFinderPresenter instance, FulfilmentScheduler fragment) {
    instance.fulfilmentScheduler = fragment;
  }

  /**
   * The TitleStack from analyticsProvider lands in titleStack.
   */
  public static void injectAnalytics(LocationFinderPresenter instance, TitleStack titleStack) {
    instance.titleStack = titleStack;
  }

  /**
   * Resolved counterpart of injectSetLocationProvider; after injection the presenter holds both
   * setLocationProvider and setLocation.
   */
  public static void injectSetLocationUseCase(LocationFinderPresenter instance,
      UCUserSetLocation setLocationUseCase) {
    instance.setLocation = setLocationUseCase;
  }

  public static void injectClearBasketUseCase(LocationFinderPresenter instance,
      UCBasketClear clearBasketUseCase) {
    instance.basketClearUseCase = clearBasketUseCase;
  }

  public static void injectGetBasketUseCase(LocationFinderPresenter instance,
      UCBasketGet getBasketUseCase) {
    instance.basketGetUseCase = getBasketUseCase;
  }

  /**
   * The CategoryCache passed as basketModel is stored in categoryCache.
   */
  public static void injectBasketModel(LocationFinderPresenter instance, CategoryCache basketModel) {
    instance.categoryCache = basketModel;
  }

  public static void injectOrderModel(LocationFinderPresenter instance, Basket orderModel) {
    instance.basket = orderModel;
  }

  /**
   * The resolved BusinessSettings goes to businessSettings, alongside the Lazy in
   * businessSettingsProvider.
   */
  public static void injectBusinessSettings(LocationFinderPresenter instance,
      BusinessSettings businessDetails) {
    instance.businessSettings = businessDetails;
  }

  public static void injectChangeStoreUseCase(LocationFinderPresenter instance,
      UCUserChangeSelectedStore changeStoreUseCase) {
    instance.changeStoreUseCase = changeStoreUseCase;
  }
}
