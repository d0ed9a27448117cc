/*
 * Provides DismissedCampaignStore to Dagger, with get calling provideInstance and that calling the
 * static proxyProvideDeepLinkStore, which asks the module's createDismissedCampaignStore for the
 * value.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DismissedCampaignStoreFactory implements Factory<DismissedCampaignStore> {
  /**
   * Held for the factory's lifetime; it is the only state and is read on every request.
   */
  private final AppModule module;

  public DismissedCampaignStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DismissedCampaignStore get() {
    return provideInstance();
  }

  /**
   * No caching happens here; each call delegates to the module.
   */
  public DismissedCampaignStore provideInstance() {
    return proxyProvideDeepLinkStore(module);
  }

  /**
   * Equivalent to the constructor; the module is stored without a null check.
   */
  public static DismissedCampaignStoreFactory create(AppModule module) {
    return new DismissedCampaignStoreFactory(module);
  }

  public static DismissedCampaignStore proxyProvideDeepLinkStore(AppModule instance) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideDeepLinkStore before the value leaves the
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.createDismissedCampaignStore());
  }
}
