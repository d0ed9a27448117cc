package com.garrevio.whitelabel.fragments;

import androidx.lifecycle.at;

import dagger.MembersInjector;

public final class BaseTabFragmentInjector implements MembersInjector<BaseTabFragment> {
    /**
     * Stores the injected view model factory in the fragment's field.
     */
    public static void setViewModelFactory(BaseTabFragment instance,
            at.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
