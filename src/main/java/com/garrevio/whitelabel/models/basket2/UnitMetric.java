/*
 * Converts a unit name from the server to a constant by exact, case-sensitive match on the
 * constant's name.
 */
package com.garrevio.whitelabel.models.basket2;

/**
 * Unit a product's volumetric price is shown per: each item of a pack, kg, 100 g (d), litre or
 * 100 ml; none shows no volumetric price.
 */
public enum UnitMetric {
    each,
    kg,
    d,
    litre,
    ml,
    none;

    /**
     * Null stays null; a name that is not one of the constants gives none.
     */
    public static UnitMetric fromName(final String name) {
        if (name == null) {
            return null;
        }
        for (final UnitMetric metric : values()) {
            if (metric.name().equals(name)) {
                return metric;
            }
        }
        // Any other name falls through to none. For example, "KG" gives none while "kg" gives kg.
        return none;
    }
}
