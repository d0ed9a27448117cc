/*
 * Lists the order types and converts them to and from their server strings. GUEST_SERVICES has no
 * server string of its own, so it is sent as "delivery" and read back as DELIVERY. Parsing is
 * case-insensitive and falls back to DELIVERY.
 */
package com.garrevio.whitelabel.models;

public enum OrderType {

    DELIVERY,
    COLLECTION,
    TABLE,
    ROOM_ORDER,
    DELIVERY_BY_AGENT,
    GUEST_SERVICES,
    CUSTOM_PLACE_ORDER;

    /**
     * A null argument throws a NullPointerException from the enum switch.
     */
    public static String toApiValue(OrderType v) {
        switch (v) {
            case TABLE:
                return "table";
            case COLLECTION:
                return "collection";
            case DELIVERY_BY_AGENT:
                return "delivery_by_agent";
            case ROOM_ORDER:
                return "room_ordering";
            case CUSTOM_PLACE_ORDER:
                return "customplace";
            case DELIVERY:
            default:
                return "delivery";
        }
    }

    public static OrderType fromApiValue(String c) {
        // Lowercases before matching, so "TABLE" parses as TABLE; a null string throws.
        switch (c.toLowerCase()) {
            case "table":
                return TABLE;
            case "collection":
                return COLLECTION;
            case "delivery_by_agent":
                return DELIVERY_BY_AGENT;
            case "room_ordering":
                return ROOM_ORDER;
            case "customplace":
                return CUSTOM_PLACE_ORDER;
            case "delivery":
            default:
                return DELIVERY;
        }
    }

    /**
     * Returns the constant's name except for CUSTOM_PLACE_ORDER, which gives "customplace", and
     * GUEST_SERVICES, which gives "DELIVERY".
     */
    @Override
    public String toString() {
        if (this == TABLE) {
            return "TABLE";
        } else if (this == COLLECTION) {
            return "COLLECTION";
        } else if (this == DELIVERY_BY_AGENT) {
            return "DELIVERY_BY_AGENT";
        } else if (this == ROOM_ORDER) {
            return "ROOM_ORDER";
        } else if(this == CUSTOM_PLACE_ORDER) {
            return "customplace";
        } else {
            return "DELIVERY";
        }
    }
}
