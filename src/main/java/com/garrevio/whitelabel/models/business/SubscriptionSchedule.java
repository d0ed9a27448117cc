/*
 * Turns a JSON subscription into a cycle, a note and a sparse map of the days present, keyed by
 * ISO weekday (1 = Monday, 7 = Sunday). Day flags count and filter only for the WEEKDAYS cycle.
 * For any other known cycle, hasDays and hasDayFor always return true and dayNumbers is empty.
 * With an unrecognized or missing cycle, those checks return false. Cycle converts between enum
 * values, wire names and localized labels.
 */
package com.garrevio.whitelabel.models.business;

import android.content.Context;
import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.store.JStoreSubscription;

import java.util.HashSet;
import java.util.Set;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Models a checkout subscription object
 */
public final class SubscriptionSchedule {


    /**
     * Wire form is lower case; fromName and toName are inverses for all four values.
     */
    public enum Cycle {
        WEEKDAYS, WEEKLY, FORTNIGHTLY, MONTHLY;

        public static Cycle fromName( final String name ) {
            // Null is mapped to "" because switching on a null String throws NullPointerException;
            // unknown names, and null, return null.
            switch ( name == null ? "" : name ) {
                case "weekdays":
                    return WEEKDAYS;

                case "weekly":
                    return WEEKLY;

                case "fortnightly":
                    return FORTNIGHTLY;

                case "monthly":
                    return MONTHLY;
            }
            return null;
        }

        /**
         * A null cycle gives null, matching fromName's result for unknown input.
         */
        public static String toName( final Cycle cycle ) {
            if ( cycle != null ) {
                switch ( cycle ) {
                    case WEEKDAYS:
                        return "weekdays";

                    case WEEKLY:
                        return "weekly";

                    case MONTHLY:
                        return "monthly";

                    case FORTNIGHTLY:
                        return "fortnightly";
                }
            }
            return null;
        }

        /**
         * Needs a Context to read the string resources; a null cycle gives null.
         */
        public static String label( final Context c, final Cycle cycle ) {
            if ( cycle != null ) {
                switch ( cycle ) {
                    case WEEKDAYS:
                        return c.getString( R.string.cycle_type_label_weekday );

                    case WEEKLY:
                        return c.getString( R.string.cycle_type_label_weekly );

                    case MONTHLY:
                        return c.getString( R.string.cycle_type_label_monthly );

                    case FORTNIGHTLY:
                        return c.getString( R.string.cycle_type_label_fortnightly );

                }
            }
            return null;
        }
    }

    public final Cycle cycle;
    public final String note;

    public final SparseArray<SubscriptionDay> days;

    /**
     * Counts are filled only for WEEKDAYS and stay 0 for other cycles. For example, Monday with
     * both flags, Wednesday delivery only and Saturday with neither give deliveryDays 2 and
     * collectionDays 1.
     */
    public int deliveryDays = 0;
    public int collectionDays = 0;

    public SubscriptionSchedule( final JStoreSubscription sub ) {
        cycle = Cycle.fromName( sub.cycle );
        note = sub.info;

        // keyed by ISO day of the week (Monday = 1 ... Sunday = 7)
        days = new SparseArray<>();
        // Only days the JSON includes are added, so the map may hold fewer than seven entries or
        // none.
        if ( sub.Mon != null ) {
            days.put( 1, new SubscriptionDay( sub.Mon ) );
        }
        if ( sub.Tue != null ) {
            days.put( 2, new SubscriptionDay( sub.Tue ) );
        }
        if ( sub.Wed != null ) {
            days.put( 3, new SubscriptionDay( sub.Wed ) );
        }
        if ( sub.Thu != null ) {
            days.put( 4, new SubscriptionDay( sub.Thu ) );
        }
        if ( sub.Fri != null ) {
            days.put( 5, new SubscriptionDay( sub.Fri ) );
        }
        if ( sub.Sat != null ) {
            days.put( 6, new SubscriptionDay( sub.Sat ) );
        }
        if ( sub.Sun != null ) {
            days.put( 7, new SubscriptionDay( sub.Sun ) );
        }

        // The switch has only a WEEKDAYS case, so other cycles skip the counting.
        if ( cycle != null ) {
            switch ( cycle ) {
                case WEEKDAYS:
                    if ( days.size() > 0 ) {
                        for ( int i = 0; i < days.size(); i++ ) {
                            final SubscriptionDay day = days.valueAt( i );
                            if ( day.delivery ) {
                                deliveryDays ++;
                            }
                            if ( day.collection ) {
                                collectionDays ++;
                            }
                        }
                    }
            }
        }
    }

    public boolean hasCycle( final Cycle toCheck ) {
        return ( cycle != null && cycle == toCheck );
    }

    /**
     * For WEEKDAYS, a day must have at least one flag set; a day present with both flags false
     * does not count.
     */
    public boolean hasDays() {
        if ( cycle != null ) {
            switch ( cycle ) {
                case WEEKDAYS:
                    for ( int i = 0; i < days.size(); i++ ) {
                        final SubscriptionDay day = days.valueAt( i );
                        if ( day.collection || day.delivery ) {
                            return true;
                        }
                    }
                    return false;

                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Same rule as hasDays, but it checks only the flag for the requested order type through
     * isEnabledFor.
     */
    public boolean hasDayFor( final boolean delivery ) {
        if ( cycle != null ) {
            switch ( cycle ) {
                case WEEKDAYS:
                    for ( int i = 0; i < days.size(); i++ ) {
                        final SubscriptionDay day = days.valueAt( i );
                        if ( day.isEnabledFor( delivery ) ) {
                            return true;
                        }
                    }
                    return false;

                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the ISO keys of days enabled for the order type, e.g. {1, 3} for delivery in the
     * example above. These are the numbers that SubscriptionDay.formatDays passes to
     * withDayOfWeek. The set is empty for any cycle other than WEEKDAYS.
     */
    public Set< Integer > dayNumbers( final boolean delivery ) {
        final Set< Integer > dayNumbers = new HashSet<>();
        if ( cycle != null ) {
            switch ( cycle ) {
                case WEEKDAYS:
                    if ( days.size() > 0 ) {
                        for ( int i = 0; i < days.size(); i++ ) {
                            final Integer dayNum = days.keyAt( i );
                            final SubscriptionDay day = days.valueAt( i );
                            if ( delivery && day.delivery ) {
                                dayNumbers.add( dayNum );
                            }
                            if ( ! delivery && day.collection ) {
                                dayNumbers.add( dayNum );
                            }
                        }
                    }
            }
        }
        return dayNumbers;
    }
}
