/*
 * Sets the basket field of UCBasketRedeemLoyaltyPoints from its provider. injectMembers asks the
 * provider each time it runs. The static method lets the field be assigned without an injector
 * instance.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketRedeemLoyaltyPoints_MembersInjector implements MembersInjector<UCBasketRedeemLoyaltyPoints> {
  private final Provider<Basket> basketProvider;

  public UCBasketRedeemLoyaltyPoints_MembersInjector(Provider<Basket> basketProvider) {  
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketRedeemLoyaltyPoints> create(Provider<Basket> basketProvider) {  
      return new UCBasketRedeemLoyaltyPoints_MembersInjector(basketProvider);
  }

  @Override
  public void injectMembers(UCBasketRedeemLoyaltyPoints instance) {  
    injectBasket(instance, basketProvider.get());
  }

  public static void injectBasket(UCBasketRedeemLoyaltyPoints instance, Basket basket) {
    instance.basket = basket;
  }
}
