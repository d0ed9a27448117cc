/*
 * Provides UCSelectTable use cases by passing provider-supplied UseCaseDependencies to
 * UseCaseModule.createSelectTable. The instance path through get() and newSelectTable(), and the
 * static provideSelectTable, both end in that call.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UCSelectTable;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SelectTableFactory implements Factory<UCSelectTable> {
  private final UseCaseModule component;

  /**
   * Deferred source of the dependencies, queried once for each use case.
   */
  private final Provider<UseCaseDependencies> dependenciesProvider;

  public SelectTableFactory(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public UCSelectTable get() {
    return newSelectTable();
  }

  public UCSelectTable newSelectTable() {
    // Reads the provider each time, so the use case reflects the dependencies available at that
    // moment; nothing is cached.
    return provideSelectTable(component, dependenciesProvider.get());
  }

  /**
   * Wraps the constructor; nothing is resolved yet.
   */
  public static SelectTableFactory create(
      UseCaseModule component, Provider<UseCaseDependencies> dependenciesProvider) {
    return new SelectTableFactory(component, dependenciesProvider);
  }

  public static UCSelectTable provideSelectTable(
      UseCaseModule component, UseCaseDependencies dependencies) {
    // The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createSelectTable(dependencies));
  }
}
