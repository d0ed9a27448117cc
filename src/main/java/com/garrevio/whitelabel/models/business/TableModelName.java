/*
 * Maps a business setting to TABLE, ROOM or SEAT; fromString compares the text with each
 * constant's name, ignoring case, and anything unmatched, null included, falls back to TABLE.
 */
package com.garrevio.whitelabel.models.business;

/**
 * What the business calls the places it serves orders to: tables, rooms or seats.
 */
public enum TableModelName {
    TABLE,
    ROOM,
    SEAT;

    /**
     * Case is ignored ("room", "Room"); an unknown name gives TABLE.
     */
    public static TableModelName fromString(final String name) {
        for (final TableModelName model : values()) {
            if (model.name().equalsIgnoreCase(name)) {
                return model;
            }
        }
        return TABLE;
    }
}
