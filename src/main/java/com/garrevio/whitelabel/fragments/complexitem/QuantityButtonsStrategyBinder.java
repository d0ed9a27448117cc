/*
 * Dagger members injector for QuantityButtonsStrategy: injectMembers takes one object from each
 * Provider and assigns it through the static setters, which can also be called directly.
 * setListener stores the StyleConfig in the strategy's colors field and setQuantityListener stores
 * the AppConfig in its theme field.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import javax.inject.Provider;

public final class QuantityButtonsStrategyBinder
        implements
            dagger.MembersInjector<
                    QuantityButtonsStrategy> {
    private final Provider<StyleConfig> listenerProvider;
    private final Provider<AppConfig> quantityListenerProvider;

    public QuantityButtonsStrategyBinder(Provider<StyleConfig> listenerProvider,
            Provider<AppConfig> quantityListenerProvider) {
        this.listenerProvider = listenerProvider;
        this.quantityListenerProvider = quantityListenerProvider;
    }

    @Override
    public void injectMembers(QuantityButtonsStrategy instance) {
        setListener(instance, listenerProvider.get());
        setQuantityListener(instance, quantityListenerProvider.get());
    }

    public static void setListener(
            QuantityButtonsStrategy instance,
            StyleConfig listener) {
        instance.colors = listener;
    }

    public static void setQuantityListener(
            QuantityButtonsStrategy instance,
            AppConfig quantityListener) {
        instance.theme = quantityListener;
    }
}
