/*
 * Fills the five injected fields of a SurchargesAdapter from Dagger providers.
 * injectMembers(instance) takes one value from each provider, in declaration order, and passes it
 * to the overload for that type, which writes a single field and can be called alone.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

public final class SurchargesAdapterMembersInjector implements dagger.MembersInjector<SurchargesAdapter> {
  /**
   * Provider and field names do not match their types: StyleConfig goes to settings,
   * PastOrdersSubject to surchargeProvider and StoreManager to preferences.
   */
  private final Provider<Basket> basketProvider;
  private final Provider<StyleConfig> settingsProvider;
  private final Provider<PastOrdersSubject> surchargeProviderProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<StoreManager> preferencesProvider;

  /**
   * Stores the providers without calling them.
   */
  public SurchargesAdapterMembersInjector(Provider<Basket> basketProvider,
      Provider<StyleConfig> settingsProvider,
      Provider<PastOrdersSubject> surchargeProviderProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<StoreManager> preferencesProvider) {
    this.basketProvider = basketProvider;
    this.settingsProvider = settingsProvider;
    this.surchargeProviderProvider = surchargeProviderProvider;
    this.businessProvider = businessProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SurchargesAdapter instance) {
    // Each injection calls get() again on all five providers; a provider that throws leaves the
    // fields after it unset.
    injectMembers(instance, basketProvider.get());
    injectMembers(instance, settingsProvider.get());
    injectMembers(instance, surchargeProviderProvider.get());
    injectMembers(instance, businessProvider.get());
    injectMembers(instance, preferencesProvider.get());
  }

  public static void injectMembers(SurchargesAdapter instance, Basket obj) {
    instance.basket = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, StyleConfig obj) {
    instance.settings = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, PastOrdersSubject obj) {
    instance.surchargeProvider = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, BusinessSettings obj) {
    instance.business = obj;
  }

  public static void injectMembers(SurchargesAdapter instance, StoreManager obj) {
    instance.preferences = obj;
  }
}
