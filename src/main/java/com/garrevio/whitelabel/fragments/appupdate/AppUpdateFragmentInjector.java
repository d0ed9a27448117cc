package com.garrevio.whitelabel.fragments.appupdate;

import dagger.MembersInjector;

import com.garrevio.whitelabel.models.business.BusinessSettings;

/**
 * Sets the business settings that the fragment reads for the description text and the
 * forced-update flag.
 */
public final class AppUpdateFragmentInjector implements MembersInjector<AppUpdateFragment> {
    public static void injectConfig(AppUpdateFragment instance, BusinessSettings config) {
        instance.config = config;
    }
}
