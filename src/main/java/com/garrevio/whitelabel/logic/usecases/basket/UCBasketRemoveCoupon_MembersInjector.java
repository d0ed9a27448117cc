/*
 * Sets the basket field of UCBasketRemoveCoupon from its provider. injectMembers asks the provider
 * on every call. The static method lets the field be assigned on its own, without an injector
 * instance.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketRemoveCoupon_MembersInjector implements MembersInjector<UCBasketRemoveCoupon> {
  private final Provider<Basket> basketProvider;

  public UCBasketRemoveCoupon_MembersInjector(Provider<Basket> basketProvider) {  
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketRemoveCoupon> create(Provider<Basket> basketProvider) {  
      return new UCBasketRemoveCoupon_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCBasketRemoveCoupon instance) {  
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCBasketRemoveCoupon instance, Basket basket) {
    instance.basket = basket;
  }
}
