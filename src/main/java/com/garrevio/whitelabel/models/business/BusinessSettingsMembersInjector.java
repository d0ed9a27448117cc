/*
 * Dagger members injector for BusinessSettings: injectMembers asks the provider for a
 * MemberSession on each call and hands it to the static injectSettings, which assigns the
 * package-private settings field and can also be called directly with any session.
 */
package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BusinessSettingsMembersInjector implements MembersInjector<BusinessSettings> {
    private final Provider<MemberSession> settingsProvider;

    public BusinessSettingsMembersInjector(final Provider<MemberSession> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    @Override
    public void injectMembers(final BusinessSettings instance) {
        injectSettings(instance, settingsProvider.get());
    }

    public static void injectSettings(final BusinessSettings instance, final MemberSession settings) {
        instance.settings = settings;
    }
}
