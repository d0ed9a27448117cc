/*
 * Provides PaymentMethodSubject to Dagger; get hands the stored AppModule to proxyProvideCart,
 * which calls createPaymentMethodSubject.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;

/**
 * Factory for PaymentMethodSubject delegating to the module method on every get.
 */
public final class PaymentMethodSubjectFactory implements Factory<PaymentMethodSubject> {
  private final AppModule module;

  public PaymentMethodSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PaymentMethodSubject get() {
    return proxyProvideCart(module);
  }

  public static PaymentMethodSubjectFactory create(AppModule module) {
    return new PaymentMethodSubjectFactory(module);
  }

  /** Proxies {@link AppModule#paymentMethodSubject()}. */
  public static PaymentMethodSubject proxyProvideCart(AppModule instance) {
    // Static so generated code can provide without a factory; the module's result is null-checked,
    // so get either returns a non-null subject or throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createPaymentMethodSubject());
  }
}
