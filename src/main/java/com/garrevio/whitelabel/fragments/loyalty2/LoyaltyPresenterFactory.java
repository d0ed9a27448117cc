/*
 * Builds a LoyaltyViewModelFactory around a UCGetMemberLoyaltyCardData taken from the provider.
 * get() goes through createPresenter, so each call fetches the use case again and returns a new
 * instance, with nothing cached.
 */
package com.garrevio.whitelabel.fragments.loyalty2;

import com.garrevio.whitelabel.logic.usecases.loyalty.UCGetMemberLoyaltyCardData;

/**
 * Creates a {@link LoyaltyViewModelFactory}.
 */
public final class LoyaltyPresenterFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<UCGetMemberLoyaltyCardData> dataProvider;

    public LoyaltyPresenterFactory(javax.inject.Provider<UCGetMemberLoyaltyCardData> dataProvider) {

        this.dataProvider = dataProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public LoyaltyViewModelFactory createPresenter() {
        return newPresenter(dataProvider.get());
    }

    /**
     * create and newPresenter are static shortcuts: create wraps a provider, and newPresenter
     * builds directly from a use case already at hand.
     */
    public static LoyaltyPresenterFactory create(javax.inject.Provider<UCGetMemberLoyaltyCardData> dataProvider) {
        return new LoyaltyPresenterFactory(dataProvider);
    }

    public static LoyaltyViewModelFactory newPresenter(UCGetMemberLoyaltyCardData data) {
        return new LoyaltyViewModelFactory(data);
    }
}
