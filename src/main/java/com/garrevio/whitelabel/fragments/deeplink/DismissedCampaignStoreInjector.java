/*
 * Gives DismissedCampaignStore its database helper by assigning the provider's value to the
 * databaseHelper field; the store's constructor requests this injection, and every query and write
 * goes through that helper.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;
import javax.inject.Provider;

public final class DismissedCampaignStoreInjector implements MembersInjector<DismissedCampaignStore> {
  private final Provider<StyleDatabaseHelper> databaseHelperProvider;

  public DismissedCampaignStoreInjector(Provider<StyleDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public void injectMembers(DismissedCampaignStore instance) {
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  public static void injectDatabaseHelper(DismissedCampaignStore instance,
      StyleDatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
