/*
 * Assigns a Basket drawn from the provider to the basket field that UCBasketRemoveRestrictedItems
 * reads when a reply succeeds.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketRemoveRestrictedItems_MembersInjector implements MembersInjector<UCBasketRemoveRestrictedItems> {
  private final Provider<Basket> basketProvider;

  public UCBasketRemoveRestrictedItems_MembersInjector(Provider<Basket> basketProvider) {
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketRemoveRestrictedItems> create(Provider<Basket> basketProvider) {
    return new UCBasketRemoveRestrictedItems_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCBasketRemoveRestrictedItems instance) {
    // Each call asks the provider afresh; whether instances end up sharing a Basket depends on the
    // provider.
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCBasketRemoveRestrictedItems instance, Basket basket) {
    instance.basket = basket;
  }
}
