/*
 * Sets the single basket field of UCBasketClear from its provider. injectMembers asks the provider
 * on every call, and the static method lets the field be set without an injector instance.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketClear_MembersInjector implements MembersInjector<UCBasketClear> {
  private final Provider<Basket> basketProvider;

  public UCBasketClear_MembersInjector(Provider<Basket> basketProvider) {  
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketClear> create(Provider<Basket> basketProvider) {  
      return new UCBasketClear_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCBasketClear instance) {  
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCBasketClear instance, Basket basket) {
    instance.basket = basket;
  }
}
