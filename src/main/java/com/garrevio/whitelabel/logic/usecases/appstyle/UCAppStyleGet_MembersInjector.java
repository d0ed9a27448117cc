/*
 * Fills the app, style store and database helper fields of UCAppStyleGet. Each injectMembers call
 * takes one value from each provider and writes it into the package-private field.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import dagger.MembersInjector;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import javax.inject.Provider;

public final class UCAppStyleGet_MembersInjector
    implements MembersInjector<UCAppStyleGet> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<AppStyleStore> appStyleProvider;

  private final Provider<StyleDatabaseHelper> dbHelperProvider;

  public UCAppStyleGet_MembersInjector(Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider) {
    this.appProvider = appProvider;
    this.appStyleProvider = appStyleProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  /**
   * Static factory that only stores the three providers; none is queried until injectMembers.
   */
  public static MembersInjector<UCAppStyleGet> create(Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider) {
    return new UCAppStyleGet_MembersInjector(appProvider, appStyleProvider, dbHelperProvider);
  }

  @Override
  public void injectMembers(UCAppStyleGet instance) {
    // Each get() happens per injection, so provider scoping decides whether the helper and store
    // are the same objects UCAppStyleCheckUpdate holds.
    injectApp(instance, appProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
  }

  public static void injectApp(UCAppStyleGet instance, WhitelabelApp app) {
    instance.app = app;
  }

  public static void injectAppStyle(UCAppStyleGet instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectDbHelper(UCAppStyleGet instance, StyleDatabaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }
}
