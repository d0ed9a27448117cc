/*
 * Provides ProofOfAgeSettingsCache to Dagger from the application object: get calls
 * provideInstance, which takes a WhitelabelApp from appProvider and passes it with the module to
 * proxyProvideOrderModel, ending in createProofOfAgeSettingsCache. The module and the provider are
 * fixed at construction, and no cache is kept here.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the proof-of-age cache through the module's provideOrderModel method, which takes the
 * application instance.
 */
public final class ProofOfAgeSettingsCacheFactory implements Factory<ProofOfAgeSettingsCache> {
  private final AppModule module;

  /**
   * Kept as a provider, so the application is not requested until the first provision.
   */
  private final Provider<WhitelabelApp> appProvider;

  public ProofOfAgeSettingsCacheFactory(AppModule module, Provider<WhitelabelApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ProofOfAgeSettingsCache get() {
    return provideInstance();
  }

  public ProofOfAgeSettingsCache provideInstance() {
    // The application is taken from appProvider on every call.
    return proxyProvideOrderModel(module, appProvider.get());
  }

  public static ProofOfAgeSettingsCacheFactory create(AppModule module, Provider<WhitelabelApp> appProvider) {
    return new ProofOfAgeSettingsCacheFactory(module, appProvider);
  }

  /**
   * Static provision step; app is forwarded unchanged, and a null instance throws before the
   * module is reached.
   */
  public static ProofOfAgeSettingsCache proxyProvideOrderModel(AppModule instance,
      WhitelabelApp app) {
    // Preconditions.checkNotNullFromProvides rejects a null from provideOrderModel at this point, not at the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.createProofOfAgeSettingsCache(app));
  }
}
