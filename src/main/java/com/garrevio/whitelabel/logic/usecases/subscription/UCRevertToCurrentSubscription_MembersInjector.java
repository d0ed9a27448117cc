/*
 * Sets the basket field of UCRevertToCurrentSubscription from a stored Provider. injectMembers
 * calls get() once per injection and hands the value to the static setter, which writes the field
 * directly.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCRevertToCurrentSubscription_MembersInjector implements MembersInjector<UCRevertToCurrentSubscription> {
  private final Provider<Basket> basketProvider;

  public UCRevertToCurrentSubscription_MembersInjector(Provider<Basket> basketProvider) {
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCRevertToCurrentSubscription> create(
      Provider<Basket> basketProvider) {
    return new UCRevertToCurrentSubscription_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCRevertToCurrentSubscription instance) {
    // get() is called anew each time, so sharing one basket depends on the provider's scoping.
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCRevertToCurrentSubscription instance,
      Basket basket) {
    instance.basket = basket;
  }
}
