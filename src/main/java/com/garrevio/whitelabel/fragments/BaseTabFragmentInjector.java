/*
 * Dagger members injector for BaseTabFragment: each injectMembers call takes one
 * ViewModelProvider.Factory from the provider and writes it into the fragment's package-private
 * viewModelFactory field.
 */
package com.garrevio.whitelabel.fragments;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseTabFragmentInjector implements MembersInjector<BaseTabFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public BaseTabFragmentInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public void injectMembers(BaseTabFragment instance) {
        setViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Static setter that assigns the field without an injector instance.
     */
    public static void setViewModelFactory(BaseTabFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
