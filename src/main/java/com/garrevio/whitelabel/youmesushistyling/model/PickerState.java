/*
 * Maps exact lowercase picker state strings to enum values. Null or any unknown string falls back
 * to AVAILABLE, so callers never receive null.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

public enum PickerState {
    REFUNDED, SUBSTITUTED, REFUNDED_SUBSTITUTED, RETURNED, AVAILABLE;

    public static PickerState fromValue(String state) {
        if (state != null) {
            switch (state) {
                case "returned":
                    return PickerState.RETURNED;
                case "refunded":
                    return PickerState.REFUNDED;
                case "available":
                    return PickerState.AVAILABLE;
                case "substituted":
                    return PickerState.SUBSTITUTED;
                case "refunded_substituted":
                    return PickerState.REFUNDED_SUBSTITUTED;
            }
        }

        // Mixed case such as "Returned" also lands here, and OrderLine then treats the line as
        // available.
        return PickerState.AVAILABLE;
    }
}
