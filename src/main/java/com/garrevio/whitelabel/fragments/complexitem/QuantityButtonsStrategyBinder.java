package com.garrevio.whitelabel.fragments.complexitem;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;

public final class QuantityButtonsStrategyBinder
        implements
            a.b_2<
                    QuantityButtonsStrategy> {

    /**
     * Assigns the style config to the strategy's colors field.
     */
    public static void setListener(
            QuantityButtonsStrategy instance,
            StyleConfig listener) {
        instance.colors = listener;
    }

    /**
     * Assigns the app config to the strategy's theme field.
     */
    public static void setQuantityListener(
            QuantityButtonsStrategy instance,
            AppConfig quantityListener) {
        instance.theme = quantityListener;
    }
}
