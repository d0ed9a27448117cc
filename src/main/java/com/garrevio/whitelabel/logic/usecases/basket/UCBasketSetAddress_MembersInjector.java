/*
 * Assigns the six dependencies of UCBasketSetAddress from their providers: the session store, the
 * Basket, the AddressForm cache, the MemberSession, the BusinessSettings and the application
 * object. injectMembers takes one value from each provider and passes it to a static setter. Each
 * setter can also be called on its own to set a single field.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.SessionTokenStore;

import javax.inject.Provider;

public final class UCBasketSetAddress_MembersInjector implements MembersInjector<UCBasketSetAddress> {
  /**
   * The providers are kept unresolved; get() is not called until injectMembers runs, so building
   * the injector asks nothing of them.
   */
  private final Provider<SessionTokenStore> sessionProvider;

  private final Provider<Basket> basketProvider;

  private final Provider<AddressForm> basketUserDetailsCacheProvider;

  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<BusinessSettings> businessProfileProvider;

  private final Provider<WhitelabelApp> appProvider;

  public UCBasketSetAddress_MembersInjector(
      Provider<SessionTokenStore> sessionProvider,
      Provider<Basket> basketProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<WhitelabelApp> appProvider) {
    this.sessionProvider = sessionProvider;
    this.basketProvider = basketProvider;
    this.basketUserDetailsCacheProvider = basketUserDetailsCacheProvider;
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.businessProfileProvider = businessProfileProvider;
    this.appProvider = appProvider;
  }

  /**
   * Factory equivalent of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<UCBasketSetAddress> create(
      Provider<SessionTokenStore> sessionProvider,
      Provider<Basket> basketProvider,
      Provider<AddressForm> basketUserDetailsCacheProvider,
      Provider<MemberSession> userDetailsCacheProvider,
      Provider<BusinessSettings> businessProfileProvider,
      Provider<WhitelabelApp> appProvider) {
    return new UCBasketSetAddress_MembersInjector(
        sessionProvider, basketProvider, basketUserDetailsCacheProvider, userDetailsCacheProvider, businessProfileProvider, appProvider);
  }

  @Override
  public void injectMembers(UCBasketSetAddress instance) {
    // None of the setters reads another field, so this fixed order has no effect on the result;
    // each provider's get() runs once per call.
    injectSession(instance, sessionProvider.get());
    injectBasket(instance, basketProvider.get());
    injectBasketUserDetailsCache(instance, basketUserDetailsCacheProvider.get());
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectBusinessProfile(instance, businessProfileProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Static so that one field can be set on an existing instance without a full injectMembers pass;
   * it writes the field directly without a null check.
   */
  public static void injectSession(UCBasketSetAddress instance, SessionTokenStore session) {
    instance.session = session;
  }

  public static void injectBasket(UCBasketSetAddress instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectBasketUserDetailsCache(UCBasketSetAddress instance, AddressForm basketUserDetailsCache) {
    instance.basketUserDetailsCache = basketUserDetailsCache;
  }

  public static void injectUserDetailsCache(UCBasketSetAddress instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectBusinessProfile(UCBasketSetAddress instance, BusinessSettings businessProfile) {
    instance.businessProfile = businessProfile;
  }

  /**
   * The application object is read by requestRaw only when a failure code needs dialog text.
   */
  public static void injectApp(UCBasketSetAddress instance, WhitelabelApp app) {
    instance.app = app;
  }
}
