package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Fills storeSettings, which getFulfilmentLabel and slot building need before use.
 */
public final class OrderTimePresenterMembersInjector implements a.b_2<OrderTimePresenter> {
  public static void injectStoreSettings(
      OrderTimePresenter instance, BusinessSettings storeSettings) {
    instance.storeSettings = storeSettings;
  }
}
