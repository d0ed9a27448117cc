/*
 * Implements Dagger's MembersInjector for UCSubmitStoreReview. It keeps a Provider of
 * MemberSession, and each injectMembers call takes one value from it and writes it into the use
 * case's package-private userDetailsCache field.
 */
package com.garrevio.whitelabel.logic.usecases.storereview;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class UCSubmitStoreReview_MembersInjector implements MembersInjector<UCSubmitStoreReview> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  public UCSubmitStoreReview_MembersInjector(Provider<MemberSession> userDetailsCacheProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
  }

  public static MembersInjector<UCSubmitStoreReview> create(
      Provider<MemberSession> userDetailsCacheProvider) {
    return new UCSubmitStoreReview_MembersInjector(userDetailsCacheProvider);
  }

  @Override
  public void injectMembers(UCSubmitStoreReview instance) {
    // get() is called once per injectMembers call; whether instances are shared depends on how the
    // provider is scoped.
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
  }

  public static void injectUserDetailsCache(
      UCSubmitStoreReview instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }
}
