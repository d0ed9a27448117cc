/*
 * Supplies DeliveryAddressesSubject to Dagger; get hands the stored AppModule to
 * proxyProvideOrderStatus, which calls createDeliveryAddressesSubject.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;

/**
 * Factory for DeliveryAddressesSubject, invoking the module method on each get with no caching at
 * this level.
 */
public final class DeliveryAddressesSubjectFactory implements Factory<DeliveryAddressesSubject> {
  private final AppModule module;

  public DeliveryAddressesSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeliveryAddressesSubject get() {
    return proxyProvideOrderStatus(module);
  }

  public static DeliveryAddressesSubjectFactory create(AppModule module) {
    return new DeliveryAddressesSubjectFactory(module);
  }

  /** Proxies {@link AppModule#deliveryAddressesSubject()}. */
  public static DeliveryAddressesSubject proxyProvideOrderStatus(AppModule instance) {
    // A null from the module raises a NullPointerException here through checkNotNullFromProvides;
    // a null module fails one step earlier, when createDeliveryAddressesSubject is invoked on it.
    return Preconditions.checkNotNullFromProvides(instance.createDeliveryAddressesSubject());
  }
}
