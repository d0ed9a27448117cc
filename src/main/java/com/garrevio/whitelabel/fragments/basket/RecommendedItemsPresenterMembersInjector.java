/*
 * Fills the six injected fields of a RecommendedItemsPresenter from Dagger providers.
 * injectMembers(instance) asks each provider for one value, in declaration order, and passes it to
 * the static overload for its type, which assigns a single field. Those overloads are public and
 * can be used alone to set one dependency.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class RecommendedItemsPresenterMembersInjector implements dagger.MembersInjector<RecommendedItemsPresenter> {
  /**
   * The target's field names differ from the types: StoreManager becomes apiClient, StyleConfig
   * becomes themeProvider and AppConfig becomes appPreferences.
   */
  private final Provider<StoreManager> apiClientProvider;
  private final Provider<Basket> basketModelProvider;
  private final Provider<Picasso> imageLoaderProvider;
  private final Provider<StyleConfig> themeProviderProvider;
  private final Provider<AppConfig> appPreferencesProvider;
  private final Provider<BusinessSettings> businessConfigProvider;

  /**
   * Only stores the providers; nothing is created until injectMembers runs.
   */
  public RecommendedItemsPresenterMembersInjector(Provider<StoreManager> apiClientProvider,
      Provider<Basket> basketModelProvider,
      Provider<Picasso> imageLoaderProvider,
      Provider<StyleConfig> themeProviderProvider,
      Provider<AppConfig> appPreferencesProvider,
      Provider<BusinessSettings> businessConfigProvider) {
    this.apiClientProvider = apiClientProvider;
    this.basketModelProvider = basketModelProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.businessConfigProvider = businessConfigProvider;
  }

  @Override
  public void injectMembers(RecommendedItemsPresenter instance) {
    // Every call fetches anew from each provider, so whether presenters share an instance depends
    // on provider scoping, and a provider that throws leaves the later fields unset.
    injectMembers(instance, apiClientProvider.get());
    injectMembers(instance, basketModelProvider.get());
    injectMembers(instance, imageLoaderProvider.get());
    injectMembers(instance, themeProviderProvider.get());
    injectMembers(instance, appPreferencesProvider.get());
    injectMembers(instance, businessConfigProvider.get());
  }

  public static void injectMembers(RecommendedItemsPresenter instance, StoreManager obj) {
    instance.apiClient = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, Basket obj) {
    instance.basketModel = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, Picasso obj) {
    // The Picasso value goes into imageLoader.
    instance.imageLoader = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, StyleConfig obj) {
    instance.themeProvider = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, AppConfig obj) {
    instance.appPreferences = obj;
  }

  public static void injectMembers(RecommendedItemsPresenter instance, BusinessSettings obj) {
    instance.businessConfig = obj;
  }
}
