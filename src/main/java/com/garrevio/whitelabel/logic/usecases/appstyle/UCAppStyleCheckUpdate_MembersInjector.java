/*
 * Fills the four injected fields of UCAppStyleCheckUpdate. The app, the style store and the
 * database helper are taken from their providers when injectMembers runs. The UCAppStyleGet
 * provider is instead wrapped in a Lazy, so the use case decides when, and whether, that object is
 * built.
 */
package com.garrevio.whitelabel.logic.usecases.appstyle;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

import javax.inject.Provider;

public final class UCAppStyleCheckUpdate_MembersInjector
    implements MembersInjector<UCAppStyleCheckUpdate> {
  private final Provider<WhitelabelApp> appProvider;

  private final Provider<AppStyleStore> appStyleProvider;

  private final Provider<StyleDatabaseHelper> dbHelperProvider;

  /**
   * Kept as a plain Provider; a new Lazy is built around it on each injection.
   */
  private final Provider<UCAppStyleGet> ucGetAppStyleLazyProvider;

  public UCAppStyleCheckUpdate_MembersInjector(Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider,
      Provider<UCAppStyleGet> ucGetAppStyleLazyProvider) {
    this.appProvider = appProvider;
    this.appStyleProvider = appStyleProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.ucGetAppStyleLazyProvider = ucGetAppStyleLazyProvider;
  }

  public static MembersInjector<UCAppStyleCheckUpdate> create(
      Provider<WhitelabelApp> appProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StyleDatabaseHelper> dbHelperProvider,
      Provider<UCAppStyleGet> ucGetAppStyleLazyProvider) {
    return new UCAppStyleCheckUpdate_MembersInjector(
        appProvider, appStyleProvider, dbHelperProvider, ucGetAppStyleLazyProvider);
  }

  @Override
  public void injectMembers(UCAppStyleCheckUpdate instance) {
    injectApp(instance, appProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    // DoubleCheck.lazy calls the provider only on the first get() and returns that same instance
    // afterwards. As a result, UCAppStyleGet and its own injection are created only when the check
    // needs a refetch.
    injectUcGetAppStyleLazy(instance, DoubleCheck.lazy(ucGetAppStyleLazyProvider));
  }

  public static void injectApp(UCAppStyleCheckUpdate instance, WhitelabelApp app) {
    instance.app = app;
  }

  public static void injectAppStyle(UCAppStyleCheckUpdate instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectDbHelper(UCAppStyleCheckUpdate instance, StyleDatabaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  /**
   * Takes a ready Lazy, so code outside injectMembers can pass in its own.
   */
  public static void injectUcGetAppStyleLazy(
      UCAppStyleCheckUpdate instance,
      Lazy<UCAppStyleGet> ucGetAppStyleLazy) {
    instance.ucGetAppStyleLazy = ucGetAppStyleLazy;
  }
}
