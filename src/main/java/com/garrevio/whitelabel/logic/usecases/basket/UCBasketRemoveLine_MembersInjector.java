/*
 * Sets the basket and session store fields of UCBasketRemoveLine from providers. injectMembers
 * assigns the basket first and then the session, asking each provider on every call. The two
 * assignments are independent, and the static methods allow either one to be set alone.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Provider;

public final class UCBasketRemoveLine_MembersInjector implements MembersInjector<UCBasketRemoveLine> {
  private final Provider<Basket> basketProvider;
  private final Provider<SessionTokenStore> sessionProvider;

  public UCBasketRemoveLine_MembersInjector(Provider<Basket> basketProvider, Provider<SessionTokenStore> sessionProvider) {  
    this.basketProvider = basketProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<UCBasketRemoveLine> create(Provider<Basket> basketProvider, Provider<SessionTokenStore> sessionProvider) {  
      return new UCBasketRemoveLine_MembersInjector(basketProvider, sessionProvider);
  }

  @Override
  public void injectMembers(UCBasketRemoveLine instance) {  
    // Both providers are queried anew on every call. Repeating injectMembers replaces both fields
    // with the providers' current values.
    injectBasket(instance, basketProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectBasket(UCBasketRemoveLine instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectSession(UCBasketRemoveLine instance, SessionTokenStore session) {
    instance.session = session;
  }
}
