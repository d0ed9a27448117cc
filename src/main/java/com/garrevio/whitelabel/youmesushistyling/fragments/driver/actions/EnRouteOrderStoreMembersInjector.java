/*
 * A Dagger MembersInjector for EnRouteOrderStore. injectMembers takes one StyleDatabaseHelper from
 * its Provider and gives it to the static injectDbHelper, which assigns the store's
 * package-private dbHelper field and can also be called directly.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions;

import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EnRouteOrderStoreMembersInjector implements MembersInjector<EnRouteOrderStore> {
  private final Provider<StyleDatabaseHelper> dbHelperProvider;

  public EnRouteOrderStoreMembersInjector(Provider<StyleDatabaseHelper> dbHelperProvider) {
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public void injectMembers(EnRouteOrderStore instance) {
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectDbHelper(EnRouteOrderStore instance, StyleDatabaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
