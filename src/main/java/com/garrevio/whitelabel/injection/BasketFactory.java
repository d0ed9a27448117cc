/*
 * Builds a Basket from four dependencies: an AddressForm, a StoreManager, a FulfilmentScheduler
 * and an AppConfig. Each is pulled from its own provider and passed with the AppModule into
 * createBasket. The factory holds only the module and the providers and never keeps a built
 * Basket, so whether repeated get calls share an instance depends on the providers and the module,
 * not on this class. The static provideModel lets a caller that already holds resolved values skip
 * the providers entirely.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.StoreManager;

public final class BasketFactory implements dagger.internal.Factory {
  private final AppModule component;

  /**
   * Provider names do not match their types: brandProvider yields AddressForm, settingsProvider
   * StoreManager, fragmentProvider FulfilmentScheduler.
   */
  private final javax.inject.Provider<AddressForm> brandProvider;

  private final javax.inject.Provider<StoreManager> settingsProvider;

  private final javax.inject.Provider<FulfilmentScheduler> fragmentProvider;

  private final javax.inject.Provider<AppConfig> configProvider;

  /**
   * Stores the providers without resolving them, so nothing is built and no failure surfaces until
   * get is called.
   */
  public BasketFactory(AppModule component, javax.inject.Provider<AddressForm> brandProvider,
      javax.inject.Provider<StoreManager> settingsProvider, javax.inject.Provider<FulfilmentScheduler> fragmentProvider,
      javax.inject.Provider<AppConfig> configProvider) {  
    this.component = component;
    this.brandProvider = brandProvider;
    this.settingsProvider = settingsProvider;
    this.fragmentProvider = fragmentProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Basket get() {  
    // All four providers are resolved on every call and handed to createBasket in this order,
    // which must match that method's parameters.
    return provideModel(component, brandProvider.get(), settingsProvider.get(), fragmentProvider.get(),
        configProvider.get());
  }

  public static BasketFactory create(AppModule component, javax.inject.Provider<AddressForm> brandProvider,
      javax.inject.Provider<StoreManager> settingsProvider, javax.inject.Provider<FulfilmentScheduler> fragmentProvider,
      javax.inject.Provider<AppConfig> configProvider) {  
    return new BasketFactory(component, brandProvider, settingsProvider, fragmentProvider, configProvider);
  }

  /**
   * Argument order follows createBasket's signature (AddressForm, StoreManager,
   * FulfilmentScheduler, AppConfig); the basket passes through Preconditions.checkNotNullFromProvides.
   */
  public static Basket provideModel(AppModule instance, AddressForm brand, StoreManager settings,
      FulfilmentScheduler fragment, AppConfig config) {
    // A null from any provider is passed on to createBasket as is; only the returned Basket is
    // checked for null here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createBasket(brand, settings, fragment, config));
  }
}
