package com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates;

import com.google.gson.Gson;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

/**
 * Field setters for DelayedDriverOrderStore; dbHelper and gson must be set before any database
 * call.
 */
public final class DelayedDriverOrderStoreInjector
    implements a.b_2<DelayedDriverOrderStore> {
  public static void setDbHelper(DelayedDriverOrderStore instance, StyleDatabaseHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void setGson(DelayedDriverOrderStore instance, Gson gson) {
    instance.gson = gson;
  }
}
