package com.garrevio.whitelabel.fragments.deeplink;

import a.MembersInjector;

import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;

/**
 * Sets the database helper on the store.
 */
public final class DismissedCampaignStoreInjector implements MembersInjector<DismissedCampaignStore> {
  public static void injectDatabaseHelper(DismissedCampaignStore instance,
      StyleDatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
