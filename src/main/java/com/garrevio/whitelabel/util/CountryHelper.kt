/*
 * Holds a country's display name, Locale and ISO code so AddressFinderController can match a name
 * and report its code.
 */
package com.garrevio.whitelabel.util

import java.util.Locale

data class CountryHelper(val displayCountry: String, val locale: Locale, val iso: String) {
    override fun toString(): String {
        return "CountryHelper(displayCountry=$displayCountry, locale=$locale, iso=$iso)"
    }
}
