/*
 * Immutable pair of an ISO country code and its display name, built by CountryRepository; toString
 * gives text such as "Country GB : United Kingdom" for logging.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

// from the native API, using Locale
public class Country {
    private String code;
    private String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Country " + code + " : " + name;
    }
}
