/*
 * Sets the session store and basket fields of UCBasketChangeLineQuantity from providers.
 * injectMembers sets the session first and then the basket, asking each provider anew on every
 * call. Neither assignment depends on the other. The static methods allow either field to be set
 * alone.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketChangeLineQuantity_MembersInjector implements MembersInjector<UCBasketChangeLineQuantity> {
  private final Provider<SessionTokenStore> sessionProvider;
  private final Provider<Basket> basketProvider;

  public UCBasketChangeLineQuantity_MembersInjector(Provider<SessionTokenStore> sessionProvider, Provider<Basket> basketProvider) {  
    this.sessionProvider = sessionProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCBasketChangeLineQuantity> create(Provider<SessionTokenStore> sessionProvider, Provider<Basket> basketProvider) {  
      return new UCBasketChangeLineQuantity_MembersInjector(sessionProvider, basketProvider);
  }

  @Override
  public void injectMembers(UCBasketChangeLineQuantity instance) {  
    // Both providers are queried on every call. A second injectMembers call replaces both fields
    // with whatever the providers return at that time.
    injectSession(instance, sessionProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  public static void injectSession(UCBasketChangeLineQuantity instance, SessionTokenStore session) {
    instance.session = session;
  }

  public static void injectBasket(UCBasketChangeLineQuantity instance, Basket basket) {
    instance.basket = basket;
  }
}
