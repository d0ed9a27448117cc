/*
 * Fills eleven fields of a ChooseStoreFragment from Dagger providers. injectMembers calls each
 * provider's get() in a fixed order and passes the value to a public static setter that writes one
 * field. A provider that throws stops injection partway, leaving the later fields unset. The
 * providers sit in final fields and are read only during injectMembers, so one injector can serve
 * any number of fragments.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.StoreViewModelFactory;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StoreSelectionFragmentMembersInjector implements MembersInjector<ChooseStoreFragment> {
  /**
   * These fields are named after the constructor parameters, not the fragment fields they feed.
   * The setters show where each value lands.
   */
  private final Provider<WhitelabelApp> appProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<AppConfig> analyticsProvider;
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<TitleStack> sessionProvider;
  private final Provider<MemberSession> storeSessionProvider;
  private final Provider<StoreManager> userProfileProvider;
  private final Provider<FulfilmentScheduler> fragmentProvider;
  private final Provider<StoreViewModelFactory> locationProviderProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<StyleConfig> apiClientProvider;

  /**
   * Each of the eleven provider types appears once, so arguments in the wrong order fail to
   * compile.
   */
  public StoreSelectionFragmentMembersInjector(Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<AppConfig> analyticsProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<TitleStack> sessionProvider,
      Provider<MemberSession> storeSessionProvider,
      Provider<StoreManager> userProfileProvider,
      Provider<FulfilmentScheduler> fragmentProvider,
      Provider<StoreViewModelFactory> locationProviderProvider,
      Provider<Picasso> picassoProvider,
      Provider<StyleConfig> apiClientProvider) {
    this.appProvider = appProvider;
    this.appStyleProvider = appStyleProvider;
    this.analyticsProvider = analyticsProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.sessionProvider = sessionProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.userProfileProvider = userProfileProvider;
    this.fragmentProvider = fragmentProvider;
    this.locationProviderProvider = locationProviderProvider;
    this.picassoProvider = picassoProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public void injectMembers(ChooseStoreFragment instance) {
    // No setter checks its argument, so a null from a provider is stored as is.
    injectApp(instance, appProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectSession(instance, sessionProvider.get());
    injectStoreSession(instance, storeSessionProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectFragment(instance, fragmentProvider.get());
    injectLocationProvider(instance, locationProviderProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectApp(ChooseStoreFragment instance, WhitelabelApp app) {
    // The application object is stored in whitelabelApp.
    instance.whitelabelApp = app;
  }

  public static void injectAppStyle(ChooseStoreFragment instance,
      AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectAnalytics(ChooseStoreFragment instance, AppConfig analytics) {
    // The AppConfig passed as analytics is stored in constants.
    instance.constants = analytics;
  }

  public static void injectBusinessProfile(ChooseStoreFragment instance,
      BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectSession(ChooseStoreFragment instance, TitleStack session) {
    // The TitleStack is stored in progressStack.
    instance.progressStack = session;
  }

  public static void injectStoreSession(ChooseStoreFragment instance,
      MemberSession storeSession) {
    // The MemberSession is stored in userDetailsCache.
    instance.userDetailsCache = storeSession;
  }

  public static void injectUserProfile(ChooseStoreFragment instance,
      StoreManager userProfile) {
    // The StoreManager is stored in storeCache.
    instance.storeCache = userProfile;
  }

  public static void injectFragment(ChooseStoreFragment instance,
      FulfilmentScheduler fragment) {
    // The FulfilmentScheduler passed as fragment is stored in storeHelper.
    instance.storeHelper = fragment;
  }

  public static void injectLocationProvider(ChooseStoreFragment instance,
      StoreViewModelFactory locationProvider) {
    // The StoreViewModelFactory passed as locationProvider is stored in viewModelFactory.
    instance.viewModelFactory = locationProvider;
  }

  public static void injectPicasso(ChooseStoreFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectApiClient(ChooseStoreFragment instance,
      StyleConfig apiClient) {
    // The StyleConfig passed as apiClient is stored in styleConstants.
    instance.styleConstants = apiClient;
  }
}
