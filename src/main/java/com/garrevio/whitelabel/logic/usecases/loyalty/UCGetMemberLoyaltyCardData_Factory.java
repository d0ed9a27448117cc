/*
 * Builds UCGetMemberLoyaltyCardData instances for Dagger: it keeps a provider of
 * UseCaseDependencies, and each get pulls a value from it and passes it to the use case
 * constructor through newInstance.
 */
package com.garrevio.whitelabel.logic.usecases.loyalty;

import dagger.internal.Factory;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import javax.inject.Provider;

public final class UCGetMemberLoyaltyCardData_Factory implements Factory<UCGetMemberLoyaltyCardData> {
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public UCGetMemberLoyaltyCardData_Factory(Provider<UseCaseDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCGetMemberLoyaltyCardData get() {
    // The provider is asked again on every call, and newInstance always constructs a new use case.
    return newInstance(dependenciesProvider.get());
  }

  public static UCGetMemberLoyaltyCardData_Factory create(
      Provider<UseCaseDependencies> dependenciesProvider) {
    return new UCGetMemberLoyaltyCardData_Factory(dependenciesProvider);
  }

  public static UCGetMemberLoyaltyCardData newInstance(UseCaseDependencies dependencies) {
    return new UCGetMemberLoyaltyCardData(dependencies);
  }
}
