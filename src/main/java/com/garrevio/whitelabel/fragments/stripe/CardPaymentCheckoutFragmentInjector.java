/*
 * Assigns each of the thirteen injected fields of CardPaymentCheckoutFragment through its own
 * static setter. Each setter is a plain assignment with no null check. They write the fragment's
 * package-private fields directly, so this class has to stay in the fragment's package.
 */
package com.garrevio.whitelabel.fragments.stripe;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import com.garrevio.whitelabel.StyleConfig;

public final class CardPaymentCheckoutFragmentInjector implements MembersInjector<CardPaymentCheckoutFragment> {
  /**
   * Satisfies MembersInjector for the fragment type; calling only this leaves every injected field
   * as it was.
   */
  @Override
  public void injectMembers(final CardPaymentCheckoutFragment instance) {
    // fields are set through the static setters below
  }

  /**
   * The fragment pushes and removes progress entries on this object by tag while verifying
   * loyalty.
   */
  public static void setProgressTracker(CardPaymentCheckoutFragment instance,
      TitleStack progressTracker) {
    instance.progressTracker = progressTracker;
  }

  public static void setBasket(CardPaymentCheckoutFragment instance, Basket basket) {
    instance.basket = basket;
  }

  /**
   * onViewCreated reads businessId from this value, so it must be set before the view is created.
   */
  public static void setConfig(CardPaymentCheckoutFragment instance, BusinessSettings config) {
    instance.config = config;
  }

  /**
   * session must be able to return a selected store, since onViewCreated and onOrderPlaced both
   * dereference it.
   */
  public static void setSession(CardPaymentCheckoutFragment instance, StoreManager session) {
    instance.session = session;
  }

  public static void setOrderState(CardPaymentCheckoutFragment instance,
      PastOrdersSubject orderState) {
    // onOrderPlaced resets this object's selection and clears its anchorId.
    instance.orderState = orderState;
  }

  public static void setAppSettings(CardPaymentCheckoutFragment instance, StyleConfig appSettings) {
    instance.appSettings = appSettings;
  }

  public static void setCustomerDetails(CardPaymentCheckoutFragment instance,
      AddressForm customerDetails) {
    instance.customerDetails = customerDetails;
  }

  public static void setUpdateStripeSource(CardPaymentCheckoutFragment instance,
      UCUpdateStripeSource updateStripeSource) {
    instance.updateStripeSource = updateStripeSource;
  }

  public static void setVerifyPaymentUseCase(CardPaymentCheckoutFragment instance,
      UCOrderVerifyPayment verifyPaymentUseCase) {
    instance.verifyPaymentUseCase = verifyPaymentUseCase;
  }

  public static void setBasketGetUseCase(CardPaymentCheckoutFragment instance,
      UCBasketGet basketGetUseCase) {
    instance.basketGetUseCase = basketGetUseCase;
  }

  public static void setPreferences(CardPaymentCheckoutFragment instance,
      MemberSession preferences) {
    // preferences decides whether the save-card row is shown, and it records that the user has
    // ordered.
    instance.preferences = preferences;
  }

  public static void setLoyaltyService(CardPaymentCheckoutFragment instance,
      SubscriptionCreator loyaltyService) {
    instance.loyaltyService = loyaltyService;
  }

  public static void setOrderCompletionNotifier(CardPaymentCheckoutFragment instance,
      DriverLocationTracker orderCompletionNotifier) {
    // Receives the placed order's id and the store phone in onOrderPlaced.
    instance.orderCompletionNotifier = orderCompletionNotifier;
  }
}
