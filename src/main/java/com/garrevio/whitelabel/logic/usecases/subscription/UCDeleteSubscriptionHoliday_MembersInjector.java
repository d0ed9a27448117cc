/*
 * Sets the subscriptionHolidaysCache field of UCDeleteSubscriptionHoliday from a stored Provider.
 * create and the constructor only keep the provider. injectMembers calls get() and passes the
 * value to the static setter, which assigns the field directly.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import javax.inject.Provider;

public final class UCDeleteSubscriptionHoliday_MembersInjector implements MembersInjector<UCDeleteSubscriptionHoliday> {
  private final Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider;

  public UCDeleteSubscriptionHoliday_MembersInjector(
      Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider) {
    this.subscriptionHolidaysCacheProvider = subscriptionHolidaysCacheProvider;
  }

  public static MembersInjector<UCDeleteSubscriptionHoliday> create(
      Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider) {
    return new UCDeleteSubscriptionHoliday_MembersInjector(subscriptionHolidaysCacheProvider);
  }

  @Override
  public void injectMembers(UCDeleteSubscriptionHoliday instance) {
    // get() runs on each injection, so whether this use case shares a cache with the others
    // depends on the provider's scoping.
    injectSubscriptionHolidaysCache(instance, subscriptionHolidaysCacheProvider.get());
  }

  public static void injectSubscriptionHolidaysCache(UCDeleteSubscriptionHoliday instance,
      SubscriptionHolidaysSubject subscriptionHolidaysCache) {
    instance.subscriptionHolidaysCache = subscriptionHolidaysCache;
  }
}
