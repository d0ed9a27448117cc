package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.store.JStoreSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Models a subscription day
 */
public final class SubscriptionDay {

    public final boolean delivery;
    public final boolean collection;

    /**
     * The flags are copied once, so later changes to the payload object do not reach this day.
     */
    public SubscriptionDay( final JStoreSubscription.JSubscriptionDay day ) {
        delivery = day.delivery;
        collection = day.collection;
    }

    /**
     * true selects the delivery flag, false the collection flag.
     */
    public boolean isEnabledFor( final boolean delivery ) {
        return delivery ? this.delivery : collection;
    }

    /**
     * converts an ISO day of the week integer (Sunday is 7) to
     * an integer with 0 = Sunday
     */
    public static Integer fromIsoDay( int isoDay ) {
        if ( isoDay < 0 ) {
            return null;
        }
        if ( isoDay == 7 ) {
            return 0;
        }
        return isoDay;
    }

    /**
     * Coverts from our reference iso day of the week (0 = Sunday) to
     * Joda's representation (Sunday is 7)
     *
     * @return the ISO day of the week, or {@code null} if
     * the specified value is not valid.
     */
    public static Integer toIsoDay( final Integer ourRefInt ) {
        // Only 0 to 6 are accepted; null or anything outside that range gives null.
        if ( ourRefInt != null && ourRefInt >= 0 && ourRefInt <= 6 ) {
            if ( ourRefInt == 0 ) { // Sunday
                return 7;

            }
            else { // first returned value is 1, so no need to +1 to the value
                return ourRefInt;
            }
        }
        return null;
    }

    /**
     * Days are sorted before naming so output order does not depend on HashSet order; an empty set
     * gives an empty string and a null set gives null.
     */
    public static String formatDays( final Set< Integer > dayNumbers ) {
        if ( dayNumbers != null ) {
            // sort the days
            final List< Integer > sorted = new ArrayList<>();
            for ( final Integer day : dayNumbers ) {
                sorted.add( day );
            }
            Collections.sort( sorted );
            // store the names of the days
            final List< String > nameList = new ArrayList<>();
            for ( final Integer day : sorted ) {
                final String dayName = new org.joda.time.LocalDate().withDayOfWeek( day ).dayOfWeek().getAsShortText();
                nameList.add( dayName );
            }

            final StringBuilder builder = new StringBuilder();
            for ( final String day : nameList ) {
                if ( builder.length() > 0 ) {
                    builder.append( ", " );
                }
                builder.append( day );
            }
            return builder.toString();
        }
        return null;
    }
}
