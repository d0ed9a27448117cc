/*
 * Dagger MembersInjector that fills the package-private userDetailsCache and app fields of
 * UCUpdateProfile from two providers. injectMembers takes one value from each provider per call
 * and assigns it. The static inject methods perform the same assignments one field at a time.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class UCUpdateProfile_MembersInjector implements MembersInjector<UCUpdateProfile> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  private final Provider<WhitelabelApp> appProvider;

  public UCUpdateProfile_MembersInjector(
      Provider<MemberSession> userDetailsCacheProvider, Provider<WhitelabelApp> appProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<UCUpdateProfile> create(
      Provider<MemberSession> userDetailsCacheProvider, Provider<WhitelabelApp> appProvider) {
    return new UCUpdateProfile_MembersInjector(userDetailsCacheProvider, appProvider);
  }

  @Override
  public void injectMembers(UCUpdateProfile instance) {
    // Each provider is asked again on every call, so whether instances are shared depends on the
    // providers' scope.
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
    injectApp(instance, appProvider.get());
  }

  public static void injectUserDetailsCache(
      UCUpdateProfile instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }

  public static void injectApp(UCUpdateProfile instance, WhitelabelApp app) {
    instance.app = app;
  }
}
