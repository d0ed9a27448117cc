/*
 * Provides MemberSummarySubject to Dagger: get forwards the held AppModule to
 * proxyProvideUserInfo, which calls createMemberSummarySubject.
 */
package com.garrevio.whitelabel.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.garrevio.whitelabel.models.cache.MemberSummarySubject;

/**
 * Factory for MemberSummarySubject that calls the module method each time get is called.
 */
public final class MemberSummarySubjectFactory implements Factory<MemberSummarySubject> {
  /**
   * The only state, set once; every request reads it.
   */
  private final AppModule module;

  public MemberSummarySubjectFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MemberSummarySubject get() {
    return proxyProvideUserInfo(module);
  }

  public static MemberSummarySubjectFactory create(AppModule module) {
    return new MemberSummarySubjectFactory(module);
  }

  /** Proxies {@link AppModule#memberSummarySubject()}. */
  public static MemberSummarySubject proxyProvideUserInfo(AppModule instance) {
    // A null return from createMemberSummarySubject becomes a NullPointerException here instead of
    // reaching the consumer.
    return Preconditions.checkNotNullFromProvides(instance.createMemberSummarySubject());
  }
}
