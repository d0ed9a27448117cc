/*
 * Fills nine dependency fields of a StoreListFlowFragment from injected providers, including its
 * view-model factory, list adapter, address lookup and location use case. The constructor only
 * keeps the providers, and nothing is fetched until injectMembers runs. injectMembers takes one
 * value from each provider in declaration order and passes it to a public static setter that
 * assigns the matching fragment field. Each of the nine setters can also be called on its own to
 * place a single dependency.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.util.StoreViewModelFactory;
import javax.inject.Provider;

public final class DeliveryMembersInjector implements dagger.MembersInjector<StoreListFlowFragment> {
  private final Provider<StoreManager> appConfigProvider;
  private final Provider<StoreViewModelFactory> presenterProvider;
  private final Provider<StoreListAdapter> basketStateProvider;
  private final Provider<AddressLookup> analyticsProvider;
  private final Provider<TitleStack> titleStackProvider;
  private final Provider<UCUserSetLocation> locationUseCaseProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<MemberSession> memberSessionProvider;
  private final Provider<StyleConfig> navigatorProvider;

  /**
   * Providers are stored as given. A null provider is not detected here; it only fails with a
   * NullPointerException when injectMembers calls get on it.
   */
  public DeliveryMembersInjector(Provider<StoreManager> appConfigProvider,
      Provider<StoreViewModelFactory> presenterProvider,
      Provider<StoreListAdapter> basketStateProvider,
      Provider<AddressLookup> analyticsProvider,
      Provider<TitleStack> titleStackProvider,
      Provider<UCUserSetLocation> locationUseCaseProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<StyleConfig> navigatorProvider) {
    this.appConfigProvider = appConfigProvider;
    this.presenterProvider = presenterProvider;
    this.basketStateProvider = basketStateProvider;
    this.analyticsProvider = analyticsProvider;
    this.titleStackProvider = titleStackProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.businessProvider = businessProvider;
    this.memberSessionProvider = memberSessionProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(StoreListFlowFragment instance) {
    // Values are fetched one at a time, just before each assignment, so an exception from a later
    // provider leaves the earlier fields already filled. Several setter names differ from the
    // fields they write: setAppConfig stores the StoreManager in storeManager, setBasketState
    // stores the StoreListAdapter in storesAdapter, and setAnalytics stores the AddressLookup in
    // geocoderWrapper.
    setAppConfig(instance, appConfigProvider.get());
    setPresenter(instance, presenterProvider.get());
    setBasketState(instance, basketStateProvider.get());
    setAnalytics(instance, analyticsProvider.get());
    setTitleStack(instance, titleStackProvider.get());
    setLocationUseCase(instance, locationUseCaseProvider.get());
    setBusiness(instance, businessProvider.get());
    setMemberSession(instance, memberSessionProvider.get());
    setNavigator(instance, navigatorProvider.get());
  }

  public static void setAppConfig(StoreListFlowFragment instance, StoreManager storeManager) {
    instance.storeManager = storeManager;
  }

  public static void setPresenter(StoreListFlowFragment instance,
      StoreViewModelFactory storeViewModelFactory) {
    instance.viewModelFactory = storeViewModelFactory;
  }

  public static void setBasketState(StoreListFlowFragment instance,
      StoreListAdapter storeListAdapter) {
    instance.storesAdapter = storeListAdapter;
  }

  public static void setAnalytics(StoreListFlowFragment instance, AddressLookup addressLookup) {
    instance.geocoderWrapper = addressLookup;
  }

  public static void setTitleStack(StoreListFlowFragment instance, TitleStack titleStack) {
    // The TitleStack goes into the fragment field named progressStack, so a search for titleStack
    // on the fragment will not find it.
    instance.progressStack = titleStack;
  }

  public static void setLocationUseCase(StoreListFlowFragment instance,
      UCUserSetLocation setLocationUseCase) {
    instance.ucUserSetLocation = setLocationUseCase;
  }

  public static void setBusiness(StoreListFlowFragment instance, BusinessSettings businessSettings) {
    instance.businessProfile = businessSettings;
  }

  public static void setMemberSession(StoreListFlowFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  /**
   * The StyleConfig arrives through setNavigator and is stored in styleConstants. Like every
   * setter in this class, it does no null check.
   */
  public static void setNavigator(StoreListFlowFragment instance, StyleConfig styleConstants) {
    instance.styleConstants = styleConstants;
  }
}
