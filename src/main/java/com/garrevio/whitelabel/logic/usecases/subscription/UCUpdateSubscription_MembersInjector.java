/*
 * Sets the basket field of UCUpdateSubscription from a stored Provider. injectMembers calls get()
 * once per injection and passes the value to the static setter, which writes the field directly.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCUpdateSubscription_MembersInjector implements MembersInjector<UCUpdateSubscription> {
  private final Provider<Basket> basketProvider;

  public UCUpdateSubscription_MembersInjector(Provider<Basket> basketProvider) {
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCUpdateSubscription> create(Provider<Basket> basketProvider) {
    return new UCUpdateSubscription_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCUpdateSubscription instance) {
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCUpdateSubscription instance, Basket basket) {
    instance.basket = basket;
  }
}
