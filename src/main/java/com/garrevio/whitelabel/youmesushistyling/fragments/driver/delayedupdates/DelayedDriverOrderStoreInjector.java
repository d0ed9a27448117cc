/*
 * Dagger members injector that gives DelayedDriverOrderStore its StyleDatabaseHelper and Gson,
 * with one get call on each Provider per injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates;

import com.google.gson.Gson;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;
import javax.inject.Provider;

public final class DelayedDriverOrderStoreInjector
    implements dagger.MembersInjector<DelayedDriverOrderStore> {
  private final Provider<StyleDatabaseHelper> dbHelperProvider;
  private final Provider<Gson> gsonProvider;

  /**
   * Only stores the providers; no object is fetched here.
   */
  public DelayedDriverOrderStoreInjector(Provider<StyleDatabaseHelper> dbHelperProvider,
      Provider<Gson> gsonProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(DelayedDriverOrderStore instance) {
    setDbHelper(instance, dbHelperProvider.get());
    setGson(instance, gsonProvider.get());
  }

  /**
   * The static setters assign the package-private fields directly and do no null checks.
   */
  public static void setDbHelper(DelayedDriverOrderStore instance, StyleDatabaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void setGson(DelayedDriverOrderStore instance, Gson gson) {
    instance.gson = gson;
  }
}
