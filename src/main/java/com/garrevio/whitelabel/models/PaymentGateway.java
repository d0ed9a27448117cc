/*
 * Parses a gateway string exactly; an unknown value becomes none, and null throws a
 * NullPointerException.
 */
package com.garrevio.whitelabel.models;

public enum PaymentGateway {

    stripe,
    realex,
    none;

    public static PaymentGateway fromString(String value) {
        switch (value) {
            case "stripe":
                return stripe;
            case "realex":
                return realex;
            case "none":
                return none;
            default:
                return none;
        }
    }



}
