/*
 * Sets the basket field of UCCancelSubscription from a stored Provider. injectMembers calls get()
 * once per injection and hands the value to the static setter, which writes the field directly.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCCancelSubscription_MembersInjector implements MembersInjector<UCCancelSubscription> {
  private final Provider<Basket> basketProvider;

  public UCCancelSubscription_MembersInjector(Provider<Basket> basketProvider) {
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCCancelSubscription> create(Provider<Basket> basketProvider) {
    return new UCCancelSubscription_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCCancelSubscription instance) {
    injectBasket(instance, basketProvider.get());
  }

  /**
   * Can also be called on its own to set a basket without going through a provider.
   */
  public static void injectBasket(UCCancelSubscription instance, Basket basket) {
    instance.basket = basket;
  }
}
