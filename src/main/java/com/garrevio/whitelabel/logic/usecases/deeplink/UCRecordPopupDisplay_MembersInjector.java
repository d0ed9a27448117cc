/*
 * A Dagger MembersInjector for UCRecordPopupDisplay's single @Inject field. It keeps a
 * MemberSession provider, and on injectMembers it calls get() once and assigns the value through
 * the static injectUserDetailsCache setter. That setter can also be used alone to set the field
 * directly, which needs this class to share the use case's package.
 */
package com.garrevio.whitelabel.logic.usecases.deeplink;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

public final class UCRecordPopupDisplay_MembersInjector implements MembersInjector<UCRecordPopupDisplay> {
  private final Provider<MemberSession> userDetailsCacheProvider;

  public UCRecordPopupDisplay_MembersInjector(Provider<MemberSession> userDetailsCacheProvider) {
    this.userDetailsCacheProvider = userDetailsCacheProvider;
  }

  public static MembersInjector<UCRecordPopupDisplay> create(Provider<MemberSession> userDetailsCacheProvider) {
    return new UCRecordPopupDisplay_MembersInjector(userDetailsCacheProvider);
  }

  @Override
  public void injectMembers(UCRecordPopupDisplay instance) {
    injectUserDetailsCache(instance, userDetailsCacheProvider.get());
  }

  public static void injectUserDetailsCache(UCRecordPopupDisplay instance, MemberSession userDetailsCache) {
    instance.userDetailsCache = userDetailsCache;
  }
}
