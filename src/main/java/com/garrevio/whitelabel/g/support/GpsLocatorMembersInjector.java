/*
 * Dagger members injector that sets GpsLocator's progress field from a TitleStack provider;
 * GpsLocator's constructor triggers it through the app component.
 */
package com.garrevio.whitelabel.g.support;

import com.garrevio.whitelabel.dialog.TitleStack;
import javax.inject.Provider;

public final class GpsLocatorMembersInjector implements dagger.MembersInjector<GpsLocator> {
  private final Provider<TitleStack> progressProvider;

  public GpsLocatorMembersInjector(Provider<TitleStack> progressProvider) {
    this.progressProvider = progressProvider;
  }

  @Override
  public void injectMembers(GpsLocator instance) {
    injectProgress(instance, progressProvider.get());
  }

  /**
   * Can assign the field directly because progress is package-private and this class is in the
   * same package.
   */
  public static void injectProgress(GpsLocator instance, TitleStack progress) {
    instance.progress = progress;
  }
}
