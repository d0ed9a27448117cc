/*
 * Creates a StoreFinderViewModel from thirteen providers. create() resolves eight of them
 * immediately. It passes the other five (basket, best-store picker, category cache, basket clear
 * and store change) as DoubleCheck-backed Lazy values, which call their provider on first get()
 * and reuse that result afterwards. Of the two static newInstance overloads, the Provider one
 * builds this factory, and the value one runs the view model constructor that create() relies on.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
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

/**
 * Builds a new StoreFinderViewModel on each get().
 */
public final class StoreSelectionPresenterFactory implements Factory {
  private final Provider<Analytics> analytics;

  private final Provider<BusinessSettings> businessProfile;

  private final Provider<UCUserSetLocation> setLocation;

  /**
   * basket and categoryCache reach the view model only as Lazy wrappers, so their providers may
   * never run if the view model never reads them.
   */
  private final Provider<Basket> basket;

  private final Provider<UCUserPickBestStore> pickBestStore;

  private final Provider<CategoryCache> categoryCache;

  private final Provider<UCBasketClear> clearBasket;

  private final Provider<UCComingSoonSubmission> comingSoonSubmission;

  private final Provider<UCUserChangeSelectedStore> changeSelectedStore;

  private final Provider<StoreManager> storeManager;

  private final Provider<FulfilmentScheduler> fulfilmentScheduler;

  private final Provider<AddressLookup> addressLookup;

  private final Provider<MemberSession> memberSession;

  /**
   * The constructor only stores the providers. Nothing is created until create() runs.
   */
  public StoreSelectionPresenterFactory(Provider<Analytics> analytics,
      Provider<BusinessSettings> businessProfile, Provider<UCUserSetLocation> setLocation,
      Provider<Basket> basket, Provider<UCUserPickBestStore> pickBestStore,
      Provider<CategoryCache> categoryCache, Provider<UCBasketClear> clearBasket,
      Provider<UCComingSoonSubmission> comingSoonSubmission,
      Provider<UCUserChangeSelectedStore> changeSelectedStore,
      Provider<StoreManager> storeManager, Provider<FulfilmentScheduler> fulfilmentScheduler,
      Provider<AddressLookup> addressLookup, Provider<MemberSession> memberSession) {
    this.analytics = analytics;
    this.businessProfile = businessProfile;
    this.setLocation = setLocation;
    this.basket = basket;
    this.pickBestStore = pickBestStore;
    this.categoryCache = categoryCache;
    this.clearBasket = clearBasket;
    this.comingSoonSubmission = comingSoonSubmission;
    this.changeSelectedStore = changeSelectedStore;
    this.storeManager = storeManager;
    this.fulfilmentScheduler = fulfilmentScheduler;
    this.addressLookup = addressLookup;
    this.memberSession = memberSession;
  }

  @Override
  public Object get() {
    return create();
  }

  public StoreFinderViewModel create() {
    // The eight direct get() calls run in argument order, so one that throws aborts creation
    // before any view model exists. The five DoubleCheck.lazy wrappers defer their providers.
    // Passing Lazy arguments makes the compiler choose the newInstance overload that returns the
    // view model rather than a factory.
    return newInstance(
         analytics.get() ,  businessProfile.get() ,  setLocation.get() , DoubleCheck.lazy(basket) , DoubleCheck.lazy(pickBestStore) , DoubleCheck.lazy(categoryCache) , DoubleCheck.lazy(clearBasket) ,  comingSoonSubmission.get() , DoubleCheck.lazy(changeSelectedStore) ,  storeManager.get() ,  fulfilmentScheduler.get() ,  addressLookup.get() ,  memberSession.get());
  }

  /**
   * This returns a factory wired to the same thirteen providers, the same as calling the
   * constructor directly.
   */
  public static StoreSelectionPresenterFactory newInstance(Provider<Analytics> analytics,
      Provider<BusinessSettings> businessProfile, Provider<UCUserSetLocation> setLocation,
      Provider<Basket> basket, Provider<UCUserPickBestStore> pickBestStore,
      Provider<CategoryCache> categoryCache, Provider<UCBasketClear> clearBasket,
      Provider<UCComingSoonSubmission> comingSoonSubmission,
      Provider<UCUserChangeSelectedStore> changeSelectedStore,
      Provider<StoreManager> storeManager, Provider<FulfilmentScheduler> fulfilmentScheduler,
      Provider<AddressLookup> addressLookup, Provider<MemberSession> memberSession) {
    return new StoreSelectionPresenterFactory(analytics,  businessProfile,  setLocation,  basket,  pickBestStore,  categoryCache,  clearBasket,  comingSoonSubmission,  changeSelectedStore,  storeManager,  fulfilmentScheduler,  addressLookup,  memberSession);
  }

  /**
   * This bypasses the providers entirely and forwards all thirteen resolved values and Lazies, in
   * the same order, to the StoreFinderViewModel constructor.
   */
  public static StoreFinderViewModel newInstance(Analytics analytics,
      BusinessSettings businessProfile, UCUserSetLocation setLocation, Lazy<Basket> basket,
      Lazy<UCUserPickBestStore> pickBestStore, Lazy<CategoryCache> categoryCache,
      Lazy<UCBasketClear> clearBasket, UCComingSoonSubmission comingSoonSubmission,
      Lazy<UCUserChangeSelectedStore> changeSelectedStore, StoreManager storeManager,
      FulfilmentScheduler fulfilmentScheduler, AddressLookup addressLookup,
      MemberSession memberSession) {
    return new StoreFinderViewModel(analytics, businessProfile, setLocation, basket, pickBestStore, categoryCache, clearBasket, comingSoonSubmission, changeSelectedStore, storeManager, fulfilmentScheduler, addressLookup, memberSession);
  }
}
