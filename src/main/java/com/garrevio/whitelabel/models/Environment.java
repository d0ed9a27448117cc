/*
 * Parses an environment string; any value other than "live" or "test" becomes disabled, but null
 * throws a NullPointerException.
 */
package com.garrevio.whitelabel.models;

public enum Environment {

    disabled,
    live,
    test;

    public static Environment fromString(String value) {
        switch (value) {
            case "disabled":
                return disabled;
            case "test":
                return test;
            case "live":
                return live;
                default: return disabled;
        }
    }
}
