/*
 * Sets the subscriptionHolidaysCache field of UCGetSubscriptionHolidays from a stored Provider.
 * create and the constructor only keep the provider. injectMembers calls get() and passes the
 * value to the static setter, which assigns the field directly.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;

import javax.inject.Provider;

public final class UCGetSubscriptionHolidays_MembersInjector implements MembersInjector<UCGetSubscriptionHolidays> {
  private final Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider;

  public UCGetSubscriptionHolidays_MembersInjector(
      Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider) {
    this.subscriptionHolidaysCacheProvider = subscriptionHolidaysCacheProvider;
  }

  public static MembersInjector<UCGetSubscriptionHolidays> create(
      Provider<SubscriptionHolidaysSubject> subscriptionHolidaysCacheProvider) {
    return new UCGetSubscriptionHolidays_MembersInjector(subscriptionHolidaysCacheProvider);
  }

  @Override
  public void injectMembers(UCGetSubscriptionHolidays instance) {
    // get() runs on each injection, so whether the fetched holidays reach the same cache the add
    // and delete cases use depends on the provider's scoping.
    injectSubscriptionHolidaysCache(instance, subscriptionHolidaysCacheProvider.get());
  }

  public static void injectSubscriptionHolidaysCache(UCGetSubscriptionHolidays instance,
      SubscriptionHolidaysSubject subscriptionHolidaysCache) {
    instance.subscriptionHolidaysCache = subscriptionHolidaysCache;
  }
}
