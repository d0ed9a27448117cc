/*
 * Sets the four package-visible dependencies of an OrderTimePresenter (settings, rules,
 * basketConfig, helper) from providers. The presenter's constructor calls inject(this) on the app
 * component and reads these fields immediately afterwards, so they must all be set by the time
 * that call returns.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime;

import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class OrderTimePresenter_MembersInjector
    implements dagger.MembersInjector<OrderTimePresenter> {
  private final Provider<BusinessSettings> settingsProvider;
  private final Provider<StoreManager> rulesProvider;
  private final Provider<Basket> basketConfigProvider;
  private final Provider<FulfilmentScheduler> helperProvider;

  public OrderTimePresenter_MembersInjector(Provider<BusinessSettings> settingsProvider,
      Provider<StoreManager> rulesProvider,
      Provider<Basket> basketConfigProvider,
      Provider<FulfilmentScheduler> helperProvider) {
    // Providers are only stored here; each injectMembers call resolves them again for the instance
    // it is given.
    this.settingsProvider = settingsProvider;
    this.rulesProvider = rulesProvider;
    this.basketConfigProvider = basketConfigProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(OrderTimePresenter instance) {
    // The order of these four calls does not matter to the presenter, which reads none of the
    // fields until injection has returned.
    injectSettings(instance, settingsProvider.get());
    injectRules(instance, rulesProvider.get());
    injectBasketConfig(instance, basketConfigProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectSettings(
      OrderTimePresenter instance, BusinessSettings settings) {
    instance.settings = settings;
  }

  public static void injectRules(OrderTimePresenter instance, StoreManager rules) {
    instance.rules = rules;
  }

  public static void injectBasketConfig(
      OrderTimePresenter instance, Basket basketConfig) {
    instance.basketConfig = basketConfig;
  }

  public static void injectHelper(OrderTimePresenter instance, FulfilmentScheduler helper) {
    instance.helper = helper;
  }
}
