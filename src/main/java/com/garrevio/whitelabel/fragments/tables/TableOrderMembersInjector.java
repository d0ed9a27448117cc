/*
 * Assigns the dialog's injected dependencies. Each static method writes one field of
 * TableOrderDialog directly, which is why those fields are package-private rather than private.
 */
package com.garrevio.whitelabel.fragments.tables;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import com.garrevio.whitelabel.fragments.tables.presenter.TablesPresenter;
import com.garrevio.whitelabel.models.cache.StoreManager;

public final class TableOrderMembersInjector implements MembersInjector<TableOrderDialog> {

    @Override
    public void injectMembers(TableOrderDialog instance) {
        // Fields are assigned through the static inject methods below.
    }

    public static void injectPresenter(TableOrderDialog instance, TablesPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * The dialog uses this same preferences instance to record the time of its last service call.
     */
    public static void injectPreferences(TableOrderDialog instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectBusinessManager(TableOrderDialog instance, StoreManager businessManager){
        instance.businessManager = businessManager;
    }
}
