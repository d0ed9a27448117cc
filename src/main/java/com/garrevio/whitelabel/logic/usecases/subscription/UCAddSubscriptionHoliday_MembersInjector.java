/*
 * Sets the subscriptionHolidaysCache field of UCAddSubscriptionHoliday from a stored Provider.
 * create and the constructor only keep the provider. injectMembers fetches a value with get() and
 * passes it to the static setter, which assigns the field directly.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import javax.inject.Provider;

public final class UCAddSubscriptionHoliday_MembersInjector implements MembersInjector<UCAddSubscriptionHoliday> {
  private final Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider;

  public UCAddSubscriptionHoliday_MembersInjector(
      Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider) {
    this.subscriptionHolidaysCacheProvider = subscriptionHolidaysCacheProvider;
  }

  public static MembersInjector<UCAddSubscriptionHoliday> create(
      Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider) {
    return new UCAddSubscriptionHoliday_MembersInjector(subscriptionHolidaysCacheProvider);
  }

  @Override
  public void injectMembers(UCAddSubscriptionHoliday instance) {
    // get() is called on every injection, so whether the use cases share one cache depends on the
    // provider's scoping.
    injectSubscriptionHolidaysCache(instance, subscriptionHolidaysCacheProvider.get());
  }

  public static void injectSubscriptionHolidaysCache(UCAddSubscriptionHoliday instance,
      SubscriptionHolidaysSubject subscriptionHolidaysCache) {
    instance.subscriptionHolidaysCache = subscriptionHolidaysCache;
  }
}
