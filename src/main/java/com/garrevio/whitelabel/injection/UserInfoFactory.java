package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.cache.MemberSummarySubject;

/**
 * Factory for MemberSummarySubject that calls the module method each time get is called.
 */
public final class UserInfoFactory implements Factory<MemberSummarySubject> {
  private final AppModule module;

  public UserInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MemberSummarySubject get() {
    return proxyProvideUserInfo(module);
  }

  public static UserInfoFactory create(AppModule module) {
    return new UserInfoFactory(module);
  }

  /** Proxies {@link AppModule#memberSummarySubject()}. */
  public static MemberSummarySubject proxyProvideUserInfo(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createMemberSummarySubject());
  }
}
