/*
 * Sets the BusinessSettings and CheckoutStatusStore fields of UCGetOrderCheckoutStatus from Dagger
 * providers. The providers are stored at construction. Each injectMembers call pulls one value
 * from each provider and assigns it. The static inject methods set a single field from a supplied
 * value without going through a provider, for example in tests or from generated component code.
 */
package com.garrevio.whitelabel.logic.usecases.orders;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.youmesushistyling.model.CheckoutStatusStore;

import javax.inject.Provider;

public final class UCGetOrderCheckoutStatus_MembersInjector implements MembersInjector<UCGetOrderCheckoutStatus> {
  private final Provider<BusinessSettings> businessProfileProvider;
  private final Provider<CheckoutStatusStore> orderStatusCacheProvider;

  public UCGetOrderCheckoutStatus_MembersInjector(Provider<BusinessSettings> businessProfileProvider, Provider<CheckoutStatusStore> orderStatusCacheProvider) {
    this.businessProfileProvider = businessProfileProvider;
    this.orderStatusCacheProvider = orderStatusCacheProvider;
  }

  public static MembersInjector<UCGetOrderCheckoutStatus> create(Provider<BusinessSettings> businessProfileProvider, Provider<CheckoutStatusStore> orderStatusCacheProvider) {
    return new UCGetOrderCheckoutStatus_MembersInjector(businessProfileProvider, orderStatusCacheProvider);
  }

  @Override
  public void injectMembers(UCGetOrderCheckoutStatus instance) {
    // Both fields must be set before requestRaw runs, because it reads businessProfile and writes
    // to orderStatusCache.
    instance.businessProfile = businessProfileProvider.get();
    instance.orderStatusCache = orderStatusCacheProvider.get();
  }

  public static void injectBusinessProfile(UCGetOrderCheckoutStatus instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  public static void injectOrderStatusCache(UCGetOrderCheckoutStatus instance, CheckoutStatusStore orderStatusCache) {
    instance.orderStatusCache = orderStatusCache;
  }
}
