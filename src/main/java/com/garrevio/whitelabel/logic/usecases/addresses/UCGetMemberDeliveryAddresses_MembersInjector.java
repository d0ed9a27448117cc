/*
 * Fills the two injected fields of UCGetMemberDeliveryAddresses, the address cache and the member
 * session, each from its own Provider. injectMembers takes one value from each provider per call
 * and writes it into the package-private field. The two writes touch different fields, so their
 * order has no effect on the result.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;

import javax.inject.Provider;

public final class UCGetMemberDeliveryAddresses_MembersInjector
    implements MembersInjector<UCGetMemberDeliveryAddresses> {
  private final Provider<DeliveryAddressesSubject> addressesCacheProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  public UCGetMemberDeliveryAddresses_MembersInjector(
      Provider<DeliveryAddressesSubject> addressesCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider) {
    this.addressesCacheProvider = addressesCacheProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
  }

  /**
   * Static factory; the providers are only stored here and are not queried until injectMembers
   * runs.
   */
  public static MembersInjector<UCGetMemberDeliveryAddresses> create(
      Provider<DeliveryAddressesSubject> addressesCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider) {
    return new UCGetMemberDeliveryAddresses_MembersInjector(
        addressesCacheProvider, userDetailsCacheProvider);
  }

  @Override
  public void injectMembers(UCGetMemberDeliveryAddresses instance) {
    // Both values are fetched at injection time, so the scoping of each provider decides whether
    // the use case shares them with other objects.
    injectAddressesCache(instance, addressesCacheProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
  }

  public static void injectAddressesCache(UCGetMemberDeliveryAddresses instance,
      DeliveryAddressesSubject addressesCache) {
    instance.addressesCache = addressesCache;
  }

  public static void injectUserDetailsCache(UCGetMemberDeliveryAddresses instance,
      MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }
}
