/*
 * Fills RewardViewHolder's four @Inject fields. injectMembers takes a value from each provider
 * when called and assigns appStyle, business, currencyConfig and basket in that order, each
 * through a static method that sets exactly one field. Those static methods can also be called
 * directly with ready values, without going through the providers.
 */
package com.garrevio.whitelabel.fragments.menu;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class RewardViewHolder_MembersInjector implements MembersInjector<RewardViewHolder> {
  /**
   * One provider per injected field type, kept for the injector's whole life and asked again on
   * every injectMembers call.
   */
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<StoreManager> currencyConfigProvider;
  private final Provider<Basket> basketProvider;

  public RewardViewHolder_MembersInjector(Provider<AppStyleStore> appStyleProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<StoreManager> currencyConfigProvider,
      Provider<Basket> basketProvider) {
    this.appStyleProvider = appStyleProvider;
    this.businessProvider = businessProvider;
    this.currencyConfigProvider = currencyConfigProvider;
    this.basketProvider = basketProvider;
  }

  @Override
  public void injectMembers(RewardViewHolder instance) {
    // Fields are assigned one at a time, so if a provider throws, the fields after it stay unset.
    injectAppStyle(instance, appStyleProvider.get());
    injectBusiness(instance, businessProvider.get());
    injectCurrencyConfig(instance, currencyConfigProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  public static void injectAppStyle(RewardViewHolder instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectBusiness(RewardViewHolder instance, BusinessSettings business) {
    instance.business = business;
  }

  public static void injectCurrencyConfig(RewardViewHolder instance, StoreManager currencyConfig) {
    instance.currencyConfig = currencyConfig;
  }

  public static void injectBasket(RewardViewHolder instance, Basket basket) {
    instance.basket = basket;
  }
}
