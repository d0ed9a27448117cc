package com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions;

import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import dagger.MembersInjector;

/**
 * Sets the store's database helper, which every read and write needs.
 */
public final class EnRouteOrderStoreMembersInjector implements MembersInjector<EnRouteOrderStore> {
  public static void injectDbHelper(EnRouteOrderStore instance, StyleDatabaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
