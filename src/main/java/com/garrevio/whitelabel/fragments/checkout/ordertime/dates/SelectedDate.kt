/*
 * Holds a date both as shown to the user and as returned by the server, and turns a server
 * yyyy-MM-dd string into weekday, day, short month and year.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates

import org.joda.time.format.DateTimeFormat

data class SelectedDate(val displayString: String, val serverReturned: String) {
    companion object {
        private val displayFormatter = DateTimeFormat.forPattern("EEEE, dd MMM yyyy")
        private val serverFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

        @JvmStatic
        fun formatForDisplay(dt: String): String = displayFormatter.print(serverFormatter.parseDateTime(dt))
    }
}
