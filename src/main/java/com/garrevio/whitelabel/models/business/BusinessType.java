package com.garrevio.whitelabel.models.business;

public enum BusinessType {

    //region enum members

    TAKEAWAY("takeaway"),

    STORE("store"),

    RESTAURANT("restaurant"),

    DROP_POINT("drop_point"),

    COLLECTION_POINT("collection_point"),

    BRANCH("branch"),

    TAKEOUT("take-out"),

    BAR("bar"),

    ROUTE("route"),

    STAND("stand"),

    HOTEL("hotel"),

    HOSPITAL("hospital"),

    CAFE("cafe"),

    LOCATION("location"),

    PUB("pub"),

    REFECTORY("refectory"),

    SERVICE("service"),

    PREPPERS("preppers");

    //endregion



    //region c'tor

    BusinessType(final String value)
    {
        this.value = value;
    }

    //endregion



    //region methods

    /***
     * Converts the specified web api value to its matching {@link BusinessType}.
     *
     * @param value The web api value.
     * @return A {@link BusinessType} instance.
     */
    public static BusinessType fromValue(final String value)
    {
        for (final BusinessType type : values())
        {
            // The match ignores case, so "Cafe" matches CAFE; a null value matches nothing.
            if (type.value.equalsIgnoreCase(value))
                return type;
        }

        // Null and unknown values fall back to TAKEAWAY, so a business of an unknown type looks
        // the same as a takeaway.
        return TAKEAWAY;
    }


    //endregion



    //region fields

    public final String value;

    //endregion

}
