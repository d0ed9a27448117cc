/*
 * Assigns a Basket from the provider to the field that UCBasketToggleSurcharge updates after a
 * successful toggle.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketToggleSurcharge_MembersInjector implements MembersInjector<UCBasketToggleSurcharge> {
  private final Provider<Basket> basketProvider;

  public UCBasketToggleSurcharge_MembersInjector(Provider<Basket> basketProvider) {
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketToggleSurcharge> create(Provider<Basket> basketProvider) {
    return new UCBasketToggleSurcharge_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCBasketToggleSurcharge instance) {
    // The provider is asked once per call; sharing across instances depends on what it returns.
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCBasketToggleSurcharge instance, Basket basket) {
    instance.basket = basket;
  }
}
