/*
 * Supplies SubscriptionHolidaysSubject to Dagger: get passes the stored AppModule to
 * proxyProvideCheckout, which calls createSubscriptionHolidaysSubject.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

/**
 * Factory for SubscriptionHolidaysSubject calling the module method on each get.
 */
public final class SubscriptionHolidaysSubjectFactory implements Factory<SubscriptionHolidaysSubject> {
  /**
   * The only state, fixed at construction and read on every request.
   */
  private final AppModule module;

  public SubscriptionHolidaysSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionHolidaysSubject get() {
    return proxyProvideCheckout(module);
  }

  public static SubscriptionHolidaysSubjectFactory create(AppModule module) {
    return new SubscriptionHolidaysSubjectFactory(module);
  }

  /** Proxies {@link AppModule#subscriptionHolidaysSubject()}. */
  public static SubscriptionHolidaysSubject proxyProvideCheckout(AppModule instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so
    // consumers never receive null from get.
    return Preconditions.checkNotNullFromProvides(instance.createSubscriptionHolidaysSubject());
  }
}
