/*
 * Sets the basket field of a UCBasketRemoveLoyaltyPoints to a Basket taken from the provider,
 * either through injectMembers or by calling injectBasket directly.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketRemoveLoyaltyPoints_MembersInjector implements MembersInjector<UCBasketRemoveLoyaltyPoints> {
  private final Provider<Basket> basketProvider;

  public UCBasketRemoveLoyaltyPoints_MembersInjector(Provider<Basket> basketProvider) {
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketRemoveLoyaltyPoints> create(Provider<Basket> basketProvider) {
    return new UCBasketRemoveLoyaltyPoints_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCBasketRemoveLoyaltyPoints instance) {
    // Calls get() once per injection, so two instances share one Basket only if the provider hands
    // back the same object.
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCBasketRemoveLoyaltyPoints instance, Basket basket) {
    instance.basket = basket;
  }
}
