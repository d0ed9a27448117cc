/*
 * Supplies UCGetQrCodeForOrder instances to Dagger. The factory holds a Provider of
 * UseCaseDependencies, and each get() takes a fresh value from it and passes it through
 * newInstance to the use case constructor.
 */
package com.garrevio.whitelabel.logic.usecases.qr;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Provider;

public final class UCGetQrCodeForOrder_Factory implements Factory<UCGetQrCodeForOrder> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetQrCodeForOrder_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetQrCodeForOrder get() {
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetQrCodeForOrder_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetQrCodeForOrder_Factory(dependenciesProvider);
  }

  /**
   * Lets a caller that already holds a UseCaseDependencies object build the use case directly,
   * without a provider.
   */
  public static UCGetQrCodeForOrder newInstance(UseCaseDependencies dependencies) {
    return new UCGetQrCodeForOrder(dependencies);
  }
}
