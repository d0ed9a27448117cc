/*
 * Supplies StoreViewModelFactory to the Dagger graph, built from the injected map of ViewModel
 * classes to their providers. get() and createViewModelFactory resolve the map and hand it to
 * newInstance.
 */
package com.garrevio.whitelabel.util;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory<StoreViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public ViewModelFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    @Override
    public StoreViewModelFactory get() {
        return createViewModelFactory();
    }

    public StoreViewModelFactory createViewModelFactory() {
        // The map provider is resolved again on every call, so each factory receives whatever map
        // that provider returns at that time.
        return newInstance(providers.get());
    }

    public static ViewModelFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new ViewModelFactory(providers);
    }

    public static StoreViewModelFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        return new StoreViewModelFactory(providers);
    }
}
