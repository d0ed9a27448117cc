/*
 * Holds static switches for the age-proof flow that apply to the whole process; the field is
 * mutable, so code can flip it at run time.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag;

/**
 * Switches for the driver's age-proof flow.
 */
public final class FeatureFlags {

    /**
     * With several items still available on an order, a rejected ID leads to the order notes step
     * (taking the age-restricted items off the order) instead of ending the delivery.
     */
    public static boolean multiOrderEnabled = true;

    private FeatureFlags() {
    }
}
