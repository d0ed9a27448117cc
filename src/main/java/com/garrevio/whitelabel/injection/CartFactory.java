package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

/**
 * Factory for PaymentMethodSubject delegating to the module method on every get.
 */
public final class CartFactory implements Factory<PaymentMethodSubject> {
  private final AppModule module;

  public CartFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PaymentMethodSubject get() {
    return proxyProvideCart(module);
  }

  public static CartFactory create(AppModule module) {
    return new CartFactory(module);
  }

  /** Proxies {@link AppModule#paymentMethodSubject()}. */
  public static PaymentMethodSubject proxyProvideCart(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createPaymentMethodSubject());
  }
}
