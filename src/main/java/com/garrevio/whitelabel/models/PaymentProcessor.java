/*
 * Parses a processor string exactly, with any unknown value mapping to none.
 */
package com.garrevio.whitelabel.models;

public enum PaymentProcessor {

    stripe,
    realex,
    square,
    none;

    public static PaymentProcessor fromString(String v) {
        // A null value is swapped for an empty string, so it falls through to none instead of
        // throwing.
        switch (v == null ? "":v) {
            case "stripe":
                return stripe;
            case "realex":
                return realex;
            case "square":
                return square;
            case "none":
            default:
                return PaymentProcessor.none;
        }
    }

}
