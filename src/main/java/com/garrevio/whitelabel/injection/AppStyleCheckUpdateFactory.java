/*
 * Builds UCAppStyleCheckUpdate instances for injection by delegating to
 * UseCaseModule.createAppStyleCheckUpdate. Control runs from get() to newAppStyleCheckUpdate() to
 * provideAppStyleCheckUpdate. The provider is read in the middle step and the module is called in
 * the last.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppStyleCheckUpdateFactory
    implements Factory<UCAppStyleCheckUpdate> {
  private final UseCaseModule component;

  private final Provider<UseCaseDependencies> dependenciesProvider;

  public AppStyleCheckUpdateFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCAppStyleCheckUpdate get() {
    return newAppStyleCheckUpdate();
  }

  public UCAppStyleCheckUpdate newAppStyleCheckUpdate() {
    // No instance is kept between calls, so two get() calls lead to two module invocations.
    return provideAppStyleCheckUpdate(component, dependenciesProvider.get());
  }

  /**
   * Static alternative to the constructor with identical arguments. The returned factory holds
   * them and does no work until get() is called.
   */
  public static AppStyleCheckUpdateFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new AppStyleCheckUpdateFactory(component, dependenciesProvider);
  }

  public static UCAppStyleCheckUpdate provideAppStyleCheckUpdate(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The module's output goes through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createAppStyleCheckUpdate(dependencies));
  }
}
