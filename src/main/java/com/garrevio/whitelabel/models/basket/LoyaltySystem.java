package com.garrevio.whitelabel.models.basket;

public enum LoyaltySystem {


    // region enum members

    /**
     * The application does not have a loyalty system enabled.
     */
    NONE("none"),

    /**
     * The application uses a points loyalty system.
     */
    POINTS("points"),

    /**
     * The application uses an orders loyalty system.
     */
    ORDERS("orders"),

    /**
     * THe application enables the refer system (obtain discount by referring other users).
     */
    REFER("refer");

    //endregion



    //region c'tor

    LoyaltySystem(final String value)
    {
        this.value = value;
    }

    //endregion



    //region methods

    /***
     * Converts the specified web api value to its matching {@link LoyaltySystem}.
     *
     * @param value The web api value.
     * @return A {@link LoyaltySystem} instance.
     */
    public static LoyaltySystem fromValue(final String value)
    {
        // The match is exact and case-sensitive, so "Points" does not match POINTS.
        for (final LoyaltySystem system : values())
        {
            if (system.value.equals(value))
                return system;
        }

        // Null and unknown values both fall back to NONE, so callers treat them as having no
        // loyalty system.
        return NONE;
    }


    //endregion



    //region fields

    public final String value;

    //endregion

}
