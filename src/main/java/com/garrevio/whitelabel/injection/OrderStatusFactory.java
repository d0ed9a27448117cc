package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;

/**
 * Factory for DeliveryAddressesSubject, invoking the module method on each get with no caching at
 * this level.
 */
public final class OrderStatusFactory implements Factory<DeliveryAddressesSubject> {
  private final AppModule module;

  public OrderStatusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeliveryAddressesSubject get() {
    return proxyProvideOrderStatus(module);
  }

  public static OrderStatusFactory create(AppModule module) {
    return new OrderStatusFactory(module);
  }

  /** Proxies {@link AppModule#deliveryAddressesSubject()}. */
  public static DeliveryAddressesSubject proxyProvideOrderStatus(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createDeliveryAddressesSubject());
  }
}
