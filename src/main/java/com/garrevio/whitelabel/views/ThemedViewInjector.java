/*
 * Sets the appStyle field of a SimpleWebViewDialog from the AppStyleStore provider each time
 * injectMembers runs.
 */
package com.garrevio.whitelabel.views;

import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import javax.inject.Provider;

public final class ThemedViewInjector implements dagger.MembersInjector<SimpleWebViewDialog> {
  private final Provider<AppStyleStore> appStyleProvider;

  public ThemedViewInjector(Provider<AppStyleStore> appStyleProvider) {
    this.appStyleProvider = appStyleProvider;
  }

  @Override
  public void injectMembers(SimpleWebViewDialog instance) {
    injectAppStyle(instance, appStyleProvider.get());
  }

  /**
   * Bare assignment; it can be called alone to replace the style store.
   */
  public static void injectAppStyle(SimpleWebViewDialog instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }
}
