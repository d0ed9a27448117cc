/*
 * Hands DeepLinkSubject instances to Dagger: get passes the held AppModule to
 * proxyProvideShipping, which calls createDeepLinkSubject and null-checks the result.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;

/**
 * Factory for DeepLinkSubject, delegating to the module method on every get.
 */
public final class DeepLinkSubjectFactory implements Factory<DeepLinkSubject> {
  private final AppModule module;

  public DeepLinkSubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkSubject get() {
    return proxyProvideShipping(module);
  }

  public static DeepLinkSubjectFactory create(AppModule module) {
    return new DeepLinkSubjectFactory(module);
  }

  /** Proxies {@link AppModule#deepLinkSubject()}. */
  public static DeepLinkSubject proxyProvideShipping(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(instance.createDeepLinkSubject());
  }
}
