/*
 * Assigns the SessionTokenStore and Basket that UCSetDriverTip reads in requestRaw, taking one
 * value from each provider per injectMembers call.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.SessionTokenStore;

import javax.inject.Provider;

public final class UCSetDriverTip_MembersInjector implements MembersInjector<UCSetDriverTip> {
  private final Provider<SessionTokenStore> sessionProvider;

  private final Provider<Basket> basketProvider;

  public UCSetDriverTip_MembersInjector(
      Provider<SessionTokenStore> sessionProvider,
      Provider<Basket> basketProvider) {
    this.sessionProvider = sessionProvider;
    this.basketProvider = basketProvider;
  }

  public static MembersInjector<UCSetDriverTip> create(
      Provider<SessionTokenStore> sessionProvider,
      Provider<Basket> basketProvider) {
    return new UCSetDriverTip_MembersInjector(
        sessionProvider, basketProvider);
  }

  @Override
  public void injectMembers(UCSetDriverTip instance) {
    // Both providers are asked afresh on each call; whether the values are shared objects depends
    // on the providers.
    injectSession(instance, sessionProvider.get());
    injectBasket(instance, basketProvider.get());
  }

  /**
   * Can be called on its own to set just the session store on an existing instance, leaving basket
   * untouched.
   */
  public static void injectSession(UCSetDriverTip instance, SessionTokenStore session) {
    instance.session = session;
  }

  public static void injectBasket(UCSetDriverTip instance, Basket basket) {
    instance.basket = basket;
  }
}
