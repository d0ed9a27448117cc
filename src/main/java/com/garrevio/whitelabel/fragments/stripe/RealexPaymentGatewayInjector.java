/*
 * Assigns the nine injected fields of RealexPaymentGateway through static setters, one per field,
 * each a plain assignment. The fields filled by the constructor (context, callbacks and
 * businessSettings) have no setter here. The setters write package-private fields, so this class
 * must stay in the gateway's package.
 */
package com.garrevio.whitelabel.fragments.stripe;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

public final class RealexPaymentGatewayInjector implements MembersInjector<RealexPaymentGateway> {
  /**
   * The gateway constructor reads session right after its own inject call, so whatever performs
   * injection must have set session by then.
   */
  @Override
  public void injectMembers(final RealexPaymentGateway instance) {
    // fields are set through the static setters below
  }

  public static void setConfig(RealexPaymentGateway instance, BusinessSettings config) {
    instance.config = config;
  }

  public static void setSession(RealexPaymentGateway instance, StoreManager session) {
    instance.session = session;
  }

  public static void setBasket(RealexPaymentGateway instance, Basket basket) {
    // getSurcharge reads from this basket.
    instance.basket = basket;
  }

  public static void setProgressTracker(RealexPaymentGateway instance,
      TitleStack progressTracker) {
    instance.progressTracker = progressTracker;
  }

  public static void setCustomerDetails(RealexPaymentGateway instance,
      AddressForm customerDetails) {
    instance.customerDetails = customerDetails;
  }

  public static void setUpdateStripeSource(RealexPaymentGateway instance,
      UCUpdateStripeSource updateStripeSource) {
    instance.updateStripeSource = updateStripeSource;
  }

  public static void setOrderState(RealexPaymentGateway instance, PastOrdersSubject orderState) {
    // Supplies the anchorId sent as orderId in every payment request.
    instance.orderState = orderState;
  }

  public static void setVerifyPaymentUseCase(RealexPaymentGateway instance,
      UCOrderVerifyPayment verifyPaymentUseCase) {
    instance.verifyPaymentUseCase = verifyPaymentUseCase;
  }

  public static void setAddCardUseCase(RealexPaymentGateway instance,
      UCRealexAddCard addCardUseCase) {
    // Used only by addCard, to register a card before paying.
    instance.addCardUseCase = addCardUseCase;
  }
}
