/*
 * Sets OrderTimePresenter's package-private storeSettings field from a BusinessSettings provider,
 * which is why it sits in the same package.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import com.garrevio.whitelabel.models.business.BusinessSettings;
import javax.inject.Provider;

public final class OrderTimePresenterMembersInjector implements dagger.MembersInjector<OrderTimePresenter> {
  private final Provider<BusinessSettings> storeSettingsProvider;

  public OrderTimePresenterMembersInjector(Provider<BusinessSettings> storeSettingsProvider) {
    this.storeSettingsProvider = storeSettingsProvider;
  }

  @Override
  public void injectMembers(OrderTimePresenter instance) {
    // Asks the provider for a value on each call, so every presenter gets whatever the provider
    // returns at that moment.
    injectStoreSettings(instance, storeSettingsProvider.get());
  }

  public static void injectStoreSettings(
      OrderTimePresenter instance, BusinessSettings storeSettings) {
    instance.storeSettings = storeSettings;
  }
}
