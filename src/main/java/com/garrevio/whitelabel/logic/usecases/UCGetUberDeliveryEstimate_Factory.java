/*
 * Builds UCGetUberDeliveryEstimate through its constructor from five values: the use case
 * dependencies, member session, business settings, store manager and address form. create only
 * stores the providers, and no provider is called until get. Each get call pulls one value from
 * every provider in declared order and passes them to newInstance, which calls the constructor. A
 * new use case is therefore made per call, while sharing of the five arguments depends on each
 * binding's scope.
 */
package com.garrevio.whitelabel.logic.usecases;

import dagger.internal.Factory;

import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Provider;

public final class UCGetUberDeliveryEstimate_Factory implements Factory<UCGetUberDeliveryEstimate> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  private final Provider<MemberSession> memberSessionProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<StoreManager> storeCacheProvider;

  private final Provider<AddressForm> addressFormProvider;

  public UCGetUberDeliveryEstimate_Factory(
      Provider<UseCaseDependencies> dependenciesProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<AddressForm> addressFormProvider) {
    this.dependenciesProvider = dependenciesProvider;
    this.memberSessionProvider = memberSessionProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.storeCacheProvider = storeCacheProvider;
    this.addressFormProvider = addressFormProvider;
  }

  @Override
  public UCGetUberDeliveryEstimate get() {
    // The providers are queried here on every get call, never when the factory itself is built.
    return newInstance(
        dependenciesProvider.get(),
        memberSessionProvider.get(),
        businessProfileProvider.get(),
        storeCacheProvider.get(),
        addressFormProvider.get());
  }

  public static UCGetUberDeliveryEstimate_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<StoreManager> storeCacheProvider,
      Provider<AddressForm> addressFormProvider) {
    return new UCGetUberDeliveryEstimate_Factory(
        dependenciesProvider,
        memberSessionProvider,
        businessProfileProvider,
        storeCacheProvider,
        addressFormProvider);
  }

  /**
   * Static path for building the use case from values already in hand, bypassing the providers.
   * The argument order follows the constructor's parameters.
   */
  public static UCGetUberDeliveryEstimate newInstance(
      UseCaseDependencies dependencies,
      MemberSession memberSession,
      BusinessSettings businessProfile,
      StoreManager storeCache,
      AddressForm addressForm) {
    return new UCGetUberDeliveryEstimate(
        dependencies, memberSession, businessProfile, storeCache, addressForm);
  }
}
