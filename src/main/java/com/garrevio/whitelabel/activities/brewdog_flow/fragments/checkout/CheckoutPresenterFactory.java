/*
 * Builds an OrderMethodViewModel from eleven providers. create() passes five of them to the view
 * model as DoubleCheck-backed Lazy values and resolves the other six immediately. get() just calls
 * create(), so each call yields a new view model. Of the two static newInstance overloads, the one
 * taking Providers returns this factory, and the one taking Lazies and values calls the view model
 * constructor.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.util.AddressLookup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckoutPresenterFactory implements Factory {
  /**
   * Field names do not follow their types. repository holds AddressLookup, settings holds
   * Analytics, userSession holds StoreManager, storeSession holds MemberSession, paymentOption
   * holds Basket, and basket holds CategoryCache.
   */
  private final Provider<AddressLookup> repository;

  private final Provider<Analytics> settings;

  private final Provider<StoreManager> userSession;

  private final Provider<UCUserSetLocation> setLocation;

  private final Provider<MemberSession> storeSession;

  private final Provider<BusinessSettings> business;

  private final Provider<FulfilmentScheduler> activeFragment;

  private final Provider<UCBasketGet> basketGet;

  private final Provider<Basket> paymentOption;

  private final Provider<UCBasketClear> basketClear;

  private final Provider<CategoryCache> basket;

  public CheckoutPresenterFactory(Provider<AddressLookup> repository,
      Provider<Analytics> settings, Provider<StoreManager> userSession,
      Provider<UCUserSetLocation> setLocation, Provider<MemberSession> storeSession,
      Provider<BusinessSettings> business,
      Provider<FulfilmentScheduler> activeFragment, Provider<UCBasketGet> basketGet,
      Provider<Basket> paymentOption, Provider<UCBasketClear> basketClear,
      Provider<CategoryCache> basket) {
    this.repository = repository;
    this.settings = settings;
    this.userSession = userSession;
    this.setLocation = setLocation;
    this.storeSession = storeSession;
    this.business = business;
    this.activeFragment = activeFragment;
    this.basketGet = basketGet;
    this.paymentOption = paymentOption;
    this.basketClear = basketClear;
    this.basket = basket;
  }

  @Override
  public Object get() {
    return create();
  }

  public OrderMethodViewModel create() {
    // The Lazy arguments make the compiler pick the newInstance that returns the view model. The
    // six direct get() calls run now, so their failures surface here. The five Lazy providers run
    // only on their first get().
    return newInstance(DoubleCheck.lazy(
        repository) , DoubleCheck.lazy(settings) , DoubleCheck.lazy(userSession) , DoubleCheck.lazy(setLocation) , DoubleCheck.lazy(storeSession) ,  business.get() ,  activeFragment.get() ,  basketGet.get() ,  paymentOption.get() ,  basketClear.get() ,  basket.get());
  }

  /**
   * This takes the same eleven providers as the constructor and returns a factory, not a view
   * model.
   */
  public static CheckoutPresenterFactory newInstance(Provider<AddressLookup> repository,
      Provider<Analytics> settings, Provider<StoreManager> userSession,
      Provider<UCUserSetLocation> setLocation, Provider<MemberSession> storeSession,
      Provider<BusinessSettings> business, Provider<FulfilmentScheduler> activeFragment,
      Provider<UCBasketGet> basketGet, Provider<Basket> paymentOption,
      Provider<UCBasketClear> basketClear, Provider<CategoryCache> basket) {
    return new CheckoutPresenterFactory(repository,  settings,  userSession,  setLocation,  storeSession,  business,  activeFragment,  basketGet,  paymentOption,  basketClear,  basket);
  }

  public static OrderMethodViewModel newInstance(Lazy<AddressLookup> repository,
      Lazy<Analytics> settings, Lazy<StoreManager> userSession,
      Lazy<UCUserSetLocation> setLocation, Lazy<MemberSession> storeSession,
      BusinessSettings business, FulfilmentScheduler activeFragment,
      UCBasketGet basketGet, Basket paymentOption, UCBasketClear basketClear,
      CategoryCache basket) {
    // The arguments are forwarded in the same order: the five Lazy values first, then the six
    // resolved ones.
    return new OrderMethodViewModel(repository, settings, userSession, setLocation, storeSession, business, activeFragment, basketGet, paymentOption, basketClear, basket);
  }
}
